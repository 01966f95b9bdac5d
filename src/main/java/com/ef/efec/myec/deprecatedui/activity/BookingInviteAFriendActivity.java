/*
 * Collects a friend's name and phone number, typed in or picked from a contacts screen, and sends
 * an invitation for the class whose id arrived in the launching intent. On submit the two fields
 * are checked, BackEnd.bookingInviteFriend is called and the button switches to its inviting look.
 * A success is passed through InviteHandler to onInviteSucceeded, which shows a tick and 300 ms
 * later finishes with the available friend count and the invited friend list as the result. Errors
 * reset the button, and code 2004 finishes early with a class-full result. The contacts button
 * needs READ_CONTACTS, asking for it if needed, and opens BookingAccessContactsActivity only when
 * the phone table has rows; that screen's result fills the fields.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.entity.ContactEntity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingInviteFriendResponseBean;
import com.ef.efec.myec.utils.KeyboardUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.PermissionUtil;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请朋友加入课程
 */

public class BookingInviteAFriendActivity extends MyBaseActivity {

    private static final String TAG = BookingInviteAFriendActivity.class.getSimpleName();
    /**
     * Alias for this, so anonymous classes and lambdas can reach the activity where this would
     * mean the inner object.
     */
    private BookingInviteAFriendActivity activity;
    /**
     * Request code for the contacts picker; onActivityResult fills the fields only for this code.
     */
    private static final int REQUEST_CODE_OPEN_CONTACTS = 1;
    private EditText friendNameInput;//朋友的姓名
    private EditText phoneNumberInput;//朋友的电话号码
    private TextView inviteTextView; // displays 'invite'
    private ProgressBar invitingProgressBar; // displays progress bar
    private ImageView inviteCompletedIcon; // displays tick
    private String classId;

    /**
     * In pixels, used twice by adjustScrollForKeyboard: a hidden gap larger than this counts as a
     * keyboard, and the layout then scrolls up by exactly this amount.
     */
    private int maxScrollOffset = 200;

    /**
     * Captured in initTipsView so restoreTipsColor can undo the red shown when the contacts query
     * returns nothing.
     */
    private int defaultTipsColor;

    /**
     * Button states: setInviteState decides from these which of text, progress bar and tick is
     * visible, and onSubmitClick ignores taps in the inviting and succeeded states.
     */
    private final int stateIdle = 0;
    private final int stateInviting = 1;
    private final int stateSucceeded = 2;
    private final int stateFailed = -1;

    /**
     * Starts idle; a failed state behaves like idle for a retry, since only inviting and succeeded
     * block submits.
     */
    private int inviteState = stateIdle;

    /**
     * Request code for the READ_CONTACTS prompt, kept apart from the picker code;
     * onRequestPermissionsResult hands other codes to super.
     */
    private static final int REQUEST_CODE_GET_PERMISSION_CONTACTS = 100;
    /**
     * Root layout used only as the anchor for the permission rationale Snackbar; assigned at the
     * end of onCreate.
     */
    private View mainView;

    private static String[] contactsPermissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Filled only by finishWithFriendList, and left null when the response has no body or no
     * friend list; it is put into the result either way.
     */
    private List<ContactEntity> friendContacts; // 邀请的所有联系人的数据

    /**
     * Receives MSG_INVITE_FRIEND_SUCCESS from the backend callback and also runs the delayed close
     * and color-restore tasks.
     */
    private final Handler handler = new InviteHandler(this);
    private static final int MSG_INVITE_FRIEND_SUCCESS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The init calls below look views up with findViewById, so they rely on the layout being
        // set by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        activity = this;

        initTitleBar("", UserSessionDataBlurbResource.getStringByKey("book-invite-a-friend"), "");
        initMainLayout();
        initInputFields(); // 用户输入朋友信息的outlet
        initContactsButton(); //  手机通讯录邀请的zujian
        initSubmitButton(); // 确定是否邀请组件
        initTipsView();
        // classId is needed only when Submit is tapped, so reading it after the views are set up
        // is early enough.
        initData();
        mainView = this.findViewById(R.id.ll_main);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_invite_a_friend);
    }

    private void initData() {
        Intent intent = getIntent();
        // Key must match the one the launching screen uses; with no such extra classId is null.
        classId = intent.getStringExtra("intent_extra_param_class_id");
    }

    private void initTitleBar(String titleLeft, String titleText, String titleRight) {
        TextView tv_title_left = (TextView) this.findViewById(R.id.tv_title_left);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        TextView tv_title_right = (TextView) this.findViewById(R.id.tv_title_right);

        // Only the right title item reacts to taps, and it closes the screen without setting a
        // result.
        tv_title_right.setOnClickListener(v -> onCloseClick(v));

        tv_title_left.setText(titleLeft);
        tv_title.setText(titleText);
        tv_title_right.setText(titleRight);
    }

    private void initContactsButton() {
        final ImageView iv_access_contacts = (ImageView) this.findViewById(R.id.iv_access_contacts);
        iv_access_contacts.setOnClickListener(v -> onContactsButtonClick(v));
    }

    private void initInputFields() {
        // fill in the placeholder text for the input fields using blurb resources also
        TextView tv_enter_friend_info = (TextView) this.findViewById(R.id.tv_enter_friend_info);
        tv_enter_friend_info.setText(UserSessionDataBlurbResource.getStringByKey("book-enter-friend-info"));
        friendNameInput = (EditText) this.findViewById(R.id.et_friend_name);
        friendNameInput.setHint(UserSessionDataBlurbResource.getStringByKey("book-hint-friend-name"));
        phoneNumberInput = (EditText) this.findViewById(R.id.et_phone_number);
        phoneNumberInput.setHint(UserSessionDataBlurbResource.getStringByKey("book-hint-phone-number"));
    }

    private void initMainLayout() {
        LinearLayout ll_main = (LinearLayout) this.findViewById(R.id.ll_main);
        ll_main.setOnTouchListener((view, motionEvent) -> onLayoutTouch(view, motionEvent));
        // The listener runs on every layout pass, including those caused by the keyboard opening
        // or closing, and is never removed.
        addLayoutListener(ll_main);
    }

    private void initSubmitButton() {
        FrameLayout fl_submit = (FrameLayout) this.findViewById(R.id.fl_submit);
        fl_submit.setOnClickListener(v -> onSubmitClick(v));
        inviteTextView = (TextView) findViewById(R.id.tv_invite);
        inviteTextView.setText(UserSessionDataBlurbResource.getStringByKey("book-invite"));
        invitingProgressBar = (ProgressBar) findViewById(R.id.pb_inviting);
        inviteCompletedIcon = (ImageView) findViewById(R.id.iv_invite_completed);
    }

    private void initTipsView() {
        TextView inEr_tips = (TextView) this.findViewById(R.id.tv_access_contacts_tips);
        inEr_tips.setText(UserSessionDataBlurbResource.getStringByKey("book-access-contacts-tips-android"));
        defaultTipsColor = inEr_tips.getTextColors().getDefaultColor(); // 保存tips颜色for when restoring from error mode
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // triggered when returning from contacts selector screen
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_OPEN_CONTACTS) {
            String friendName = data.getStringExtra("intent_extra_param_selected_contact_name");
            String phoneNumber = data.getStringExtra("intent_extra_param_selected_phone_number");
            // Overwrites whatever the user already typed in both fields.
            friendNameInput.setText(friendName);
            phoneNumberInput.setText(phoneNumber);
        }
    }

    private void onCloseClick(View v) {
        activity.finish();
    }

    private boolean onLayoutTouch(View v, MotionEvent event) {
        // close the keyboard when user clicks outside the edittext areas (on the layout)
        KeyboardUtil.closeKeyboard(activity);
        // Returning false leaves the event unconsumed, so the layout's normal touch handling still
        // runs after the keyboard is closed.
        return false;
    }

    private void addLayoutListener(final View mCurrentView) {
        mCurrentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjustScrollForKeyboard(mCurrentView));
    }

    private void onContactsButtonClick(View v) {
        showContacts(v);
    }

    private void onSubmitClick(View v) {
        // Stops double submits while a request is running and after success, when the screen is
        // about to close; idle and failed allow a new try.
        if (inviteState == stateInviting || inviteState == stateSucceeded) {
            return;
        }
        //提价邀请get请求
        String friendName = friendNameInput.getText().toString();
        String phoneNumber = phoneNumberInput.getText().toString();

        // validate before sending request
        int result = validateInput(friendName, phoneNumber);

        // 0 sends the request and then shows the progress state; 1 and 2 show a toast and focus
        // the bad field. Example: name "Ann" and an empty phone give 2, so the phone field gets
        // focus.
        if (result == 0) {
            sendInviteRequest(classId, friendName, phoneNumber);
            setInviteState(stateInviting);
        } else if (1 == result) {
            Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("book-invalid-friend-name"), Toast.LENGTH_SHORT).show();
            friendNameInput.requestFocus();
        } else if (2 == result) {
            Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("book-invalid-phone-number"), Toast.LENGTH_SHORT).show();
            phoneNumberInput.requestFocus();
        }
    }

    // 0: ok, 1: invalid friend name, 2: invalid phone number
    private int validateInput(String friendName, String phoneNumber) {

        // The name is checked first, so with both fields empty only the name error appears; only
        // emptiness is tested, so " " passes.
        if (TextUtils.isEmpty(friendName)) {
            return 1;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            return 2;
        } else {
            return 0;
        }
    }

    private void sendInviteRequest(@NonNull String classId, String friendName, String phoneNumber) {
        LogCat.e(TAG + "_invite_friend", "Start...");
        // Each of the three callbacks below hides this dialog first.
        showMyTransparentProgressDialog();
        BackEnd.getInstance().bookingInviteFriend(classId, friendName, phoneNumber, new BackEnd.ResponseCallback<BookingInviteFriendResponseBean>() {
            @Override
            public void onSucceed(BookingInviteFriendResponseBean object) {
                hideMyTransparentProgressDialog();

                // hand the result over to the handler
                Message msg = new Message();
                msg.what = MSG_INVITE_FRIEND_SUCCESS;
                msg.obj = object;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String msg, Map<String, String> extraErrorMsg) {
                hideMyTransparentProgressDialog();
                // Shows the server's message before the field focus and button reset.
                activity.promptServiceError(code, msg, extraErrorMsg);
                focusInvalidField(code);
                setInviteState(stateFailed);
                // 2004: the class is full
                if (2004 == code) {

                    handler.postDelayed(this::closeActivityOnFull
                            , 300);
                }
            }

            private void closeActivityOnFull() {
                finishClassFull();
            }

            @Override
            public void onNetworkError(int code, Throwable ex) {
                hideMyTransparentProgressDialog();
                // The exception's toString becomes the shown text, so ex is expected to be
                // non-null.
                activity.promptHttpError(code, ex.toString());
                setInviteState(stateFailed);
            }
        });
    }


    private void focusInvalidField(int code) {
        // The five codes 2016 through 2020 move focus to the phone field; no other code changes
        // focus.
        if (2016 == code
                || 2017 == code
                || 2018 == code
                || 2019 == code
                || 2020 == code
        ) {

            // Guards against a view that has not been looked up yet.
            if (null != phoneNumberInput) {
                phoneNumberInput.requestFocus();
            }

        }
    }

    /**
     * Class-full result: a count of 0 and a true flag, with RESULT_OK, so the caller tells it
     * apart by the flag rather than the result code.
     */
    private void finishClassFull() {
        Intent intent = new Intent();
        intent.putExtra("object_data_available_friend_count", 0);
        intent.putExtra("object_data_fail_on_class_is_full", true);

        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private void onInviteSucceeded(final BookingInviteFriendResponseBean object) {
        LogCat.e(TAG + "_dealWithInviteFriendSuccessful", "--->");

        // The tick is shown before the delay, so it stays on screen for the 300 ms before the
        // activity closes.
        setInviteState(stateSucceeded);

        // The lambda keeps the response until the delayed task runs.
        handler.postDelayed(() -> deliverInviteResult(object), 300);

    }

    private void deliverInviteResult(BookingInviteFriendResponseBean object) {
        // 结束活动与好友结果塞进意图
        finishWithFriendList(object);
    }

    private void finishWithFriendList(BookingInviteFriendResponseBean beanResult) {
        Intent intent = new Intent();
        // Stays 0 when the response or its body is missing.
        long availableFriendCount = 0;
        if (null != beanResult && null != beanResult.getBody()) {
            BookingInviteFriendResponseBean.Body body = beanResult.getBody();
            availableFriendCount = body.getAvailableFriendsCountToInvite();
            LogCat.e(TAG + "_successAndQuit", "availableFriendCount = " + availableFriendCount);
            List<BookingInviteFriendResponseBean.Body.Friend> friendList = body.getFriends();
            LogCat.e(TAG + "_successAndQuit", "friendList = " + friendList);
            // A null list gives a null extra; an empty list gives an empty ArrayList.
            if (null == friendList) {
                friendContacts = null;
            } else {
                friendContacts = new ArrayList<>();
                for (BookingInviteFriendResponseBean.Body.Friend friend : friendList) {
                    String name = friend.getNameLocal();
                    String number = friend.getMobile();
                    // Each friend keeps only name and mobile; the third value is an empty string.
                    ContactEntity friendEntity = new ContactEntity(name, number, "");
                    friendContacts.add(friendEntity);
                }
                LogCat.e(TAG + "_successAndQuit", "mFriendListData = " + friendContacts);
            }
        }
        intent.putExtra("object_data_available_friend_count", availableFriendCount);
        // The field is an ArrayList or null, and either can be put as a Serializable extra.
        intent.putExtra("object_data_friend_list", (Serializable) friendContacts);

        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * The failed state shows the same views as idle but keeps stateFailed in inviteState.
     */
    private void setInviteState(int state) {
        // control the visibility of various parts of the invite button temporarily during the inviting state
        inviteState = state;

        // The state fields are final ints given constant values, which makes them compile-time
        // constants that are allowed as case labels.
        switch (state) {
            case stateIdle:

                inviteTextView.setVisibility(View.VISIBLE);
                invitingProgressBar.setVisibility(View.GONE);
                inviteCompletedIcon.setVisibility(View.GONE);
                break;

            case stateInviting:
                inviteTextView.setVisibility(View.GONE);
                invitingProgressBar.setVisibility(View.VISIBLE);
                inviteCompletedIcon.setVisibility(View.GONE);
                break;

            case stateSucceeded:
                inviteTextView.setVisibility(View.GONE);
                invitingProgressBar.setVisibility(View.GONE);
                inviteCompletedIcon.setVisibility(View.VISIBLE);
                break;

            case stateFailed:
                // return to inactive state after error
                inviteTextView.setVisibility(View.VISIBLE);
                invitingProgressBar.setVisibility(View.GONE);
                inviteCompletedIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void adjustScrollForKeyboard(View mCurrentView) {
        // call this method when the global layout listener is triggered to move the layout up when the keyboard
        // is displayed
        Rect r = new Rect();
        // r will be populated with the coordinates of your view that area still visible.
        mCurrentView.getWindowVisibleDisplayFrame(r);

        // Height hidden below the visible frame. Example: root 1920 and visible bottom 1100 give
        // 820, above 200, so the view scrolls to 200; a diff of 0 scrolls back to 0.
        int heightDiff = mCurrentView.getRootView().getHeight() - r.bottom;
        if (heightDiff > maxScrollOffset) { // if more than maxScrollOffset pixels, its probably a keyboard...
            // Skips the scroll when the offset is zero or negative.
            if (maxScrollOffset > 0) {
                mCurrentView.scrollTo(0, maxScrollOffset);
            }
        } else {
            mCurrentView.scrollTo(0, 0);
        }
    }

    private void restoreTipsColor(TextView permissionError) {
        permissionError.setTextColor(defaultTipsColor);
    }

    /**
     * Requests the {@link android.Manifest.permission#READ_CONTACTS}
     * permission.
     * If an additional rationale should be displayed, the user has to launch the request from
     * a SnackBar that includes additional information.
     */
    private void requestContactsPermission() {
        // True when the user has denied the permission before; then the request waits until the
        // user taps OK on an indefinite Snackbar.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_CONTACTS)) {
            // Provide an additional rationale to the user if the permission was not granted
            // and the user would benefit from additional context for the use of the permission.
            LogCat.e(TAG, "Displaying contacts permission rationale to provide additional context.");
            Snackbar.make(mainView, UserSessionDataBlurbResource.getStringByKey("permission-contacts-rationale"),
                    Snackbar.LENGTH_INDEFINITE).setAction(UserSessionDataBlurbResource.getStringByKey("main-ok"), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses activity because this here is the click listener.
                    ActivityCompat.requestPermissions(activity, contactsPermissions, REQUEST_CODE_GET_PERMISSION_CONTACTS);
                }
            }).show();
        } else {
            ActivityCompat.requestPermissions(this, contactsPermissions, REQUEST_CODE_GET_PERMISSION_CONTACTS);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_GET_PERMISSION_CONTACTS) {
            LogCat.e(TAG, "Received response for contact permissions request.");
            // On a grant the contacts load at once, so the user does not have to tap the button
            // again.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                LogCat.e(TAG, "Contacts permissions granted.");
                loadContacts();
            } else {// Permissions were NOT granted.
                LogCat.e(TAG, "Contacts permissions were NOT granted.");
                Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("permission-contacts-denied"), Toast.LENGTH_LONG).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showContacts(View v) {
        LogCat.e(TAG, "Show contacts button pressed. Checking permissions.");
        // 检查在读取联系人的权限是否被授予
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {// Permissions has not been granted.
            // Request permissions.
            LogCat.e(TAG, "Contact permissions has NOT been granted. Requesting permissions.");
            requestContactsPermission();
        } else {// 联系人权限已获得,显示联系人
            LogCat.e(TAG, "Contact permissions have already been granted. Displaying contact details.");
            loadContacts();
        }
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        //查询联系人电话
        Cursor cursor = getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

        // The cursor is only an emptiness probe; it is closed without reading any row.
        LogCat.e(TAG + "_showContactDetails", "phones = " + cursor);

        // A non-empty result opens the picker after closing the cursor; if close throws, the
        // picker is not opened.
        if (cursor != null && cursor.getCount() != 0) { // 如果联系人信息加载,继续打开整个联系人列表,显示此信息
            try {
                cursor.close(); //防止内存泄漏
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            openContactsPicker();
        } else { // 联系人信息没有数据(例如,检索时出错)
            LogCat.e(TAG + "_showContactDetails", "There is no data retrieved from contacts");

            //更新文本颜色,以显示检索时出错
            final TextView permissionError = (TextView) this.findViewById(R.id.tv_access_contacts_tips);
            // The tips text turns red for 2 seconds, then restoreTipsColor puts back the saved
            // default.
            permissionError.setTextColor(ContextCompat.getColor(activity, R.color.red));

            handler.postDelayed(() -> restoreTipsColor(permissionError), 2000);
            if (cursor != null) {
                cursor.close(); //防止内存泄漏
            }
        }
    }

    /**
     * 打开联系人选择器的活动
     */
    private void openContactsPicker() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingAccessContactsActivity.class); //跳转到联系人列表
        // The picked name and number come back in onActivityResult under
        // REQUEST_CODE_OPEN_CONTACTS.
        startActivityForResult(intent, REQUEST_CODE_OPEN_CONTACTS);
    }

    /**
     * 处理邀请成功后的ui更新
     */
    static class InviteHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep a finished activity alive.
         */
        WeakReference<BookingInviteAFriendActivity> activityRef;

        InviteHandler(BookingInviteAFriendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingInviteAFriendActivity activity = activityRef.get();
            // If the activity has been collected, the message is dropped.
            if (null != activity) {
                switch (msg.what) {
                    case MSG_INVITE_FRIEND_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_INVITE_FRIEND_SUCCESS == ");
                        // msg.obj is the response bean set in onSucceed.
                        activity.onInviteSucceeded((BookingInviteFriendResponseBean) msg.obj);
                        break;
                    default:

                        break;
                }
            }
        }
    }
}
