/*
 * Collects a friend's name and phone number, either typed in or picked from a contacts screen, and
 * sends an invitation for the class whose id arrives in the launching intent. A submit tap
 * validates both fields and calls the back end. viewState switches the submit area between the
 * invite button, a progress bar and a done icon. A success reply passes through
 * InviteResultHandler, shows the done icon, and 300 ms later finishes with the invited friends and
 * the remaining count in the result intent. Picking a contact first checks READ_CONTACTS, asking
 * for it when missing, and opens the picker only when the phone table has rows. A layout listener
 * scrolls the root up while the visible window is shrunk by more than the scroll offset.
 */
package com.ef.efec.myec.ui.activity;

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
import android.view.ViewTreeObserver;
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
import com.ef.efec.myec.entity.ContactEntity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingInviteFriendResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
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
 * 该页面提供了邀请好友的功能：输入好友姓名和手机号，或从通讯录中选择联系人，然后向课程发送邀请
 */
public class BookingInviteAFriendActivity extends MyBaseActivity {

    private static final String TAG = BookingInviteAFriendActivity.class.getSimpleName();

    /**
     * Created while the activity object is constructed, so it binds to that thread's looper. It
     * carries the success message and every delayed action in this class: the tip color reset, the
     * result delivery and the class-full finish.
     */
    private final Handler handler = new InviteResultHandler(this);

    // 请求码
    private static final int REQUEST_CODE_GET_PERMISSION_CONTACTS = 100;
    /**
     * The permission code above is matched in onRequestPermissionsResult, and this picker code in
     * onActivityResult. Each callback ignores codes it does not own.
     */
    private static final int REQUEST_CODE_OPEN_CONTACTS = 1;


    // MessageObject码
    private static final int MSG_INVITE_FRIEND_SUCCESS = 1;

    // 权限请求相关
    private static String[] contactsPermissions = new String[]{Manifest.permission.READ_CONTACTS};


    /**
     * Assigned at the end of onCreate and used only as the anchor view for the permission
     * rationale Snackbar.
     */
    private View rootView;

    /**
     * Same object as this. It lets anonymous callbacks and lambdas reach the activity's methods.
     */
    private BookingInviteAFriendActivity activity;
    /**
     * Read from the launching intent in initData and passed unchanged to the invite request.
     */
    private String classId;

    // 用于页面滚动
    private int keyboardScrollOffset = 200;

    // 邀请好友成功后，返回的好友的列表
    private List<ContactEntity> friendContacts;

    // 输入框相关
    private EditText friendNameEdit;
    private EditText phoneNumberEdit;

    // 邀请按钮及其动画View相关
    private TextView inviteButton;
    /**
     * These three views share the submit area. For each of the four defined states, setViewState
     * leaves exactly one of them visible.
     */
    private ProgressBar invitingProgress;
    private ImageView completedIcon;

    /*
     *  页面邀请相关View的状态，根据状态调整各个View的展示
     *  Views包含：
     *      1. 邀请按钮
     *      2. Inviting进度view
     *      3. Invite Completed 图标View
     */
    private int viewState = 0;
    /**
     * viewState starts at STATE_NORMAL. STATE_ERROR shows the same views as STATE_NORMAL but keeps
     * its own value, and onSubmitClicked accepts taps in both states.
     */
    private final int STATE_NORMAL = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_SUCCESS = 2;
    private final int STATE_ERROR = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. setupTipsView records the tips' default color before any contact
        // lookup can turn them red, and initData fills classId before any submit. rootView is
        // assigned last because it is needed only once the user asks for contacts.
        super.onCreate(savedInstanceState);
        activity = this;

        setupTitleBar("", UserSessionDataBlurbResource.getStringByKey("book-invite-a-friend"), "");
        setupRootLayout();
        setupInputViews();
        setupContactsButton();
        setupSubmitView();
        setupTipsView();
        initData();
        rootView = findViewById(R.id.ll_main);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_invite_a_friend);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed pick from the contacts screen is handled, and a cancelled pick leaves
        // both fields unchanged. The two extras are read from data without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_OPEN_CONTACTS:
                    String friendName = data.getStringExtra("intent_extra_param_selected_contact_name");
                    String phoneNumber = data.getStringExtra("intent_extra_param_selected_phone_number");
                    friendNameEdit.setText(friendName);
                    phoneNumberEdit.setText(phoneNumber);
                    break;
            }
        }
    }


    /**
     * 顶部标题栏的相关点击事件
     *
     * @param source 标题栏“右部”对应的View
     */
    private void onTitleRightClicked(View source) {

        // Bound to the view with id tv_title_right in setupTitleBar. It finishes without calling
        // setResult, so the caller receives RESULT_CANCELED.
        activity.finish();

    }

    /**
     * Contacts按钮的点击事件
     *
     * @param source 打开通讯录的View
     */
    private void onContactsIconClicked(View source) {
        showContacts(source);
    }

    private boolean onRootTouched(View v, MotionEvent motionEvent) {
        KeyboardUtil.closeKeyboard(activity);
        // Returning false leaves the touch unconsumed, so normal touch handling still runs after
        // the keyboard is closed.
        return false;
    }

    private void onSubmitClicked(View source) {
        // Taps are ignored while a request is pending or after success, which prevents duplicate
        // invites. After an error the next tap is accepted again.
        if (viewState == STATE_LOADING || viewState == STATE_SUCCESS) {
            return;
        }
        String friendName = friendNameEdit.getText().toString();
        String phoneNumber = phoneNumberEdit.getText().toString();
        // validateInput returns 0, 1 or 2. For example, an empty name with a filled number returns
        // 1, so the name toast is shown, the name field gets focus, and no request is sent.
        int inputState = validateInput(friendName, phoneNumber);
        if (0 == inputState) {
            // The request starts first and the button switches to loading afterwards. Later
            // callback calls to setViewState then replace the loading state.
            inviteFriend(classId, friendName, phoneNumber);
            setViewState(STATE_LOADING);
        } else if (1 == inputState) {
            Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("book-invalid-friend-name"), Toast.LENGTH_SHORT).show();
            friendNameEdit.requestFocus();
        } else if (2 == inputState) {
            Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("book-invalid-phone-number"), Toast.LENGTH_SHORT).show();
            phoneNumberEdit.requestFocus();
        }
    }


    /**
     * 滚动View用以解决页面内EditText获取焦点后被键盘挡住的场景
     *
     * @param view 整个页面的根View布局
     */
    private void adjustScrollForKeyboard(View view) {
        // The visible display frame excludes the area covered by the soft keyboard. Its bottom
        // edge compared with the root view height estimates the keyboard height.
        Rect mRect = new Rect();
        view.getWindowVisibleDisplayFrame(mRect);

        int visibleHeight = mRect.bottom;

        int heightDiff = view.getRootView().getHeight() - visibleHeight;
        // With the offset of 200: a root height of 1920 and a visible bottom of 1100 give a
        // difference of 820, so the content scrolls up by 200. When the keyboard closes, the
        // difference drops to 200 or less and the scroll resets to 0.
        if (heightDiff > keyboardScrollOffset) {
            if (keyboardScrollOffset > 0)
                view.scrollTo(0, keyboardScrollOffset);
        } else {
            view.scrollTo(0, 0);

        }
    }

    /**
     * Text color of the tips view, captured in setupTipsView and used to undo the red highlight
     * set in loadContacts.
     */
    private int defaultTipsColor;

    private void restoreTipsColor(TextView tipsView) {
        tipsView.setTextColor(defaultTipsColor);
    }


    //—————————————————— 请求权限页面 or 打开通讯录 相关api ——————————————————//


    /**
     * 权限请求3部曲之二之一：
     * 需要时先向用户说明读取通讯录权限的用途，然后请求该权限
     */
    private void requestContactsPermission() {

        // 需要向用户说明权限用途的情况下
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            // 这里直接使用 snackbar 提示用户
            LogCat.e(TAG, "Displaying contacts permission rationale to provide additional context.");

            // The Snackbar stays until the user acts. The system permission dialog appears only
            // after the OK action is tapped.
            Snackbar.make(rootView, UserSessionDataBlurbResource.getStringByKey("permission-contacts-rationale"), Snackbar.LENGTH_INDEFINITE)
                    .setAction(UserSessionDataBlurbResource.getStringByKey("main-ok"), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(activity, contactsPermissions, REQUEST_CODE_GET_PERMISSION_CONTACTS);
                        }
                    })
                    .show();
        } else {    // 无需说明时直接请求权限
            ActivityCompat.requestPermissions(this, contactsPermissions, REQUEST_CODE_GET_PERMISSION_CONTACTS);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // 读取通讯录的权限
        if (requestCode == REQUEST_CODE_GET_PERMISSION_CONTACTS) {
            LogCat.e(TAG, "Received response for contact permissions request.");

            // PermissionUtil.verifyPermissions judges grantResults. On success the flow continues
            // into loadContacts, just as when the permission was already held.
            if (PermissionUtil.verifyPermissions(grantResults)) {
                LogCat.e(TAG, "Contacts permissions granted.");
                loadContacts();
            } else {
                LogCat.e(TAG, "Contacts permissions were NOT granted.");
                Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("permission-contacts-denied"), Toast.LENGTH_LONG).show();
            }
        } else {
            // Request codes this screen does not own go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * 权限请求3部曲之二之二：
     * 检查读取通讯录的权限
     *
     * @param source 读取权限对应的View
     */
    public void showContacts(View source) {
        // Entry point for the contacts icon. If READ_CONTACTS is already held it goes straight to
        // loadContacts. Otherwise it goes through requestContactsPermission and later
        // onRequestPermissionsResult.
        LogCat.e(TAG, "Show contacts button pressed. Checking permissions.");

        // 判断是否已有读取通讯录的权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            LogCat.e(TAG, "Contact permissions has NOT been granted. Requesting permissions.");
            // Contact permissions have not been granted.
            requestContactsPermission();
        } else {
            LogCat.e(TAG, "Contact permissions have already been granted. Displaying contact details.");
            loadContacts();
        }
    }

    /**
     * 权限请求3部曲之二之三：
     * 检查通讯录中是否有联系人，有则打开联系人选择页面，否则高亮提示语
     */
    private void loadContacts() {

        // Queries every phone row, sorted by display name, only to learn whether any exist. The
        // cursor is closed without reading any rows.
        Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name");

        LogCat.e(TAG + "_showContactDetails", "phones = " + phoneCursor);
        // With no cursor or no phone rows, the tips text turns red for 2000 ms through the handler
        // and the picker is not opened.
        if (phoneCursor == null || phoneCursor.getCount() == 0) {
            LogCat.e(TAG + "_showContactDetails", "There is no data retrieved from contacts");

            TextView tipsView = findViewById(R.id.tv_access_contacts_tips);
            tipsView.setTextColor(ContextCompat.getColor(activity, R.color.red));

            handler.postDelayed(() -> restoreTipsColor(tipsView), 2000L);

            if (phoneCursor != null) {
                phoneCursor.close();
            }
            return;
        }

        // If closing the cursor throws, the method returns without opening the picker.
        try {
            phoneCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        openContactsPicker();
    }

    //—————————————————— 接口请求相关以及successAndQuit相关 ——————————————————//

    /**
     * 邀请好友成功获取响应的Bean实体后，转换为联系人数据实体对象，然后Finish该Activity并把数据通过Intent带回
     *
     * @param body 接口返回本身的数据实体
     */
    private void setInviteResult(BookingInviteFriendResponseBean body) {

        // If the body is missing, the count stays 0 and friendContacts keeps its previous value,
        // which is null unless set by an earlier call. Either way the caller receives both extras.
        long availableFriendCount = 0L;
        Intent intent = new Intent();

        if (body != null && body.getBody() != null) {
            BookingInviteFriendResponseBean.Body childBean = body.getBody();
            availableFriendCount = childBean.getAvailableFriendsCountToInvite();
            LogCat.e(TAG + "_successAndQuit", "availableFriendCount = " + availableFriendCount);

            List<BookingInviteFriendResponseBean.Body.Friend> friendList = childBean.getFriends();
            LogCat.e(TAG + "_successAndQuit", "friendList = " + friendList);

            // A null friends list is passed back as null, while an empty list becomes an empty
            // ArrayList.
            if (friendList == null) {
                friendContacts = null;
            } else {
                friendContacts = new ArrayList<>();

                for (BookingInviteFriendResponseBean.Body.Friend bean : friendList) {
                    String name = bean.getNameLocal();
                    String mobile = bean.getMobile();

                    // Each friend from the server becomes a ContactEntity holding the local name,
                    // the mobile number and an empty third value.
                    ContactEntity entity = new ContactEntity(name, mobile, "");
                    friendContacts.add(entity);
                }

                LogCat.e(TAG + "_successAndQuit", "mFriendListData = " + friendContacts);
            }
        }

        // The count is stored as a long. The list is cast to Serializable, which the ArrayList
        // built above satisfies, and a null list is stored as null.
        intent.putExtra("object_data_available_friend_count", availableFriendCount);
        intent.putExtra("object_data_friend_list", (Serializable) friendContacts);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 调用该方法，可以设置页面的邀请中、邀请成功、邀请重试以及默认的正常状态，
     * 每个状态都自带了View的展示操作
     *
     * @param state 页面状态
     */
    private void setViewState(int state) {
        // The state is recorded before the views change, so the guard in onSubmitClicked sees it
        // on the very next tap.
        viewState = state;

        if (state != STATE_ERROR) {
            if (state == STATE_NORMAL) {
                inviteButton.setVisibility(View.VISIBLE);
                invitingProgress.setVisibility(View.GONE);
                completedIcon.setVisibility(View.GONE);
            } else if (state == STATE_LOADING) {
                inviteButton.setVisibility(View.GONE);
                invitingProgress.setVisibility(View.VISIBLE);
                completedIcon.setVisibility(View.GONE);
            } else if (state == STATE_SUCCESS) {
                inviteButton.setVisibility(View.GONE);
                invitingProgress.setVisibility(View.GONE);
                completedIcon.setVisibility(View.VISIBLE);
            }
        } else {
            inviteButton.setVisibility(View.VISIBLE);
            invitingProgress.setVisibility(View.GONE);
            completedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 校验用户按下Invite按钮后传入的字段值
     *
     * @param friendName  朋友名
     * @param phoneNumber 手机号
     * @return 0 有效，1 朋友名为空，2 手机号为空
     */
    private int validateInput(String friendName, String phoneNumber) {
        // Only emptiness is checked, and the name is tested first, so two empty fields give 1.
        // Server error codes 2016 to 2020 move focus to the number field in focusOnInvalidInput.
        if (TextUtils.isEmpty(friendName)) {
            return 1;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            return 2;
        }
        return 0;
    }


    /**
     * 从Intent中获取邀请好友所需要的课程id
     */
    private void initData() {
        Intent intent = getIntent();
        // getStringExtra yields null when the caller did not supply this extra.
        classId = intent.getStringExtra("intent_extra_param_class_id");
    }

    /**
     * 若课程已满则结束当前页并向上一页传递相应的结果
     */
    private void finishClassFull() {
        Intent data = new Intent();
        // The count goes in as an int zero together with a class-full flag, and no friend list is
        // added.
        data.putExtra("object_data_available_friend_count", 0);
        data.putExtra("object_data_fail_on_class_is_full", true);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    /**
     * 处理邀请好友成功后的逻辑：展示完成图标，延时后返回结果
     *
     * @param response 接口返回的数据实体
     */
    private void onInviteSucceeded(BookingInviteFriendResponseBean response) {

        LogCat.e(TAG + "_dealWithInviteFriendSuccessful", "--->");

        // The done icon appears first and the result follows 300 ms later, so the icon is visible
        // briefly before the screen closes.
        setViewState(STATE_SUCCESS);

        handler.postDelayed(() -> deliverResult(response), 300L);
    }


    private void deliverResult(BookingInviteFriendResponseBean responseBean) {
        setInviteResult(responseBean);
    }


    //—————————————————— 其他接口请求 ——————————————————//


    /**
     * 邀请好友
     *
     * @param classId     课程id
     * @param friendName  朋友名
     * @param phoneNumber 手机号
     */
    private void inviteFriend(@NonNull String classId, String friendName, String phoneNumber) {

        LogCat.e(TAG + "_invite_friend", "Start...");
        // Each of the three callbacks below hides this dialog before doing anything else.
        showMyTransparentProgressDialog();

        BackEnd.getInstance().bookingInviteFriend(classId, friendName, phoneNumber,
                new BackEnd.ResponseCallback<BookingInviteFriendResponseBean>() {

                    // Lets the method reference in onError reach the outer finishClassFull from
                    // inside the anonymous callback.
                    private void finishOnClassFull() {
                        finishClassFull();
                    }

                    @Override
                    public void onSucceed(BookingInviteFriendResponseBean body) {
                        hideMyTransparentProgressDialog();

                        // 通过Handler提交邀请成功后的处理逻辑
                        Message msg = new Message();
                        // Success is routed through the handler's queue instead of calling
                        // onInviteSucceeded directly. The handler first checks that the activity
                        // is still referenced.
                        msg.what = MSG_INVITE_FRIEND_SUCCESS;
                        msg.obj = body;
                        handler.sendMessage(msg);

                    }

                    /**
                     * 接口返回错误码后的处理
                     * @param errorCode 错误码
                     * @param errorMsg 错误提示
                     * @param headers header相关
                     */
                    @Override
                    public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                        hideMyTransparentProgressDialog();

                        // The server message is shown first, then the matching field is focused
                        // and the button is reset. For code 2004 the screen then closes 300 ms
                        // later with the class-full result.
                        activity.promptServiceError(errorCode, errorMsg, headers);

                        // 输入字段相关的错误码，聚焦对应的输入框
                        focusOnInvalidInput(errorCode);

                        // 设置Invite按钮为初始状态
                        setViewState(STATE_ERROR);

                        // 课程已满
                        if (errorCode == 2004) {
                            handler.postDelayed(this::finishOnClassFull, 300L);
                        }
                    }

                    /**
                     * 接口调取失败后的错误处理
                     *
                     * @param errorCode 错误码
                     * @param obj 错误原因
                     */
                    @Override
                    public void onNetworkError(int errorCode, Throwable obj) {
                        hideMyTransparentProgressDialog();
                        // obj.toString() requires a non-null throwable from the back end.
                        activity.promptHttpError(errorCode, obj.toString());

                        // 设置Invite按钮为初始状态
                        setViewState(STATE_ERROR);
                    }
                });
    }

    /**
     * 字段无效处理，进行一些交互操作，如聚焦
     *
     * @param code 错误码
     */
    private void focusOnInvalidInput(int code) {
        // Error codes 2016 to 2020 put focus on the phone number field. Every other code leaves
        // focus where it is.
        switch (code) {
            case 2016:
            case 2017:
            case 2018:
            case 2019:
            case 2020:
                if (phoneNumberEdit != null) {
                    phoneNumberEdit.requestFocus();
                }
                break;
            default:
        }
    }


    //—————————————————— 页面新组件初始化相关 ——————————————————//


    /**
     * 页面标题初始化，并且监听了标题右侧的按钮
     */
    private void setupTitleBar(String titleLeft, String title, String titleRight) {

        // 标题栏的左部、中部、右部
        TextView rightView = findViewById(R.id.tv_title_left);
        // rightView holds tv_title_left and leftView holds tv_title_right. As a result, titleLeft
        // goes to tv_title_left, while titleRight and the close listener go to tv_title_right.
        TextView titleView = findViewById(R.id.tv_title);
        TextView leftView = findViewById(R.id.tv_title_right);

        // 右侧的按钮设置可点击
        leftView.setOnClickListener(this::onTitleRightClicked);

        rightView.setText(titleLeft);
        titleView.setText(title);
        leftView.setText(titleRight);
    }

    /**
     * 联系人按钮添加点击事件
     */
    private void setupContactsButton() {
        ImageView contactsView = findViewById(R.id.iv_access_contacts);
        contactsView.setOnClickListener(this::onContactsIconClicked);
    }

    private void setupTipsView() {
        TextView tipsView = findViewById(R.id.tv_access_contacts_tips);
        tipsView.setText(UserSessionDataBlurbResource.getStringByKey("book-access-contacts-tips-android"));

        // Takes the color for the default state of the tips' color list, which restoreTipsColor
        // later reapplies.
        defaultTipsColor = tipsView.getTextColors().getDefaultColor();
    }

    /**
     * 朋友姓名和电话字段初始化
     */
    private void setupInputViews() {
        TextView inputTitle = findViewById(R.id.tv_enter_friend_info);
        inputTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-enter-friend-info"));

        friendNameEdit = findViewById(R.id.et_friend_name);
        friendNameEdit.setHint(UserSessionDataBlurbResource.getStringByKey("book-hint-friend-name"));

        phoneNumberEdit = findViewById(R.id.et_phone_number);
        phoneNumberEdit.setHint(UserSessionDataBlurbResource.getStringByKey("book-hint-phone-number"));
    }


    /**
     * 页面根布局添加触摸事件和增加滚动监听
     */
    private void setupRootLayout() {
        LinearLayout rootView = findViewById(R.id.ll_main);
        // This local rootView shadows the field of the same name. The field is filled from the
        // same id at the end of onCreate.
        rootView.setOnTouchListener((view, event) -> onRootTouched(view, event));
        attachKeyboardListener(rootView);
    }

    /**
     * Invite按钮添加点击事件
     */
    private void setupSubmitView() {
        FrameLayout submitLayout = findViewById(R.id.fl_submit);
        submitLayout.setOnClickListener(this::onSubmitClicked);

        inviteButton = findViewById(R.id.tv_invite);
        inviteButton.setText(UserSessionDataBlurbResource.getStringByKey("book-invite"));
        invitingProgress = findViewById(R.id.pb_inviting);
        completedIcon = findViewById(R.id.iv_invite_completed);
    }

    //—————————————————— 辅助逻辑相关的方法 ——————————————————//

    /**
     * 打开联系人选择页面
     */
    private void openContactsPicker() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingAccessContactsActivity.class);
        startActivityForResult(intent, REQUEST_CODE_OPEN_CONTACTS);
    }

    /**
     * 向页面根布局添加布局变化监听，用于键盘弹出时的滚动
     *
     * @param root 页面根布局
     */
    private void attachKeyboardListener(final View root) {
        ViewTreeObserver viewTreeObserver = root.getViewTreeObserver();
        // The listener runs on every global layout pass, so the scroll is recomputed whenever the
        // keyboard opens or closes.
        viewTreeObserver.addOnGlobalLayoutListener(() -> adjustScrollForKeyboard(root));
    }


    /**
     * 定义静态Handler，通过弱引用持有Activity，防止Activity的潜在泄露
     */
    static class InviteResultHandler extends Handler {
        /**
         * A weak reference, so that queued messages do not keep a finished activity reachable.
         */
        WeakReference<BookingInviteAFriendActivity> activityRef;

        InviteResultHandler(BookingInviteAFriendActivity target) {
            this.activityRef = new WeakReference<>(target);
        }

        /**
         * 处理邀请好友成功的消息
         * @param msg 消息，obj为接口返回的数据实体
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingInviteAFriendActivity target = activityRef.get();
            // If the activity has already been collected, the success message is dropped and no
            // result is set.
            if (target == null) {
                return;
            }
            switch (msg.what) {
                case MSG_INVITE_FRIEND_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == " + "MSG_INVITE_FRIEND_SUCCESS" + " == ");

                    // msg.obj is the response bean placed there by onSucceed.
                    target.onInviteSucceeded((BookingInviteFriendResponseBean) msg.obj);
                    break;
            }
        }
    }
}
