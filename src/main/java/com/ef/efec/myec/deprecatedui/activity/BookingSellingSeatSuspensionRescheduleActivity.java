/*
 * Loads the topics whose seats were suspended for one reservation and lets the user pick a topic
 * to reschedule. onCreate reads the reservation id and tip text from the launching intent, builds
 * the list view, and then asks the back end for the suspended seats. A successful response is
 * posted through a Handler that holds the activity weakly. The response becomes list rows: a tips
 * row, a heading row, then one row per topic. Tapping a row marks it selected and opens the
 * reschedule screen for a result. The class, time and school that come back are written into that
 * selected row.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.adapter.BookingSellingSeatSuspensionRecyclerViewAdapter;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.deprecatedui.base.MyBaseErrorHandlingActivity;
import com.ef.efec.myec.entity.STSuspensionClassEntity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingSTLoadSuspendedSeatsResponseBean;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookingSellingSeatSuspensionRescheduleActivity extends MyBaseErrorHandlingActivity {

    private static final String TAG = BookingSellingSeatSuspensionRescheduleActivity.class.getSimpleName();

    private RecyclerView classListView;

    private boolean homeCenter;
    private BookingSellingSeatSuspensionRecyclerViewAdapter classListAdapter;
    /**
     * The adapter is given this same list instance, so the list is changed in place and then
     * notifyDataSetChanged is called. Replacing the reference would leave the adapter showing the
     * old list.
     */
    private List<STSuspensionClassEntity> classEntities = new ArrayList<>();
    private String classCategory = "";
    private String classType = "";
    /**
     * -1 means no row has been tapped. It is set on each tap and read when the reschedule result
     * returns.
     */
    private int selectedIndex = -1;
    private long selectedClassId = -1L;
    private String selectedStartTime = "";
    private String selectedEndTime = "";
    private String selectedSchoolName = "";
    private long reservationId = -1L;
    private String suspensionTips = "";
    private MyBaseActivity hostActivity;
    /**
     * The same value is checked in onActivityResult, so only results from the reschedule screen
     * started here are applied.
     */
    private int requestCode = 10001;

    private static final int MSG_LOAD_SUSPENDED_SEATS_SUCCESS = 0X0001;

    /**
     * The weak reference lets a message that is still queued arrive after the activity is gone. In
     * that case the message is simply dropped.
     */
    static class SuspensionHandler extends Handler {
        WeakReference<BookingSellingSeatSuspensionRescheduleActivity> activityRef;

        SuspensionHandler(BookingSellingSeatSuspensionRescheduleActivity instance) {
            activityRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingSellingSeatSuspensionRescheduleActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_SUSPENDED_SEATS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_SUSPENDED_SEATS_SUCCESS == ");
                    BookingSTLoadSuspendedSeatsResponseBean bean = (BookingSTLoadSuspendedSeatsResponseBean) msg.obj;
                    activity.handleLoadSuspendedSeatsSuccess(bean);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleLoadSuspendedSeatsSuccess(BookingSTLoadSuspendedSeatsResponseBean bean) {
        LogCat.e(TAG + "_dealWithLoadSuspendedSeatsSuccessful", "--->");
        // A missing response or body shows the no-result page and leaves the list untouched.
        if (bean == null || bean.getBody() == null) {
            showNoResultPage(true);
            return;
        }
        populateClassList(bean);
    }

    private final Handler handler = new SuspensionHandler(this);

    /**
     * Each callback path hides the progress dialog first. The success path hands the response to
     * the handler as a message instead of touching the list inside the callback.
     */
    private void loadSuspendedSeats(long reservationId) {
        LogCat.e(TAG + "_load_suspended_seats", "Start...");
        showMyProgressDialog();
        BackEnd.getInstance().bookingLoadSuspendedSeats(reservationId, new BackEnd.ResponseCallback<BookingSTLoadSuspendedSeatsResponseBean>() {
            @Override
            public void onSucceed(BookingSTLoadSuspendedSeatsResponseBean obj) {
                hideMyProgressDialog();
                Message msg = new Message();
                msg.what = MSG_LOAD_SUSPENDED_SEATS_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String msg, Map<String, String> errors) {
                hideMyProgressDialog();
                // These three codes go to the host's service-error prompt. Any other code shows
                // the inline error page with the server message.
                if (code == 403 || code == 2008 || code == 1200) {
                    hostActivity.promptServiceError(code, msg, errors);
                } else {
                    showErrorPage(true, msg);
                }
            }

            @Override
            public void onNetworkError(int httpStatus, Throwable e) {
                hideMyProgressDialog();
                // promptHttpError returns the text that the error page then shows.
                String msg = hostActivity.promptHttpError(httpStatus, e.toString());
                showErrorPage(true, msg);
            }
        });

    }

    private void initItemClickListener() {
        classListAdapter.setOnItemClickListener(new BookingSellingSeatSuspensionRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Single selection: every flag is cleared before the tapped row is set. The
                // position indexes classEntities directly, so positions 0 and 1 are the tips row
                // and the heading row.
                for (STSuspensionClassEntity item : classEntities) {
                    item.setSelected(false);
                }
                classEntities.get(position).setSelected(true);
                selectedIndex = position;
                classListAdapter.notifyDataSetChanged();
                navigateToReschedule(classEntities.get(position));
            }
        });
    }

    private void setupTitle() {
        initTop(UserSessionDataBlurbResource.getStringByKey("book-schedule"));
    }

    private void initRecyclerView() {
        classListView = (RecyclerView) findViewById(R.id.rcv_class_list);
        classListView.setLayoutManager(new LinearLayoutManager(this));
        classListAdapter = new BookingSellingSeatSuspensionRecyclerViewAdapter(this, classEntities);
        classListView.setAdapter(classListAdapter);
        initItemClickListener();
    }

    private void navigateToReschedule(STSuspensionClassEntity item) {
        Intent intent = new Intent();
        intent.setClass(hostActivity, BookingSellingSeatRescheduleNewActivity.class);
        intent.putExtra("intent_extra_param_selling_seat_class_id", item.getClassId());
        intent.putExtra("intent_extra_param_selling_seat_reservation_id", reservationId);
        intent.putExtra("intent_extra_param_selling_seat_topic_id", item.getTopicId());
        intent.putExtra("intent_extra_param_selling_seat_topic", item.getTopic());
        intent.putExtra("intent_extra_param_selling_seat_class_category", classCategory);
        intent.putExtra("intent_extra_param_selling_seat_class_type", classType);
        // The result comes back in onActivityResult, filtered by requestCode.
        startActivityForResult(intent, requestCode);
    }

    private void parseIntentData() {
        Intent intent = getIntent();
        // With no intent, reservationId stays -1 and suspensionTips stays empty.
        if (intent == null) {
            return;
        }
        reservationId = intent.getLongExtra("intent_extra_param_selling_seat_reservation_id", -1L);
        suspensionTips = intent.getStringExtra("intent_extra_param_selling_seat_suspension_tips");
        // Null tips become empty, so the concat call in populateClassList never runs on null.
        if (suspensionTips == null) {
            suspensionTips = "";
        }
        LogCat.e(TAG + "_parseIntentData", "mStrSuspensionTips = " + suspensionTips);
    }

    private void populateClassList(BookingSTLoadSuspendedSeatsResponseBean bean) {
        BookingSTLoadSuspendedSeatsResponseBean.Body body = bean.getBody();
        // Category and type are kept for the extras passed to the reschedule screen.
        classCategory = body.getClassCategory();
        classType = body.getClassType();
        List<BookingSTLoadSuspendedSeatsResponseBean.Body.Topic> topics = body.getTopics();
        // A null or empty topic list shows the no-result page and keeps the previous rows.
        if (topics == null || topics.size() <= 0) {
            showNoResultPage(true);
            return;
        }
        // Rebuilds the rows from scratch. For example, 3 topics give 5 rows: tips at 0, heading at
        // 1, and topics at 2 to 4.
        classEntities.clear();
        String tips = suspensionTips.concat("\n");
        String lessonsTitle = UserSessionDataBlurbResource.getStringByKey("book-lessons-you-reschedule");
        classEntities.add(new STSuspensionClassEntity(tips, "", "", "", "", ""));
        classEntities.add(new STSuspensionClassEntity(lessonsTitle, "", "", "", "", ""));
        for (BookingSTLoadSuspendedSeatsResponseBean.Body.Topic topic : topics) {
            STSuspensionClassEntity entity = new STSuspensionClassEntity();
            String classTypeName = classType;
            // Every topic row takes the response-wide class type as its module name.
            entity.setModuleName(classTypeName);
            entity.setTopic(topic.getTopic());
            entity.setTopicId(topic.getTopicId());
            classEntities.add(entity);
        }
        classListAdapter.notifyDataSetChanged();

    }

    private void updateSelectedClass(long selectedClassId, String selectedStartTime, String selectedEndTime, String selectedSchoolName, boolean homeCenter) {
        // Writes the returned class details into the row tapped before navigation. Nothing happens
        // if no row was tapped.
        if (selectedIndex != -1) {
            STSuspensionClassEntity item = classEntities.get(selectedIndex);
            item.setClassId(selectedClassId);
            item.setStartTime(selectedStartTime);
            item.setEndTime(selectedEndTime);
            item.setSchoolName(selectedSchoolName);
            item.setHomeCenter(homeCenter);
            classListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only RESULT_OK results for this screen's request code. Missing extras fall back
        // to -1, null or false.
        if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                selectedClassId = data.getLongExtra("intent_extra_param_selling_seat_selected_class_id", -1L);
                selectedStartTime = data.getStringExtra("intent_extra_param_selling_seat_selected_class_start_time");
                selectedEndTime = data.getStringExtra("intent_extra_param_selling_seat_selected_class_end_time");
                selectedSchoolName = data.getStringExtra("intent_extra_param_selling_seat_selected_school_name");
                homeCenter = data.getBooleanExtra("intent_extra_param_selling_seat_is_home_center", false);
                updateSelectedClass(selectedClassId, selectedStartTime, selectedEndTime, selectedSchoolName, homeCenter);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. hostActivity must be set before the load, because the callbacks use it.
        // The adapter must exist before the load, because a success fills and refreshes it.
        hostActivity = this;
        parseIntentData();
        setupTitle();
        initRecyclerView();
        clearAbnormalPages();
        loadSuspendedSeats(reservationId);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_selling_seat_suspension_reschedule);
    }
}
