/*
 * Shows one online class booking and lets the student book or cancel it, change its topic, pick a
 * time slot or open the classroom by deep link. setContentView binds views, then initData takes
 * class parameters from intent extras or a deep-link query and calls loadClassDetails. Backend
 * callbacks post Messages to ActivityMessageHandler, which calls the matching handle*Success
 * method; a details response rebinds every section and picks buttons from its next-action strings,
 * and book or cancel success triggers another load. Fields like startTime, topicId and
 * serviceSubTypeCodeValue carry state into the next request, and isLoadingClass and
 * isCancelingClass drop overlapping calls.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.deeplink.DeepLinkProtocol;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseBookingDetailsActivity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsGLServiceKt;
import com.ef.efec.myec.net.BookingDetailsPLServiceKt;
import com.ef.efec.myec.servicebean.BookingBookClassOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingCancelClassOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;
import com.ef.efec.myec.utils.WebUtils;
import com.ef.efec.myec.widget.CustomDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PL Booking Detail Page
 */
public class BookingDetailsPLActivity extends MyBaseBookingDetailsActivity implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Message codes posted by the three request callbacks and dispatched in
     * ActivityMessageHandler.handleMessage. They share that switch with
     * Constants.MSG_DISMISS_SUCCESS_DIALOG, so their values must stay distinct from it.
     */
    private static final int MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS = 3001;
    private static final int MSG_BOOK_CLASS_ONLINE_SUCCESS = 3002;
    private static final int MSG_CANCEL_CLASS_ONLINE_SUCCESS = 3003;
    private static final String TAG = BookingDetailsPLActivity.class.getSimpleName();
    /**
     * Request code for the time-setting screen, matched in onActivityResult. It is static and not
     * final, so every instance of this activity shares the same value.
     */
    private static int pocTimeRequestCode = 20001;
    /**
     * Self-reference assigned in setContentView and used by the anonymous callbacks and intent
     * builders; it is null until setContentView has run.
     */
    private BookingDetailsPLActivity activity;
    // Booking Info
    private List<Long> statusFlags = new ArrayList<Long>();
    private LinearLayout timeLayout;
    private LinearLayout selectTimeSlotLayout;
    private LinearLayout teacherLayout;
    private LinearLayout topicLayout;
    private TextView dateText;
    private TextView timeText;
    private TextView teacherText;
    private TextView topicText;
    private LinearLayout bottomBarLayout;
    private LinearLayout editTopicLayout;
    private TextView editTopicText;
    private LinearLayout termConditionLayout;
    private TextView termConditionText;
    private TextView timeTitleText, teacherTitleText, topicTitleText;
    private LinearLayout noResultLayout;

    /**
     * Comes from an intent extra, is left untouched by the deep-link path, and is overwritten by
     * each details response. It is sent with load and book requests and passed to the edit-topic
     * and time-setting screens.
     */
    private String topCategory;
    /**
     * Replaced wholesale by each details response (it may become null) and handed as a
     * Serializable extra to the time-setting screen.
     */
    private List<String> availableDates = new ArrayList<String>();
    /**
     * Raw time strings sent with load and book requests. They come from intent extras, from the
     * deep link after unescaping, or from the time-setting result; a details response never
     * changes them, it only drives what is displayed.
     */
    private String startTime;
    private String endTime;
    /**
     * Set only from the intent extra, defaulting to 0; deep-link entry leaves it at 0.
     */
    private long teacherId;
    /**
     * Taken from each details response and overwritten by the topic chooser result; sent with the
     * book request.
     */
    private long topicId;
    private String classType;
    private String topic;
    private String serviceTypeCode;
    /**
     * Non-empty only when the topic chooser reported a customized topic (flag 1). Cleared at the
     * start of each chooser result and after a successful cancel, and passed back to the edit
     * screen so it can show the typed text.
     */
    private String customTopic;
    private String languageCode;
    /**
     * Provider assigned to mStrProvider when the screen is opened from a deep link, since that
     * path has no provider extra.
     */
    private final String defaultProvider = "Online";

    /**
     * True when the last details response carried a bilingual-info or record-video object; both
     * flags go to the book request next to the switch states.
     */
    private boolean hasBilingual = false;
    private boolean hasRecordVideo = false;
    private boolean isVideoClass;
    private LinearLayout bilingualLayout;
    private SwitchCompat bilingualSwitch;
    private LinearLayout recordVideoLayout;
    private SwitchCompat recordVideoSwitch;
    /**
     * Read only from the intent extra. Together with isEditClassTime it swaps the fixed time row
     * for the tappable select-slot row, and it gates the time-setting screen.
     */
    private boolean isPocSource = false;
    /**
     * Reset to false for each details response and set again when "editclasstime" is among the
     * next actions. It is set before bindTimeSlot reads it.
     */
    private boolean isEditClassTime = false;
    /**
     * True only when the top category equals "OSC" exactly (case-sensitive); it picks which
     * edit-topic screen opens.
     */
    private boolean isOscCategory = false;
    /**
     * Starts empty, but the intent extra or a deep link without the key can set it to null. A
     * details response overwrites it only with a non-empty value, so an earlier value survives an
     * empty one.
     */
    private String serviceSubTypeCodeValue = "";
    /**
     * Never null after parseDeepLinkIntent, which substitutes an empty string for a missing query
     * value.
     */
    private String rawDeepLinkParameters = "";

    private LinearLayout bookingStatusLayout;
    // Action buttons
    private LinearLayout cancelLayout;
    private TextView cancelText;
    private LinearLayout goToClassLayout;
    private TextView goToClassText;

    private CustomDialog customDialog;

    /**
     * Time of the last accepted cancel confirmation. Starting at 0 means the first tap always
     * passes the one-second check in onCancelConfirmed.
     */
    private long lastConfirmClickTime = 0;
    /**
     * While true, loadClassDetails returns without sending anything. Each of the three callback
     * branches clears it, so a load requested during a pending one is dropped rather than queued.
     */
    private boolean isLoadingClass = false;
    /**
     * Cancel message from the last details response, shown as the body of the cancel confirmation
     * dialog.
     */
    private String cancelTip = "";
    /**
     * Guards cancelClass against a second request while one is pending; cleared in every callback
     * branch.
     */
    private boolean isCancelingClass = false;

    /**
     * Created in the constructor so it exists before any request callback can post to it.
     */
    private final Handler messageHandler;

    public BookingDetailsPLActivity() {
        messageHandler = new ActivityMessageHandler(this);
    }

    /**
     * Rebuilds the bottom bar from two parallel lists: the action key stored as each button's tag,
     * and the label at the same index. The caller adds to both lists together, so their sizes
     * match. A null or empty list hides the bar without clearing its old children. A non-empty
     * list does not make the bar visible here; the caller does that when it sees
     * "bookonlineclass".
     */
    private void populateActionButtons(List<String> firstActionList, List<String> actionNameList) {
        BookingDetailsPLActivity.BookActionClickListener actionClickListener = new BookingDetailsPLActivity.BookActionClickListener();
        if (firstActionList != null && firstActionList.size() > 0) {
            bottomBarLayout.removeAllViews();

            // One action fills the bar with no divider.
            if (firstActionList.size() == 1) {
                String action = firstActionList.get(0);
                if (!StringUtil.isEmpty(action)) {
                    LinearLayout actionTextLayout = createActionButtonLayout();
                    TextView actionTextView = createActionTextView(actionNameList.get(0));
                    // BookActionClickListener reads this tag to decide what a tap does.
                    actionTextLayout.setTag(action);
                    actionTextLayout.addView(actionTextView);
                    actionTextLayout.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);
                    actionTextLayout.setOnClickListener(actionClickListener);
                    bottomBarLayout.addView(actionTextLayout);
                }
            } else if (firstActionList.size() > 1) {
                // Once i is past 0 a fresh divider is created on each pass and added before that
                // button. This depends only on the index, not on whether the button at index 0 was
                // added.
                ImageView dividerView = null;
                //Every action button after the first one gets a divider before it
                for (int i = 0; i < firstActionList.size(); i++) {
                    String action = firstActionList.get(i);
                    if (!StringUtil.isEmpty(action)) {
                        LinearLayout actionTextLayout = createActionButtonLayout();
                        if (i > 0) {
                            dividerView = createDividerView();
                        }
                        TextView actionTextView = createActionTextView(actionNameList.get(i));
                        actionTextLayout.addView(actionTextView);
                        actionTextLayout.setTag(action);
                        actionTextLayout.setBackgroundResource(R.drawable.touch_button_blue_bg_rectangle);//touch corresponding action button area
                        actionTextLayout.setOnClickListener(actionClickListener);
                        if (dividerView != null)
                            bottomBarLayout.addView(dividerView);
                        bottomBarLayout.addView(actionTextLayout);
                    }
                }
            }
        } else {
            // Old buttons stay inside the bar but are hidden along with it.
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns an empty string for empty input or when DateUtil throws; exceptions are printed, not
     * rethrown.
     */
    private String formatDateWithWeekday(String strDateTime) {
        String strDate = "";
        if (!StringUtil.isEmpty(strDateTime)) {
            try {
                strDate = DateUtil.getDateWithWeekdayBlurb(strDateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strDate;
    }

    /**
     * Converts each end separately and joins them with " - ". If either conversion throws, the
     * whole result is an empty string rather than half a range.
     */
    private String formatTimeRange(String startTime, String endTime) {
        String strTime = "";
        try {
            strTime = DateUtil.convertToHourMin(startTime) + " - " + DateUtil.convertToHourMin(endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * Adopts the returned class id only when it is positive, so a zero or negative id keeps the
     * current one. It then reloads details without the progress dialog, because bookClass already
     * shows the success dialog.
     */
    private void handleBookClassSuccess(BookingBookClassOnlineResponseBean bookingBookClassOnlineResponseBean) {
        LogCat.e(TAG + "_dealWithBookClassOnlineSuccessful", "--->");
        // Assumes the response body is non-null.
        long classIdValue = bookingBookClassOnlineResponseBean.getBody().getClassId();
        if (classIdValue > 0) {
            setClassId(String.valueOf(bookingBookClassOnlineResponseBean.getBody().getClassId()));
        }
        loadClassDetails(false);
    }

    /**
     * After cancelling, the custom topic and topic text are cleared and the class id is set to
     * "0". The reload that follows therefore sends "0" instead of the cancelled id, and onClick
     * can still parse the id as a number.
     */
    private void handleCancelClassSuccess(BookingCancelClassOnlineResponseBean bookingCancelClassOnlineResponseBean) {
        LogCat.e(TAG + "_dealWithCancelClassOnlineSuccessful", "--->");
        customTopic = "";
        topicText.setText("");
        setClassId("0");
        reloadAfterCancel();
    }

    /**
     * Rebinds the screen from a details response. A null body returns with nothing changed; a null
     * class detail shows the no-result layout and stops. Otherwise it stores the class state used
     * by later requests, sorts the next-action strings into buttons and flags, and sets visibility
     * for the edit-topic, cancel, terms, classroom and booked-status parts. The order of steps
     * matters, because later steps hide views that earlier ones showed.
     */
    private void handleLoadClassDetailsSuccess(BookingLoadClassDetailsOnlineResponseBean bookingLoadClassDetailsOnlineResponseBean) {
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "--->");
        BookingLoadClassDetailsOnlineResponseBean.Body body = bookingLoadClassDetailsOnlineResponseBean.getBody();
        if (body == null) return;

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail classDetailInfo = body.getClassDetail();

        if (classDetailInfo == null) {
            LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "Class detail info is null");
            noResultLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            noResultLayout.setVisibility(View.GONE);
        }

        // The response carries only an image key; UserSessionDataRemoteImages maps it to the URL
        // used for the banner.
        String imageKey = classDetailInfo.getImageKey();
        String imageUrl = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
        LogCat.e(TAG + "_getView", "imageKey = " + imageKey + " url = " + imageUrl);
        loadBannerImage(imageUrl);
        // bindClassDetail hides the terms row first. The action loop below may show it again for
        // "bookonlineclass", and the cancel branch or the isShowTermAndCondition check can hide it
        // once more.
        bindClassDetail(classDetailInfo);

        // These fields replace what came from the intent or deep link and feed the next book and
        // load requests; the class id from the response replaces the one the screen opened with.
        topicId = classDetailInfo.getTopicId();
        classType = classDetailInfo.getClassType();
        setClassId(String.valueOf(classDetailInfo.getClassId()));
        topCategory = classDetailInfo.getTopCategory();

        if (topCategory != null) {
            LogCat.d(TAG, ">>> topCategory: " + topCategory);
        }
        topic = classDetailInfo.getTopic();
        languageCode = classDetailInfo.getLanguageCode();

        isVideoClass = classDetailInfo.isVideoClass();

        // A null category gives false here, since the constant is the receiver of equals.
        if ("OSC".equals(classDetailInfo.getTopCategory())) {
            isOscCategory = true;
        } else {
            isOscCategory = false;
        }
        // Keeps an earlier sub-type code when the response sends none.
        String subTypeCode = classDetailInfo.getServiceSubTypeCode();
        if (!TextUtils.isEmpty(subTypeCode)) {
            serviceSubTypeCodeValue = subTypeCode;
        }

        List<String> actionList = classDetailInfo.getNextActions();
        LogCat.e(TAG + "_dealWithLoadClassDetailsOnlineSuccessful", "actionList = " + actionList);
        // Cleared before the loop so that an action list without "editclasstime" turns the
        // select-slot row off.
        isEditClassTime = false;
        List<String> firstActionList = null;
        List<String> actionNameList = null;
        List<String> cancelActionList = null;
        // Sorts trimmed action strings: "bookonlineclass" makes a bar button and shows the bar and
        // terms, "cancelonlineclass" goes to the cancel list, and "editclasstime" sets the flag.
        // For ["bookonlineclass","editpltopic"], firstActionList is ["bookonlineclass"] and
        // actionNameList holds the "book-book" blurb. The "editpltopic" string is handled further
        // down.
        if (actionList != null && actionList.size() > 0) {
            firstActionList = new ArrayList<String>();
            actionNameList = new ArrayList<String>();
            cancelActionList = new ArrayList<String>();
            for (String action : actionList) {
                String actionName = "";
                String actionToDo = "";
                if (action.trim().equals("bookonlineclass")) {
                    actionName = UserSessionDataBlurbResource.getStringByKey("book-book");
                    actionToDo = "bookonlineclass";
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    termConditionLayout.setVisibility(View.VISIBLE);
                } else if (action.trim().equals("cancelonlineclass")) {
                    cancelActionList.add("cancelonlineclass");
                } else if (action.trim().equals("editclasstime")) {
                    isEditClassTime = true;
                }

                if (!StringUtil.isEmpty(actionToDo)) {
                    firstActionList.add(actionToDo);
                    actionNameList.add(actionName);
                }
            }
            // The bookmark is updated only when the action list is non-empty, because this sits
            // inside that check.
            if (classDetailInfo.getNextActions() != null) {
                setBookmark(classDetailInfo.getNextActions(), classDetailInfo.getClassId(), classDetailInfo.getStartTime(), classDetailInfo.getEndTime(), classDetailInfo.getTopCategory(), mStrProvider, classDetailInfo.getBookmarkId());
            }
        }

        // Must follow the loop, since bindTimeSlot reads isEditClassTime.
        bindTimeSlot(classDetailInfo);

        boolean hasBook = false;
        boolean hasEditTopic = false;
        // Two separate scans: the topic is editable only when the list offers both booking and
        // topic editing.
        if (actionList != null && actionList.size() > 0) {
            for (String action : actionList) {
                if (action.trim().equals("bookonlineclass")) {
                    hasBook = true;
                    break;
                }
            }

            for (String action : actionList) {
                if (action.trim().equals("editpltopic")) {
                    hasEditTopic = true;
                    break;
                }
            }
        }

        // For ["bookonlineclass","editpltopic"] the edit link shows and the topic row accepts
        // taps. For ["editpltopic"] alone both stay off, even though bindClassDetail may have made
        // the topic row visible.
        if (hasBook && hasEditTopic) {
            editTopicLayout.setVisibility(View.VISIBLE);
            topicLayout.setEnabled(true);
        } else {
            editTopicLayout.setVisibility(View.GONE);
            topicLayout.setEnabled(false);
        }

        // A cancel action overrides the booking state: it shows the cancel button tagged with its
        // key, hides the terms and edit link, and locks the topic row.
        if (cancelActionList != null && cancelActionList.size() > 0) {
            int size = cancelActionList.size();
            for (int i = 0; i < size; i++) {
                String action = cancelActionList.get(i);
                if (action.trim().equals("cancelonlineclass")) {
                    cancelLayout.setVisibility(View.VISIBLE);
                    cancelLayout.setTag(action);
                    cancelText.setText(UserSessionDataBlurbResource.getStringByKey("book-cancel"));
                    termConditionLayout.setVisibility(View.GONE);
                    editTopicLayout.setVisibility(View.GONE);
                    topicLayout.setEnabled(false);
                }
            }
        } else {
            // INVISIBLE rather than GONE, so the button's space in the layout is kept.
            cancelLayout.setVisibility(View.INVISIBLE);
        }

        // The server can suppress the terms row whatever the actions turned on.
        if (!classDetailInfo.isShowTermAndCondition()) {
            termConditionLayout.setVisibility(View.GONE);
        }

        // Passes the raw action list and the go-to-class button to the base-class helper.
        resolveGotoClassroomEntry(actionList, goToClassLayout);

        populateActionButtons(firstActionList, actionNameList);
        // The loop sets visibility for every flag, so only the last flag decides. [S_BOOKED,
        // other] ends GONE; [other, S_BOOKED] ends VISIBLE.
        statusFlags = classDetailInfo.getStatusFlags();
        if (statusFlags != null && statusFlags.size() > 0) {
            bookingStatusLayout.setVisibility(View.GONE);
            int size = statusFlags.size();
            for (int i = 0; i < size; i++) {
                long flag = statusFlags.get(i);
                if (flag == ClassStatus.S_BOOKED) {
                    bookingStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    bookingStatusLayout.setVisibility(View.GONE);
                }
            }
        } else {
            bookingStatusLayout.setVisibility(View.GONE);
        }
    }

    @NonNull
    private TextView createActionTextView(String actionName) {
        TextView actionTextView = new TextView(this);
        actionTextView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        actionTextView.setText(actionName);
        actionTextView.setTextColor(Color.WHITE);
        return actionTextView;
    }

    @NonNull
    private LinearLayout createActionButtonLayout() {
        LinearLayout actionTextLayout = new LinearLayout(this);
        LinearLayout.LayoutParams actionTextLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        actionTextLayout.setLayoutParams(actionTextLp);
        actionTextLp.weight = 1.0f;
        actionTextLayout.setGravity(Gravity.CENTER);
        actionTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        return actionTextLayout;
    }

    @NonNull
    private ImageView createDividerView() {
        ImageView dividerView = new ImageView(this);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        dividerLp.topMargin = DisplayUtil.dip2px(this, 10);
        dividerLp.bottomMargin = DisplayUtil.dip2px(this, 10);
        dividerView.setBackgroundColor(ContextCompat.getColor(this, R.color.book_detail_bottom_bar_line));
        dividerView.setLayoutParams(dividerLp);
        return dividerView;
    }

    /**
     * Nulls the field after cancelling, so a second call, for example from onDestroy after a
     * confirm, does nothing.
     */
    private void dismissCustomDialog() {
        if (customDialog != null) {
            customDialog.cancel();
            customDialog = null;
        }
    }

    /**
     * Must run before any details response is bound, because bindBilingualOption uses these views;
     * setContentView calls it before initData.
     */
    private void initBilingualViews() {
        bilingualLayout = (LinearLayout) findViewById(R.id.ll_bilingual_option);
        bilingualSwitch = (SwitchCompat) findViewById(R.id.cb_bilingual_option);
        TextView titleView = (TextView) findViewById(R.id.tv_bilingual_option_title);
        String title = UserSessionDataBlurbResource.getStringByKey("book-select-bilingual-teacher");
        titleView.setText(title);
    }

    /**
     * Handles bottom-bar taps. It marks that the user pressed an action, then books only when the
     * tag is "bookonlineclass". Every button built by populateActionButtons has a tag, so getTag
     * is non-null here.
     */
    private class BookActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            bUserHasClickedActionButton = true;
            if (v.getTag().equals("bookonlineclass")) {
                bookClass();
            }
        }
    }

    /**
     * Opens a text screen explaining why the class cannot be booked. When a stage name is known,
     * "^stage^" in the blurb is replaced with it; otherwise, or if the replace throws, the blurb
     * is passed unchanged.
     */
    private void showOsaUnbookableReasonDetail() {
        Intent intent = new Intent();
        intent.setClass(activity, SimpleTextContentActivity.class);
        intent.putExtra("intent_extra_param_title", UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason-detail-title"));
        String content = UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason-detail-content");
        if (UserSessionDataStudentContext.stageName != null){
            try {
                content = content.replace("^stage^", UserSessionDataStudentContext.stageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("intent_extra_param_content", content);
        startActivity(intent);
    }

    /**
     * Opens the OSC or the standard topic editor depending on isOscCategory. The class_type extra
     * carries serviceSubTypeCodeValue, not the classType field. The chosen topic returns through
     * onActivityResult under REQUEST_ONLINECLASS_PL_CHOOSE_TOPIC.
     */
    private void startEditTopicActivity() {
        Intent intent = new Intent();
        if (isOscCategory) {
            intent.setClass(this, BookingDetailsPLEditOSCActivity.class);
        } else {
            intent.setClass(this, BookingDetailsPLEditActivity.class);
        }
        intent.putExtra("intent_extra_param_top_category", topCategory);
        intent.putExtra("intent_extra_param_topic_id", topicId);
        intent.putExtra("intent_extra_param_class_type", serviceSubTypeCodeValue);
        intent.putExtra("intent_extra_param_topic", customTopic);
        startActivityForResult(intent, Constants.REQUEST_ONLINECLASS_PL_CHOOSE_TOPIC);
    }

    /**
     * Shows the terms title and body blurbs in the plain text-content screen.
     */
    private void showTermsAndConditions() {
        Intent intent = new Intent();
        intent.setClass(activity, SimpleTextContentActivity.class);
        intent.putExtra("intent_extra_param_title", UserSessionDataBlurbResource.getStringByKey("book-pl-terms-and-conditions-title"));
        intent.putExtra("intent_extra_param_content", UserSessionDataBlurbResource.getStringByKey("book-pl-terms-and-conditions"));
        startActivity(intent);
    }

    /**
     * Sends the dates from the last details response so the time screen can offer them. The chosen
     * start and end come back under pocTimeRequestCode.
     */
    private void startPocTimeSetting() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingPoCTimeSettingActivity.class);
        intent.putExtra("intent_extra_param_recommendation_transaction_id", mRecommendationTransactionId);
        intent.putExtra("intent_extra_param_top_category", topCategory);
        intent.putExtra("intent_extra_param_available_dates", (Serializable) availableDates);
        startActivityForResult(intent, pocTimeRequestCode);
    }

    private void onRefreshClick(View view) {
        // Goes through the isLoadingClass guard, so a tap during a pending load does nothing. It
        // does not hide the no-internet layout.
        loadClassDetails(true);
    }

    private void onOsaTipsClick(View v) {
        showOsaUnbookableReasonDetail();
    }

    /**
     * Debounces the Yes button. A tap more than 1000 ms after the last accepted one starts the
     * cancel and closes the dialog; a tap at +400 ms is ignored.
     */
    private void onCancelConfirmed(long classId, DialogInterface dialog, int which) {
        long clickTime = Calendar.getInstance().getTimeInMillis();
        if (clickTime - lastConfirmClickTime > 1000) {
            lastConfirmClickTime = clickTime;
            cancelClass(classId);
            dismissCustomDialog();
        }
    }

    /**
     * Reveals the banner container, tags the image view with its URL, and asks ImageLoadUtil to
     * fit the image to the screen width.
     */
    private void loadBannerImage(String imageUrl) {
        ((LinearLayout) findViewById(R.id.ll_booking_details_banner)).setVisibility(View.VISIBLE);
        ImageView bannerImageView = (ImageView) findViewById(R.id.iv_booking_details_banner);
        bannerImageView.setTag(imageUrl);
        int fitWidth = (int) EFECApplication.screenWidth;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = 1");
        ImageLoadUtil.loadRemoteImageFitWidth(activity, bannerImageView, imageUrl, fitWidth, 1, 1);
    }

    private void setupNoInternetRefresh() {
        // Taps on the refresh area retry the details load.
        no_internet_refresh_layout.setOnClickListener(view -> onRefreshClick(view));
    }

    /**
     * The "parameters" query value is itself a list of key=value pairs joined by '&'.
     * getQueryParameter decodes it once, for example into "classId=12&startTime=...". A pair
     * without '=' or with nothing after it gives an empty value. If a key repeats, the later value
     * wins.
     */
    private void parseDeepLinkIntent(Intent deepLinkIntent) {
        // A null URI or a missing "parameters" value becomes an empty string. Splitting "" gives
        // one empty pair, which maps "" to "", so every lookup below returns null.
        Uri uri = deepLinkIntent.getData();
        String parametersValue = uri != null ? uri.getQueryParameter("parameters") : null;
        rawDeepLinkParameters = parametersValue != null ? parametersValue : "";
        String[] split = rawDeepLinkParameters.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String parameter : split) {
            // The -1 limit keeps a trailing empty value, so "classId=" gives an empty value rather
            // than falling back to "". Only the part between the first and second '=' is kept:
            // "a=b=c" stores "b".
            String[] aParameter = parameter.split("=", -1);
            map.put(aParameter[0], aParameter.length > 1 ? aParameter[1] : "");
        }
        // A missing key passes null to setClassId.
        setClassId(map.get("classId"));
        serviceTypeCode = map.get("serviceTypeCode");
        serviceSubTypeCodeValue = map.get("serviceSubTypeCode");
        startTime = map.get("startTime");
        // Time values get a second decoding after the one getQueryParameter already did.
        startTime = WebUtils.unescape(startTime);
        endTime = map.get("endTime");
        endTime = WebUtils.unescape(endTime);
        mStrProvider = defaultProvider;
        // topCategory and teacherId are not set on this path, so the first load sends null and 0
        // for them.
        navigationViaDeepLink = true;
    }

    private void showOsaTips() {
        // Shows the unbookable-reason banner with the stage substituted as in
        // showOsaUnbookableReasonDetail. The whole link text is underlined, the frame gets the
        // shake animation, and a tap opens the detail screen.
        TextView textView = (TextView) findViewById(R.id.tv_osa_tips);
        String osaInfo = UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason");
        if (UserSessionDataStudentContext.stageName != null) {
            try {
                osaInfo = osaInfo.replace("^stage^", UserSessionDataStudentContext.stageName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        textView.setText(osaInfo);

        TextView textViewLink = (TextView) findViewById(R.id.tv_osa_tips_detail);
        String linkText = UserSessionDataBlurbResource.getStringByKey("book-pl-osa-unbookable-reason-link");
        SpannableString spanString = new SpannableString(linkText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanString.setSpan(underlineSpan, 0, linkText.length(), 0);
        textViewLink.setText(spanString);

        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        LinearLayout tipFrameLayout = (LinearLayout) findViewById(R.id.ll_tip_frame);
        tipFrameLayout.startAnimation(shake);

        LinearLayout tipLayout = (LinearLayout) findViewById(R.id.ll_osa_tips);
        tipLayout.setOnClickListener(v -> onOsaTipsClick(v));
        tipLayout.setVisibility(View.VISIBLE);
    }

    private void reloadAfterCancel() {
        // Shows the progress dialog, unlike the reload after booking.
        loadClassDetails(true);
    }

    private void bookClass() {
        // Booking needs a non-empty topic on screen. That text comes from the response topic or
        // the chooser result; without it a toast asks for one and no request is sent.
        if (TextUtils.isEmpty(topicText.getText().toString().trim())){
            showShortToast(ServiceManager.INSTANCE.getBlurbTranslator().getTranslation(ApplicationBlurbs.BLURB_TOPIC_EDIT_REQUIRED.getBlurbIdString()));
            return;
        }
        showMyProgressDialog();
        // The switch states are read at the moment of the call, so toggles made after the last
        // details load are sent as they stand.
        BookingDetailsPLServiceKt.doRequestBookOnlineClass(mRecommendationTransactionId, topCategory, startTime, endTime, teacherId, isVideoClass, topicId,
                topic, languageCode, hasBilingual, hasRecordVideo, bilingualSwitch.isChecked(), recordVideoSwitch.isChecked(), mStrClassId,
                mStrProvider, serviceTypeCode, serviceSubTypeCodeValue, new BackEnd.ResponseCallback<BookingBookClassOnlineResponseBean>() {
                    @Override
                    public void onSucceed(BookingBookClassOnlineResponseBean bookingBookClassOnlineResponseBean) {
                        hideMyProgressDialog();
                        Log.d(TAG + "_book_class_online", "Book Class Online Success");
                        // The success dialog opens before the handler message triggers the reload.
                        showBookSuccessDialog();
                        Message msg = new Message();
                        msg.what = MSG_BOOK_CLASS_ONLINE_SUCCESS;
                        msg.obj = bookingBookClassOnlineResponseBean;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, String> headers) {
                        hideMyProgressDialog();
                        LogCat.e(TAG + "_book_class_online", "Book Class Online Error");
                        LogCat.e(TAG + "_book_class_online", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMessage);
                        promptServiceErrorDialog(errorCode, errorMessage, headers);
                    }

                    @Override
                    public void onNetworkError(int httpErrorCode, Throwable exception) {
                        LogCat.e(TAG + "_book_class_online", "Http request Error [ErrorCode] = " + httpErrorCode);
                        hideMyProgressDialog();
                        activity.promptHttpError(httpErrorCode, exception.toString());
                    }
                });
    }

    /**
     * The request carries mStrClassId. The flag drops repeated calls until a callback clears it.
     */
    private void cancelClass(long targetClassId) {
        if (isCancelingClass) {
            LogCat.e(TAG + "_cancel_class", "Is already in canceling process, quit!!");
            return;
        }
        isCancelingClass = true;
        showMyProgressDialog();
        BookingDetailsPLServiceKt.doRequestCancelClassOnline(mRecommendationTransactionId, mStrClassId,
                mStrProvider, serviceTypeCode, serviceSubTypeCodeValue,
                new BackEnd.ResponseCallback<BookingCancelClassOnlineResponseBean>() {
                    @Override
                    public void onSucceed(BookingCancelClassOnlineResponseBean bookingCancelClassOnlineResponseBean) {
                        isCancelingClass = false;
                        hideMyProgressDialog();
                        Log.d(TAG + "_cancel_class_online", "Cancel Class Online Success");
                        Message msg = new Message();
                        msg.what = MSG_CANCEL_CLASS_ONLINE_SUCCESS;
                        msg.obj = bookingCancelClassOnlineResponseBean;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, String> headers) {
                        isCancelingClass = false;
                        hideMyProgressDialog();
                        LogCat.e(TAG + "_cancel_class_online", "Cancel Class Online Error");
                        LogCat.e(TAG + "_cancel_class_online", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMessage);
                        promptServiceError(errorCode, errorMessage, headers);
                    }

                    @Override
                    public void onNetworkError(int httpErrorCode, Throwable exception) {
                        isCancelingClass = false;
                        hideMyProgressDialog();
                        LogCat.e(TAG + "_cancel_class_online", "Http request Error [ErrorCode] = " + httpErrorCode);
                        promptHttpError(httpErrorCode, exception.toString());
                    }
                });
    }

    /**
     * Sends the current field values (transaction id, class id, provider, category, service codes,
     * times, teacher). The progress dialog shows only when progressing is true, but every callback
     * branch hides it anyway.
     */
    private void loadClassDetails(boolean progressing) {
        LogCat.e(TAG + "_load_class_details_online", "Start...");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + isLoadingClass);
        if (isLoadingClass) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }
        isLoadingClass = true;
        if (progressing) {
            showMyProgressDialog();
        }
        BookingDetailsGLServiceKt.doRequestLoadOnlineClassDetails(mRecommendationTransactionId, mStrClassId, mStrProvider, topCategory, serviceTypeCode,
                serviceSubTypeCodeValue, startTime, endTime, teacherId, new BackEnd.ResponseCallback<BookingLoadClassDetailsOnlineResponseBean>() {
                    @Override
                    public void onSucceed(BookingLoadClassDetailsOnlineResponseBean bookingLoadClassDetailsOnlineResponseBean) {
                        isLoadingClass = false;
                        hideMyProgressDialog();
                        Log.d(TAG + "_load_class_details", "Load Class Details Online Success");
                        Message msg = new Message();
                        msg.what = MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS;
                        msg.obj = bookingLoadClassDetailsOnlineResponseBean;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Map<String, String> headers) {
                        isLoadingClass = false;
                        hideMyProgressDialog();
                        Log.e(TAG + "_load_class_details", "Load Class Details Online Error");
                        Log.e(TAG + "_load_class_details", "ErrorCode = [" + errorCode + "] ErrorMsg = " + errorMessage);
                        activity.promptServiceError(errorCode, errorMessage, headers);
                    }

                    @Override
                    public void onNetworkError(int httpErrorCode, Throwable exception) {
                        isLoadingClass = false;
                        Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + httpErrorCode);
                        hideMyProgressDialog();
                        activity.promptHttpError(httpErrorCode, exception.toString());
                    }
                });
    }

    /**
     * Looks up the static views, fills their labels from blurbs, and routes the edit, topic,
     * cancel, go-to-class and terms taps to onClick. The select-slot row gets its own listener
     * that acts only when isPocSource is set.
     */
    private void initViews() {
        editTopicLayout = (LinearLayout) findViewById(R.id.ll_edit_topic);
        editTopicText = (TextView) findViewById(R.id.tv_edit_topic);
        editTopicText.setText(UserSessionDataBlurbResource.getStringByKey("main-edit"));
        editTopicLayout.setOnClickListener(this);

        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        timeTitleText = (TextView) findViewById(R.id.tv_time_title);
        timeTitleText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        dateText = (TextView) findViewById(R.id.tv_date);
        timeText = (TextView) findViewById(R.id.tv_time);

        TextView timeSlotText = (TextView) findViewById(R.id.gl_time_tit_selected);
        timeSlotText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-time"));
        TextView selectTimeslotText = (TextView) findViewById(R.id.tv_select_time_slot);
        selectTimeslotText.setText(UserSessionDataBlurbResource.getStringByKey("book-select-date-time"));
        selectTimeSlotLayout = (LinearLayout) findViewById(R.id.gl_detail_select_time_slot_layout);
        selectTimeSlotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPocSource)
                    startPocTimeSetting();
            }
        });

        teacherTitleText = (TextView) findViewById(R.id.tv_teacher_title);
        teacherLayout = (LinearLayout) findViewById(R.id.ll_teacher);
        teacherTitleText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-teacher"));
        teacherText = (TextView) findViewById(R.id.tv_teacher);
        topicLayout = (LinearLayout) findViewById(R.id.ll_topic);
        topicTitleText = (TextView) findViewById(R.id.tv_topic_title);
        topicTitleText.setText(UserSessionDataBlurbResource.getStringByKey("book-online-topic"));
        topicText = (TextView) findViewById(R.id.tv_topic);
        topicLayout.setOnClickListener(this);

        bookingStatusLayout = (LinearLayout) findViewById(R.id.ll_booking_status);
        recordVideoLayout = (LinearLayout) findViewById(R.id.ll_record_video);
        recordVideoSwitch = (SwitchCompat) findViewById(R.id.cb_record_video);
        TextView recordTitle = (TextView) findViewById(R.id.tv_record_video_title);
        String recordVideoTitle = UserSessionDataBlurbResource.getStringByKey("online-book-record-video-title");
        recordTitle.setText(recordVideoTitle);
        TextView recordTip = (TextView) findViewById(R.id.tv_record_video_subtitle);
        String recordVideoTip = UserSessionDataBlurbResource.getStringByKey("online-book-record-video-subtitle");
        recordTip.setText(recordVideoTip);

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setText(UserSessionDataBlurbResource.getStringByKey("book-cancel"));
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel_btn);
        cancelLayout.setOnClickListener(this);

        goToClassText = (TextView) findViewById(R.id.tv_goto_class);
        goToClassText.setText(UserSessionDataBlurbResource.getStringByKey("book-go-to-class"));
        goToClassLayout = (LinearLayout) findViewById(R.id.ll_go_to_class);
        goToClassLayout.setOnClickListener(this);

        bottomBarLayout = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        // The bar is sized through ViewsBuild from the screen width and a height of 90 scaled by
        // EFECApplication.rate.
        ViewsBuild.setView(bottomBarLayout, EFECApplication.screenWidth, 90 * EFECApplication.rate);

        termConditionLayout = (LinearLayout) findViewById(R.id.ll_term_condition);
        termConditionText = (TextView) findViewById(R.id.tv_term_condition);

        // The blurb marks the linked part with "{{" and "}}". For "Read {{terms}} now", the spans
        // cover [5,12). Deleting [5,7) removes "{{" and moves the spans to [5,10). The second
        // delete uses the original index of "}" (12) minus 2, because two characters are already
        // gone, so [10,12) removes "}}" and leaves "terms" styled. If a marker is missing, indexOf
        // returns -1, setSpan throws, and the raw blurb is shown.
        String termConditionStr = UserSessionDataBlurbResource.getStringByKey("book-pl-book-tip");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(termConditionStr);
        try {
            //Set underline style to range of term and condition
            spannableStringBuilder.setSpan(new UnderlineSpan(), termConditionStr.indexOf("{{"), termConditionStr.lastIndexOf("}}"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //Set fore ground color
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(EFECApplication.applicationContext, R.color.app_skin)), termConditionStr.indexOf("{{"), termConditionStr.lastIndexOf("}}"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //Remove mask string '{{' and '}}'
            spannableStringBuilder.delete(termConditionStr.indexOf("{{"), termConditionStr.indexOf("{{") + 2).delete(termConditionStr.indexOf("}") - 2, termConditionStr.indexOf("}"));
        } catch (Exception e) {
            LogCat.e(TAG + "_setupView", "Text style set span error, please check if masks '{{' and '}}' were correctly spelled in 'book-pl-book-tip' blurb string.");
            e.printStackTrace();
        }
        termConditionText.setText(spannableStringBuilder);
        // Taps on the terms text open the terms screen through onClick.
        termConditionText.setOnClickListener((View.OnClickListener) this);
    }

    private void initData() {
        // The receiver is registered first; its onReceive runs on the main thread after this
        // method returns, so the fields below are set by then. A load it starts while another is
        // pending is dropped by isLoadingClass.
        registerBroadcastReceiver();
        // Binds no_internet_layout and no_internet_refresh_layout, which the branch at the end of
        // this method needs.
        noInternet();

        // Intent data
        Intent intent = getIntent();

        // The top-category extra marks an in-app launch; without it the intent is treated as a
        // deep link.
        if (intent.hasExtra("intent_extra_param_top_category")) {
            String classId = intent.getStringExtra("intent_extra_param_class_id");
            setClassId(classId);

            mStrProvider = intent.getStringExtra("intent_extra_param_provider");
            mTriggerType = intent.getIntExtra("intent_extra_param_trigger_type", 0);
            mRecommendationTransactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
            isPocSource = intent.getBooleanExtra("intent_extra_param_is_poc", false);

            topCategory = intent.getStringExtra("intent_extra_param_top_category");
            serviceSubTypeCodeValue = intent.getStringExtra("intent_extra_param_service_sub_type_code");
            LogCat.e(TAG + "_initData", "mStringServiceSubTypeCode = " + serviceSubTypeCodeValue);
            startTime = intent.getStringExtra("intent_extra_param_start_time");
            endTime = intent.getStringExtra("intent_extra_param_end_time");
            teacherId = intent.getLongExtra("intent_extra_param_teacher_id", 0);
        } else {
            parseDeepLinkIntent(intent);
        }

        // Get class details
        if (ConnectUtil.isNetworkAvailable(this)) {
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            setupNoInternetRefresh();
        }
    }

    /**
     * Binds the sections that depend only on the class detail: cancel tip, OSA tips, teacher row,
     * topic row, title, bilingual option and record-video option. The terms row is hidden as a
     * baseline for the caller to re-show.
     */
    private void bindClassDetail(BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail classDetail) {
        cancelTip = classDetail.getCancelTip();

        if (classDetail.isShowOsaUnBookableReason()) {
            showOsaTips();
        }

        String teacherName = classDetail.getTeacherName();
        if (!StringUtil.isEmpty(teacherName)) {
            teacherLayout.setVisibility(View.VISIBLE);
            teacherText.setText(teacherName);
        } else {
            teacherLayout.setVisibility(View.GONE);
        }

        // The topic row shows with text when a topic exists, shows empty when the topic can be
        // edited, and is hidden otherwise. An empty topic text then blocks bookClass.
        if (!StringUtil.isEmpty(classDetail.getTopic())) {
            topicLayout.setVisibility(View.VISIBLE);
            topicText.setText(classDetail.getTopic());
        } else if (classDetail.containsNextAction("editpltopic")) {// No current topic, but can edit it
            topicLayout.setVisibility(View.VISIBLE);
            topicText.setText("");
        } else {
            topicLayout.setVisibility(View.GONE);
        }

        // Set top category name
        String topCategory = classDetail.getTopCategory();
        // This local shadows the topCategory field; the caller sets the field.
        if (!StringUtil.isEmpty(topCategory)) {
            top_title.setText(topCategory);
        }

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail.BilingualInfo bilingualInfo = classDetail.getBilingualInfo();
        // hasBilingual is true whenever the object exists, even if it is marked not visible.
        if (bilingualInfo != null) {
            hasBilingual = true;
            bindBilingualOption(bilingualInfo.isVisible(), bilingualInfo.isEditable(), bilingualInfo.isSelected());
        } else {
            hasBilingual = false;
            bindBilingualOption(false, false, false);
        }

        if (classDetail.getRecordVideo() != null) {
            recordVideoLayout.setVisibility(View.VISIBLE);
            hasRecordVideo = true;
            // The switch starts at the server's default option on each details load, overwriting
            // the student's earlier toggle.
            recordVideoSwitch.setChecked(classDetail.getRecordVideo().isDefaultOption());
        } else {
            recordVideoLayout.setVisibility(View.GONE);
            hasRecordVideo = false;
        }

        termConditionLayout.setVisibility(View.GONE);
    }

    /**
     * The message is the response's cancel tip and the title is the confirmation blurb. The dialog
     * is kept in customDialog so onDestroy can close it. No only dismisses it and leaves the field
     * set.
     */
    private void showCancelConfirmDialog(long targetClassId, String msg, String title) {
        CustomDialog.Builder cancelDialog = new CustomDialog.Builder(this);
        cancelDialog.setMessage(msg);
        cancelDialog.setTitle(title);
        cancelDialog.setPositiveButton(UserSessionDataBlurbResource.getStringByKey("main-yes"), (dialog, which) -> onCancelConfirmed(targetClassId, dialog, which));
        cancelDialog.setNegativeButton(UserSessionDataBlurbResource.getStringByKey("main-no"), (dialog, which) -> dialog.dismiss());
        customDialog = cancelDialog.create();
        customDialog.show();
    }

    /**
     * When isPocSource and isEditClassTime are both set, the select-slot row replaces the time
     * row. Otherwise the time row shows only if both date and time format to non-empty text; if
     * not, it hides and the select-slot row keeps its previous visibility.
     */
    private void bindTimeSlot(BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail classDetailInfo) {
        String date = "";
        if (!StringUtil.isEmpty(classDetailInfo.getStartTime())) {
            date = formatDateWithWeekday(classDetailInfo.getStartTime());
        }
        String time = "";
        if (!StringUtil.isEmpty(classDetailInfo.getStartTime()) && !StringUtil.isEmpty(classDetailInfo.getEndTime())) {
            time = formatTimeRange(classDetailInfo.getStartTime(), classDetailInfo.getEndTime());
        }
        availableDates = classDetailInfo.getAvailableDates();
        if (isPocSource && isEditClassTime) {
            timeLayout.setVisibility(View.GONE);
            selectTimeSlotLayout.setVisibility(View.VISIBLE);
        } else {

            if (!StringUtil.isEmpty(classDetailInfo.getStartTime())) {
                date = formatDateWithWeekday(classDetailInfo.getStartTime());
            }
            if (!StringUtil.isEmpty(classDetailInfo.getStartTime()) && !StringUtil.isEmpty(classDetailInfo.getEndTime())) {
                time = formatTimeRange(classDetailInfo.getStartTime(), classDetailInfo.getEndTime());
            }
            if (!StringUtil.isEmpty(date) && !StringUtil.isEmpty(time)) {
                timeLayout.setVisibility(View.VISIBLE);
                selectTimeSlotLayout.setVisibility(View.GONE);
                timeText.setText(time);
                dateText.setText(date);
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        }

    }

    private void showBookSuccessDialog() {
        // The handler's switch has a Constants.MSG_DISMISS_SUCCESS_DIALOG case that calls
        // hideSuccessDialog.
        showSuccessDialog(messageHandler);
    }

    /**
     * Shows or hides the bilingual row, enables the switch from solo, and sets its checked state
     * from select.
     */
    private void bindBilingualOption(boolean isVisible, boolean solo, boolean select) {
        if (isVisible) {
            bilingualLayout.setVisibility(View.VISIBLE);
        } else {
            bilingualLayout.setVisibility(View.GONE);
        }
        bilingualSwitch.setEnabled(solo);
        bilingualSwitch.setChecked(select);
    }


    /**
     * Left empty: this screen sets up no error layout of its own.
     */
    @Override
    protected void initErrorOccurLayout() {
    }

    /**
     * Both text views get the same "book-class-not-exist" blurb. setContentView runs this first so
     * handleLoadClassDetailsSuccess can toggle noResultLayout.
     */
    @Override
    protected void initNoResultLayout() {
        noResultLayout = (LinearLayout) findViewById(R.id.no_filter_layout);
        TextView tvNotExist = (TextView) findViewById(R.id.tv_no_result);
        tvNotExist.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        TextView tvNotExist2 = (TextView) findViewById(R.id.tv_say_something_good);
        tvNotExist2.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    @Override
    protected void jumpToEvcComponent(boolean isPl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (isPl) {
            intent.setData(Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_PL));
        } else {
            intent.setData(Uri.parse(DeepLinkProtocol.URL_LINK_GOTO_EVC_DASHBOARD_GL));
        }
        intent.setPackage(DeepLinkProtocol.Companion.getHOST_APP_PKG());
        intent.putExtra("languageCode", languageCode);
        intent.putExtra("cultureCode", EFECApplication.getInstance().getUserSetLanguageCultureCode());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the no-internet views and labels and assigns the inherited no_internet_layout and
     * no_internet_refresh_layout fields used by initData and the connectivity receiver.
     */
    protected void noInternet() {

        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView tvNoInternet = (TextView) findViewById(R.id.tv_no_internet);
        TextView tvFreshText = (TextView) findViewById(R.id.tv_refresh);
        tvFreshText.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        tvNoInternet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView tvCheck = (TextView) findViewById(R.id.tv_check_network);
        tvCheck.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70 * EFECApplication.rate, EFECApplication.margin20, EFECApplication.margin20, 0, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled chooser or time screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Stores the chosen topic id and text. customTopic is kept only when the customize
            // flag is 1. The on-screen topic changes only for non-empty text, and nothing is
            // reloaded.
            if (requestCode == Constants.REQUEST_ONLINECLASS_PL_CHOOSE_TOPIC) {
                customTopic = "";
                long chooseTopicId = data.getLongExtra("intent_extra_param_choose_topic_id", 0);
                topic = data.getStringExtra("intent_extra_param_choose_topic_str");
                int isCustomizeTopic = data.getIntExtra("intent_extra_param_customize_topic", 0);
                topicId = chooseTopicId;
                if (isCustomizeTopic == 1) {
                    customTopic = data.getStringExtra("intent_extra_param_choose_topic_str");
                }
                if (!StringUtil.isEmpty(topic)) {
                    topicText.setText(topic);
                }
            } else if (requestCode == pocTimeRequestCode && data != null) {
                // Stores the chosen times, shows them in the select-slot row in place of its
                // prompt, and reloads so the next details request carries the new times.
                startTime = data.getStringExtra("intent_extra_param_start_time");
                endTime = data.getStringExtra("intent_extra_param_end_time");
                LogCat.e(TAG + "_onActivityResult", "start = " + startTime + " end = " + endTime);
                String strDate = formatDateWithWeekday(startTime);
                String strTime = formatTimeRange(startTime, endTime);

                TextView dateSelectedText = (TextView) findViewById(R.id.gl_detail_date_selected);
                TextView timeSelectedText = (TextView) findViewById(R.id.gl_detail_time_selected);
                dateSelectedText.setVisibility(View.VISIBLE);
                timeSelectedText.setVisibility(View.VISIBLE);
                dateSelectedText.setText(strDate);
                timeSelectedText.setText(strTime);
                TextView selectTimeSlotText = (TextView) findViewById(R.id.tv_select_time_slot);
                selectTimeSlotText.setVisibility(View.GONE);
                loadClassDetails(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the taps registered in initViews by view id.
        int viewId = v.getId();
        if (viewId == R.id.ll_edit_topic || viewId == R.id.ll_topic) {
            bUserHasClickedActionButton = true;
            startEditTopicActivity();
        } else if (viewId == R.id.ll_cancel_btn) {
            bUserHasClickedActionButton = true;
            // mStrClassId must be numeric here. The cancel button is shown only after a details
            // response has set the id from its class id.
            long classIdValue = Long.parseLong(mStrClassId);
            String cancelConfirmation = UserSessionDataBlurbResource.getStringByKey("book-pl-cancel-confirmation");
            showCancelConfirmDialog(classIdValue, cancelTip, cancelConfirmation);
        } else if (viewId == R.id.ll_go_to_class) {
            jumpToEvcComponent(true);
        } else if (viewId == R.id.tv_term_condition) {
            showTermsAndConditions();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initData and closes any confirmation dialog, so
        // neither outlives the activity.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        dismissCustomDialog();
        super.onDestroy();
    }

    /**
     * Listens for ConnectivityManager.CONNECTIVITY_ACTION with the networkReceiver field.
     */
    public void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * On each connectivity change, reloads details with progress if Wi-Fi or mobile is both
     * available and connected. Otherwise it shows the no-internet layout and wires its refresh
     * tap. Every connected broadcast triggers a load, subject to the isLoadingClass guard.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((wifiNetInfo != null && wifiNetInfo.isAvailable()) || (mobNetInfo != null && mobNetInfo.isAvailable())) {
                if ((wifiNetInfo != null && wifiNetInfo.isConnected()) || (mobNetInfo != null && mobNetInfo.isConnected())) {
                    no_internet_layout.setVisibility(View.GONE);
                    loadClassDetails(true);
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                    setupNoInternetRefresh();
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                setupNoInternetRefresh();
            }
        }
    };

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_details_pl);
        activity = this;
        initNoResultLayout();
        initViews();
        initBilingualViews();
        initData();
    }

    /**
     * Static handler holding the activity weakly, so a pending message does not keep a destroyed
     * activity alive; if the activity has been collected, the message is dropped. The no-argument
     * Handler constructor binds it to the looper of the thread that builds the activity.
     */
    static class ActivityMessageHandler extends Handler {
        WeakReference<BookingDetailsPLActivity> activityRef;

        ActivityMessageHandler(BookingDetailsPLActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingDetailsPLActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_DETAILS_ONLINE_SUCCESS == ");
                        activity.handleLoadClassDetailsSuccess((BookingLoadClassDetailsOnlineResponseBean) msg.obj);
                        break;
                    case MSG_BOOK_CLASS_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_BOOK_CLASS_ONLINE_SUCCESS == ");
                        activity.handleBookClassSuccess((BookingBookClassOnlineResponseBean) msg.obj);
                        break;
                    case MSG_CANCEL_CLASS_ONLINE_SUCCESS:
                        LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_CANCEL_CLASS_ONLINE_SUCCESS == ");
                        activity.handleCancelClassSuccess((BookingCancelClassOnlineResponseBean) msg.obj);
                        break;
                    // Close the success dialog
                    case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                        activity.hideSuccessDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
