/*
 * Lets the user pick a teacher by typing part of a name. Each non-empty edit restarts a one-second
 * countdown, and when it ends the current text is sent as a backend query. The success result goes
 * through a handler holding a weak reference to the activity, which refills parallel name and id
 * lists and refreshes the list view. Tapping a row returns that row's name and id as the activity
 * result and closes the screen. The adapter reads the same name list object, so both lists are
 * cleared and refilled in place, never replaced.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.QueryTeacherRequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.BookingFilterSettingsQueryTeacherResponseBean;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookingFilterSettingsSelectTeacherActivity extends MyBaseActivity implements View.OnClickListener {

    private final static String TAG = BookingFilterSettingsSelectTeacherActivity.class.getSimpleName();
    private final static int MSG_QUERY_TEACHER_SUCCESS = 1;
    /**
     * Seconds; startCountDown multiplies by 1000, so the total time and the tick interval are both
     * 1000 ms.
     */
    private final static int M_COUNT_DOWN_TIMER_DURATION = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * queued messages are handled there.
     */
    private final Handler handler = new ActivityHandler(this);
    private RecyclerView recyclerView;
    private TeacherAdapter adapter;
    private EditText searchEditText;
    private TextView clearTextView;
    private TextWatcher textWatcher;
    /**
     * Self-reference set in onCreate and used from the anonymous callbacks below.
     */
    private BookingFilterSettingsSelectTeacherActivity activity;
    private QueryCountDownTimer countDownTimer;
    /**
     * Shared with the adapter as its data, and index-aligned with teacherIds: entry i of each list
     * describes the same teacher.
     */
    private List<String> teacherNames;
    private List<Long> teacherIds;

    /**
     * Must run before initRecyclerView, because the adapter keeps the teacherNames reference
     * created here.
     */
    private void initData() {
        teacherNames = new ArrayList<>();
        teacherIds = new ArrayList<>();
    }

    /**
     * Static with a weak reference, so a queued message does not keep the activity reachable; if
     * the activity has been collected, the message is dropped.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingFilterSettingsSelectTeacherActivity> activityRef;

        ActivityHandler(BookingFilterSettingsSelectTeacherActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingFilterSettingsSelectTeacherActivity activity = activityRef.get();
            if (null == activity) return;
            switch (msg.what) {
                case MSG_QUERY_TEACHER_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_QUERY_TEACHER_SUCCESS == ");
                    // Only queryTeacher posts this code, and it always sets obj to the response
                    // bean, which makes the cast hold.
                    activity.dealWithQueryTeacherSuccessful((BookingFilterSettingsQueryTeacherResponseBean) msg.obj);
                    break;
            }
        }
    }

    /**
     * A null response or body leaves the current list untouched, whereas a body with a null
     * teacher list clears it.
     */
    private void dealWithQueryTeacherSuccessful(BookingFilterSettingsQueryTeacherResponseBean responseBean) {
        LogCat.e(TAG+"_dealWithQueryTeacherSuccessful", "--->");
        if (null != responseBean && null != responseBean.getBody()) {
            updateTeacherList(responseBean.getBody().getTeacherList());
        }
    }

    /**
     * Inner class so onFinish can read searchEditText; it reads the text when the countdown ends,
     * not the text at the time of the edit.
     */
    class QueryCountDownTimer extends CountDownTimer {
        public QueryCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            LogCat.e(TAG + "_MyCountDownTimer_onTick", "------");
        }

        @Override
        public void onFinish() {
            LogCat.e(TAG + "_MyCountDownTimer_onFinish", "Im finished");
            delayQueryTeacher(searchEditText.getText().toString());
        }
    }

    /**
     * Debounce with one reused timer. If "a" is typed and then "ab" half a second later, the first
     * countdown is cancelled and restarted, so only "ab" is queried, one second after the last
     * edit. After onPause nulls the field, the next edit builds a fresh timer.
     */
    private void startCountDown() {
        if (null == countDownTimer) {
            countDownTimer = new QueryCountDownTimer(M_COUNT_DOWN_TIMER_DURATION*1000,M_COUNT_DOWN_TIMER_DURATION*1000);
        }else{

            countDownTimer.cancel();
        }
        countDownTimer.start();
    }

    private void initSearchView() {
        searchEditText = (EditText) findViewById(R.id.et_teacher);
        // The hint text comes from the session blurb resources under this key.
        searchEditText.setHint(UserSessionDataBlurbResource.getStringByKey("book-filter-enter-teacher-name"));
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("-2-beforeTextChanged-->"+searchEditText.getText().toString()+"<--");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("-1-onTextChanged-->"+searchEditText.getText().toString()+"<--");
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("-3-afterTextChanged-->"+searchEditText.getText().toString()+"<--");
                // Empty text cancels a pending timer rather than starting one. Clearing the field
                // therefore sends no query, and the previous results stay on screen.
                if(!TextUtils.isEmpty(searchEditText.getText().toString())){
                    startCountDown();
                }else if(null != countDownTimer){
                    countDownTimer.cancel();
                }
            }
        };
        searchEditText.addTextChangedListener(textWatcher);
        clearTextView = (TextView) findViewById(R.id.tv_clear_text);
        // The clear button is handled by this activity's onClick.
        clearTextView.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置adapter
        adapter = new TeacherAdapter(this, teacherNames);
        recyclerView.setAdapter(adapter);
        // The position indexes both teacherNames and teacherIds, which stay aligned because
        // updateTeacherList fills them in the same loop.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result_teacher", teacherNames.get(position));
                // The result carries the tapped teacher's name under result_teacher and id under
                // result_teacher_id.
                bundle.putLong("result_teacher_id", teacherIds.get(position));
                intent.putExtras(bundle);

                activity.setResult(RESULT_OK,intent);
                activity.finish();
            }
        });
        //设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Each outcome hides the progress dialog shown here. On success the bean is not applied
     * directly: it is posted to the handler, so the list update runs on the handler's looper and
     * is skipped if the activity is gone. Errors are shown through the base activity's prompt
     * methods.
     */
    private void queryTeacher(String teacherName){
        showMyProgressDialog();
        BackEnd.getInstance().bookingFilterQueryTeacher(new ECRequest(new ServiceRequest(new QueryTeacherRequestBody(new QueryTeacherRequestBody.Query(teacherName)),"")),new BackEnd.ResponseCallback<BookingFilterSettingsQueryTeacherResponseBean>() {
            @Override
            public void onSucceed(BookingFilterSettingsQueryTeacherResponseBean result) {
                hideMyProgressDialog();
                LogCat.e(TAG+"_query_teacher", "Query Teacher Success");

                Message message = new Message();
                message.what = MSG_QUERY_TEACHER_SUCCESS;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onError(int code, String errorMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                LogCat.e(TAG+"_query_teacher", "Query Teacher Error");
                LogCat.e(TAG+"_query_teacher", "ErrorCode = [" + code + "] ErrorMsg = " + errorMsg);
                activity.promptServiceError(code,errorMsg,headers);
            }

            @Override
            public void onNetworkError(int code, Throwable throwable) {
                LogCat.e(TAG+"_query_teacher", "Http request Error [ErrorCode] = " + code);
                hideMyProgressDialog();
                activity.promptHttpError(code,throwable.getMessage());
            }
        });
    }

    /**
     * Called from the timer's onFinish, so a query goes out about 1.2 seconds after the last edit:
     * one second of countdown plus this 200 ms sleep on the calling thread. Any exception from the
     * sleep or the request setup is printed and not rethrown.
     */
    private void delayQueryTeacher(String teacherName){
        try{
            Thread.sleep(200);
            queryTeacher(teacherName);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clearing and refilling in place keeps the adapter's list reference valid. The view then
     * redraws everything and jumps back to the first row.
     */
    private void updateTeacherList(List<BookingFilterSettingsQueryTeacherResponseBean.Body.PlTeacher> teacherList) {
        teacherNames.clear();
        teacherIds.clear();
        // A null list still clears the display, showing an empty list.
        if (null != teacherList) {
            for (int index = 0; index < teacherList.size(); index++) {
                BookingFilterSettingsQueryTeacherResponseBean.Body.PlTeacher teacher = teacherList.get(index);
                teacherNames.add(teacher.getTeacherName());
                teacherIds.add(teacher.getTeacherId());
            }
        }

        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_text:
                // Clearing goes through the text watcher like any other edit.
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Holds the list passed in rather than a copy, so changes made in updateTeacherList appear
     * after notifyDataSetChanged.
     */
    class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {
        private ItemClickListener itemClickListener;
        private List<String> teacherNames;
        private LayoutInflater inflater;

        public TeacherAdapter(Context ctx, List<String> teacherNames) {
            this.inflater = LayoutInflater.from(ctx);
            this.teacherNames = teacherNames;
        }

        @Override
        public void onBindViewHolder(final TeacherViewHolder holder, int position) {
            holder.nameView.setText(teacherNames.get(position));
            if (null != itemClickListener) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = holder.getLayoutPosition();
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                });
            }
        }

        @Override
        public TeacherViewHolder onCreateViewHolder(ViewGroup vg, int type) {
            View view = inflater.inflate(R.layout.deprecated_list_item_booking_filter_teacher, vg, false);
            return new TeacherViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return teacherNames.size();
        }


        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        class TeacherViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public TeacherViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.id_name);
            }
        }
    }


    interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The order matters: initData creates the lists that initRecyclerView hands to the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initData();
        initSearchView();
        initRecyclerView();
    }

    /**
     * Cancels any pending countdown so onFinish does not run a query after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * A pending countdown is cancelled when the screen leaves the foreground, so no query fires
     * while paused. The field is nulled, so the next edit after resuming starts a new timer.
     */
    @Override
    protected void onPause() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onPause();
    }

    /**
     * Supplies this screen's layout, which must contain the et_teacher, tv_clear_text and
     * id_recyclerview views looked up during onCreate.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_filter_settings_select_teacher);
    }
}
