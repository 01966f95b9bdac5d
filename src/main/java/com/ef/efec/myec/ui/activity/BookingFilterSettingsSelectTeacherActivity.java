/*
 * Lets the user search teachers by name and returns the picked teacher's name and id to the
 * starting activity. Each edit that leaves the box non-empty restarts a one-second DebounceTimer.
 * When it finishes, the timer sleeps 200 ms and sends the query to the backend. The success
 * callback posts the response to ActivityHandler, which refills the parallel teacherNames and
 * teacherIds lists that TeacherAdapter shows. onCreate must create the lists before building the
 * adapter, and the timer is cancelled and dropped in onPause and onDestroy.
 */
package com.ef.efec.myec.ui.activity;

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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.model.ECRequest;
import com.ef.efec.myec.net.model.QueryTeacherRequestBody;
import com.ef.efec.myec.net.model.ServiceRequest;
import com.ef.efec.myec.servicebean.BookingFilterSettingsQueryTeacherResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookingFilterSettingsSelectTeacherActivity extends MyBaseActivity implements View.OnClickListener {
    private static final String TAG = BookingFilterSettingsSelectTeacherActivity.class.getSimpleName();
    /**
     * The only message code ActivityHandler acts on; its msg.obj is always the response bean set
     * in queryTeacher's onSucceed.
     */
    private static final int MSG_QUERY_TEACHER_SUCCESS = 1;

    private final static int M_COUNT_DOWN_TIMER_DURATION = 1;

    /**
     * Self-reference assigned in onCreate and used by the anonymous listeners and callbacks to set
     * the result, finish and show error prompts.
     */
    private BookingFilterSettingsSelectTeacherActivity activity;

    private EditText searchInput;
    private TextWatcher textWatcher;
    private TextView clearTextView;
    private TeacherAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Parallel to teacherIds: index i of both lists describes the same teacher. The adapter holds
     * this same list object, so it must be changed in place and never reassigned.
     */
    private List<String> teacherNames;
    private List<Long> teacherIds;

    /**
     * Null until the first non-empty edit, and set back to null on pause and destroy so the next
     * restart builds a fresh timer.
     */
    private DebounceTimer countDownTimer;

    private final Handler handler = new ActivityHandler(this);

    /**
     * Holds the activity only weakly, so a message still pending after the activity is gone is
     * dropped rather than applied to it.
     */
    static class ActivityHandler extends Handler {
        WeakReference<BookingFilterSettingsSelectTeacherActivity> activityRef;

        ActivityHandler(BookingFilterSettingsSelectTeacherActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            BookingFilterSettingsSelectTeacherActivity activity = activityRef.get();
            if(activity != null){
                switch (msg.what){
                    case MSG_QUERY_TEACHER_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_QUERY_TEACHER_SUCCESS == ");
                        // Safe to cast only because MSG_QUERY_TEACHER_SUCCESS is sent with the
                        // response bean as its object.
                        activity.onQueryTeacherSuccess((BookingFilterSettingsQueryTeacherResponseBean) msg.obj);
                        break;
                }
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_filter_settings_select_teacher);
    }

    private void initData() {
        teacherNames = new ArrayList<>();
        teacherIds = new ArrayList<>();
    }

    private void onQueryTeacherSuccess(BookingFilterSettingsQueryTeacherResponseBean bean) {
        LogCat.e(TAG + "_dealWithQueryTeacherSuccessful", "--->");
        // A null bean or body leaves the current list and screen untouched, unlike an empty
        // teacher list, which clears them.
        if(bean == null || bean.getBody() == null){
            return;
        }

        updateTeacherList(bean.getBody().getTeacherList());
    }

    /**
     * Cancels any running countdown and starts again, so the query fires only after a full second
     * with no edits. For example, edits at 0 ms and 400 ms give one query at about 1600 ms: 1400
     * ms for the timer plus the 200 ms delay.
     */
    private void restartCountDown(){
        if(null == this.countDownTimer){
            this.countDownTimer = new DebounceTimer(1000, 1000);
        }else{
            this.countDownTimer.cancel();
        }
        this.countDownTimer.start();
    }

    private void initSearchView(){
        this.searchInput = findViewById(R.id.et_teacher);
        this.searchInput.setHint(UserSessionDataBlurbResource.getStringByKey("book-filter-enter-teacher-name"));

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("-2-beforeTextChanged-->" + searchInput.getText().toString() + "<--");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("-1-onTextChanged-->" + searchInput.getText().toString() + "<--");
            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("-3-afterTextChanged-->" + searchInput.getText().toString() + "<--");
                // Only non-empty text schedules a query. Clearing the box cancels a pending one
                // but keeps the last results shown.
                if(!TextUtils.isEmpty(searchInput.getText().toString())){
                    restartCountDown();
                }else if(null != countDownTimer){
                    countDownTimer.cancel();
                }
            }
        };
        this.searchInput.addTextChangedListener(textWatcher);

        this.clearTextView = findViewById(R.id.tv_clear_text);
        // Tapping the clear view empties the input. That triggers afterTextChanged with empty text
        // and so cancels any pending query.
        clearTextView.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads teacherNames directly, so it sees the refills done by
        // updateTeacherList once notifyDataSetChanged is called.
        adapter = new TeacherAdapter(this, teacherNames);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The clicked position indexes both parallel lists. The name and id go back to the
                // starting activity under these two keys with RESULT_OK.
                bundle.putString("result_teacher", teacherNames.get(position));
                bundle.putLong("result_teacher_id", teacherIds.get(position));
                intent.putExtras(bundle);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void queryTeacher(String query){
        // Every one of the three callbacks below hides this dialog again.
        showMyProgressDialog();

        // The typed text is wrapped three levels deep as the request body.
        final ECRequest request =
                new ECRequest(new ServiceRequest(new QueryTeacherRequestBody(new QueryTeacherRequestBody.Query(query)), ""));
        BackEnd.getInstance().bookingFilterQueryTeacher(request, new BackEnd.ResponseCallback<BookingFilterSettingsQueryTeacherResponseBean>() {
            @Override
            public void onSucceed(BookingFilterSettingsQueryTeacherResponseBean bookingFilterSettingsQueryTeacherResponseBean) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_query_teacher", "Query Teacher Success");
                Message msg = new Message();
                msg.what = MSG_QUERY_TEACHER_SUCCESS;
                msg.obj = bookingFilterSettingsQueryTeacherResponseBean;
                // The bean is handed to the handler rather than applied here, so the list update
                // runs on the handler's thread.
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> extraHeaders) {
                hideMyProgressDialog();

                LogCat.e(TAG + "_query_teacher", "Query Teacher Error");
                LogCat.e(TAG + "_query_teacher", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMsg);
                activity.promptServiceError(errorCode, errorMsg, extraHeaders);
            }

            @Override
            public void onNetworkError(int networkStatusCode, Throwable error) {
                LogCat.e(TAG + "_query_teacher", "Http request Error [ErrorCode] = " + networkStatusCode);
                hideMyProgressDialog();

                activity.promptHttpError(networkStatusCode, error.getMessage());
            }
        });
    }

    /**
     * Blocks the calling thread for 200 ms before sending the query. If the sleep throws, the
     * exception is printed and no query is sent.
     */
    private void queryTeacherDelayed(String query){
        try {
            Thread.sleep(200);
            queryTeacher(query);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void updateTeacherList(List<BookingFilterSettingsQueryTeacherResponseBean.Body.PlTeacher> plTeachers){
        // Both lists are cleared first, so a null teacher list leaves the screen empty rather than
        // showing stale results.
        this.teacherNames.clear();
        this.teacherIds.clear();

        if(plTeachers != null){
            for(int i=0; i<plTeachers.size(); i++){
                BookingFilterSettingsQueryTeacherResponseBean.Body.PlTeacher plTeacher = plTeachers.get(i);
                this.teacherNames.add(plTeacher.getTeacherName());
                this.teacherIds.add(plTeacher.getTeacherId());
            }
        }

        adapter.notifyDataSetChanged();
        // Jumps back to the first row so a new result set is seen from its top.
        recyclerView.scrollToPosition(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;
        // initData must precede initRecyclerView, which passes teacherNames to the adapter.
        initData();
        initSearchView();
        initRecyclerView();
    }

    @Override
    protected void onPause() {

        // A pending debounce is dropped, so no query fires while paused. After resuming, nothing
        // is queried until the text changes again.
        if(null != this.countDownTimer){
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        if(null != this.countDownTimer){
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_clear_text:
                searchInput.setText("");
                break;
        }
    }

    /**
     * Shows teacher names from the list it was given, one row per name, and reports row taps to
     * the listener.
     */
    class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherViewHolder> {
        private LayoutInflater inflater;
        private List<String> names;
        private ItemClickListener itemClickListener;

        public TeacherAdapter(Context context, List<String> names){
            this.inflater = LayoutInflater.from(context);
            this.names = names;
        }

        @Override
        public void onBindViewHolder(TeacherViewHolder holder, int position) {
            holder.nameView.setText(names.get(position));

            // The click handler is attached at bind time, so only rows bound after
            // setOnItemClickListener react to taps. initRecyclerView sets the listener before any
            // data is loaded.
            if(itemClickListener != null){
                final TeacherViewHolder viewHolder = holder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the row is tapped, not when it was bound, so
                        // it matches the row's current place in the list.
                        int pos = viewHolder.getLayoutPosition();
                        itemClickListener.onItemClick(viewHolder.itemView, pos);
                    }
                });
            }
        }

        @Override
        public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int index) {
            return new TeacherViewHolder(
                    inflater.inflate(R.layout.list_item_booking_filter_teacher, parent, false));
        }

        @Override
        public int getItemCount() {
            return this.names.size();
        }

        public void setOnItemClickListener(ItemClickListener l) {
            itemClickListener = l;
        }

        /**
         * Caches the name text view so binding does not look it up again.
         */
        class TeacherViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            public TeacherViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.id_name);
            }
        }
    }

    /**
     * Callback for row taps. pos is the row's layout position, an index into teacherNames and
     * teacherIds.
     */
    interface ItemClickListener {
        public void onItemClick(View view, int pos);
    }

    /**
     * Countdown used only for its end. Its ticks only log, and onFinish sends the query.
     */
    class DebounceTimer extends CountDownTimer {

        /**
         *  millisInFuture 还剩多长时间 ,   countDownInterval 每一次倒数时间间隔多长
         */
        public DebounceTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogCat.e(TAG + "_MyCountDownTimer_onTick", "------");
        }

        @Override
        public void onFinish() {
            LogCat.e(TAG + "_MyCountDownTimer_onFinish", "Im finished");
            // Reads the text when the timer ends, so the query uses the latest input, not the text
            // that started the timer.
            queryTeacherDelayed(searchInput.getText().toString());
        }
    }
}
