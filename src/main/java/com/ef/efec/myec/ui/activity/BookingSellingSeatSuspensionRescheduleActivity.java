/*
 * Shows the lessons hit by a suspension for one reservation and lets the user pick a replacement
 * class for each one. onCreate reads the reservation id and tips text from the launching Intent,
 * sets up the list, and asks BackEnd for the suspended seats. A successful response is posted
 * through a Handler built on the main thread, which then fills the list; errors show either an
 * inline error page or the host's service prompt. Tapping a row marks it selected and opens the
 * reschedule screen for a result, and the returned class details are written back into that row.
 * classList is shared with the adapter, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.STSuspensionClassEntity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingSTLoadSuspendedSeatsResponseBean;
import com.ef.efec.myec.ui.adapter.BookingSellingSeatSuspensionRecyclerViewAdapter;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.ui.base.MyBaseErrorHandlingActivity;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookingSellingSeatSuspensionRescheduleActivity extends MyBaseErrorHandlingActivity {

    private static final String TAG = BookingSellingSeatSuspensionRescheduleActivity.class.getSimpleName();
    /**
     * Set to this in onCreate before the request starts; the network callbacks use it for error
     * prompts and as the Intent context, so it must not be null by then.
     */
    private MyBaseActivity hostActivity;

    private RecyclerView recyclerView;
    private BookingSellingSeatSuspensionRecyclerViewAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must only be cleared and refilled,
     * never reassigned. Once loaded it holds two header rows followed by one row per topic.
     */
    private List<STSuspensionClassEntity> classList = new ArrayList<>();

    /**
     * Filled from the response body in populateTopics and forwarded to the reschedule screen;
     * stays empty until a load succeeds.
     */
    private String classCategory = "";
    private String classType = "";

    /**
     * Index into classList of the last tapped row; -1 means nothing was tapped, and
     * updateSelectedEntity then ignores a returned result.
     */
    private int selectedPosition = -1;
    private long selectedClassId = -1;
    private String selectedStartTime = "";
    private String selectedEndTime = "";
    private String selectedSchoolName = "" ;
    private boolean homeCenter;

    /**
     * Stays -1 if the launching Intent has no reservation id extra, and that value is still sent
     * to the backend.
     */
    private long reservationId = -1;
    private String suspensionTips = "";
    /**
     * The same code starts the reschedule screen and filters results in onActivityResult.
     */
    private int requestCode = 10001;

    private static final int MSG_LOAD_SUSPENDED_SEATS_SUCCESS = 1;
    private final Handler handler = new SuspensionHandler(this);

    /**
     * Static, with only a weak reference to the activity, so a pending message does not keep a
     * finished activity alive; if the activity is already collected, the message is dropped.
     */
    static class SuspensionHandler extends Handler {
        WeakReference<BookingSellingSeatSuspensionRescheduleActivity> activityRef;

        SuspensionHandler(BookingSellingSeatSuspensionRescheduleActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingSellingSeatSuspensionRescheduleActivity activity = activityRef.get();
            if (activity != null) {
                // Only the load-success message is handled; any other what value is ignored.
                switch (msg.what) {
                    case MSG_LOAD_SUSPENDED_SEATS_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_SUSPENDED_SEATS_SUCCESS == ");
                        activity.dealWithLoadSuspendedSeatsSuccessful((BookingSTLoadSuspendedSeatsResponseBean) msg.obj);
                        break;
                    default: break;
                }
            }
        }
    }

    /**
     * 处理加载停课换课座位信息成功后的信息
     * */
    private void dealWithLoadSuspendedSeatsSuccessful(BookingSTLoadSuspendedSeatsResponseBean responseBean) {

        LogCat.e(TAG + "_dealWithLoadSuspendedSeatsSuccessful", "--->");
        // A null response or body shows the empty page; populateTopics then checks the topic list
        // separately.
        if (responseBean != null && responseBean.getBody() != null) {
            populateTopics(responseBean);
        } else {
            showNoResultPage(true);
        }

    }

    /**
     * 加载需要停课换课的座位信息
     * */
    private void loadSuspendedSeats(long reservationId) {
        LogCat.e(TAG + "_load_suspended_seats", "Start...");
        showMyProgressDialog();
        // Each callback hides the progress dialog first, so the dialog is closed on success,
        // service error and network error alike.
        BackEnd.getInstance().bookingLoadSuspendedSeats(reservationId, new BackEnd.ResponseCallback<BookingSTLoadSuspendedSeatsResponseBean>() {

            @Override
            public void onSucceed(BookingSTLoadSuspendedSeatsResponseBean response) {
                hideMyProgressDialog();
                Message message = new Message();
                message.what = MSG_LOAD_SUSPENDED_SEATS_SUCCESS;
                message.obj = response;
                // The list is updated from handleMessage rather than here, which moves the adapter
                // work onto the handler's thread.
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String error, Map<String, String> errorResponseData) {
                hideMyProgressDialog();
                // These three codes go to the host's service error prompt; any other code shows
                // the error page with the server's message.
                if (code == 403 || code == 2008 || code == 1200) {
                    hostActivity.promptServiceError(code, error, errorResponseData);
                }else {
                    showErrorPage(true, error);
                }
            }

            @Override
            public void onNetworkError(int statusCode, Throwable networkError) {
                hideMyProgressDialog();
                // promptHttpError returns the text that is then shown on the error page.
                String promptMsg = hostActivity.promptHttpError(statusCode, networkError.toString());
                showErrorPage(true, promptMsg);
            }
        });

    }

    /**
     * 列表的每个item进行点击事件监听
     * */
    private void initItemClickListener() {

        adapter.setOnItemClickListener(new BookingSellingSeatSuspensionRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                //还原选中状态
                for (STSuspensionClassEntity mClassEntityList : classList) {
                    mClassEntityList.setSelected(false);
                }

                // position is used directly as a classList index, so adapter positions must match
                // list indices, the two header rows included.
                classList.get(position).setSelected(true);
                selectedPosition = position;
                adapter.notifyDataSetChanged();
                // The reschedule screen opens right away on every tap; selectedPosition remembers
                // which row the result belongs to.
                startRescheduleActivity(classList.get(position));
            }
        });
    }

    /**
     * 解析上一个界面传递过来的Intent数据
     * */
    private void parseIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            reservationId = intent.getLongExtra("intent_extra_param_selling_seat_reservation_id", -1);
            suspensionTips = intent.getStringExtra("intent_extra_param_selling_seat_suspension_tips");
            // Defaulting to an empty string keeps the later concat call in populateTopics from
            // failing on a missing extra.
            if (suspensionTips == null) {
                suspensionTips = "";
            }
            LogCat.e(TAG + "_parseIntentData", "mStrSuspensionTips = " + suspensionTips);
        }
    }

    /**
     * 设置TopBar标题
     */
    private void initTopBar() {
        String strTopBarTitle = UserSessionDataBlurbResource.getStringByKey("book-schedule");
        initTop(strTopBarTitle);
    }

    /**
     * 初始化RecyclerView以及设置监听事件
     * */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.rcv_class_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the shared classList, so later in-place changes appear after
        // notifyDataSetChanged.
        adapter = new BookingSellingSeatSuspensionRecyclerViewAdapter(this,classList);
        recyclerView.setAdapter(adapter);
        // Must run after the adapter is created, because the listener is set on it.
        initItemClickListener();
    }

    /**
     * 选择课程之后进行跳转到重新预约界面
     * */
    private void startRescheduleActivity(STSuspensionClassEntity classEntity) {
        Intent intent = new Intent();
        intent.setClass(hostActivity, BookingSellingSeatRescheduleNewActivity.class);
        // Sends the row's class id, which updateSelectedEntity may already have set from an
        // earlier pick, plus the topic and the category and type from the last load.
        intent.putExtra("intent_extra_param_selling_seat_class_id", classEntity.getClassId());
        intent.putExtra("intent_extra_param_selling_seat_reservation_id", reservationId);
        intent.putExtra("intent_extra_param_selling_seat_topic_id", classEntity.getTopicId());
        intent.putExtra("intent_extra_param_selling_seat_topic", classEntity.getTopic());
        intent.putExtra("intent_extra_param_selling_seat_class_category", classCategory);
        intent.putExtra("intent_extra_param_selling_seat_class_type", classType);
        // The picked class comes back through onActivityResult under this requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 填充需要重新预约的课程列表
     * */
    private void populateTopics(BookingSTLoadSuspendedSeatsResponseBean response) {

        BookingSTLoadSuspendedSeatsResponseBean.Body body = response.getBody();
        classCategory = body.getClassCategory();
        classType = body.getClassType();

        List<BookingSTLoadSuspendedSeatsResponseBean.Body.Topic> topicList = body.getTopics();
        // A null or empty topic list shows the empty page and leaves classList as it was.
        if (topicList != null && topicList.size() > 0) {
            // Cleared before rebuilding so a repeated load does not duplicate rows.
            classList.clear();
            String strConnector = "\n";
            // The tips get a trailing newline, for example "Class cancelled" becomes "Class
            // cancelled\n".
            String tips = suspensionTips.concat(strConnector);
            String selectClass = UserSessionDataBlurbResource.getStringByKey("book-lessons-you-reschedule");
            // The two header rows take indices 0 and 1, so topics start at index 2; three topics
            // give a list of five entries.
            classList.add(new STSuspensionClassEntity(tips, "", "", "", "", ""));
            classList.add(new STSuspensionClassEntity(selectClass, "", "", "", "", ""));
            String strCategoryType = classType;
            STSuspensionClassEntity mSuspensionEntity;

            for (BookingSTLoadSuspendedSeatsResponseBean.Body.Topic topic : topicList) {
                mSuspensionEntity = new STSuspensionClassEntity();
                // Every topic row gets the same module name, the class type from the response
                // body.
                mSuspensionEntity.setModuleName(strCategoryType);
                mSuspensionEntity.setTopic(topic.getTopic());
                mSuspensionEntity.setTopicId(topic.getTopicId());
                classList.add(mSuspensionEntity);
            }
            adapter.notifyDataSetChanged();
        }else {
            showNoResultPage(true);
        }
    }

    /**
     * 返回到停课换课界面刷新选中的item信息
     * */
    private void updateSelectedEntity(long classId, String classStartTime, String classEndTime, String schoolName, boolean isHomeCenter) {
        // Skips the update when no row has been tapped yet.
        if (selectedPosition !=-1) {
            // Assumes classList has not been rebuilt since the tap; otherwise the index may point
            // at a different row.
            STSuspensionClassEntity entity = classList.get(selectedPosition);
            entity.setClassId(classId);
            entity.setStartTime(classStartTime);
            entity.setEndTime(classEndTime);
            entity.setSchoolName(schoolName);
            entity.setHomeCenter(isHomeCenter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the field with the parameter, so results from other request codes are ignored.
        if (this.requestCode == requestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Class id defaults to -1; the string extras come back null when missing and
                    // are stored in the row as they are.
                    selectedClassId = data.getLongExtra("intent_extra_param_selling_seat_selected_class_id",-1);
                    selectedStartTime = data.getStringExtra("intent_extra_param_selling_seat_selected_class_start_time");
                    selectedEndTime = data.getStringExtra("intent_extra_param_selling_seat_selected_class_end_time");
                    selectedSchoolName = data.getStringExtra("intent_extra_param_selling_seat_selected_school_name");
                    homeCenter = data.getBooleanExtra("intent_extra_param_selling_seat_is_home_center",false);
                    updateSelectedEntity(selectedClassId,selectedStartTime,selectedEndTime,selectedSchoolName,homeCenter);
                }
            }
        }
    }

    /**
     * 设置界面的根布局文件
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_selling_seat_suspension_reschedule);
    }

    /**
     * 由具体的Activity在这里做初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: hostActivity and reservationId must be set, and the adapter must exist,
        // before loadSuspendedSeats starts the request whose callbacks use them.
        super.onCreate(savedInstanceState);
        hostActivity = this;
        parseIntentData();
        initTopBar();
        initRecyclerView();
        clearAbnormalPages();

        loadSuspendedSeats(reservationId);
    }
}
