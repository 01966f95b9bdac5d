/*
 * Shows one class's booking details, fetches them from the backend and lets the student act on
 * them: book, standby, wait, tentatively book, cancel, check in, view the class token, reschedule,
 * invite friends or join an online class. onCreate reads the intent extras, registers the network
 * and download receivers, then initWidgets starts loadClassDetails. Every backend callback posts a
 * Message to DetailsHandler, which runs the matching on…Success method on the handler's looper,
 * and most of those reload the details. onLoadClassDetailsSuccess copies the first class of the
 * response into fields and rebuilds the action bar, extra sections, status mark, banner, topic
 * sections and lists. For booked online classes a countdown timer swaps the bottom button as
 * server-derived time passes, while public static helpers build material rows for any
 * MyBaseActivity.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.core.basecomponent.utils.EFCountDownTimer;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.deprecatedui.base.MyBaseBookingDetailsActivity;
import com.ef.efec.myec.entity.ContactEntity;
import com.ef.efec.myec.global.ClassStatus;
import com.ef.efec.myec.global.Constants;
import com.ef.efec.myec.global.LibraryTopic;
import com.ef.efec.myec.global.Material;
import com.ef.efec.myec.global.MaterialDownloadBroadcastReceiver;
import com.ef.efec.myec.global.TopicMaterial;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsServiceKt;
import com.ef.efec.myec.service.MaterialDownloadService;
import com.ef.efec.myec.servicebean.BookingBookClassResponseBean;
import com.ef.efec.myec.servicebean.BookingCancelClassResponseBean;
import com.ef.efec.myec.servicebean.BookingCheckInClassResponseBean;
import com.ef.efec.myec.servicebean.BookingGrabSeatResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean;
import com.ef.efec.myec.servicebean.BookingStandbyClassResponseBean;
import com.ef.efec.myec.servicebean.BookingTentativelyBookClassResponseBean;
import com.ef.efec.myec.servicebean.BookingViewClassTokenResponseBean;
import com.ef.efec.myec.servicebean.BookingWaitClassResponseBean;
import com.ef.efec.myec.ui.activity.CaptureActivity;
import com.ef.efec.myec.ui.widget.InviteFriendsDialog;
import com.ef.efec.myec.utils.ApkInstallUtil;
import com.ef.efec.myec.utils.ConnectUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.FileUtil;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.PermissionUtil;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.utils.ViewsBuild;
import com.ef.efec.myec.widget.CircleProgressView;
import com.ef.efec.myec.widget.CustomDialog;
import com.ef.efec.myec.widget.DialogGrabSeatView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Booking Details Screen
 */
public class  BookingDetailsActivity extends MyBaseBookingDetailsActivity
                                    implements View.OnClickListener, InviteFriendsDialog.OnDismissListener,
                                    ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Prefix for every log tag in this class; each call appends a suffix naming the operation, so
     * filtering on the prefix shows the whole screen's log.
     */
    private static final String TAG = BookingDetailsActivity.class.getSimpleName();
    //Message.what
    private static final int MSG_LOAD_CLASS_DETAILS_SUCCESS = 3001;
    /**
     * These what codes are posted by the request callbacks and dispatched in
     * DetailsHandler.handleMessage, the same switch that also handles
     * Constants.MSG_DISMISS_SUCCESS_DIALOG, MSG_GRAB_SEAT and MSG_GRAB_SEAT_CANCEL, so a value
     * equal to one of those would send the message to the wrong case.
     */
    private static final int MSG_BOOK_CLASS_SUCCESS = 3002;
    private static final int MSG_CANCEL_CLASS_SUCCESS = 3003;
    private static final int MSG_STANDBY_CLASS_SUCCESS = 3004;
    private static final int MSG_WAIT_CLASS_SUCCESS = 3005;
    private static final int MSG_TENTATIVELY_BOOK_CLASS_SUCCESS = 3006;
    private static final int MSG_CHECK_IN_CLASS_SUCCESS = 3010;
    private static final int MSG_VIEW_CLASS_TOKEN_SUCCESS = 3011;

    /**
     * Request code for CaptureActivity; on RESULT_OK onActivityResult reads the "result" extra as
     * the check-in code and calls requestCheckInClass with it.
     */
    private static final int REQUEST_CODE_QR_SCAN = 1001;

    /**
     * On RESULT_OK the returned intent goes to handleFriendResult, the same path used when
     * InviteFriendsDialog is dismissed.
     */
    private static final int REQUEST_CODE_INVITE_A_FRIEND = 1002;

    /**
     * Set by openRescheduleActivity; on RESULT_OK the selected class id replaces mStrClassId and
     * the details are reloaded, so the screen then shows the new class.
     */
    private static final int REQUEST_CODE_RESCHEDULE = 1003;
    /**
     * Public because the static getMaterialItem starts material screens with it; onActivityResult
     * refreshes the material rows for this code whatever the result code is.
     */
    public static final int REQUEST_CODE_OPEN_MATERIAL = 1004;
    /**
     * On RESULT_OK the selected contact name and number are passed to
     * inviteFriendsDialog.setContact.
     */
    public static final int REQUEST_CODE_OPEN_CONTACTS = 1005;
    /**
     * Checked in onRequestPermissionsResult; any other code is handed to the superclass.
     */
    public static final int REQUEST_CODE_GET_PERMISSION_CONTACTS = 1006;


    /**
     * Minimum gap in milliseconds between two accepted taps on the cancel confirmation button,
     * compared against lastClickTime.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Static, so DetailsHandler, itself static, can reach the dialog directly for grab-seat
     * results; showGrabSeatDialog assigns it and onDestroy dismisses it and sets it back to null.
     */
    private static DialogGrabSeatView grabSeatDialog;
    private LinearLayout bottomBarLayout;
    private LinearLayout topicLayout;
    private LinearLayout noFilterLayout;
    private LinearLayout tokenLayout;
    private LinearLayout tokenButton;
    private TextView tokenText;
    private TextView tokenTip;
    private LinearLayout rescheduleNoChanceLayout;
    private LinearLayout rescheduleSectionLayout;
    private LinearLayout markLayout;

    private LinearLayout rescheduleButtonLayout;
    private TextView rescheduleText;
    /**
     * Action keys sent by the server for the shown class, replaced on each successful load;
     * hasCheckInAction, updateTopicSection and the action-list rebuild all read it.
     */
    private List<String> nextActions = new ArrayList<>();
    /**
     * Button labels paired by index with actionKeys: the label at position i belongs to the key at
     * position i, and updateBottomActions relies on both lists having the same length.
     */
    private List<String> actionLabels = new ArrayList<>();
    /**
     * Keys of the buttons in the bottom bar; cleared and refilled on each load and by the
     * showEnterClass… and showInstallZoomButton helpers.
     */
    private List<String> actionKeys = new ArrayList<>();
    /**
     * Numeric status codes of the shown class; they choose the status mark drawn over the details.
     */
    private List<Long> statusFlags = new ArrayList<>();
    /**
     * Keys for the actions shown outside the bottom bar: the token/cancel button, the reschedule
     * section and the invite-friend row.
     */
    private List<String> extraActionKeys = new ArrayList<>();
    /**
     * True until the first successful load, so the grab-seat dialog can open at most once per
     * activity.
     */
    private boolean firstLoad = true;
    /**
     * Read from the intent; cleared when the grab-seat dialog reports a cancel, so a later reload
     * cannot reopen it.
     */
    private boolean grabSeatRequested = false;
    private String grabSeatTime;
    private String classCategory;
    /**
     * Boxed value from the server that may be null; the grab-seat check tests for null before
     * unboxing it.
     */
    private Boolean ableToGrabSeat;
    /**
     * Check-in code from the intent or the QR scanner; a failed check-in clears it, so the next
     * check-in tap opens the scanner again instead of resending the same code.
     */
    private String qrCode; // 签到码
    /**
     * Body of the latest load response; startOnlineCountdown reads its countdown data.
     */
    private BookingLoadClassDetailsResponseBean.Body body;
    /**
     * First class of the latest response, which is the one the whole screen shows; it stays null
     * until a load returns at least one class.
     */
    private BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean classDetails;

    /**
     * Id of the push message that opened the screen, -1 when absent; passed to the grab-seat
     * dialog together with the class id.
     */
    private long messageId;
    /**
     * classId, topicId, topic and classType are copied from classDetails on each load and sent as
     * extras by openRescheduleActivity.
     */
    private long classId;
    private long topicId;
    private String topic;
    private String classType;

    /**
     * School of the shown class; when null, the location row is drawn without the arrow and does
     * not respond to clicks.
     */
    private BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo;

    /**
     * Handles taps on bottom-bar buttons by comparing the view's tag with the action keys set in
     * updateBottomActions.
     */
    class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Raised before any branch runs, so every tap sets the base-class flag, even one whose
            // tag matches no branch.
            bUserHasClickedActionButton = true;
            // Tags are the action key strings that onLoadClassDetailsSuccess puts into actionKeys,
            // plus "enterclass", "enterclassdisabled" and "installzoomapp" from the countdown
            // helpers; "enterclassdisabled" has no branch, so tapping it only sets the flag.
            if (v.getTag().equals("bookclass")) {
                //do "book class"
                onBookClick();
            } else if (v.getTag().equals("standbyclass")) {
                //do "standby class"
                requestStandbyClass();
            } else if (v.getTag().equals("waitclass")) {
                //do "wait class"
                requestWaitClass();
            } else if (v.getTag().equals("tentativelybookclass")) {
                //do "tentatively book class"
                requestTentativelyBookClass();
            } else if (v.getTag().equals("checkinclass")) {
                // A check-in tap does anything only when autoCheckin is set in the student
                // context; otherwise nothing happens.
                if (UserSessionDataStudentContext.autoCheckin) {
                    // A code already held, from the intent or an earlier scan, is sent straight
                    // away; otherwise the scan permission is requested and openQrScanner runs as
                    // its callback.
                    if (!StringUtil.isEmpty(qrCode)) {
                        requestCheckInClass(qrCode);
                    } else {
                        BookingDetailsActivity.this.tryToRequestScanPermissions(BookingDetailsActivity.this::openQrScanner);
                    }
                }
            } else if (v.getTag().equals("enterclass")) {

                // If the meeting app is installed, its join link is opened; if not, openZoomApp
                // opens the store link instead.
                if (ApkInstallUtil.hasZoomInstalled(BookingDetailsActivity.this)) {

                    // Precondition: the online attending info must be present, since its mobile
                    // URL is read without a null check.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(classDetails.getOnlineAttendingInfo().getAttendingMobileUrl()));
                    // resolveActivity returns null when no installed app can handle the link, and
                    // then the tap does nothing.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // When the server also offers "checkinclass", entering the class checks
                        // the student in at the same time, so no separate check-in tap is needed.
                        boolean checkInAction = hasCheckInAction();
                        if (checkInAction) {

                            // Unlike requestCheckInClass, this online check-in shows no progress
                            // or success dialog; its success still goes through the handler and
                            // reloads the details.
                            BookingDetailsServiceKt.doRequestOLCCheckInClass(mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingCheckInClassResponseBean>() {
                                @Override
                                public void onSucceed(BookingCheckInClassResponseBean bean) {
                                    Log.d(TAG + "_check_in_class", "Online LC Check In Class Success");
                                    Message msg = new Message();
                                    msg.what = MSG_CHECK_IN_CLASS_SUCCESS;
                                    msg.obj = bean;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                                    LogCat.e(TAG + "_check_in_class", "Online LCCheck In Class Error");
                                    LogCat.e(TAG + "_check_in_class", "Online LCErrorCode = [" + errorCode + "]"
                                            + " ErrorMsg = " + errorMsg);
                                    promptServiceErrorDialog(errorCode, errorMsg, headers);
                                }

                                @Override
                                public void onNetworkError(int errorCode, Throwable error) {
                                    LogCat.e(TAG + "online_lc_check_in_class", "Http request Error [ErrorCode] = " + errorCode);
                                    mActivity.promptHttpError(errorCode, error.toString());
                                }
                            });
                        }
                        // The meeting link opens at once, without waiting for the check-in result.
                        startActivity(intent);
                    }
                } else {
                    // Fallback when the meeting app is missing: the same store link that the
                    // install button opens.
                    openZoomApp();
                }

            } else if ("installzoomapp".equals(v.getTag())) {
                // Tag set by showInstallZoomButton while the class is outside its joinable window
                // and the app is not installed.
                openZoomApp();
            }
        }
    }

    /**
     * Compares trimmed keys, so a server key with stray spaces still counts; a null or empty list
     * gives false.
     */
    private boolean hasCheckInAction() {
        if (nextActions != null && nextActions.size() > 0) {
            for (String nextActionKey : nextActions) {
                if (nextActionKey.trim().equals("checkinclass")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Confirmation dialog most recently built by showConfirmDialog; dismissDialog cancels it and
     * clears the reference.
     */
    private CustomDialog dialog;

    /**
     * Called after an accepted cancel confirmation and in onDestroy, so the dialog cannot stay on
     * screen once the activity is gone.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Friends invited to this class; filled from the load response or the invite result and drawn
     * by updateFriendList.
     */
    private List<ContactEntity> friendContacts;
    /**
     * Set to this first thing in onCreate; used as the Context in view helpers and callbacks, so
     * it must be set before initWidgets runs.
     */
    private BookingDetailsActivity mActivity;
    /**
     * Created in initWidgets with this activity as both context and dismiss listener; onDismiss
     * feeds its result into handleFriendResult.
     */
    private InviteFriendsDialog inviteFriendsDialog;

    /**
     * When true, tapping "book" first asks for confirmation; set when the server's remaining time
     * is negative or when alertTimer fires, and no code in this class sets it back to false.
     */
    private boolean bookAlertPending;
    /**
     * java.util.Timer that sets bookAlertPending after the server's remaining time; the task runs
     * on the timer's own thread, and each load and onDestroy cancel it.
     */
    private Timer alertTimer;

    /**
     * Attached to the location row only when schoolInfo is non-null, so openSchoolDetails always
     * gets a school.
     */
    private void onSchoolLayoutClick(View v) {
        openSchoolDetails(schoolInfo);
    }

    /**
     * Raises the same action flag as the bottom-bar buttons before opening the reschedule screen.
     */
    private void onRescheduleClick(View v) {
        bUserHasClickedActionButton = true;
        openRescheduleActivity();
    }

    private void onInviteFriendClick(View v) {
        showInviteFriendDialog();
    }

    /**
     * Only a null check; the location row's click and arrow depend on it.
     */
    private boolean hasSchoolInfo(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo) {
        return schoolInfo != null;
    }

    /**
     * Copies the school fields into extras one by one; the image key is turned into a URL here, so
     * the target screen receives a ready URL.
     */
    private void openSchoolDetails(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo) {
        Intent it = new Intent();
        it.setClass(mActivity, BookingCenterDetailsActivity.class);
        it.putExtra("intent_extra_param_school_id", schoolInfo.getId());
        it.putExtra("intent_extra_param_school_name", schoolInfo.getName());
        it.putExtra("intent_extra_param_school_address", schoolInfo.getAddress());
        it.putExtra("intent_extra_param_school_gps", schoolInfo.getGps());
        it.putExtra("intent_extra_param_school_tel", schoolInfo.getTel());
        it.putExtra("intent_extra_param_school_open_time", schoolInfo.getOpenTime());
        it.putExtra("intent_extra_param_school_traffic", schoolInfo.getTraffic());
        // Looks the key up in the remote image table of the current session.
        String url = UserSessionDataRemoteImages.getImageUrlByKey(schoolInfo.getImageKey());
        it.putExtra("intent_extra_param_school_image_url", url);

        startActivity(it);
    }

    /**
     * Rebuilds every content section from one class: header title, class type and topic, time and
     * place details, description, materials and bookmark, in that order; a null class leaves the
     * screen unchanged.
     */
    private void updateTopicSection(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean infoBean) {

        if (infoBean == null) {
            return;
        }
        // An empty category leaves the previous title in place instead of clearing it.
        if (!StringUtil.isEmpty(infoBean.getTopCategory())) {
            top_title.setText(infoBean.getTopCategory());
        }

        updateClassTypeAndTopic(infoBean);

        updateDetailsSections(infoBean);

        updateDescriptionSection(infoBean);

        // Wraps each server TopicMaterial in a Material and bundles them into a LibraryTopic with
        // the ids as strings; that topic travels with every material row, its click intent and its
        // download path.
        List<Material> materialList = new ArrayList<>();
        List<TopicMaterial> serviceMaterials = infoBean.getTopicMaterials();
        if (serviceMaterials != null) {
            for (TopicMaterial tm : serviceMaterials) {
                materialList.add(new Material(tm));
            }
        }
        LibraryTopic topic = new LibraryTopic(
                String.valueOf(infoBean.getClassCategoryId()), infoBean.getStartTime(),
                String.valueOf(infoBean.getTopicId()), infoBean.getClassType(),
                infoBean.getTopicCurrentCulture(), materialList);

        // The two action keys decide which materials appear: the first unlocks the prep PDF, the
        // second the review PDF and audio.
        updateTopicMaterials(this, this.nextActions, topic, "viewofflineprepfile", "viewofflinereviewfile");

        // setBookmark comes from the base class and receives the actions with the class's id,
        // times, category, provider and bookmark id.
        if (nextActions != null) {
            setBookmark(nextActions, infoBean.getClassId(), infoBean.getStartTime(),
                    infoBean.getEndTime(), infoBean.getTopCategory(), infoBean.getProvider(), infoBean.getBookmarkId());
        }
    }

    /**
     * Static so other screens can use it. Shows the materials section, clears its rows and, when
     * the list is non-empty, adds PrepPdf rows if prepAction is offered, then ReviewPdf rows and
     * one ReviewAudio row if reviewAction is offered. Example: actions holding only reviewAction
     * with materials [PrepPdf, ReviewPdf, ReviewAudio, ReviewCover] give two rows, ReviewPdf then
     * ReviewAudio, and the audio gets the cover URL. A null or empty list hides the section.
     */
    public static void updateTopicMaterials(MyBaseActivity activity, List<String> nextActions, LibraryTopic topic,
                                      String prepAction, String reviewAction) {
        LinearLayout topicMaterialsLayout = activity.findViewById(R.id.ll_topic_materials);
        // Set visible before the list is checked; the else branch below hides it again when there
        // are no materials.
        topicMaterialsLayout.setVisibility(View.VISIBLE);
        List<Material> materials = topic.materialList;
        if (materials != null && materials.size() > 0) {
            topicMaterialsLayout.setVisibility(View.VISIBLE);
            LinearLayout topicMaterialContent = activity.findViewById(R.id.ll_content_frame_topic_materials);
            topicMaterialContent.removeAllViews();
            // Row order follows the three blocks, so prep files always come before review files,
            // whatever order the server uses.
            if (nextActions != null && nextActions.contains(prepAction)) {
                for (Material material : materials) {
                    String materialName = material.getName();
                    if ("PrepPdf".equals(materialName)) {
                        LinearLayout materialItem = createMaterialEntry(activity, material, topicMaterialContent, topic);
                        topicMaterialContent.addView(materialItem);
                    }
                }
            }
            if (nextActions != null && nextActions.contains(reviewAction)) {
                for (Material material : materials) {
                    String materialName = material.getName();
                    if ("ReviewPdf".equals(materialName)) {
                        LinearLayout materialItem = createMaterialEntry(activity, material, topicMaterialContent, topic);
                        topicMaterialContent.addView(materialItem);
                    }
                }
            }
            // With several ReviewAudio entries, each one overwrites materialItem, so only the last
            // is added; the cover URL is likewise the last ReviewCover's.
            if (nextActions != null && nextActions.contains(reviewAction)) {
                Material audioMaterial = null;
                LinearLayout materialItem = null;
                String audioCoverUrl = null;
                for (Material material : materials) {
                    String materialName = material.getName();
                    if ("ReviewAudio".equals(materialName)) {
                        materialItem = createMaterialEntry(activity, material, topicMaterialContent, topic);
                        audioMaterial = material;
                    } else if ("ReviewCover".equals(materialName)) {
                        audioCoverUrl = material.getUrl();
                    }
                }
                // The cover is set after the row is built, which still works because the row's
                // click listener reads material.coverUrl only when tapped.
                if (audioMaterial != null) {
                    audioMaterial.coverUrl = audioCoverUrl;
                }
                if (materialItem != null) {
                    topicMaterialContent.addView(materialItem);
                }
            }
        } else {
            // Nothing else is cleared in this branch, so the old rows stay inside the hidden
            // section.
            topicMaterialsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Always uses the details-screen row layout and passes no delete listener, which
     * getMaterialItem only uses when the layout has no status area.
     */
    @NonNull
    private static LinearLayout createMaterialEntry(MyBaseActivity activity, Material material, LinearLayout materialListLayout, LibraryTopic topic) {
        int layoutId = R.layout.deprecated_activity_booking_details_material_list_item;
        return getMaterialItem(activity, material, materialListLayout, topic, layoutId, null);
    }

    /**
     * Shows the description block when any of the five text fields is non-empty and builds one
     * item whose embedded list holds one line per non-empty field, in the order the arguments are
     * passed.
     */
    private void updateDescriptionSection(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean infoBean) {
        // 课程描述
        boolean hasInformation = !StringUtil.isEmpty(infoBean.getDescription())
                || !StringUtil.isEmpty(infoBean.getTopicDescription())
                || !StringUtil.isEmpty(infoBean.getTopicDescriptionLocal())
                || !StringUtil.isEmpty(infoBean.getNotes())
                || !StringUtil.isEmpty(infoBean.getNotesLocal());
        // Hidden with GONE when there is nothing to show, so it takes no space in the scroll view.
        View descLayout = findViewById(R.id.book_detail_item_description_layout);
        descLayout.setVisibility(hasInformation ? View.VISIBLE : View.GONE);
        if (hasInformation) {
            LinearLayout contentFrame = findViewById(R.id.ll_content_frame_description);
            contentFrame.removeAllViews();
            LayoutInflater layInf = LayoutInflater.from(EFECApplication.applicationContext);
            LinearLayout itemLayout = (LinearLayout) layInf.inflate(R.layout.deprecated_activity_booking_details_item, contentFrame, false);
            ImageView img = itemLayout.findViewById(R.id.iv_icon);
            TextView tv = itemLayout.findViewById(R.id.tv_details_content);
            // The single-text view and the arrow are hidden; the text goes into the embedded
            // container instead.
            tv.setVisibility(View.GONE);
            LinearLayout embedded = itemLayout.findViewById(R.id.ll_details_embedded);
            embedded.setVisibility(View.VISIBLE);

            Drawable drawableIcon = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_description);
            img.setImageDrawable(drawableIcon);
            ImageView iv_right_arrow = itemLayout.findViewById(R.id.iv_right_arrow);
            iv_right_arrow.setVisibility(View.GONE);

            // fillEmbeddedItems skips empty strings, so missing local variants leave no blank
            // lines.
            fillEmbeddedItems(embedded,
                    infoBean.getDescription(),
                    infoBean.getTopicDescription(),
                    infoBean.getTopicDescriptionLocal(),
                    infoBean.getNotes(),
                    infoBean.getNotesLocal()
            );
            contentFrame.addView(itemLayout);
        }
    }

    /**
     * Rebuilds the details list: a time item always, then either an online item or a location
     * item, then a seat item if any count is shown and a fee item if a fee is set.
     */
    private void updateDetailsSections(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean infoBean) {
        LinearLayout contentFrame = findViewById(R.id.ll_content_frame);
        contentFrame.removeAllViews();

        LayoutInflater layInf = LayoutInflater.from(EFECApplication.applicationContext);

        // 时间 + 报名截至日期
        String timeItem1 = formatDate(infoBean.getStartTime());
        // joinLines drops empty parts, so a class with no cut-off date shows two lines, for
        // example "date" and "10:00 - 11:00"; formatDate and formatTimeRange return "" when
        // parsing fails.
        String timeItem2 = formatTimeRange(infoBean.getStartTime(), infoBean.getEndTime());
        String timeItem3 = null;
        if (!StringUtil.isEmpty(infoBean.getBookingCutoffDate())) {
            timeItem3 = UserSessionDataBlurbResource.getStringByKey("book-cut-off-time") + ": "
                    + DateUtil.convertToDayByDotFormat(infoBean.getBookingCutoffDate());
        }
        LinearLayout itemTemp1 = (LinearLayout) layInf.inflate(R.layout.deprecated_activity_booking_details_item, contentFrame, false);
        ImageView img1 = itemTemp1.findViewById(R.id.iv_icon);
        TextView tv1 = itemTemp1.findViewById(R.id.tv_details_content);
        Drawable drawableIcon1 = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_time);
        img1.setImageDrawable(drawableIcon1);
        tv1.setText(joinLines(timeItem1, timeItem2, timeItem3));
        contentFrame.addView(itemTemp1);

        // Online classes replace the location item with the meeting app's name and a "how to join"
        // link; precondition: the online attending info is non-null, as it is used without a
        // check.
        if (infoBean.isOnlineLC()) {
            LinearLayout itemZoomTemp = (LinearLayout) layInf.inflate(R.layout.deprecated_ec_lib_activity_booking_details_item_zoom, contentFrame, false);
            ImageView imgZoom = itemZoomTemp.findViewById(R.id.iv_icon);
            TextView tvZoom = itemZoomTemp.findViewById(R.id.tv_details_content);
            TextView tvRightDesc = itemZoomTemp.findViewById(R.id.tv_right_desc);
            tvRightDesc.setVisibility(View.VISIBLE);
            // enableLink turns the blurb into a tappable span in the given color; the Kotlin
            // lambda must return null (Unit) to satisfy its function type.
            MethodExtKt.enableLink(tvRightDesc, UserSessionDataBlurbResource.getStringByKey("book-how-to-join"),
                    () -> {
                        openOnlineGuide(infoBean);
                        return null;
                    }, getColor(R.color.ec_lib_online_zoom_color));
            Drawable drawableIconZoom = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.ec_lib_icon_camera_blue);
            imgZoom.setImageDrawable(drawableIconZoom);
            String itemTitle = UserSessionDataBlurbResource.getStringByKey("main-online");
            tvZoom.setText(itemTitle + " " + infoBean.getOnlineAttendingInfo().getAppName());
            contentFrame.addView(itemZoomTemp);
        } else {

            // 地点 + 教室编号 + 详细地址 + 地址
            String locationItem1 = infoBean.getSchoolName();
            // The room line is added only when a room is given, so physical classes without a room
            // show name and addresses only.
            String locationItem2 = null;
            if (!StringUtil.isEmpty(infoBean.getRoom())) {
                locationItem2 = UserSessionDataBlurbResource.getStringByKey("book-detail-room") + ": " + infoBean.getRoom();
            }
            String locationItem3 = infoBean.getAddress();
            String locationItem4 = infoBean.getAddressLocal();
            LinearLayout itemTemp2 = (LinearLayout) layInf.inflate(R.layout.deprecated_activity_booking_details_item, contentFrame, false);
            ImageView img2 = itemTemp2.findViewById(R.id.iv_icon);
            TextView tv2 = itemTemp2.findViewById(R.id.tv_details_content);
            ImageView iv_right_arrow = itemTemp2.findViewById(R.id.iv_right_arrow);
            Drawable drawableIcon2 = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_location);
            img2.setImageDrawable(drawableIcon2);
            tv2.setText(joinLines(locationItem1, locationItem2, locationItem3, locationItem4));
            // Uses the schoolInfo field, which onLoadClassDetailsSuccess sets before calling
            // updateTopicSection; calling this method before that assignment would show the
            // previous school's click state.
            if (hasSchoolInfo(schoolInfo)) {
                itemTemp2.setClickable(true);
                iv_right_arrow.setVisibility(View.VISIBLE);
                itemTemp2.setOnClickListener(v -> onSchoolLayoutClick(v));
            } else {
                itemTemp2.setClickable(false);
                iv_right_arrow.setVisibility(View.INVISIBLE);
            }
            contentFrame.addView(itemTemp2);
        }

        //课程余位 + 辅导候补人数 + 一般候补人数 + 候补序号
        boolean needEmbededItemLayout = false;
        String seatItem = null;
        if (!StringUtil.isEmptyAndZero(infoBean.getAvailableSeats())) {
            seatItem = UserSessionDataBlurbResource.getStringByKey("book-detail-seat") + ": " + infoBean.getAvailableSeats();
            needEmbededItemLayout = true;
        }
        String sdStdbyItem = null;
        if (!StringUtil.isEmptyAndZero(infoBean.getStandbyCount())) {
            sdStdbyItem = UserSessionDataBlurbResource.getStringByKey("book-detail-standby-count") + ": " + infoBean.getStandbyCount();
            needEmbededItemLayout = true;
        }
        String wtItem = null;
        if (!StringUtil.isEmptyAndZero(infoBean.getWaitCount())) {
            wtItem = UserSessionDataBlurbResource.getStringByKey("book-detail-wait-count") + ": " + infoBean.getWaitCount();
            needEmbededItemLayout = true;
        }
        String wtNumItem = null;
        if (!StringUtil.isEmpty(infoBean.getWaitNo())) {
            wtNumItem = UserSessionDataBlurbResource.getStringByKey("book-detail-wait-no") + ": " + infoBean.getWaitNo();
            needEmbededItemLayout = true;
        }

        // Each line is drawn with the text after its colon in red by
        // fillEmbeddedItemsWithHighlight.
        if (needEmbededItemLayout) {
            LinearLayout itemTemp3 = (LinearLayout) layInf.inflate(R.layout.deprecated_activity_booking_details_item, contentFrame, false);
            ImageView img3 = itemTemp3.findViewById(R.id.iv_icon);
            TextView tv3 = itemTemp3.findViewById(R.id.tv_details_content);
            tv3.setVisibility(View.GONE);
            LinearLayout embedded = itemTemp3.findViewById(R.id.ll_details_embedded);
            embedded.setVisibility(View.VISIBLE);

            Drawable drawableIcon3 = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_seats);
            img3.setImageDrawable(drawableIcon3);

            fillEmbeddedItemsWithHighlight(embedded,
                    seatItem,
                    sdStdbyItem,
                    wtItem,
                    wtNumItem
            );
            contentFrame.addView(itemTemp3);
        }

        // 费用
        if (!StringUtil.isEmpty(infoBean.getFee())) {
            // Added last, so its divider is hidden; there is no item below it.
            LinearLayout itemTemp4 = (LinearLayout) layInf.inflate(R.layout.deprecated_activity_booking_details_item, contentFrame, false);
            ImageView img4 = itemTemp4.findViewById(R.id.iv_icon);
            TextView tv4 = itemTemp4.findViewById(R.id.tv_details_content);
            Drawable drawableIcon4 = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_pay);
            img4.setImageDrawable(drawableIcon4);
            LinearLayout divider = itemTemp4.findViewById(R.id.ll_details_divider);
            tv4.setText(UserSessionDataBlurbResource.getStringByKey("book-fee-required") + ": " + infoBean.getFee());
            divider.setVisibility(View.INVISIBLE);
            contentFrame.addView(itemTemp4);
        }
    }

    /**
     * Sets the class-type line from type and genre: both give "type - genre" (e.g. "Workshop" and
     * "Business" give "Workshop - Business"), one gives just that one, neither hides the line;
     * topic and local topic lines hide when empty.
     */
    private void updateClassTypeAndTopic(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean infoBean) {
        if (infoBean == null) {
            topicLayout.setVisibility(View.GONE);
            return;
        }
        topicLayout.setVisibility(View.VISIBLE);
        TextView classTypeView = findViewById(R.id.tv_class_type);
        TextView topicView = findViewById(R.id.tv_topic);
        TextView topicLocalView = findViewById(R.id.tv_topic_local);
        String classType = infoBean.getClassType();
        String genre = infoBean.getGenre();
        String topic = infoBean.getTopic();
        String topicLocal = infoBean.getTopicLocal();
        if (TextUtils.isEmpty(classType) && TextUtils.isEmpty(genre)) {
            classTypeView.setVisibility(View.GONE);
        } else {
            classTypeView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(genre)) {
                classTypeView.setText(classType);
            } else {
                classTypeView.setText(TextUtils.isEmpty(classType) ? genre : classType.concat(" - ").concat(genre));
            }
        }
        if (TextUtils.isEmpty(topic)) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
            topicView.setText(topic);
        }
        if (TextUtils.isEmpty(topicLocal)) {
            topicLocalView.setVisibility(View.GONE);
        } else {
            topicLocalView.setVisibility(View.VISIBLE);
            topicLocalView.setText(topicLocal);
        }
    }

    /**
     * A null list hides the whole friend frame; any non-null list, including an empty one, shows
     * the frame, and an empty list hides only the inner list, so the title and invite row stay
     * visible.
     */
    private void updateFriendList(List<ContactEntity> friendsData) {
        LogCat.e(TAG + "_updateFriendList", "Updating Friend List ... ");
        //find the frame for friend list
        LinearLayout ll_friend_frame = (LinearLayout) findViewById(R.id.ll_friend_frame);
        //set the layout visibility for friend list according to friendsData
        if (friendsData == null) {
            ll_friend_frame.setVisibility(View.GONE);
            return;
        } else if (friendsData.size() >= 0) {
            ll_friend_frame.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        //find the linear layout for friend item
        LinearLayout ll_friend_list = (LinearLayout) findViewById(R.id.ll_friend_list);
        // Rows are rebuilt from scratch on each call, so repeated loads never pile up duplicate
        // friends.
        ll_friend_list.removeAllViews();
        LayoutInflater inflater;
        //add friend item view to ll_friend_list
        if (friendsData.size() == 0) {
            ll_friend_list.setVisibility(View.GONE);
        } else {
            ll_friend_list.setVisibility(View.VISIBLE);
            inflater = LayoutInflater.from(EFECApplication.applicationContext);
            for (ContactEntity friendEntity : friendsData) {
                LinearLayout ll_friend_item = (LinearLayout) inflater.inflate(R.layout.deprecated_activity_booking_details_friend_list_item,
                        ll_friend_list, false);
                TextView tv_friend_name_label = (TextView) ll_friend_item.findViewById(R.id.tv_friend_name_label);
                TextView tv_friend_phone_number_label = (TextView) ll_friend_item.findViewById(R.id.tv_friend_phone_number_label);
                TextView tv_friend_name = (TextView) ll_friend_item.findViewById(R.id.tv_friend_name);
                TextView tv_friend_phone_number = (TextView) ll_friend_item.findViewById(R.id.tv_friend_phone_number);
                tv_friend_name_label.setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-name"));
                tv_friend_phone_number_label.setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-phone"));

                tv_friend_name.setText(friendEntity.name);
                tv_friend_phone_number.setText(friendEntity.number);
                ll_friend_list.addView(ll_friend_item);
            }
        }
    }

    /**
     * Label for bottom-bar buttons: wrap-content size, white text on the button background.
     */
    @NonNull
    private TextView createWhiteText(String label) {
        TextView lbl = new TextView(mActivity);

        lbl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lbl.setText(label);
        lbl.setTextColor(Color.WHITE);
        return lbl;
    }

    /**
     * Vertical separator 1 pixel wide and full height, inset 10dp at top and bottom, placed
     * between bottom-bar buttons.
     */
    @NonNull
    private ImageView createDividerView() {
        ImageView imageView = new ImageView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin = DisplayUtil.dip2px(mActivity, 10);
        params.topMargin = DisplayUtil.dip2px(mActivity, 10);
        imageView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.book_detail_bottom_bar_line));
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Button container that centers its label; the weight of 1 is set on the same params object
     * after it is attached, so every button gets an equal share of the bar's width.
     */
    @NonNull
    private LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rowLayout.setLayoutParams(params);
        params.weight = 1;
        rowLayout.setGravity(Gravity.CENTER);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        return rowLayout;
    }

    /**
     * Shows the "other lessons" frame only for a non-empty list; its title comes from
     * relatedClassTitle, stored by the last load that held a related-classes object.
     */
    private void updateRelatedClassList(List<RelatedClassItem> relatedClassesData) {
        LogCat.e(TAG + "_updateRelatedClassList", "Updating Related Class List ... ");
        //find the frame for related class list
        LinearLayout ll_selling_seat_frame = (LinearLayout) findViewById(R.id.ll_selling_seat_frame);
        //set the layout visibility for related class list according to relatedClassesData
        if (relatedClassesData == null || relatedClassesData.size() <= 0) {
            ll_selling_seat_frame.setVisibility(View.GONE);
            return;
        } else if (relatedClassesData.size() > 0) {
            ll_selling_seat_frame.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        // Takes the title from the field, not from the list argument, so callers must store it
        // before calling.
        TextView tv_related_class_title = (TextView) findViewById(R.id.tv_related_class_title);
        tv_related_class_title.setText(relatedClassTitle);

        //find the linear layout for related class item
        LinearLayout ll_related_class_list = (LinearLayout) findViewById(R.id.ll_related_class_list);
        ll_related_class_list.removeAllViews();
        LayoutInflater inflater;
        //add related class item view to ll_related_class_list
        if (relatedClassesData.size() == 0) {
            ll_related_class_list.setVisibility(View.GONE);
        } else {
            ll_related_class_list.setVisibility(View.VISIBLE);
            inflater = LayoutInflater.from(EFECApplication.applicationContext);
            // Each row gets a title, a two-line subtitle and a status icon computed from the
            // class's status codes.
            for (RelatedClassItem relatedClassEntity : relatedClassesData) {
                LinearLayout ll_related_class_item = (LinearLayout) inflater.inflate(R.layout.deprecated_activity_booking_details_related_class_list_item,
                        ll_related_class_list, false);
                TextView tv_title = (TextView) ll_related_class_item.findViewById(R.id.tv_title);
                TextView tv_subtitle = (TextView) ll_related_class_item.findViewById(R.id.tv_subtitle);
                ImageView iv_status = (ImageView) ll_related_class_item.findViewById(R.id.iv_status);
                tv_title.setText(relatedClassEntity.getTitle());
                String subtitle = buildRelatedClassSubtitle(relatedClassEntity);
                tv_subtitle.setText(subtitle);
                List<Integer> status = relatedClassEntity.getStatus();
                iv_status.setVisibility(View.VISIBLE);
                updateStatusIcons(status, iv_status);
                ll_related_class_list.addView(ll_related_class_item);
            }
        }
    }

    @NonNull
    private String buildRelatedClassSubtitle(RelatedClassItem relatedClassEntity) {
        String schoolName = relatedClassEntity.getSchoolName();
        String room = relatedClassEntity.getRoom();
        String start = relatedClassEntity.getStartTime();
        String end = relatedClassEntity.getEndTime();
        // Produces two lines, e.g. "date 10:00 - 11:00" then "school room-label: 101", using the
        // same date and time helpers as the details section.
        return formatDate(start) + " " + formatTimeRange(start, end)
                + "\n" + schoolName + " " + UserSessionDataBlurbResource.getStringByKey("book-detail-room") + ": " + room;
    }

    /**
     * Callback from InviteFriendsDialog; its result goes through the same handling as an activity
     * result for the invite request.
     */
    @Override
    public void onDismiss(@NotNull Intent data) {
        handleFriendResult(data);
    }

    /**
     * Ignores a null intent. A zero count of friends still invitable hides the invite row; unless
     * the class is full, the friend list is replaced from the serialized extra, with the cast
     * guarded by the try; the details are then reloaded with a progress dialog.
     */
    private void handleFriendResult(Intent data) {
        if (data != null) {
            // Defaults to 0 when the extra is missing, so an intent without it also hides the
            // invite row.
            long availableFriendCount = data.getLongExtra("object_data_available_friend_count", 0);
            if (availableFriendCount == 0) {
                setInviteFriendVisible(false);
            }
            boolean full = data.getBooleanExtra("object_data_fail_on_class_is_full", false);
            if (!full) {
                try {
                    Serializable s = data.getSerializableExtra("object_data_friend_list");
                    friendContacts = (List<ContactEntity>) s;
                    LogCat.e(TAG + "_onActivityResult", "mFriendListData = " + friendContacts);
                    updateFriendList(friendContacts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reloads even when the class was full, so seat counts and actions reflect the
            // server's latest state.
            loadClassDetails(true);
        }
    }

    /**
     * Static with a WeakReference so queued messages do not keep a destroyed activity in memory;
     * it is built during field initialization and so binds to the looper of the thread that
     * constructs the activity.
     */
    static class DetailsHandler extends Handler {

        WeakReference<BookingDetailsActivity> activityRef;

        DetailsHandler(BookingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        //在这里处理HTTP请求返回的消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the activity has been collected, messages are dropped without any UI work.
            BookingDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                    activity.hideSuccessDialog();
                    break;
                //Load Class Details List
                case MSG_LOAD_CLASS_DETAILS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_LOAD_CLASS_DETAILS_SUCCESS == ");
                    // booked is cleared only after the reload is drawn, so the
                    // setInviteFriendVisible call inside the load can still open the invite dialog
                    // once after a successful booking.
                    activity.onLoadClassDetailsSuccess((BookingLoadClassDetailsResponseBean) msg.obj);
                    activity.booked = false;
                    break;
                //Book Class
                case MSG_BOOK_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_BOOK_CLASS_SUCCESS == ");
                    activity.onBookClassSuccess((BookingBookClassResponseBean) msg.obj);
                    break;
                //Cancel Class
                case MSG_CANCEL_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_CANCEL_CLASS_SUCCESS == ");
                    activity.onCancelClassSuccess((BookingCancelClassResponseBean) msg.obj);
                    break;
                //Standby Class
                case MSG_STANDBY_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_STANDBY_CLASS_SUCCESS == ");
                    activity.onStandbyClassSuccess((BookingStandbyClassResponseBean) msg.obj);
                    break;
                //Wait Class
                case MSG_WAIT_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_WAIT_CLASS_SUCCESS == ");
                    activity.onWaitClassSuccess((BookingWaitClassResponseBean) msg.obj);
                    break;
                //Tentatively Book Class
                case MSG_TENTATIVELY_BOOK_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_STANDBY_CLASS_SUCCESS == ");
                    activity.onTentativelyBookSuccess((BookingTentativelyBookClassResponseBean) msg.obj);
                    break;

                //Booking Grab Seat
                case Constants.MSG_GRAB_SEAT:
                    // Grab-seat success goes straight to the static dialog, which may already be
                    // null after onDestroy.
                    if (grabSeatDialog != null) {
                        grabSeatDialog.dealWithBookingGrabSeatSuccessful(
                                (BookingGrabSeatResponseBean) msg.obj);
                    }
                    break;
                // Cancelling the grab seat reloads the details and clears the request flag, so
                // this activity never opens that dialog again.
                case Constants.MSG_GRAB_SEAT_CANCEL:
                    activity.loadClassDetails(true);
                    activity.grabSeatRequested = false;
                    break;
                case MSG_VIEW_CLASS_TOKEN_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_VIEW_CLASS_TOKEN_SUCCESS == ");
                    activity.onViewClassTokenSuccess((BookingViewClassTokenResponseBean) msg.obj);
                    break;
                case MSG_CHECK_IN_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage", " == MSG_CHECK_IN_CLASS_SUCCESS == ");
                    activity.onCheckInSuccess((BookingCheckInClassResponseBean) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A missing body is ignored; otherwise the bottom bar is hidden and the token screen opens
     * with the body as an extra.
     */
    private void onViewClassTokenSuccess(BookingViewClassTokenResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithViewClassTokenSuccessful", "--->");
        if (responseBean == null || responseBean.getBody() == null) {
            return;
        }
        bottomBarLayout.setVisibility(View.GONE);
        Intent it = new Intent();
        it.setClass(mActivity, BookingClassTokenActivity.class);
        it.putExtra("object_data_class_token", responseBean.getBody());
        startActivity(it);
    }

    /**
     * Passes the handler, which handles Constants.MSG_DISMISS_SUCCESS_DIALOG by calling
     * hideSuccessDialog.
     */
    private void showBookingSuccessDialog() {
        showSuccessDialog(handler);
    }

    /**
     * Tentatively Book Class
     */
    private void onTentativelyBookSuccess(BookingTentativelyBookClassResponseBean response) {
        // Reloads without a progress dialog; unlike standby, wait and cancel, tentative booking
        // shows no success dialog first.
        LogCat.e(TAG + "_dealWithTentativelyBookClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * When the alert is pending the student must confirm before the booking request is sent;
     * otherwise it is sent at once.
     */
    private void onBookClick() {
        if (bookAlertPending) {
            String message = UserSessionDataBlurbResource.getStringByKey("txtBookAlertBody");
            String title = UserSessionDataBlurbResource.getStringByKey("txtBookAlertTitle");
            String yesStr = UserSessionDataBlurbResource.getStringByKey("main-yes");
            String noStr = UserSessionDataBlurbResource.getStringByKey("main-no");
            // Positive button sends the request and then dismisses; negative button only
            // dismisses.
            showConfirmDialog(message, title, yesStr, noStr,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            requestBookClass();
                            dialogInterface.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
        } else {
            requestBookClass();
        }
    }

    /**
     * Builds a two-button CustomDialog and stores it in the dialog field, replacing the reference
     * to any earlier dialog without closing that one.
     */
    private void showConfirmDialog(String message, String title,
                                   String positiveLabel, String negativeLabel,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(positiveLabel, positiveListener);
        builder.setNegativeButton(negativeLabel, negativeListener);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Wait Class
     */
    private void onWaitClassSuccess(BookingWaitClassResponseBean response) {
        // Wait success is followed by a reload; the success dialog was already shown in
        // requestWaitClass.
        LogCat.e(TAG + "_dealWithWaitClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * Standby Class
     */
    private void onStandbyClassSuccess(BookingStandbyClassResponseBean response) {
        // Same flow as wait: the success dialog was shown in the request callback and a quiet
        // reload redraws the actions.
        LogCat.e(TAG + "_dealWithStandbyClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * Cancel Class
     */
    private void onCancelClassSuccess(BookingCancelClassResponseBean response) {
        // The reload is asynchronous, so the token section and bottom bar are hidden right away
        // and reappear only if the new response offers actions for them.
        LogCat.e(TAG + "_dealWithCancelClassSuccessful", "--->");
        loadClassDetails(false);
        // hide token section and bottom bar buttons
        tokenLayout.setVisibility(View.GONE);
        bottomBarLayout.setVisibility(View.GONE);
    }

    /**
     * Book Class Success
     */
    private void onBookClassSuccess(BookingBookClassResponseBean response) {
        // Booking shows no success dialog here; booked and bookingId were already set in
        // requestBookClass before this message was queued.
        LogCat.e(TAG + "_dealWithBookClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * Reached from both the scanned-code and the online check-in paths; both end in a quiet
     * reload.
     */
    private void onCheckInSuccess(BookingCheckInClassResponseBean response) {
        LogCat.e(TAG + "_dealWithCheckInClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * True when the server says the class can no longer be rescheduled; shown as a tip via
     * setRescheduleNoChanceVisible.
     */
    private boolean noChanceForRescheduling;
    private String relatedClassTitle = "";
    /**
     * Cleared and refilled only when a response holds a related-classes object; a later response
     * without one keeps the previous list and title, which are drawn again.
     */
    private List<RelatedClassItem> relatedClasses = new ArrayList<>();
    /**
     * Every backend callback posts here, so all screen updates run on this handler's looper.
     */
    private final Handler handler = new DetailsHandler(this);

    /**
     * Countdown panel shown only in the window just before an online class starts; hidden at the
     * start of each load.
     */
    private View countdownLayout;
    /**
     * Online-class timer; cancelled at the start of each load, when a new countdown starts and in
     * onDestroy.
     */
    private EFCountDownTimer countDownTimer;
    private TextView countdownLabel;

    /**
     * Set by the book and tentative-book callbacks and cleared after the next load is drawn.
     */
    private boolean booked;
    /**
     * Taken from the book response only; passed to the invite dialog, so it keeps its old value
     * after a tentative booking.
     */
    private long bookingId;

    /**
     * Receives "pdf_download_status" local broadcasts for the topic-materials view; registered in
     * registerBroadcastReceiver and unregistered in onDestroy.
     */
    private MaterialDownloadBroadcastReceiver materialReceiver;

    /**
     * Load Class Details List
     */
    private void onLoadClassDetailsSuccess(BookingLoadClassDetailsResponseBean response) {
        // Rebuilds the whole screen from one load response.
        LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful", "--->");
        // Stops the previous online countdown so two timers never update the same views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A negative remaining time sets the alert at once; zero or more schedules a Timer that
        // sets it after that many milliseconds, e.g. 90000 after 90 s; a missing body schedules
        // nothing.
        long remainingMilliSeconds = response.getBody() != null ? response.getBody().getRemainingMilliSeconds() : 0;
        if (remainingMilliSeconds < 0) {
            // set booking alert pending
            bookAlertPending = true;
        } else if (response.getBody() != null) {
            // set booking alert pending once the remaining time has passed
            if (alertTimer != null) {
                alertTimer.cancel();
                alertTimer = null;
            }
            // The earlier timer is cancelled first, so only the latest server time drives the
            // alert.
            alertTimer = new Timer();
            alertTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    bookAlertPending = true;
                }
            }, remainingMilliSeconds);
        }
        // If the body is null, the fields below keep their values from the previous load and the
        // screen is redrawn from them.
        body = response.getBody();
        if (body != null) {
            List<BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean> classDetailsDatas = body.getClassList();
            //如果classList为空，显示无课页面
            if (classDetailsDatas == null || classDetailsDatas.size() <= 0) {
                // An empty class list shows the no-class layout and returns early, so the action
                // bar and sections keep whatever they showed before.
                noFilterLayout.setVisibility(View.VISIBLE);
                return;
            } else {
                noFilterLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.GONE);

                // Only the first class of the list is shown; any others are ignored.
                classDetails = classDetailsDatas.get(0);
                nextActions = classDetails.getNextActions();
                statusFlags = classDetails.getStatusFlags();
                ableToGrabSeat = classDetails.getIsAbleToGrabSeat();
                // Stored from the class but not read anywhere else in this class.
                topicPrepFileUrl = classDetails.getTopicPrepFileUrl();

                //parsing the friend list info
                List<BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.Friend> friends = classDetails.getFriends();
                // Each friend becomes a ContactEntity of local name, mobile number and an empty
                // third value; a null friends field clears the list, and updateFriendList then
                // hides the frame.
                if (friends == null) {
                    friendContacts = null;
                } else {
                    friendContacts = new ArrayList<>();
                    String friendName;
                    String friendPhoneNumber;
                    ContactEntity friendEntity;
                    for (BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.Friend friend : friends) {
                        friendName = friend.getNameLocal();
                        friendPhoneNumber = friend.getMobile();
                        friendEntity = new ContactEntity(friendName, friendPhoneNumber, "");
                        friendContacts.add(friendEntity);
                    }
                }

                // These copies feed openRescheduleActivity and the location row, so they must be
                // set before updateTopicSection runs below.
                classId = classDetails.getClassId();
                topicId = classDetails.getTopicId();
                topic = classDetails.getTopic();
                classType = classDetails.getClassType();
                schoolInfo = classDetails.getSchoolInfo();
                noChanceForRescheduling = classDetails.isNoChanceForRescheduling();
                //parsing the related class info
                BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.RelatedClasses relatedClass = classDetails.getRelatedClasses();
                if (relatedClass != null) {
                    relatedClasses.clear();
                    relatedClassTitle = relatedClass.getTitle();
                    List<BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.RelatedClasses.Class> relevantClasses = relatedClass.getClasses();
                    if (relevantClasses != null) {
                        for (BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.RelatedClasses.Class item : relevantClasses) {
                            RelatedClassItem relatedClassItem = new RelatedClassItem();
                            relatedClassItem.setTitle(item.getTitle());
                            relatedClassItem.setSchoolName(item.getSchoolName());
                            relatedClassItem.setRoom(item.getRoom());
                            relatedClassItem.setStartTime(item.getStartTime());
                            relatedClassItem.setEndTime(item.getEndTime());
                            relatedClassItem.setStatus(item.getStatus());
                            relatedClassItem.setClassId(item.getClassId());
                            relatedClasses.add(relatedClassItem);
                        }
                    }
                }
            }

        }
        // Splits the actions: keys with a label go to the bottom bar in server order, keys shown
        // elsewhere go to extraActionKeys, unknown keys are dropped. Example: [" bookclass",
        // "cancelclass", "foo"] gives actionKeys [bookclass] with its blurb, and extraActionKeys
        // [cancelclass].
        actionLabels.clear();
        actionKeys.clear();
        extraActionKeys.clear();
        if (nextActions != null && nextActions.size() > 0) {
            String labelText;
            String nextActionKey;
            for (String nextActionKeyData : nextActions) {
                labelText = null;
                nextActionKey = null;
                if (nextActionKeyData.trim().equals("bookclass")) {
                    labelText = UserSessionDataBlurbResource.getStringByKey("book-book");
                    nextActionKey = "bookclass";
                } else if (nextActionKeyData.trim().equals("standbyclass")) {
                    labelText = UserSessionDataBlurbResource.getStringByKey("book-standby");
                    nextActionKey = "standbyclass";
                } else if (nextActionKeyData.trim().equals("tentativelybookclass")) {
                    labelText = UserSessionDataBlurbResource.getStringByKey("book-tentatively");
                    nextActionKey = "tentativelybookclass";
                } else if (nextActionKeyData.trim().equals("waitclass")) {
                    labelText = UserSessionDataBlurbResource.getStringByKey("book-wait");
                    nextActionKey = "waitclass";
                } else if (nextActionKeyData.trim().equals("loadpreviewfunnel")) {
                    labelText = UserSessionDataBlurbResource.getStringByKey("book-load-preview-funnel");
                    nextActionKey = "loadpreviewfunnel";
                } else if (nextActionKeyData.trim().equals("viewpreviewclass")) {
                    labelText = UserSessionDataBlurbResource.getStringByKey("book-view-preview-class");
                    nextActionKey = "viewpreviewclass";
                } else if (nextActionKeyData.trim().equals("checkinclass")) {
                    labelText = UserSessionDataBlurbResource.getStringByKey("book-check-in");
                    nextActionKey = "checkinclass";
                } else if (nextActionKeyData.trim().equals("cancelclass")) {
                    extraActionKeys.add("cancelclass");
                } else if (nextActionKeyData.trim().equals("viewclasstoken")) {
                    extraActionKeys.add("viewclasstoken");
                } else if (nextActionKeyData.trim().equals("ecinvitefriend")) {
                    extraActionKeys.add("ecinvitefriend");
                } else if (nextActionKeyData.trim().equals("loadreschedulinginfo")) {
                    extraActionKeys.add("loadreschedulinginfo");
                } else if (nextActionKeyData.trim().equals("information")) {
                    extraActionKeys.add("information");
                }

                // Only bottom-bar actions set nextActionKey, so extra and unknown keys never add a
                // label, which keeps both lists the same length.
                if (!StringUtil.isEmpty(nextActionKey)) {
                    actionKeys.add(nextActionKey);
                    actionLabels.add(labelText);
                }
            }
        }
        // initialize extra section
        tokenLayout.setVisibility(View.GONE);
        // All three extra sections are hidden first, so an action missing from this response
        // disappears; the loop then shows the ones present.
        rescheduleSectionLayout.setVisibility(View.GONE);
        setInviteFriendVisible(false);
        // cancelclass and viewclasstoken both write the same token button, so when both come back,
        // the one later in the list decides the button's look and tag.
        if (extraActionKeys != null && extraActionKeys.size() > 0) {
            String nextActionKey;
            int count = extraActionKeys.size();
            for (int i = 0; i < count; i++) {
                nextActionKey = extraActionKeys.get(i);
                LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful", "nextActionKey = " + nextActionKey);
                if (nextActionKey.trim().equals("cancelclass")) {
                    tokenLayout.setVisibility(View.VISIBLE);
                    tokenButton.setBackground(ContextCompat.getDrawable(mActivity,
                            R.drawable.touch_button_grey_bg_shape_round));
                    // The tag routes the button's tap through onClick to the cancel or token
                    // branch.
                    tokenButton.setTag(nextActionKey);
                    tokenText.setText(UserSessionDataBlurbResource.getStringByKey("book-cancel"));
                    tokenText.setTextColor(
                            ContextCompat.getColor(mActivity, R.color.book_detail_text));
                } else if (nextActionKey.trim().equals("viewclasstoken")) {
                    tokenLayout.setVisibility(View.VISIBLE);
                    tokenButton.setBackground(ContextCompat.getDrawable(mActivity,
                            R.drawable.touch_button_white_bg_green_frame_round));
                    tokenButton.setTag(nextActionKey);
                    // Only the view-token branch shows the tip; the cancel branch does not hide
                    // it.
                    tokenTip.setVisibility(View.VISIBLE);
                    tokenText.setText(UserSessionDataBlurbResource.getStringByKey("book-view-class-token"));
                    tokenText.setTextColor(
                            ContextCompat.getColor(mActivity, R.color.book_detail_token_btn_color));
                    tokenTip.setText(
                            UserSessionDataBlurbResource.getStringByKey("book-class-view-token-tip"));
                    tokenTip.setTextColor(
                            ContextCompat.getColor(mActivity, R.color.token_tip_color));
                } else if (nextActionKey.trim().equals("loadreschedulinginfo")) {
                    rescheduleSectionLayout.setVisibility(View.VISIBLE);
                    rescheduleText.setText(UserSessionDataBlurbResource.getStringByKey("book-reschedule"));
                } else if (nextActionKey.trim().equals("ecinvitefriend")) {
                    // Showing the invite row also opens the invite dialog when booked is still set
                    // from a booking made just before.
                    setInviteFriendVisible(true);
                }
            }
        }
        // status flag area
        if (statusFlags != null && statusFlags.size() > 0) {
            // The mark starts hidden; each known flag then sets it, so the last known flag in the
            // list decides the label, an unknown flag other than 9 hides it again, and 9 leaves it
            // as it was.
            markLayout.setVisibility(View.GONE);
            int count = statusFlags.size();
            long statusFlag;
            for (int i = 0; i < count; i++) {
                statusFlag = statusFlags.get(i);
                if (statusFlag == ClassStatus.S_BOOKED) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_booked);
                    // Booked or checked-in online classes start the countdown that later controls
                    // the enter-class button.
                    if (classDetails.isOnlineLC()) {
                        startOnlineCountdown(body != null ? body.getCountdown() : null);
                    }
                } else if (statusFlag == ClassStatus.S_CHECKED_IN) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_checked_in);
                    if (classDetails.isOnlineLC()) {
                        startOnlineCountdown(body != null ? body.getCountdown() : null);
                    }

                } else if (statusFlag == ClassStatus.S_STANDBY) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_stand_by);
                } else if (statusFlag == ClassStatus.S_WAITING) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_waiting);
                } else if (statusFlag == ClassStatus.S_ATTENDED) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_attended);
                } else if (statusFlag == ClassStatus.S_WAITING_FAILED) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_waiting_failed);
                } else if (statusFlag != 9) {
                    markLayout.setVisibility(View.GONE);
                }
            }
        }

        // The banner is loaded only once a class has been seen; the image key is resolved to a URL
        // in the session image table.
        if (classDetails != null) {

            String imageKey = classDetails.getImageKey();
            String url = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);

            LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful",
                    "imageKey = " + imageKey + " url = " + url);
            loadBannerImage(url);
        }

        // The action bar is rebuilt from the server actions here; for online classes the
        // countdown's tick callback can later replace it with a single enter or install button.
        updateBottomActions(actionKeys, actionLabels);
        updateTopicSection(classDetails);

        //if this is the first time loading this activity, check if it's come from grab seat http request
        if (ableToGrabSeat != null && grabSeatRequested && ableToGrabSeat && firstLoad) {
            // Opens only when the intent asked for grab seat, the server allows it and this is the
            // first load; the action flag is raised as well.
            showGrabSeatDialog(grabSeatTime, classCategory);
            //set flag so system doesn't register click after this click event is consumed.
            bUserHasClickedActionButton = true;
        }
        // Cleared after the grab-seat check, so reloads after any action never reopen the dialog.
        firstLoad = false;
        updateFriendList(friendContacts);
        // The no-chance tip follows the latest response flag.
        setRescheduleNoChanceVisible(noChanceForRescheduling);
        updateRelatedClassList(relatedClasses);
    }

    /**
     * Shows the banner and loads the image scaled to the screen width; the view's tag holds the
     * URL it should show.
     */
    private void loadBannerImage(String url) {
        ((LinearLayout) findViewById(R.id.ll_booking_details_banner)).setVisibility(View.VISIBLE);
        ImageView iv_remote_image_frame = findViewById(R.id.iv_booking_details_banner);
        iv_remote_image_frame.setTag(url);
        int screenWidth = (int) EFECApplication.screenWidth;
        // Default width and height of 1 are passed to ImageLoadUtil.loadRemoteImageFitWidth
        // together with the screen width.
        int defaultWidth = 1;
        int defaultHeight = 1;
        int fitWidth = screenWidth;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = " + defaultHeight);
        ImageLoadUtil.loadRemoteImageFitWidth(mActivity, iv_remote_image_frame, url, fitWidth, defaultHeight, defaultWidth);
    }

    /**
     * Tapping the refresh area of the offline layout retries the load with a progress dialog;
     * loadingClass stops repeated taps from stacking requests.
     */
    private void setRetryListener() {
        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassDetails(true);
            }
        });
    }

    // If the item layout has a status area, adds the swipe menu and download functions
    public static LinearLayout getMaterialItem(MyBaseActivity activity, Material material,
                                               LinearLayout materialListLayout, LibraryTopic topic,
                                               int layoutId, View.OnClickListener clickListener) {
        // Builds one material row: type icon, name, size text, click-to-open, and, if the layout
        // has a status area, download, cancel and swipe-to-delete controls tied to the file's
        // local path; the path becomes the row's tag for later refreshes.
        LayoutInflater layInf = LayoutInflater.from(EFECApplication.applicationContext);
        LinearLayout materialItem = (LinearLayout) layInf.inflate(layoutId, materialListLayout, false);

        String name = material.getName();
        ImageView img = materialItem.findViewById(R.id.iv_type_icon);
        int materialTypeIconRes;
        // Both PDF kinds get the file icon; any other name, including ReviewAudio, gets the audio
        // icon.
        if ("PrepPdf".equals(name) || "ReviewPdf".equals(name)) {
            materialTypeIconRes = R.drawable.material_file;
        } else {
            materialTypeIconRes = R.drawable.material_audio;
        }
        // The chosen icon is stored on the material so screens receiving it can use the same icon.
        material.iconResId = materialTypeIconRes;
        Drawable materialTypeIcon = ContextCompat.getDrawable(EFECApplication.applicationContext, materialTypeIconRes);
        img.setImageDrawable(materialTypeIcon);
        String materialLabel = material.getFileName();
        TextView tv = materialItem.findViewById(R.id.tv_material_name);
        tv.setText(materialLabel);

        String viewTitle = null;
        // Only review materials get a viewer title; prep files open with null.
        if ("ReviewAudio".equals(name) || "ReviewPdf".equals(name)) {
            viewTitle = UserSessionDataBlurbResource.getStringByKey("material-practice");
        }
        String finalViewTitle = viewTitle;
        // The topic, the material and the title go to the viewer; PDFs open MaterialViewerActivity
        // and review audio opens AudioActivity with the cover read at tap time.
        materialItem.findViewById(R.id.itemLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("intent_extra_param_library_topic", topic);
                intent.putExtra("intent_extra_param_library_material", material);
                intent.putExtra("intent_extra_param_material_view_title", finalViewTitle);
                if ("PrepPdf".equals(name) || "ReviewPdf".equals(name)) {
                    intent.setClass(activity, MaterialViewerActivity.class);
                } else if ("ReviewAudio".equals(name)) {
                    intent.putExtra("intent_extra_param_audio_material_audio_cover", material.coverUrl);
                    intent.setClass(activity, AudioActivity.class);
                }
                // Started for result with REQUEST_CODE_OPEN_MATERIAL, so the calling activity can
                // refresh download state through handleActivityResultForMaterial when the viewer
                // closes.
                activity.startActivityForResult(intent, REQUEST_CODE_OPEN_MATERIAL);
            }
        });

        // 大小显示
        long lSize = material.getSize();
        LogCat.e(TAG + "_getMaterialItem", "lSize = " + lSize);
        TextView tv_material_size = materialItem.findViewById(R.id.tv_material_size);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        // At or above 102.4 × 1024 = 104857.6 bytes (0.1 MB) the size shows in MB, below that in
        // KB, always with one decimal: 524288 bytes give "0.5MB" and 51200 give "50.0KB"; the
        // decimal sign follows the default locale.
        if (lSize >= 102.4 * 1024) {
            float size_f = lSize / 1048576f;
            tv_material_size.setText(numberFormat.format(size_f).concat("MB"));
        } else {
            float size_f = lSize / 1024f;
            tv_material_size.setText(numberFormat.format(size_f).concat("KB"));
        }

        // The delete menu holds the material URL as its tag; handleActivityResultForMaterial reads
        // it to look up a running download.
        SwipeMenuLayout swipeMenuLayout = materialItem.findViewById(R.id.swm_delete);
        Button bt_delete = materialItem.findViewById(R.id.bt_delete);
        String deleteLabel = UserSessionDataBlurbResource.getStringByKey("material-deleteall-alert-approve");
        bt_delete.setText(deleteLabel);
        String urlPDF = material.getUrl();
        swipeMenuLayout.setTag(urlPDF);
        // Local file = library dir / topic id / last URL segment, then URL-decoded, e.g.
        // ".../a%20b.pdf" gives ".../a b.pdf"; startMaterialDownload decodes the name the same
        // way, so the file written matches this path. Precondition: the material URL is non-null.
        String localPath = FileUtil.getLibraryDir() + File.separator
                + topic.topicId + File.separator
                + urlPDF.substring(urlPDF.lastIndexOf("/") + 1);
        localPath = Uri.decode(localPath);

        // Layouts without a status area skip the download controls and use the caller's listener
        // for delete.
        if (materialItem.findViewById(R.id.statusLayout) != null) {

            ImageView ivStatus = materialItem.findViewById(R.id.iv_status_icon);
            CircleProgressView progressBar = materialItem.findViewById(R.id.progressBar);
            // The progress view carries its material, and tapping it cancels the running download.
            progressBar.setTag(material);
            progressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelMaterialDownload((CircleProgressView) v, material.getUrl(), ivStatus);
                }
            });

            ivStatus.setTag(topic);
            // An existing file turns on swipe-to-delete and shows the downloaded icon with no
            // download listener; a missing file turns swipe off and wires the icon to start the
            // download.
            if (new File(localPath).exists()) {
                swipeMenuLayout.setSwipeEnable(true);
                ivStatus.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.icon_downloaded));
            } else {
                swipeMenuLayout.setSwipeEnable(false);
                Drawable downloadIcon = ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.material_download);
                ivStatus.setImageDrawable(downloadIcon);
                ivStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMaterialDownloadClick(activity, v, material, progressBar, topic);
                    }
                });
            }
            // DeleteDownloadListener gets the row's controls, the path and the topic and material.
            bt_delete.setOnClickListener(new DeleteDownloadListener(swipeMenuLayout, localPath, progressBar, ivStatus, activity, topic, material));
        } else {
            bt_delete.setOnClickListener(clickListener);
        }
        // handleActivityResultForMaterial reads this tag as a file path, so every row in the
        // materials container must carry one.
        materialItem.setTag(localPath);
        return materialItem;
    }

    /**
     * Without a network only a toast is shown; otherwise the download service starts into the
     * topic's folder, the progress view appears and the download icon is hidden, since the
     * progress view now handles cancel taps.
     */
    static void onMaterialDownloadClick(MyBaseActivity activity, View v, Material material,
                                               CircleProgressView progressBar, LibraryTopic topic) {
        if (!ConnectUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("main-error-internet"), Toast.LENGTH_SHORT).show();
            return;
        }
        String url = material.getUrl();
        String dirPath = FileUtil.getLibraryDir() + File.separator + topic.topicId;
        startMaterialDownload(activity, url, dirPath);
        progressBar.setVisibility(View.VISIBLE);
        v.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops the service task for the URL and puts the row back to its download state with zero
     * progress.
     */
    private static void cancelMaterialDownload(CircleProgressView progressBar, String url, ImageView ivStatus) {
        MaterialDownloadService.cancelDownloadTask(url);
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setProgress(0);
        ivStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the URL or folder is empty; otherwise it starts MaterialDownloadService
     * with the URL, the decoded last segment as file name and the folder.
     */
    private static void startMaterialDownload(MyBaseActivity activity, String materialUrl, String downloadPath) {
        if (!TextUtils.isEmpty(materialUrl) && !TextUtils.isEmpty(downloadPath)) {
            Intent dlIntent = new Intent(activity, MaterialDownloadService.class);
            dlIntent.putExtra("intent_extra_param_download_url", materialUrl);
            String fileName = materialUrl.substring(materialUrl.lastIndexOf("/") + 1);
            fileName = android.net.Uri.decode(fileName);
            dlIntent.putExtra("intent_extra_param_file_name", fileName);
            dlIntent.putExtra("intent_extra_param_download_path", downloadPath);
            activity.startService(dlIntent);
        }
    }

    /**
     * Listens for connectivity changes: a connected Wi-Fi or mobile network hides the offline
     * layout and reloads; otherwise the offline layout is shown with its retry tap. This action is
     * delivered as a sticky broadcast, so registration can fire it at once; loadingClass then
     * drops a second load while the one from initWidgets is still running.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Available but not connected, and not available at all, both end in the offline
            // layout.
            if ((wifiNetworkInfo != null && wifiNetworkInfo.isAvailable()) || (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable())) {
                /////////////网络连接
                if ((wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) || (mobileNetworkInfo != null && mobileNetworkInfo.isConnected())) {
                    no_internet_layout.setVisibility(View.GONE);
                    loadClassDetails(true);
                } else {
                    //////网络断开
                    no_internet_layout.setVisibility(View.VISIBLE);
                    setRetryListener();
                }
            } else {
                ////网络异常
                no_internet_layout.setVisibility(View.VISIBLE);
                setRetryListener();
            }
        }
    };

    /**
     * Time of the last accepted cancel confirmation, used for the MIN_CLICK_DELAY_TIME check.
     */
    private long lastClickTime = 0;
    /**
     * Guards loadClassDetails so only one load is in flight; every callback path clears it.
     */
    private boolean loadingClass = false;
    private String topicPrepFileUrl = null;

    /**
     * Fetches the class and posts the response to the handler; calls made while a load is in
     * flight return at once, so the progress dialog is shown only for the load that really starts.
     */
    private void loadClassDetails(boolean showMyProgressDialog) {
        LogCat.e(TAG + "_load_class_details", "Start loading class details list");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + loadingClass);
        if (loadingClass) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }
        loadingClass = true;
        if (showMyProgressDialog) {
            showMyProgressDialog();
        }

        // Uses the recommendation transaction id, class id and provider read from the intent, or
        // the class id set by a reschedule result.
        BookingDetailsServiceKt.doRequestLoadClassDetails(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingLoadClassDetailsResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassDetailsResponseBean responseBean) {
                // The flag is cleared before posting, so a reload triggered while the response is
                // being drawn is not dropped.
                loadingClass = false;
                hideMyProgressDialog();
                Log.d(TAG + "_load_class_details", "Load Class Details Success");
                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_DETAILS_SUCCESS;
                msg.obj = responseBean;
                // sendMessage queues the work, so onLoadClassDetailsSuccess runs on the handler's
                // looper after the current task, never inside the callback.
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                loadingClass = false;
                hideMyProgressDialog();
                Log.e(TAG + "_load_class_details", "Load Class Details Error");
                Log.e(TAG + "_load_class_details", "ErrorCode = [" + errorCode + "]" + " ErrorMsg = " + errorMsg);
                mActivity.promptServiceError(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                loadingClass = false;
                Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(errorCode, error.toString());
            }
        });
    }

    /**
     * On success booked and bookingId are set before the message is queued, so they are ready when
     * the reload draws the invite row; precondition: the response body is non-null.
     */
    private void requestBookClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestBookClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingBookClassResponseBean>() {
            @Override
            public void onSucceed(BookingBookClassResponseBean responseBean) {
                hideMyProgressDialog();
                booked = true;
                bookingId = responseBean.getBody().bookingId;
                Log.d(TAG + "_book_class", "Book Class Success");
                Message msg = new Message();
                msg.what = MSG_BOOK_CLASS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errCode, String errMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                Log.e(TAG + "_book_class", "Book Class Error");
                Log.e(TAG + "_book_class", "ErrorCode = [" + errCode + "]" + " ErrorMsg = " + errMsg);
                promptServiceErrorDialog(errCode, errMsg, headers);
            }

            @Override
            public void onNetworkError(int httpCode, Throwable error) {
                Log.e(TAG + "_book_class", "Http request Error [ErrorCode] = " + httpCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(httpCode, error.toString());
            }
        });
    }

    /**
     * Standby shows the generic success dialog before queuing the message that reloads the
     * details.
     */
    private void requestStandbyClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestStandbyClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingStandbyClassResponseBean>() {
            @Override
            public void onSucceed(BookingStandbyClassResponseBean responseBean) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_standby_class", "Standby Class Success");
                showBookingSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_STANDBY_CLASS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_standby_class", "Standby Class Error");
                LogCat.e(TAG + "_standby_class", "ErrorCode = [" + errorCode + "]" + " ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                LogCat.e(TAG + "_standby_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(errorCode, error.toString());
            }
        });
    }

    /**
     * Cancel shows the success dialog, then its handler message hides the token and bottom bar and
     * reloads.
     */
    private void requestCancelClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestCancelClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingCancelClassResponseBean>() {
            @Override
            public void onSucceed(BookingCancelClassResponseBean responseBean) {
                hideMyProgressDialog();
                Log.d(TAG + "_cancel_class", "Cancel Class Success");
                showBookingSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_CANCEL_CLASS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                Log.e(TAG + "_cancel_class", "Cancel Class Error");
                Log.e(TAG + "_cancel_class", "ErrorCode = [" + errorCode + "]" + " ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                Log.e(TAG + "_cancel_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(errorCode, error.toString());
            }
        });
    }

    /**
     * Same flow as standby: progress, success dialog, then a queued reload.
     */
    private void requestWaitClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestWaitClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingWaitClassResponseBean>() {
            @Override
            public void onSucceed(BookingWaitClassResponseBean responseBean) {
                hideMyProgressDialog();
                Log.d(TAG + "_wait_class", "Wait Class Success");
                showBookingSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_WAIT_CLASS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                Log.e(TAG + "_wait_class", "Wait Class Error");
                Log.e(TAG + "_wait_class", "ErrorCode = [" + errorCode + "]" + " ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                Log.e(TAG + "_wait_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(errorCode, error.toString());
            }
        });
    }

    /**
     * Sets booked but not bookingId, so a later invite dialog gets whatever booking id was stored
     * before.
     */
    private void requestTentativelyBookClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestTentativelyBookClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingTentativelyBookClassResponseBean>() {
            @Override
            public void onSucceed(BookingTentativelyBookClassResponseBean responseBean) {
                hideMyProgressDialog();
                // booked makes the next load open the invite dialog if the server offers the
                // invite action.
                booked = true;
                Log.d(TAG + "_tentatively_book_class", "Tentatively Book Class Success");
                Message msg = new Message();
                msg.what = MSG_TENTATIVELY_BOOK_CLASS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                Log.e(TAG + "_tentatively_book_class", "Tentatively Book Class Error");
                Log.e(TAG + "_tentatively_book_class", "ErrorCode = [" + errorCode + "]" + " ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                Log.e(TAG + "_tentatively_book_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(errorCode, error.toString());
            }
        });
    }

    /**
     * Unlike the booking requests, this one sends no recommendation transaction id.
     */
    private void requestViewClassToken() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestViewClassToken(mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingViewClassTokenResponseBean>() {
            @Override
            public void onSucceed(BookingViewClassTokenResponseBean responseBean) {
                hideMyProgressDialog();
                Log.d(TAG + "_view_class_token", "View Class Token Success");
                Message msg = new Message();
                msg.what = MSG_VIEW_CLASS_TOKEN_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_view_class_token", "View Class Token Error");
                LogCat.e(TAG + "_view_class_token", "ErrorCode = [" + errorCode + "]" + " ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, headers);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                LogCat.e(TAG + "_view_class_token", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(errorCode, error.toString());
            }
        });
    }

    /**
     * Sends the scanned or provided code; success shows the check-in dialog and reloads, both
     * failure paths clear qrCode.
     */
    private void requestCheckInClass(String qrCode) {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestCheckInClass(qrCode, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingCheckInClassResponseBean>() {
            @Override
            public void onSucceed(BookingCheckInClassResponseBean responseBean) {
                hideMyProgressDialog();
                Log.d(TAG + "_check_in_class", "Check In Class Success");
                showCheckInSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_CHECK_IN_CLASS_SUCCESS;
                msg.obj = responseBean;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> headers) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_check_in_class", "Check In Class Error");
                LogCat.e(TAG + "_check_in_class", "ErrorCode = [" + errorCode + "]" + " ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, headers);
                // Cleared so the next check-in tap goes to the scanner instead of sending a code
                // that was just rejected.
                BookingDetailsActivity.this.qrCode = "";
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                LogCat.e(TAG + "_check_in_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                mActivity.promptHttpError(errorCode, error.toString());
                BookingDetailsActivity.this.qrCode = "";
            }
        });
    }

    private void showGrabSeatDialog(String grabSeatTime, String classCategory) {
        // The dialog gets the handler, so its results arrive as MSG_GRAB_SEAT and
        // MSG_GRAB_SEAT_CANCEL in DetailsHandler.
        grabSeatDialog = new DialogGrabSeatView(mActivity, R.style.GrabSeatDialogStyle, handler);
        grabSeatDialog.initParams(mStrClassId, messageId);
        grabSeatDialog.initClassInfo(grabSeatTime, classCategory);
        grabSeatDialog.setCanceledOnTouchOutside(false);
        grabSeatDialog.show();
    }

    /**
     * Must run before initWidgets, since the first load uses the class id, provider and
     * transaction id read here; the grab-seat time and category are read only when the grab-seat
     * flag is set.
     */
    private void readIntentExtras() {
        Intent it = getIntent();
        if (it != null) {
            mStrClassId = it.getStringExtra("intent_extra_param_class_id");
            mStrProvider = it.getStringExtra("intent_extra_param_provider");
            // mTriggerType is read with default 0 and stored in the base-class field.
            mTriggerType = it.getIntExtra("intent_extra_param_trigger_type", 0);
            qrCode = it.getStringExtra("intent_extra_param_qr_code");
            //record message id and pass it on to the grab seat dialog
            messageId = it.getLongExtra("intent_extra_param_push_message_id", -1);
            // Defaults to -1 when the screen was not opened from a push message.
            LogCat.e(TAG + "_onCreate", "mMessageId = " + messageId);
            mRecommendationTransactionId = it.getStringExtra(
                    "intent_extra_param_recommendation_transaction_id");
            LogCat.e(TAG + "_onCreate", "mRecommendationTransactionId = " + mRecommendationTransactionId);

            grabSeatRequested = it.getBooleanExtra("intent_extra_param_grab_seat", false);
            LogCat.e(TAG + "_onCreate", "mIsGrabSeat = " + grabSeatRequested);
            if (grabSeatRequested) {
                grabSeatTime = it.getStringExtra("intent_extra_param_grab_seat_time");
                LogCat.e(TAG + "_onCreate", "mTime = " + grabSeatTime);
                classCategory = it.getStringExtra("intent_extra_param_class_category");
                LogCat.e(TAG + "_onCreate", "mClassCategory = " + classCategory);
            }
        }
    }

    @Override
    protected void setContentView() {
        // Base-class hook that supplies the layout for this screen.
        setContentView(R.layout.deprecated_activity_booking_details);
    }

    @Override
    protected void initErrorOccurLayout() {
    }

    //初始化界面中的标题栏以外的控件
    private void initWidgets() {
        // The first load starts in the middle of this method, before the token, reschedule and
        // mark views are looked up; that works because the response is drawn from a queued handler
        // message, which runs only after onCreate returns.
        bottomBarLayout = (LinearLayout) findViewById(R.id.book_detail_bottom_bar);
        topicLayout = (LinearLayout) findViewById(R.id.book_detail_topic_layout);
        // init no internet layout
        noInternet();
        // init no filter layout
        initNoResultLayout();
        // Online at start: load with a progress dialog; offline: show the offline layout with its
        // retry tap.
        if (ConnectUtil.isNetworkAvailable(mActivity)) {
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);

        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            setRetryListener();
        }
        tokenLayout = (LinearLayout) findViewById(R.id.book_detail_token_layout);
        tokenButton = (LinearLayout) findViewById(R.id.book_detail_token_btn);
        tokenText = (TextView) findViewById(R.id.book_detail_token_tv);
        tokenTip = (TextView) findViewById(R.id.book_detail_token_tip);
        tokenButton.setOnClickListener(this);
        rescheduleNoChanceLayout = findViewById(R.id.ll_reschedule_no_chance_tips);
        TextView rescheduleNoChanceText = findViewById(R.id.tv_reschedule_no_chance_tips);
        rescheduleNoChanceText.setText(UserSessionDataBlurbResource.getStringByKey("book-reschedule-no-chance-tips"));
        rescheduleSectionLayout = findViewById(R.id.ll_reschedule_class_section);
        rescheduleButtonLayout = findViewById(R.id.ll_reschedule_class_button);
        rescheduleText = findViewById(R.id.tv_reschedule_class);
        // The reschedule button sets the action flag and opens the reschedule screen.
        rescheduleButtonLayout.setOnClickListener(this::onRescheduleClick);
        markLayout = (LinearLayout) findViewById(R.id.book_detail_mark_layout);

        TextView friendTitle = findViewById(R.id.tv_friend_title);
        friendTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-title"));

        TextView friendSubTitle = findViewById(R.id.tv_friend_sub_title);
        friendSubTitle.setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-subtitle"));

        findViewById(R.id.ll_invite_a_friend).setOnClickListener(this::onInviteFriendClick);
        TextView relatedClassTitleLable = findViewById(R.id.tv_related_class_title_label);
        relatedClassTitleLable.setText(UserSessionDataBlurbResource.getStringByKey("book-other-lessons-in"));

        // Built once here and reused for every invite, including the automatic one after booking.
        inviteFriendsDialog = new InviteFriendsDialog(this, this);

        // start time count down
        countdownLayout = findViewById(R.id.layout_countdown);
        // Hides the label under each hour, minute and second cell of the countdown.
        countdownLayout.findViewById(R.id.layout_countdown_times).findViewById(R.id.timePartView_hour).findViewById(R.id.tv_label).setVisibility(View.GONE);
        countdownLayout.findViewById(R.id.layout_countdown_times).findViewById(R.id.timePartView_minute).findViewById(R.id.tv_label).setVisibility(View.GONE);
        countdownLayout.findViewById(R.id.layout_countdown_times).findViewById(R.id.timePartView_second).findViewById(R.id.tv_label).setVisibility(View.GONE);
        countdownLabel = findViewById(R.id.count_down_label);
        countdownLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-class-opens-in"));
    }

    /**
     * Rebuilds the bar from parallel key and label lists: one key gives a single button, with grey
     * styling for "enterclassdisabled"; several keys give equal-width buttons with a divider
     * before each after the first, e.g. [bookclass, standbyclass] gives button, divider, button.
     * An empty or null key list only hides the bar and leaves its old children inside.
     */
    private void updateBottomActions(List<String> keys, List<String> labels) {
        ActionClickListener listener = new ActionClickListener();
        if (keys != null && keys.size() > 0) {
            bottomBarLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.removeAllViews(); // remove all child view to rebuild below

            // Precondition: labels has at least as many entries as keys, since labels.get uses the
            // same index.
            if (keys.size() == 1) {
                String nextActionKey = keys.get(0);
                if (!StringUtil.isEmpty(nextActionKey)) {

                    LinearLayout buttonLayout = createRowLayout();
                    TextView lblBook = createWhiteText(labels.get(0));

                    buttonLayout.setTag(nextActionKey);
                    buttonLayout.addView(lblBook);
                    buttonLayout.setBackgroundResource(R.drawable.ec_lib_rect_round_btn_filter_ok);
                    if ("enterclassdisabled".equals(nextActionKey)) {
                        buttonLayout.setBackgroundResource(R.drawable.ec_lib_rect_round_btn_disabled);
                        lblBook.setTextColor(getResources().getColor(R.color.ec_lib_online_olc_disabled_enter_class_color));
                    }
                    buttonLayout.setOnClickListener(listener);


                    bottomBarLayout.addView(buttonLayout);
                }
            } else if (keys.size() > 1) {
                for (int i = 0; i < keys.size(); i++) {
                    String nextActionKey = keys.get(i);
                    if (!StringUtil.isEmpty(nextActionKey)) {
                        //divider
                        LinearLayout buttonLayout = createRowLayout();
                        ImageView imageView = null;
                        // The divider is attached before its button, so it sits between neighbours
                        // and never at the start of the bar.
                        if (i > 0) {
                            imageView = createDividerView();
                        }

                        //label
                        TextView lblBook = createWhiteText(labels.get(i));

                        buttonLayout.addView(lblBook);
                        buttonLayout.setTag(nextActionKey);
                        buttonLayout.setBackgroundResource(R.drawable.ec_lib_rect_round_btn_filter_ok);
                        buttonLayout.setOnClickListener(listener);


                        //add them to bottom bar
                        if (imageView != null) {
                            bottomBarLayout.addView(imageView);
                        }
                        bottomBarLayout.addView(buttonLayout);
                    }
                }
            }
        } else {
            bottomBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the token-area button, whose tag is either "cancelclass" or "viewclasstoken" as set
     * during the load; cancel asks for confirmation, the token view is requested at once.
     */
    @Override
    public void onClick(View v) {
        bUserHasClickedActionButton = true;
        if (v.getTag().equals("cancelclass")) {
            String message = UserSessionDataBlurbResource.getStringByKey("book-cancel-confirmation-alert-content");
            String title = UserSessionDataBlurbResource.getStringByKey("book-pl-cancel-confirmation");
            String yesStr = UserSessionDataBlurbResource.getStringByKey("main-yes");
            String noStr = UserSessionDataBlurbResource.getStringByKey("main-no");
            showConfirmDialog(message, title, yesStr, noStr,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirmation taps closer than MIN_CLICK_DELAY_TIME are ignored: a
                            // tap at 400 ms after the last accepted one does nothing, one at 1200
                            // ms cancels; only an accepted tap closes the dialog.
                            long time = Calendar.getInstance().getTimeInMillis();
                            if (time - lastClickTime > MIN_CLICK_DELAY_TIME) {
                                lastClickTime = time;
                                requestCancelClass();
                                dismissDialog();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }
            );
        } else if (v.getTag().equals("viewclasstoken")) {
            // The token screen opens from the handler once the request succeeds.
            requestViewClassToken();
        }
    }

    /**
     * Shows or hides the tip saying the class can no longer be rescheduled.
     */
    private void setRescheduleNoChanceVisible(boolean visible) {
        if (visible) {
            rescheduleNoChanceLayout.setVisibility(View.VISIBLE);
        } else {
            rescheduleNoChanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the container and adds one row per non-empty string, keeping argument order.
     */
    private void fillEmbeddedItems(LinearLayout parent, String... items) {
        //re-create items inside embedded layout
        parent.removeAllViews(); // empty embedded layout to fill everything from fresh
        LayoutInflater layInf = LayoutInflater.from(EFECApplication.applicationContext);
        for (String item : items) {
            if (!StringUtil.isEmpty(item)) {
                LinearLayout itemTemp5 = (LinearLayout) layInf.inflate(R.layout.deprecated_activity_booking_details_item_embedded, parent, false);
                TextView tv5 = itemTemp5.findViewById(R.id.tv_item);
                tv5.setText(item);
                parent.addView(itemTemp5);
            }
        }
    }

    /**
     * Same as fillEmbeddedItems, but each row's value is colored by setHighlightedText.
     */
    private void fillEmbeddedItemsWithHighlight(LinearLayout parent, String... items) {
        //re-create items inside embedded layout
        parent.removeAllViews(); // empty embedded layout to fill everything from fresh
        LayoutInflater layInf = LayoutInflater.from(EFECApplication.applicationContext);
        for (String item : items) {
            if (!StringUtil.isEmpty(item)) {

                LinearLayout itemTemp5 = (LinearLayout) layInf.inflate(R.layout.deprecated_activity_booking_details_item_embedded, parent, false);
                TextView tv5 = itemTemp5.findViewById(R.id.tv_item);
                setHighlightedText(tv5, item);
                parent.addView(itemTemp5);
            }
        }
    }

    /**
     * Colors from just after the first colon to the end red: "Seats: 5" makes " 5" red; with no
     * colon indexOf gives -1, so the span starts at 0 and the whole line is red.
     */
    private void setHighlightedText(TextView tv, String item) {
        final int FLAG = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(item);
        spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), item.indexOf(":") + 1, item.length(), FLAG);
        tv.setText(spanBuilder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the steps below because they use mActivity as their Context.
        mActivity = this;
        readIntentExtras();
        // Receivers are registered before the first load, so download and network events are
        // caught from the start.
        registerBroadcastReceiver();
        initWidgets();
    }

    /**
     * Registers the network receiver with the system and the material download receiver with
     * LocalBroadcastManager; both are unregistered in onDestroy. The material receiver needs the
     * topic-materials view, so the content view must already be set.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        //注册广播
        registerReceiver(networkReceiver, myIntentFilter);
        materialReceiver = new MaterialDownloadBroadcastReceiver(findViewById(R.id.ll_topic_materials));
        IntentFilter downloadFilter = new IntentFilter("pdf_download_status");
        LocalBroadcastManager.getInstance(this).registerReceiver(materialReceiver, downloadFilter);
    }

    /**
     * Releases everything this screen started: both receivers, the confirmation and grab-seat
     * dialogs, the countdown and the alert timer.
     */
    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(materialReceiver);
        dismissDialog();
        // grabSeatDialog is static, so it is cleared here; otherwise it would keep a reference
        // past this activity.
        if (grabSeatDialog != null) {
            grabSeatDialog.dismiss();
            grabSeatDialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (alertTimer != null) {
            alertTimer.cancel();
            alertTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Refreshes every material row after a material screen closes: a file now on disk shows the
     * downloaded icon with its download listener removed, and a download still running restores
     * its progress view and cancel tap. Precondition: every row carries its path tag and a URL tag
     * on its delete menu, as getMaterialItem sets.
     */
    public static void handleActivityResultForMaterial(MyBaseActivity activity) {
        LinearLayout topMaterialParent = activity.findViewById(R.id.ll_content_frame_topic_materials);
        int count = topMaterialParent.getChildCount();
        View child;
        for (int i = 0; i < count; i++) {
            child = topMaterialParent.getChildAt(i);
            // The tag is the local path set by getMaterialItem.
            String filePath = child.getTag().toString();
            if (new File(filePath).exists()) {
                ImageView iv_status = child.findViewById(R.id.iv_status_icon);
                iv_status.setImageResource(R.drawable.icon_downloaded);
                iv_status.setOnClickListener(null);
            } else {
                String url = child.findViewById(R.id.swm_delete).getTag().toString();
                // A download started in the material screen keeps running in the service, so its
                // progress is read back from MaterialDownloadService by URL.
                if (MaterialDownloadService.isDownloading(url)) {
                    CircleProgressView progressBar = child.findViewById(R.id.progressBar);
                    progressBar.setProgress(MaterialDownloadService.getProgressByUrl(url));
                    ImageView ivStatus = child.findViewById(R.id.iv_status_icon);
                    progressBar.setVisibility(View.VISIBLE);
                    ivStatus.setVisibility(View.INVISIBLE);
                    progressBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelMaterialDownload((CircleProgressView) v, url, ivStatus);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onActivityResult(int activityRequestCode, int resultCode, Intent data) {
        super.onActivityResult(activityRequestCode, resultCode, data);
        LogCat.e(TAG + "_onActivityResult", "resultCode = " + resultCode + " requestCode = "
                + activityRequestCode + " data = " + data);

        // Only successful results reach the switch; the material refresh below runs for any result
        // code.
        if (resultCode == Activity.RESULT_OK) {
            switch (activityRequestCode) {
                case REQUEST_CODE_QR_SCAN:
                    // Precondition: a successful scan returns a non-null intent; an empty code
                    // does not trigger a check-in.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        qrCode = bundle.getString("result");
                        if (!StringUtil.isEmpty(qrCode)) {
                            requestCheckInClass(qrCode);
                        }
                    }
                    break;
                case REQUEST_CODE_INVITE_A_FRIEND:
                    handleFriendResult(data);
                    break;
                case REQUEST_CODE_RESCHEDULE:
                    // The selected class id, "-1" when the extra is missing, replaces mStrClassId,
                    // so this and later requests use the new class.
                    mStrClassId = String.valueOf(data.getLongExtra(
                            "intent_extra_param_selling_seat_selected_class_id", -1));
                    loadClassDetails(true);
                    break;
                case REQUEST_CODE_OPEN_CONTACTS:
                    String contactName = data.getStringExtra("intent_extra_param_selected_contact_name");
                    String phoneNumber = data.getStringExtra("intent_extra_param_selected_phone_number");
                    // Fills the invite dialog with the picked contact.
                    inviteFriendsDialog.setContact(contactName, phoneNumber);
                    break;
            }
        }
        // Runs even when the viewer was closed without RESULT_OK, since downloads may have
        // changed.
        if (activityRequestCode == REQUEST_CODE_OPEN_MATERIAL) {
            handleActivityResultForMaterial(this);
        }
    }


    /**
     * Called on each countdown tick outside the join window; the tag check stops the bar being
     * rebuilt twice a second while the disabled button is already shown.
     */
    private void showEnterClassDisabled() {
        // 如果存在这个 action 按钮，就不再添加
        if (bottomBarLayout.findViewWithTag("enterclassdisabled") != null) {
            return;
        }
        // Replaces the whole action list, so other actions leave the bar while the disabled button
        // is shown.
        actionKeys.clear();
        actionLabels.clear();
        actionKeys.add("enterclassdisabled");
        actionLabels.add(UserSessionDataBlurbResource.getStringByKey("book-enter-class"));
        updateBottomActions(actionKeys, actionLabels);
    }

    private void showEnterClassButton() {
        // Made visible before the check, because cancel or token handling may have hidden the bar
        // while the enter button is still in it.
        bottomBarLayout.setVisibility(View.VISIBLE);
        // 如果存在这个action，就不再添加
        if (bottomBarLayout.findViewWithTag("enterclass") != null) {
            return;
        }
        actionKeys.clear();
        actionLabels.clear();
        actionKeys.add("enterclass");
        actionLabels.add(UserSessionDataBlurbResource.getStringByKey("book-enter-class"));
        updateBottomActions(actionKeys, actionLabels);
    }


    /**
     * Same rebuild-once pattern as the other countdown helpers; the label is the install blurb
     * followed by the app name.
     */
    private void showInstallZoomButton(String zoomAppName) {
        // 如果存在这个action，就不再添加
        if (bottomBarLayout.findViewWithTag("installzoomapp") != null) {
            return;
        }
        actionKeys.clear();
        actionLabels.clear();
        actionKeys.add("installzoomapp");
        actionLabels.add(UserSessionDataBlurbResource.getStringByKey("book-install-zoom-app") + " " + zoomAppName);
        updateBottomActions(actionKeys, actionLabels);
    }

    /**
     * Runs a timer from the server's current time until the class ends and works out the server
     * time on each tick; inside the countdown window before the start, the countdown panel shows,
     * and from that window until the end, the enter button shows; otherwise install or disabled is
     * shown. Nothing starts without class details and countdown data.
     */
    private void startOnlineCountdown(BookingLoadClassDetailsResponseBean.Body.Countdown countdown) {
        if (classDetails == null || countdown == null) {
            return;
        }
        // All three times are parsed as "yyyy-MM-dd HH:mm:ss" in the device time zone; a parse
        // failure is logged and no timer starts.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            long classStartTimeTS = sdf.parse(classDetails.getStartTime()).getTime();
            long classEndTimeTS = sdf.parse(classDetails.getEndTime()).getTime();
            long serverTimeTS = sdf.parse(countdown.getServerTime()).getTime();
            // Example: start 10:00:00, end 11:00:00, server 09:50:00 gives 4,200,000 ms of timer
            // time.
            long remainingMilliSeconds = classEndTimeTS - serverTimeTS;
            final int countdownSeconds = countdown.getCountdownSeconds();

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The timer ticks every 500 ms; when it finishes, the actions are cleared, so
            // updateBottomActions hides the bar.
            countDownTimer = new EFCountDownTimer(remainingMilliSeconds, 500, countdownLayout,
                    () -> { // finished
                        countDownTimer.cancel();
                        actionKeys.clear();
                        actionLabels.clear();
                        updateBottomActions(actionKeys, actionLabels);
                        return null;
                    }, (timeLeftOfClass) -> { // tick
                // Elapsed timer time plus the server time at load gives the current server time.
                // Example with countdownSeconds 300: timeLeft 3,900,000 gives timeCost 300,000 and
                // 09:55:00, which is inside both windows, so the countdown panel and the enter
                // button show; at 09:52:00 neither applies.
                long timeCost = remainingMilliSeconds - timeLeftOfClass; // 已经花的
                long currentServerTS = serverTimeTS + timeCost; // 对应的时间点

                // within the countdown window before class start
                boolean isWaitingState = (currentServerTS >= classStartTimeTS - countdownSeconds * 1000
                        && currentServerTS < classStartTimeTS);
                // Shown only in the countdownSeconds before the start; outside that window it
                // stays hidden.
                if (isWaitingState) {
                    countdownLayout.setVisibility(View.VISIBLE);
                } else {
                    countdownLayout.setVisibility(View.GONE);
                }

                // from the countdown window until class end
                boolean isInClass = (currentServerTS >= classStartTimeTS - countdownSeconds * 1000
                        && currentServerTS < classEndTimeTS);
                // Joinable from the start of the countdown window until the end time, so the
                // button appears before the class starts.
                if (isInClass) {
                    showEnterClassButton();
                } else {
                    // 检测是否已经安装 zoom app
                    if (!ApkInstallUtil.hasZoomInstalled(BookingDetailsActivity.this)) {
                        // Outside the window the bar shows install when the meeting app is
                        // missing, otherwise a grey disabled enter button.
                        showInstallZoomButton(classDetails.getOnlineAttendingInfo().getAppName());
                    } else {
                        showEnterClassDisabled();
                    }

                }
                return null;
            });

            // The class length is passed to the timer as its base time.
            long classDuration = classEndTimeTS - classStartTimeTS;
            countDownTimer.setBaseTime(classDuration);
            countDownTimer.start();
        } catch (ParseException e) {
            e.printStackTrace();
            LogCat.e(TAG + "parse startTime failed", e.getMessage());
        }

    }

    /**
     * Opens the Android URL of the online attending info; precondition: classDetails and that info
     * are non-null.
     */
    private void openZoomApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(classDetails.getOnlineAttendingInfo().getAndroidUrl()));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Granted contacts permission shows the contacts in the invite dialog; denial is reported
        // to the dialog.
        if (requestCode == REQUEST_CODE_GET_PERMISSION_CONTACTS) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // Permission has been granted, contacts can be displayed
                inviteFriendsDialog.showContacts();
                inviteFriendsDialog.onAllowPermission();
            } else {
                //Permission Denied
                inviteFriendsDialog.onRejectPermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Formats "start - end" in hours and minutes; any exception gives "" so joinLines leaves the
     * line out.
     */
    private String formatTimeRange(String startStr, String endStr) {
        String timeRange;
        try {
            timeRange = DateUtil.convertToHourMin(startStr) + " - " + DateUtil.convertToHourMin(endStr);
        } catch (Exception e) {
            e.printStackTrace();
            timeRange = "";
        }
        return timeRange;
    }

    /**
     * Empty input or a parse failure gives "", which joinLines drops.
     */
    private String formatDate(String dateStr) {
        String formattedDateStr = "";
        if (!StringUtil.isEmpty(dateStr)) {
            try {
                formattedDateStr = DateUtil.getDateWithWeekdayBlurb(dateStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formattedDateStr;
    }

    /**
     * Showing the invite row right after a booking (booked still true) also opens the invite
     * dialog with source "LCDetailsPage"; hiding never closes an open dialog.
     */
    private void setInviteFriendVisible(boolean visible) {
        LinearLayout inviteLayout = (LinearLayout) findViewById(R.id.ll_invite_a_friend);
        if (visible) {
            inviteLayout.setVisibility(View.VISIBLE);
            if (booked) {
                inviteFriendsDialog.show(mStrClassId, bookingId, "LCDetailsPage");
            }
        } else {
            inviteLayout.setVisibility(View.GONE);
        }
    }

    private void openRescheduleActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, BookingSellingSeatRescheduleNewActivity.class);
        intent.putExtra("intent_extra_param_selling_seat_class_id", classId);
        intent.putExtra("intent_extra_param_selling_seat_topic_id", topicId);
        intent.putExtra("intent_extra_param_selling_seat_topic", topic);
        // The class category comes straight from classDetails, so this needs a completed load.
        intent.putExtra("intent_extra_param_selling_seat_class_category",
                classDetails.getClassCategory());
        intent.putExtra("intent_extra_param_selling_seat_class_type", classType);
        startActivityForResult(intent, REQUEST_CODE_RESCHEDULE);
    }

    /**
     * Opens the online-class guide in the material viewer as a remote URL, flagged as being for an
     * online class.
     */
    private void openOnlineGuide(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean infoBean) {
        Intent intent = new Intent(this, MaterialViewerActivity.class);
        intent.putExtra("intent_extra_param_remote_material_url",
                infoBean.getOnlineAttendingInfo().getGuideUrl());
        intent.putExtra("intent_extra_param_is_for_online_lc", true);
        startActivity(intent);
    }

    /**
     * Manual invite from the invite row; passes an empty source, unlike the automatic one after
     * booking.
     */
    private void showInviteFriendDialog() {
        inviteFriendsDialog.show(mStrClassId, bookingId, "");
    }

    private void openQrScanner() {
        Intent it = new Intent();
        it.setClass(mActivity, CaptureActivity.class);
        // The scanner gets a fixed valid-code prefix as an extra; its result returns through
        // REQUEST_CODE_QR_SCAN.
        it.putExtra("intent_extra_param_qr_code_valid_prefix", "EFEC://");
        startActivityForResult(it, REQUEST_CODE_QR_SCAN);
    }

    /**
     * Joins non-empty parts with "\r\n" and never adds a leading separator: ("A", null, "C") gives
     * "A\r\nC", and all-empty input gives "".
     */
    private String joinLines(String... lines) {
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String line : lines) {
            if (!StringUtil.isEmpty(line)) {
                if (count == 0) {
                    sb.append(line);
                } else {
                    sb.append("\r\n");
                    sb.append(line);
                }
                count++;
            }
        }

        return sb.toString();
    }

    /**
     * Shows the check-in message through the base success dialog with this screen's handler.
     */
    private void showCheckInSuccessDialog() {
        String msg = UserSessionDataBlurbResource.getStringByKey("book-checkin-succeed-msg");
        showMesSuccessDialog(handler, msg);
    }

    /**
     * Walks the codes in order, each known code setting the icon, so the last known code wins;
     * S_BOOKED is skipped when S_CHECK_IN_AVAILABLE is also present, and S_NORMAL hides the view.
     */
    private void updateStatusIcons(List<Integer> statusList, ImageView iv) {
        if (statusList != null && statusList.size() > 0) {
            int count = statusList.size();
            int statusCode;
            for (int i = 0; i < count; i++) {
                statusCode = statusList.get(i);
                // Visibility is reset on each pass, so [S_NORMAL, S_WAITING] ends visible with the
                // waiting icon, while a trailing S_NORMAL hides it.
                iv.setVisibility(View.VISIBLE);
                if (statusCode == ClassStatus.S_RECOMMEND) {
                    // status 1 leaves the icon unchanged
                } else if (statusCode == ClassStatus.S_WAIT_AVAILABLE) {
                    iv.setImageResource(R.drawable.class_status_waiting_available);
                } else if (statusCode == ClassStatus.S_STANDBY_AVAILABLE) {
                    iv.setImageResource(R.drawable.class_status_standby_available);
                } else if (statusCode == ClassStatus.S_BOOKED) {
                    // Keeps the check-in icon from being replaced by the booked icon when both
                    // codes appear.
                    if (!statusList.contains(ClassStatus.S_CHECK_IN_AVAILABLE)) {
                        iv.setImageResource(R.drawable.class_status_booked);
                    }
                } else if (statusCode == ClassStatus.S_STANDBY) {
                    iv.setImageResource(R.drawable.class_status_standby);
                } else if (statusCode == ClassStatus.S_WAITING) {
                    iv.setImageResource(R.drawable.class_status_waiting);
                } else if (statusCode == ClassStatus.S_BOOKED_WITH_WARNING) {
                    iv.setImageResource(R.drawable.class_status_booked_with_warning);
                } else if (statusCode == ClassStatus.S_BOOKED_NEED_PAY) {
                    iv.setImageResource(R.drawable.class_status_booked_need_pay);
                } else if (statusCode == ClassStatus.S_CHECK_IN_AVAILABLE) {
                    iv.setImageResource(R.drawable.class_status_check_in_available);
                } else if (statusCode == ClassStatus.S_CHECKED_IN) {
                    iv.setImageResource(R.drawable.class_status_checked_in);
                } else if (statusCode == ClassStatus.S_HAS_REMINDER) {
                    iv.setImageResource(R.drawable.class_status_has_reminder);
                } else if (statusCode == ClassStatus.S_NORMAL) {
                    iv.setImageResource(0);
                    iv.setVisibility(View.GONE);
                } else if (statusCode == ClassStatus.S_LOCKED) {
                    iv.setImageResource(R.drawable.class_status_locked);
                } else if (statusCode == ClassStatus.S_LOCKED_LATE) {
                    iv.setImageResource(R.drawable.class_status_locked_late);
                } else if (statusCode == ClassStatus.S_LOCKED_NO_SHOW) {
                    iv.setImageResource(R.drawable.class_status_locked_no_show);
                }
            }
        }
    }

    /**
     * Looks up the base-class offline views, sets their blurb texts and sizes the refresh area
     * with ViewsBuild.setView using the app-wide rate and margin values.
     */
    protected void noInternet() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView tv_no_internet = (TextView) findViewById(R.id.tv_no_internet);
        TextView tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        TextView tv_check_network = (TextView) findViewById(R.id.tv_check_network);
        tv_refresh.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        tv_no_internet.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        tv_check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        no_internet_refresh_layout = (LinearLayout) findViewById(
                R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout,
                0, 70.0 * EFECApplication.rate,
                EFECApplication.margin20, EFECApplication.margin20,
                0, 0);
    }

    @Override
    protected void initNoResultLayout() {
        noFilterLayout = (LinearLayout) findViewById(R.id.no_filter_layout);
        TextView tv_no_result = (TextView) findViewById(R.id.tv_no_result);
        TextView tv_say_something_good = (TextView) findViewById(R.id.tv_say_something_good);
        tv_no_result.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        // Both texts of the no-class layout use the same blurb key, so they show the same message.
        tv_say_something_good.setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    /**
     * Holder for one related class, copied from the response in onLoadClassDetailsSuccess and
     * drawn by updateRelatedClassList; it is an inner class, so each item also keeps a reference
     * to the activity.
     */
    class RelatedClassItem {
        String title;
        String schoolName;
        String room;
        String startTime;
        String endTime;
        List<Integer> status;
        /**
         * Set from the response for each item; none of the getters shown here returns it.
         */
        long classId;

        public String getEndTime() {
            return endTime;
        }

        public String getRoom() {
            return room;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getStartTime() {
            return startTime;
        }

        public List<Integer> getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(List<Integer> status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
