/*
 * Shows one class's booking details and runs the actions a student can take on it: book, standby,
 * wait, tentatively book, check in, cancel, view a token, reschedule, invite friends and enter an
 * online class. Each request goes through BookingDetailsServiceKt and posts a Message to
 * MessageHandler, so results are applied on the main thread by the on...Succeeded methods, and
 * most of these reload the details. onLoadClassDetailsSucceeded is the hub: it copies the first
 * class of the response into fields, turns its next actions into bottom-bar buttons and side
 * sections, and rebuilds the detail views. Static helpers build topic material rows and keep their
 * download state.
 */
package com.ef.efec.myec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ef.core.basecomponent.ServiceManager;
import com.ef.core.basecomponent.service.ILanguageService;
import com.ef.core.basecomponent.utils.EFCountDownTimer;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.basecomponent.widgets.CustomTypefaceSpan;
import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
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
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean.Body.Countdown;
import com.ef.efec.myec.servicebean.BookingStandbyClassResponseBean;
import com.ef.efec.myec.servicebean.BookingTentativelyBookClassResponseBean;
import com.ef.efec.myec.servicebean.BookingViewClassTokenResponseBean;
import com.ef.efec.myec.servicebean.BookingWaitClassResponseBean;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.ui.base.MyBaseBookingDetailsActivity;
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
import com.github.barteksc.pdfviewer.util.Util;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class BookingDetailsActivity extends MyBaseBookingDetailsActivity implements View.OnClickListener, InviteFriendsDialog.OnDismissListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = BookingDetailsActivity.class.getSimpleName();

    /**
     * Values for Message.what posted by the request callbacks. MessageHandler switches on them and
     * passes msg.obj, the response bean of that request, to the matching on...Succeeded method.
     */
    private static final int MSG_LOAD_CLASS_DETAILS_SUCCESS = 3001;
    private static final int MSG_BOOK_CLASS_SUCCESS = 3002;
    /**
     * Request code for CaptureActivity. On RESULT_OK, onActivityResult reads the scanned text from
     * the "result" extra and checks in with it.
     */
    private static final int REQUEST_CODE_QR_SCAN = 1001;
    private static final int MSG_CANCEL_CLASS_SUCCESS = 3003;
    private static final int MSG_STANDBY_CLASS_SUCCESS = 3004;
    private static final int MSG_WAIT_CLASS_SUCCESS = 3005;
    private static final int MSG_TENTATIVELY_BOOK_CLASS_SUCCESS = 3006;
    private static final int MSG_CHECK_IN_CLASS_SUCCESS = 3010;
    private static final int MSG_VIEW_CLASS_TOKEN_SUCCESS = 3011;

    /**
     * Request codes handled in onActivityResult and onRequestPermissionsResult.
     * REQUEST_CODE_OPEN_MATERIAL is public because the static getMaterialItem starts material
     * screens with it from any MyBaseActivity. Its result is handled even when the result code is
     * not RESULT_OK.
     */
    private static final int REQUEST_CODE_INVITE_A_FRIEND = 1002;
    private static final int REQUEST_CODE_RESCHEDULE = 1003;
    public static final int REQUEST_CODE_OPEN_MATERIAL = 1004;
    public static final int REQUEST_CODE_OPEN_CONTACTS = 1005;
    public static final int REQUEST_CODE_GET_PERMISSION_CONTACTS = 1006;

    /**
     * Smallest gap in milliseconds between two accepted doCancelClass calls. A call 1000 ms or
     * less after the last accepted one is ignored.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Put in msg.arg1 when a reload follows a successful book or tentative book.
     * onLoadClassDetailsSucceeded then shows the booking-succeeded-with-invitation prompt after
     * rebuilding the page.
     */
    public static final int MSG_PARAM_FLAG_LOAD_AFTER_BOOKED = 9001;

    /**
     * Set to this in onCreate and used by the anonymous callbacks and by dip2px calls. It is null
     * before onCreate runs.
     */
    private BookingDetailsActivity activity;

    /**
     * Raw action keys sent by the server for the current class, replaced on each load. Besides the
     * buttons, they decide which topic materials show, whether a bookmark is set, and whether
     * entering an online class also checks in.
     */
    private List<String> nextActions = new ArrayList<>();

    /**
     * Parallel to actionKeys: the label at index i is the button text for the key at index i.
     * updateActionButtons reads both lists by index, so every add and remove must touch both.
     */
    private List<String> actionLabels = new ArrayList<>();

    private List<String> actionKeys = new ArrayList<>();

    /**
     * Status codes of the current class. onLoadClassDetailsSucceeded walks them to pick the status
     * label and to decide whether an online class gets a countdown.
     */
    private List<Long> statusFlags = new ArrayList<>();

    /**
     * These views are looked up in initWidgets and initNoResultLayout and stay null until then.
     * noResultLayout and the bottom bar are reused across loads, not rebuilt.
     */
    private LinearLayout bottomBar, topicLayout, noResultLayout, tokenLayout, tokenButton, markLayout;
    private LinearLayout rescheduleSectionLayout;
    private LinearLayout rescheduleButtonLayout;
    private TextView rescheduleText;

    /**
     * Next actions that get no bottom-bar button but switch on a section: the token button, the
     * reschedule section and the invite row. It is cleared and refilled on each load.
     */
    private List<String> extraActionKeys = new ArrayList<>();

    private TextView tokenText;

    private TextView tokenTip;

    private InviteFriendsDialog inviteFriendsDialog;
    /**
     * Sets bookingExpired when the server's remaining booking time has run out. It is replaced on
     * each load that has a non-negative remaining time and cancelled in onDestroy.
     */
    private Timer refreshTimer;

    private BookingLoadClassDetailsResponseBean.Body body;

    /**
     * First entry of the last loaded class list. Click handlers such as reschedule, enter class
     * and invitation read it without a null check, so they assume at least one load has succeeded.
     */
    private ClassDetailsInfoBean classDetails;

    private long classId;

    private long topicId;

    private String topic;

    private String headingText;
    /**
     * When true, confirmBookClass asks for a yes/no confirmation before booking. It is set by a
     * negative remaining time in a response, or later by refreshTimer.
     */
    private boolean bookingExpired;

    private BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo schoolInfo;

    private long bookingId;

    /**
     * Set true by the book and tentative-book success callbacks, and reset by MessageHandler right
     * after a load result is applied. setInviteFriendVisible therefore opens the invite dialog
     * only during the first reload after a booking.
     */
    private boolean classBooked;

    /**
     * loadingClass stops requestLoadClassDetails from starting a second request while one is
     * pending. firstLoad lets the grab-seat dialog open only on the first load result that is
     * handled.
     */
    private boolean loadingClass, firstLoad = true;
    private List<ContactEntity> mFriendListData;
    protected CustomDialog customDialog;

    /**
     * Runs on connectivity broadcasts after registerBroadcastReceiver. It reloads the details only
     * when wifi or mobile is both available and connected. Otherwise it shows the no-internet
     * layout and wires its retry button.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) BookingDetailsActivity.this
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // An available but unconnected network is treated the same as no network. Both show
            // the no-internet layout.
            if ((wifiNetworkInfo != null && wifiNetworkInfo.isAvailable())
                    || (mobileNetworkInfo != null && mobileNetworkInfo.isAvailable())) {
                if ((wifiNetworkInfo != null && wifiNetworkInfo.isConnected())
                        || (mobileNetworkInfo != null && mobileNetworkInfo.isConnected())) {
                    no_internet_layout.setVisibility(View.GONE);
                    // Called with progress shown. If a load is already pending, loadingClass drops
                    // this one instead of queueing it.
                    loadClassDetails(true);
                } else {
                    no_internet_layout.setVisibility(View.VISIBLE);
                    setNoInternetRetryListener();
                }
            } else {
                no_internet_layout.setVisibility(View.VISIBLE);
                setNoInternetRetryListener();
            }
        }
    };

    /**
     * Time in milliseconds of the last cancel accepted by doCancelClass. Starting at 0 means the
     * first call is always accepted.
     */
    private long lastClickTime = 0L;

    /**
     * Drives the enter-class button of an online class, which is booked or checked in. Any
     * previous timer is cancelled at the start of each load result and in onDestroy.
     */
    private EFCountDownTimer countDownTimer;

    private View countdownLayout;

    private TextView countdownLabel;

    private ViewStub smartTipsStub;

    private View smartTipsView;
    private LinearLayout rescheduleNoChanceLayout;
    private String topicPrepFileUrl = null;

    /**
     * Boxed value from the server that may be null. The grab-seat check tests it for null before
     * unboxing.
     */
    private Boolean isAbleToGrabSeat;

    /**
     * Taken from the launching intent and cleared once the grab-seat dialog reports it was
     * cancelled, so later loads do not show the dialog again.
     */
    private boolean grabSeatEnabled = false;
    private boolean noChanceForRescheduling = false;
    private String relatedClassTitle = "";
    /**
     * Cleared and refilled only when a response carries a related-classes object. A response
     * without one keeps the previous entries on screen.
     */
    private List<RelatedClassItem> relatedClasses = new ArrayList<>();
    private String grabSeatTime, classCategory;
    /**
     * QR text taken from the intent or from the scanner. A later check-in tap reuses it instead of
     * scanning. It is set to "" after a failed check-in, so the next tap scans again.
     */
    private String qrCode;

    /**
     * Defaults to -1 when the intent has no push message id. It is passed to the grab-seat dialog.
     */
    private long pushMessageId;

    /**
     * Created on the thread that constructs the activity, which is the main thread. Every request
     * callback posts here, so view updates run on that thread even if the callback does not.
     */
    private final Handler handler = new MessageHandler(this);

    /**
     * Static so the static MessageHandler can reach it when a grab-seat result arrives. onDestroy
     * dismisses it and sets it to null, so the dialog does not outlive this activity.
     */
    private static DialogGrabSeatView grabSeatDialog;

    /**
     * Joins the non-empty texts with CRLF and styles every text after the first with blueColor and
     * the book typeface. For example, ("Mon 1", "10:00 - 11:00", null) gives "Mon 1\r\n10:00 -
     * 11:00", styled from index 7 to 20. The null is skipped entirely.
     */
    private SpannableStringBuilder buildHighlightedText(int blueColor, String... rawTexts) {

        StringBuilder sb = new StringBuilder();
        // Counts texts already appended, so a separator goes only before the second and later
        // non-empty texts.
        int customTf = 0;

        for (String rawText : rawTexts) {
            if (StringUtil.isEmpty(rawText)) {
                continue;
            }
            if (customTf == 0) {
                sb.append(rawText);
            } else {
                sb.append("\r\n");
                sb.append(rawText);
            }
            customTf++;
        }

        Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.base_lib_circular_book));
        SpannableStringBuilder style = new SpannableStringBuilder(sb.toString());
        // The second pass counts non-empty texts the same way as the first, so the first non-empty
        // text is never styled even when earlier arguments were empty.
        int count = 0;

        // every line except the first gets the highlight color and typeface
        for (String rawText: rawTexts) {
            if (StringUtil.isEmpty(rawText)) {
                continue;
            }
            if (count != 0) {
                ForegroundColorSpan fcs = new ForegroundColorSpan(blueColor);
                // The span start is found by searching the joined string for the text, not by
                // tracking offsets from the first loop.
                int tfStart = sb.toString().indexOf(rawText);
                style.setSpan(fcs, tfStart, tfStart + rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new CustomTypefaceSpan(tf), tfStart, tfStart + rawText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            count++;
        }

        return style;

    }

    /**
     * Handles the token button only. onLoadClassDetailsSucceeded sets its tag, and the
     * "viewclasstoken" tag fetches and opens the class token. The inherited
     * bUserHasClickedActionButton flag is set before dispatching.
     */
    @Override
    public void onClick(View v) {
        bUserHasClickedActionButton = true;
        if (v.getTag().equals("cancelclass")) {
            showCancelConfirmationDialog();
        } else if (v.getTag().equals("viewclasstoken")) {
            requestViewClassToken();
        }
    }

    /**
     * A dismissed invite dialog gives its result Intent, which is handled the same way as a result
     * from an invite activity.
     */
    @Override
    public void onDismiss(@NotNull Intent intent) {
        handleInviteResult(intent);
    }

    /**
     * Shows or hides the invite row. When the row is shown during the reload after a booking
     * (classBooked still true), it also opens the invite dialog with the new bookingId and the
     * source "LCDetailsPage".
     */
    private void setInviteFriendVisible(boolean visible) {

        LinearLayout friendLayout = findViewById(R.id.ll_invite_a_friend);
        if (visible) {
            friendLayout.setVisibility(View.VISIBLE);
            if (classBooked) {
                inviteFriendsDialog.show(mStrClassId, bookingId, "LCDetailsPage");
            }
        } else {
            friendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a two-line subtitle: "<date> <start - end>", then "<school> <room label>: <room>".
     * formatDate and formatTimeRange return "" for empty or unparsable times, so a bad time leaves
     * a blank part instead of throwing.
     */
    private String buildRelatedClassSubtitle(RelatedClassItem item) {

        String schoolName = item.getSchoolName(), room = item.getRoom(), start = item.getStartTime(), end = item.getEndTime();
        String msg = formatDate(start) + " " + formatTimeRange(start, end) + "\n";
        msg = msg + schoolName + " " +
                UserSessionDataBlurbResource.getStringByKey("book-detail-room") + ": " + room;

        return msg;

    }

    /**
     * The contacts-permission result is routed to the invite dialog: on grant it opens the contact
     * list and reports the grant, otherwise it reports the rejection. Other request codes go to
     * the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_GET_PERMISSION_CONTACTS) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                inviteFriendsDialog.showContacts();
                inviteFriendsDialog.onAllowPermission();
            } else {
                inviteFriendsDialog.onRejectPermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Plain holder for one related class, filled from the response in onLoadClassDetailsSucceeded
     * and rendered by updateRelatedClassList.
     */
    class RelatedClassItem {

        String title;
        String schoolName;
        String room;
        String startTime;
        String endTime;
        List<Integer> status;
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

    /**
     * Walks the flags in order. Each flag first makes the icon visible and then sets its image, so
     * the last recognised flag decides the image. S_RECOMMEND leaves the previous image and
     * S_NORMAL hides the icon. A null or empty list leaves the icon unchanged.
     */
    private void setStatusIcon(List<Integer> flags, ImageView icon) {
        if (flags != null && flags.size() > 0) {
            for (int i = 0; i < flags.size(); i++) {
                int flag = flags.get(i);
                icon.setVisibility(View.VISIBLE);
                if (flag == ClassStatus.S_LOCKED) {
                    icon.setImageResource(R.drawable.class_status_locked);
                } else if (flag == ClassStatus.S_LOCKED_LATE) {
                    icon.setImageResource(R.drawable.class_status_locked_late);
                } else if (flag == ClassStatus.S_LOCKED_NO_SHOW) {
                    icon.setImageResource(R.drawable.class_status_locked_no_show);
                } else if (flag == ClassStatus.S_RECOMMEND) {
                    // no icon for this status
                } else if (flag == ClassStatus.S_WAIT_AVAILABLE) {
                    icon.setImageResource(R.drawable.class_status_waiting_available);
                } else if (flag == ClassStatus.S_STANDBY_AVAILABLE) {
                    icon.setImageResource(R.drawable.class_status_standby_available);
                } else if (flag == ClassStatus.S_BOOKED) {
                    // With both flags present, the booked icon is skipped and the
                    // check-in-available icon, set by its own branch, wins regardless of order.
                    if (!flags.contains(ClassStatus.S_CHECK_IN_AVAILABLE))
                        icon.setImageResource(R.drawable.class_status_booked);
                } else if (flag == ClassStatus.S_STANDBY) {
                    icon.setImageResource(R.drawable.class_status_standby);
                } else if (flag == ClassStatus.S_WAITING) {
                    icon.setImageResource(R.drawable.class_status_waiting);
                } else if (flag == ClassStatus.S_BOOKED_WITH_WARNING) {
                    icon.setImageResource(R.drawable.class_status_booked_with_warning);
                } else if (flag == ClassStatus.S_BOOKED_NEED_PAY) {
                    icon.setImageResource(R.drawable.class_status_booked_need_pay);
                } else if (flag == ClassStatus.S_CHECK_IN_AVAILABLE) {
                    icon.setImageResource(R.drawable.class_status_check_in_available);
                } else if (flag == ClassStatus.S_CHECKED_IN) {
                    icon.setImageResource(R.drawable.class_status_checked_in);
                } else if (flag == ClassStatus.S_HAS_REMINDER) {
                    icon.setImageResource(R.drawable.class_status_has_reminder);
                } else if (flag == ClassStatus.S_NORMAL) {
                    icon.setImageResource(0);
                    icon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds a centred horizontal wrapper of the given width and the parent's height.
     * updateActionButtons uses it to hold the single full-width action button.
     */
    @NonNull
    private LinearLayout createHorizontalLayout(int width) {

        LinearLayout mainFrame = new LinearLayout(BookingDetailsActivity.this);
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        mainFrame.setGravity(Gravity.CENTER);
        mainFrame.setOrientation(LinearLayout.HORIZONTAL);
        return mainFrame;
    }

    /**
     * Applies the outcome of inviting friends. A missing or zero available-friend count hides the
     * invite row. Unless the class was full, the returned friend list replaces the current one.
     * The details are reloaded whenever data is non-null.
     */
    private void handleInviteResult(Intent data) {

        if (data != null) {
            boolean hasAvailableANewFriend = data.getLongExtra("object_data_available_friend_count", 0) != 0;
            if (!hasAvailableANewFriend) {
                setInviteFriendVisible(false);
            }

            boolean isFull = data.getBooleanExtra("object_data_fail_on_class_is_full", false);
            if (!isFull) {
                try {
                    // The extra is cast without a type check. The surrounding catch logs a bad
                    // payload and lets the reload below still run.
                    mFriendListData = (List<ContactEntity>) data
                            .getSerializableExtra("object_data_friend_list");
                    LogCat.e(TAG + "_onActivityResult", "mFriendListData = " + mFriendListData);
                    updateFriendList(mFriendListData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            loadClassDetails(true);

        }
    }

    /**
     * Builds a full-width, centred button label with the book typeface and 10dp padding above and
     * below. The caller sets the tag and the background.
     */
    @NonNull
    private TextView createActionTextView(String label, int color) {
        TextView right = new TextView(BookingDetailsActivity.this);
        MethodExtKt.setCustomTypeface(right, getString(R.string.base_lib_circular_book));
        right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        right.setText(label);
        right.setPadding(0, DisplayUtil.dip2px(activity, 10), 0, DisplayUtil.dip2px(activity, 10));
        right.setGravity(Gravity.CENTER);
        right.setTextColor(color);
        return right;
    }

    private void setRescheduleNoChanceVisible(boolean visible) {
        if (visible) {
            rescheduleNoChanceLayout.setVisibility(View.VISIBLE);
        } else {
            rescheduleNoChanceLayout.setVisibility(View.GONE);
        }
    }

    private LayoutInflater getInflater() {
        return LayoutInflater.from(BookingDetailsActivity.this);
    }

    /**
     * Rebuilds the related-class list from scratch on each call. A null or empty list hides the
     * whole frame. Otherwise each item gets its title, a subtitle from buildRelatedClassSubtitle
     * and a status icon from setStatusIcon.
     */
    private void updateRelatedClassList(List<RelatedClassItem> list) {
        LogCat.e(TAG + "_updateRelatedClassList", "Updating Related Class List ... ");

        LinearLayout container = findViewById(R.id.ll_selling_seat_frame);

        if (list == null || list.size() <= 0) {
            container.setVisibility(View.GONE);
            return;
        }

        final int size = list.size();
        if (size > 0) {
            container.setVisibility(View.VISIBLE);
            TextView relatedTitleView = findViewById(R.id.tv_related_class_title);
            relatedTitleView.setText(relatedClassTitle);

            LinearLayout listContainer = findViewById(R.id.ll_related_class_list);
            listContainer.removeAllViews();

            if (size == 0) {
                listContainer.setVisibility(View.GONE);
                return;
            } else {
                listContainer.setVisibility(View.VISIBLE);
            }

            LayoutInflater inflater = LayoutInflater.from(com.ef.efec.myec.application.EFECApplication.applicationContext);

            for (RelatedClassItem item : list) {
                LinearLayout itemView = (LinearLayout) inflater.inflate(
                        R.layout.activity_booking_details_related_class_list_item, listContainer, false);

                TextView titleView = itemView.findViewById(R.id.tv_title);
                TextView subTitleView = itemView.findViewById(R.id.tv_subtitle);
                ImageView statusView = itemView.findViewById(R.id.iv_status);

                String title = item.getTitle();
                String subTitle = buildRelatedClassSubtitle(item);

                titleView.setText(title);
                subTitleView.setText(subTitle);
                List<Integer> flags = item.getStatus();

                // Made visible before setStatusIcon runs, so a null or empty status list still
                // shows the icon as inflated. Only an S_NORMAL flag hides it.
                statusView.setVisibility(View.VISIBLE);
                setStatusIcon(flags, statusView);

                listContainer.addView(itemView);
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the details-page row layout with no delete listener. The null listener matters only for
     * layouts without a statusLayout view; otherwise getMaterialItem installs its own delete
     * handler.
     */
    private static LinearLayout createMaterialItem(MyBaseActivity activity, Material material, LinearLayout container, LibraryTopic topic) {
        return getMaterialItem(
                activity,
                material,
                container,
                topic,
                R.layout.activity_booking_details_material_list_item,
                null
        );
    }

    /**
     * A null class hides the whole topic block. Heading and genre show only when at least one is
     * non-empty. When the heading is set but the genre is empty, the genre view keeps its previous
     * visibility. Topic and local topic each hide when empty.
     */
    private void updateClassTypeInfo(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean data) {
        if (data == null) {
            topicLayout.setVisibility(View.GONE);
            return;
        }
        topicLayout.setVisibility(View.VISIBLE);

        TextView headingTextView = findViewById(R.id.tv_class_type);
        TextView genreTextView = findViewById(R.id.tv_class_genre);
        TextView tvTopic = (TextView) findViewById(R.id.tv_topic);
        TextView tvTopicLocal = (TextView) findViewById(R.id.tv_topic_local);

        String heading = data.getHeadingDisplayText();
        String genre = data.getGenre();
        if (TextUtils.isEmpty(heading) && TextUtils.isEmpty(genre)) {
            headingTextView.setVisibility(View.GONE);
            genreTextView.setVisibility(View.GONE);
        } else {
            headingTextView.setVisibility(View.VISIBLE);
            headingTextView.setText(heading);
            if (!TextUtils.isEmpty(genre)) {
                genreTextView.setVisibility(View.VISIBLE);
                genreTextView.setText(genre);
            }
        }

        String topic = data.getTopic();
        if (TextUtils.isEmpty(topic)) {
            tvTopic.setVisibility(View.GONE);
        } else {
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText(topic);
        }

        String topicLocal = data.getTopicLocal();
        if (TextUtils.isEmpty(topicLocal)) {
            tvTopicLocal.setVisibility(View.GONE);
        } else {
            tvTopicLocal.setVisibility(View.VISIBLE);
            tvTopicLocal.setText(topicLocal);
        }
    }

    /**
     * True when any raw next action, trimmed, equals "checkinclass". The enter-class click uses it
     * to check in to an online class before opening it. It reads nextActions, not actionKeys, so
     * the answer does not change when the check-in button is swapped out.
     */
    private boolean hasCheckInAction() {
        if (nextActions != null && nextActions.size() > 0) {
            for (String action : nextActions) {
                if (action.trim().equals("checkinclass")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each list is a [label, value] pair and becomes one row. Empty lists are skipped, so a caller
     * can pass an unused list without adding a blank row. A non-empty list must hold at least two
     * entries.
     */
    private void fillSeatsInfo(LinearLayout container, List<String>... dataSet) {
        container.removeAllViews();
        LayoutInflater inflater = getInflater();
        for (List<String> list : dataSet) {
            if (list.size() <= 0) {
                continue;
            }
            LinearLayout seatsItem = (LinearLayout) inflater.inflate(
                    R.layout.activity_booking_details_item_seats_info, container, false);
            TextView nameView = seatsItem.findViewById(R.id.tv_desc);
            TextView countView = seatsItem.findViewById(R.id.tv_count);

            nameView.setText(list.get(0));
            countView.setText(list.get(1));
            container.addView(seatsItem);
        }
    }

    /**
     * The section shows only when at least one of the five texts is non-empty. One detail row is
     * reused with its icon, plain text and arrow hidden, and the texts go into its embedded
     * container as separate link-enabled rows.
     */
    private void updateDescriptionSection(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean classInfo) {

        boolean hasData = false;
        if (!StringUtil.isEmpty(classInfo.getDescription()) || !StringUtil.isEmpty(classInfo.getTopicDescription())
                || !StringUtil.isEmpty(classInfo.getTopicDescriptionLocal()) || !StringUtil.isEmpty(classInfo.getNotes())
                || !StringUtil.isEmpty(classInfo.getNotesLocal())) {
            hasData = true;
        }

        findViewById(R.id.book_detail_item_description_layout).setVisibility(hasData ? View.VISIBLE : View.GONE);
        if (!hasData) {
            return;
        }

        ((TextView) findViewById(R.id.tv_class_desc)).setText(UserSessionDataBlurbResource.getStringByKey("book-class-description"));
        LinearLayout contentFrame = findViewById(R.id.ll_content_frame_description);
        contentFrame.removeAllViews();
        LinearLayout detailItem = (LinearLayout) getInflater().inflate(R.layout.activity_booking_details_item,
                contentFrame, false);

        ((ImageView) detailItem.findViewById(R.id.iv_icon)).setVisibility(View.GONE);
        ((TextView) detailItem.findViewById(R.id.tv_details_content)).setVisibility(View.GONE);
        LinearLayout detailsEmbedded = detailItem.findViewById(R.id.ll_details_embedded);
        detailsEmbedded.setVisibility(View.VISIBLE);
        ((ImageView) detailItem.findViewById(R.id.iv_right_arrow)).setVisibility(View.GONE);

        View icon = detailItem.findViewById(R.id.ll_icon);
        icon.setVisibility(View.GONE);

        fillEmbeddedTexts(detailsEmbedded, classInfo.getDescription(), classInfo.getTopicDescription(),
                classInfo.getTopicDescriptionLocal(), classInfo.getNotes(), classInfo.getNotesLocal());

        contentFrame.addView(detailItem);

    }

    /**
     * Rebuilds the info rows from scratch. The time row always comes first. Next comes either the
     * online row with a how-to-join link or the location row. A seats row appears only when some
     * count is present, and a fee row only when a fee is present.
     */
    private void updateClassInfoSection(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean data) {

        LinearLayout contentFrame = findViewById(R.id.ll_content_frame);
        contentFrame.removeAllViews();

        smartTipsStub = findViewById(R.id.smart_tips_stub);

        LayoutInflater inflater = getInflater();
        String date = formatDate(data.getStartTime());
        String hourRange = formatTimeRange(data.getStartTime(), data.getEndTime());
        // Stays null without a cut-off date, and buildHighlightedText then drops it, so the time
        // row has two lines instead of three.
        String bookCutOff = null;
        if (!StringUtil.isEmpty(data.getBookingCutoffDate())) {
            bookCutOff = UserSessionDataBlurbResource.getStringByKey("book-cut-off-time") + ": ";
            bookCutOff += DateUtil.convertToDayByDotFormat(data.getBookingCutoffDate());
        }

        LinearLayout timeItem = (LinearLayout) inflater.inflate(R.layout.activity_booking_details_item, contentFrame, false);
        ImageView timeIconView = timeItem.findViewById(R.id.iv_icon);
        TextView timeContentView = timeItem.findViewById(R.id.tv_details_content);
        timeIconView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.book_detail_time_new));
        // The highlight color is the view's own current text color, so the time range and cut-off
        // lines differ from the date only by typeface.
        timeContentView.setText(buildHighlightedText(timeContentView.getCurrentTextColor(), date, hourRange, bookCutOff));

        contentFrame.addView(timeItem);

        if (data.isOnlineLC()) {
            LinearLayout zoomView = (LinearLayout) inflater.inflate(R.layout.ec_lib_activity_booking_details_item_zoom, contentFrame, false);

            ImageView locationIconView = zoomView.findViewById(R.id.iv_icon);
            TextView detailsTextView = zoomView.findViewById(R.id.tv_details_content);
            TextView guideView = zoomView.findViewById(R.id.tv_right_desc);

            guideView.setVisibility(View.VISIBLE);
            // The link's Kotlin callback must return a value. Returning null satisfies its Unit
            // return type from Java.
            MethodExtKt.enableLink(guideView, UserSessionDataBlurbResource.getStringByKey("book-how-to-join"), () -> {
                openOnlineGuide(data);
                return null;
            }, Color.parseColor("#ee2e71"));

            locationIconView.setImageDrawable(
                    ContextCompat.getDrawable(com.ef.efec.myec.application.EFECApplication.applicationContext,
                            R.drawable.ec_lib_icon_camera_grey));
            // For online classes the online attending info is read without a null check. The label
            // is the "main-online" blurb followed by the app name.
            detailsTextView.setText(UserSessionDataBlurbResource.getStringByKey("main-online") + " " + data
                    .getOnlineAttendingInfo().getAppName());

            contentFrame.addView(zoomView);

        } else {

            String roomNo = null;
            if (!StringUtil.isEmpty(data.getRoom())) {
                roomNo = UserSessionDataBlurbResource.getStringByKey("book-detail-room") + ": " + data.getRoom();
            }

            LinearLayout locationItem = (LinearLayout) inflater.inflate(R.layout.activity_booking_details_item,
                    contentFrame, false);
            ImageView locationIconView = locationItem.findViewById(R.id.iv_icon);
            TextView detailsTextView = locationItem.findViewById(R.id.tv_details_content);
            ImageView allowView = locationItem.findViewById(R.id.iv_right_arrow);

            locationIconView.setImageDrawable(
                    ContextCompat.getDrawable(com.ef.efec.myec.application.EFECApplication.applicationContext, R.drawable.book_detail_location_new));
            detailsTextView.setText(buildHighlightedText(detailsTextView.getCurrentTextColor(), data.getSchoolName(), roomNo, data.getAddress(), data.getAddressLocal()));

            // The location row is clickable, with its arrow shown, only when the last load gave
            // school info. Otherwise the arrow is INVISIBLE, not GONE, so it still takes its
            // space.
            if (hasSchoolInfo(schoolInfo)) {
                locationItem.setClickable(true);
                allowView.setVisibility(View.VISIBLE);
                locationItem.setOnClickListener(v -> onSchoolInfoClick(v));
            } else {
                locationItem.setClickable(false);
                allowView.setVisibility(View.INVISIBLE);
            }

            contentFrame.addView(locationItem);

        }

        // Each list is filled as a [label, value] pair only when its value passes the check below,
        // so fillSeatsInfo shows just the counts present.
        List<String> availableSeat = new ArrayList<>(), standbyCount = new ArrayList<>(), waitCount = new ArrayList<>(), waitNo = new ArrayList<>();

        boolean displaySeatIcon = false;

        // Available seats, standby count and wait count go through StringUtil.isEmptyAndZero. The
        // wait number below is only checked for emptiness.
        if (!StringUtil.isEmptyAndZero(data.getAvailableSeats())) {
            String availableSeatTag = UserSessionDataBlurbResource.getStringByKey("book-detail-seat") + ": ";
            availableSeat.add(availableSeatTag);
            availableSeat.add(data.getAvailableSeats());
            displaySeatIcon = true;
        }

        if (!StringUtil.isEmptyAndZero(data.getStandbyCount())) {
            String standbyCountTag = UserSessionDataBlurbResource.getStringByKey("book-detail-standby-count") + ": ";
            standbyCount.add(standbyCountTag);
            standbyCount.add(data.getStandbyCount());
            displaySeatIcon = true;
        }

        if (!StringUtil.isEmptyAndZero(data.getWaitCount())) {
            String waitCountTag = UserSessionDataBlurbResource.getStringByKey("book-detail-wait-count") + ": ";
            waitCount.add(waitCountTag);
            waitCount.add(data.getWaitCount());
            displaySeatIcon = true;
        }

        if (!StringUtil.isEmpty(data.getWaitNo())) {
            String waitNoTag = UserSessionDataBlurbResource.getStringByKey("book-detail-wait-no") + ": ";
            waitNo.add(waitNoTag);
            waitNo.add(data.getWaitNo());
            displaySeatIcon = true;
        }

        if (displaySeatIcon) {
            LinearLayout seatItem = (LinearLayout) inflater.inflate(R.layout.activity_booking_details_item,
                    contentFrame, false);
            ImageView seatIcon = seatItem.findViewById(R.id.iv_icon);
            seatItem.findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);
            ((TextView) seatItem.findViewById(R.id.tv_details_content)).setVisibility(View.GONE);
            LinearLayout detailsEmbedded = seatItem.findViewById(R.id.ll_details_embedded);
            detailsEmbedded.setVisibility(View.VISIBLE);

            seatIcon.setImageDrawable(
                    ContextCompat.getDrawable(com.ef.efec.myec.application.EFECApplication.applicationContext, R.drawable.book_detail_seats_new));
            fillSeatsInfo(detailsEmbedded, availableSeat, standbyCount, waitCount, waitNo);

            contentFrame.addView(seatItem);
        }

        // The fee row reuses fillSeatsInfo with a single pair. Its divider is made INVISIBLE, so
        // the row keeps its height but draws no line.
        if (!StringUtil.isEmpty(data.getFee())) {
            LinearLayout feeItem = (LinearLayout) inflater.inflate(R.layout.activity_booking_details_item, contentFrame,
                    false);
            feeItem.findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);

            ImageView feeIcon = feeItem.findViewById(R.id.iv_icon);
            ((TextView) feeItem.findViewById(R.id.tv_details_content)).setVisibility(View.GONE);
            feeIcon.setImageDrawable(
                    ContextCompat.getDrawable(com.ef.efec.myec.application.EFECApplication.applicationContext, R.drawable.book_detail_pay));

            feeIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#82889E")));
            LinearLayout contentView = feeItem.findViewById(R.id.ll_details_embedded);
            contentView.setVisibility(View.VISIBLE);
            fillSeatsInfo(contentView,
                    Arrays.asList(UserSessionDataBlurbResource.getStringByKey("book-fee-required") + ": ", data.getFee()));

            LinearLayout divider = (LinearLayout) feeItem.findViewById(R.id.ll_details_divider);
            divider.setVisibility(View.INVISIBLE);

            contentFrame.addView(feeItem);
        }

    }

    /**
     * Passes the school fields to BookingCenterDetailsActivity as extras. The image key is
     * resolved to a URL here, so the next screen receives a ready URL.
     */
    private void openBookingCenterDetails(
            BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean.SchoolInfo data) {
        Intent intent = new Intent();
        intent.setClass(activity, BookingCenterDetailsActivity.class);

        intent.putExtra("intent_extra_param_school_id", data.getId());
        intent.putExtra("intent_extra_param_school_name", data.getName());
        intent.putExtra("intent_extra_param_school_address", data.getAddress());
        intent.putExtra("intent_extra_param_school_gps", data.getGps());
        intent.putExtra("intent_extra_param_school_tel", data.getTel());
        intent.putExtra("intent_extra_param_school_open_time", data.getOpenTime());
        intent.putExtra("intent_extra_param_school_traffic", data.getTraffic());
        intent.putExtra("intent_extra_param_school_image_url", UserSessionDataRemoteImages.getImageUrlByKey(data
                .getImageKey()));

        startActivity(intent);
    }

    private void showInviteFriendsDialog() {
        // The empty source string separates this user-opened dialog from the one opened
        // automatically after booking with "LCDetailsPage".
        inviteFriendsDialog.show(mStrClassId, bookingId, "");
    }

    /**
     * Starts the scanner with the accepted code prefix. The scanned text comes back in
     * onActivityResult under REQUEST_CODE_QR_SCAN.
     */
    private void openQrScanner() {
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        intent.putExtra("intent_extra_param_qr_code_valid_prefix", "EFEC://");
        startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
    }

    /**
     * Passes the current class's ids and labels to the reschedule screen. On RESULT_OK,
     * onActivityResult switches mStrClassId to the class the user chose and reloads, so this page
     * then shows the new class.
     */
    private void openRescheduleClass() {
        Intent intent = new Intent();
        intent.setClass(activity, BookingSellingSeatRescheduleNewActivity.class);
        intent.putExtra("intent_extra_param_selling_seat_class_id", classId);
        intent.putExtra("intent_extra_param_selling_seat_topic_id", topicId);
        intent.putExtra("intent_extra_param_selling_seat_topic", topic);
        intent.putExtra("intent_extra_param_selling_seat_class_category", classDetails.getClassCategory());
        intent.putExtra("intent_extra_param_selling_seat_class_type", headingText);
        startActivityForResult(intent, REQUEST_CODE_RESCHEDULE);
    }

    /**
     * Returns Unit so it can serve as a Kotlin callback. It and onInviteSucceededAction both open
     * the invitation through the product service.
     */
    private Unit onInviteFriendsAction() {
        openMiniProgramInvitation();
        return Unit.INSTANCE;
    }

    private Unit onInviteSucceededAction() {
        openMiniProgramInvitation();
        return Unit.INSTANCE;
    }

    /**
     * Opens the online joining guide in MaterialViewerActivity, with the flag that marks it as
     * being for an online class.
     */
    private void openOnlineGuide(BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean data) {
        Intent intent = new Intent(this, MaterialViewerActivity.class);
        intent.putExtra("intent_extra_param_remote_material_url", data.getOnlineAttendingInfo().getGuideUrl());
        intent.putExtra("intent_extra_param_is_for_online_lc", true);
        startActivity(intent);
    }

    private void onSchoolInfoClick(View view) {
        openBookingCenterDetails(schoolInfo);
    }

    private void onRescheduleClick(View view) {
        bUserHasClickedActionButton = true;
        openRescheduleClass();
    }

    private void onInviteFriendClick(View view) {
        showInviteFriendsDialog();
    }

    /**
     * Shows the banner and stores the URL as the image view's tag. The remote image is loaded to
     * fit the screen width through ImageLoadUtil.
     */
    private void loadBannerImage(String url) {
        LinearLayout container = findViewById(R.id.ll_booking_details_banner);
        container.setVisibility(View.VISIBLE);
        ImageView bannerView = findViewById(R.id.iv_booking_details_banner);
        bannerView.setTag(url);

        int fitWidth = (int) EFECApplication.screenWidth;

        int fitHeight = 1;

        int defaultRes = 1;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = " + fitHeight);

        ImageLoadUtil.loadRemoteImageFitWidth(activity, bannerView, url, fitWidth, fitHeight, defaultRes);
    }

    /**
     * The retry button reloads with progress shown. It is re-wired each time the no-internet
     * layout is shown.
     */
    private void setNoInternetRetryListener() {
        no_internet_refresh_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadClassDetails(true);
            }
        });
    }

    /**
     * Static, so material rows built for other activities can reuse it. Without a network it shows
     * a toast and leaves the row unchanged. Otherwise it downloads into <library dir>/<topicId>,
     * shows the progress view and hides the clicked status icon.
     */
    static void startMaterialDownload(MyBaseActivity activity, View v, Material material,
                                      CircleProgressView progressView, LibraryTopic topic) {

        if (!ConnectUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity, UserSessionDataBlurbResource.getStringByKey("main-error-internet"),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // This folder must match the one getMaterialItem uses to test whether the file exists;
        // otherwise a finished download would still show as not downloaded.
        String dir = FileUtil.getLibraryDir() + File.separator + topic.topicId;

        startMaterialDownloadService(activity, material.getUrl(), dir);
        progressView.setVisibility(View.VISIBLE);

        v.setVisibility(View.INVISIBLE);

    }

    /**
     * Cancels the service task for the URL and returns the row to its idle state: progress hidden
     * and reset to 0, status icon shown again.
     */
    private static void cancelMaterialDownload(CircleProgressView progressView, String url, ImageView statusIcon) {

        MaterialDownloadService.cancelDownloadTask(url);

        progressView.setVisibility(View.INVISIBLE);
        progressView.setProgress(0);
        statusIcon.setVisibility(View.VISIBLE);

    }

    /**
     * Opens the app-install URL from the online attending info with ACTION_VIEW.
     */
    private void openZoomInstallPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(classDetails.getOnlineAttendingInfo().getAndroidUrl())));
    }

    /**
     * Passes the class's invitation deep link to the product service's mini-program opener. It
     * reads classDetails, so it needs a completed load.
     */
    private void openMiniProgramInvitation() {
        String miniProgramUrl = classDetails.getInvitationDeeplink();
        LogCat.w(TAG, ">>> Mini program url : " + miniProgramUrl);

        ServiceManager.INSTANCE.getProductService().openWechatMiniProgram(false, null, miniProgramUrl, this);

    }

    /**
     * Builds one material row: an icon by material name, the file name, a size label, a click that
     * opens the material, and a download or delete state that depends on whether the local file
     * exists. The row's tag holds the local path and the swipe menu's tag holds the URL;
     * handleActivityResultForMaterial reads both.
     */
    public static LinearLayout getMaterialItem(MyBaseActivity activity, Material material, LinearLayout container,
                                               LibraryTopic topic, int layoutRes, View.OnClickListener deleteListener) {
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(activity).inflate(layoutRes, container, false);
        String name = material.getName();
        ImageView typeIcon = itemView.findViewById(R.id.iv_type_icon);
        int iconRes;
        // Only "PrepPdf" and "ReviewPdf" get the file icon. Every other name gets the audio icon.
        if (!"PrepPdf".equals(name) && !"ReviewPdf".equals(name)) {
            iconRes = R.drawable.material_audio;
        } else {
            iconRes = R.drawable.material_file;
        }
        material.iconResId = iconRes;
        typeIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, iconRes));
        String fileName = material.getFileName();
        ((TextView) itemView.findViewById(R.id.tv_material_name)).setText(fileName);
        // The screen title is set only for the two review materials and is null for everything
        // else.
        String viewTitle = !"ReviewAudio".equals(name) && !"ReviewPdf".equals(name) ? null
                : UserSessionDataBlurbResource.getStringByKey("material-practice");
        itemView.findViewById(R.id.itemLinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("intent_extra_param_library_topic", topic);
                intent.putExtra("intent_extra_param_library_material", material);
                intent.putExtra("intent_extra_param_material_view_title", viewTitle);
                // PDFs open in MaterialViewerActivity. "ReviewAudio" opens AudioActivity with the
                // cover URL that updateTopicMaterials attached to it.
                if (!"PrepPdf".equals(name) && !"ReviewPdf".equals(name)) {
                    if ("ReviewAudio".equals(name)) {
                        intent.putExtra("intent_extra_param_audio_material_audio_cover", material.coverUrl);
                        intent.setClass(activity, AudioActivity.class);
                    }
                } else {
                    intent.setClass(activity, MaterialViewerActivity.class);
                }
                activity.startActivityForResult(intent, REQUEST_CODE_OPEN_MATERIAL);
            }
        });

        long size = material.getSize();
        LogCat.e(TAG + "_getMaterialItem", "lSize = " + size);
        TextView sizeView = itemView.findViewById(R.id.tv_material_size);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        // 104857.6 is one tenth of 1048576, so sizes from 0.1 MB upward show in MB and smaller
        // ones in KB, always with one decimal. For example, 2097152 bytes gives "2.0MB", 104857
        // gives "102.4KB" and 104858 gives "0.1MB".
        if (size >= 104857.6) {
            sizeView.setText(numberFormat.format(size / 1.048576E06F).concat("MB"));
        } else {
            sizeView.setText(numberFormat.format(size / 1024.0F).concat("KB"));
        }

        SwipeMenuLayout swipeMenuLayout = itemView.findViewById(R.id.swm_delete);
        Button deleteButton = itemView.findViewById(R.id.bt_delete);
        deleteButton.setText(UserSessionDataBlurbResource.getStringByKey("material-deleteall-alert-approve"));
        String url = material.getUrl();
        swipeMenuLayout.setTag(url);
        String libraryDir = FileUtil.getLibraryDir();
        String separator = File.separator;
        // The local path is <library dir>/<topicId>/<last URL segment>, URL-decoded.
        // startMaterialDownloadService saves under the same decoded name in the same folder, so
        // the two must change together.
        String filePath = Uri.decode(libraryDir + separator + topic.topicId + separator
                + url.substring(url.lastIndexOf("/") + 1));

        // The download status area exists only in layouts with a statusLayout view. Other layouts
        // skip the download logic and get the caller's delete listener.
        if (itemView.findViewById(R.id.statusLayout) != null) {
            ImageView statusIcon = itemView.findViewById(R.id.iv_status_icon);
            CircleProgressView progressView = itemView.findViewById(R.id.progressBar);
            progressView.setTag(material);
            progressView.setOnClickListener(v -> cancelMaterialDownload((CircleProgressView) v, material.getUrl(), statusIcon));
            statusIcon.setTag(topic);
            // An existing file enables swipe-to-delete and shows the downloaded icon with no
            // click. A missing file disables swiping and makes the icon start a download.
            if (new File(filePath).exists()) {
                swipeMenuLayout.setSwipeEnable(true);
                statusIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext,
                        R.drawable.icon_downloaded));
            } else {
                swipeMenuLayout.setSwipeEnable(false);
                statusIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext,
                        R.drawable.material_download_new));
                statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startMaterialDownload(activity, v, material, progressView, topic);
                    }
                });
            }
            itemView.findViewById(R.id.tv_divider_material_item).setVisibility(View.GONE);
            deleteButton.setOnClickListener(new MaterialDeleteClickListener(swipeMenuLayout, filePath, progressView,
                    statusIcon, activity, topic, material));
        } else {
            deleteButton.setOnClickListener(deleteListener);
        }

        // the item's tag holds the local path of the downloaded file
        itemView.setTag(filePath);
        return itemView;
    }

    /**
     * Reverses the downloaded state of a row: deletes the local file if present, closes and locks
     * the swipe menu, and sets the icon back to download with a click that restarts the download.
     */
    static class MaterialDeleteClickListener implements View.OnClickListener {

        private final SwipeMenuLayout swipeMenuLayout;
        private final String filePath;
        private final CircleProgressView progressView;
        private final ImageView statusIcon;
        private final MyBaseActivity activity;
        private final LibraryTopic topic;
        private final Material material;

        MaterialDeleteClickListener(SwipeMenuLayout swipeMenuLayout, String filePath, CircleProgressView progressView,
                                    ImageView statusIcon, MyBaseActivity activity, LibraryTopic topic,
                                    Material material) {
            this.swipeMenuLayout = swipeMenuLayout;
            this.filePath = filePath;
            this.progressView = progressView;
            this.statusIcon = statusIcon;
            this.activity = activity;
            this.topic = topic;
            this.material = material;
        }

        @Override
        public void onClick(View v) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            swipeMenuLayout.quickClose();
            swipeMenuLayout.setSwipeEnable(false);
            statusIcon.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext,
                    R.drawable.material_download_new));
            statusIcon.setOnClickListener(view -> startMaterialDownload(activity, view, material, progressView, topic));
        }
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep a
     * destroyed activity reachable. Messages that arrive after the activity is gone are dropped.
     */
    static class MessageHandler extends Handler {

        WeakReference<BookingDetailsActivity> activityRef;

        MessageHandler(BookingDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BookingDetailsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {

                // hide the success dialog
                case Constants.MSG_DISMISS_SUCCESS_DIALOG:
                    activity.hideSuccessDialog();
                    break;

                case MSG_LOAD_CLASS_DETAILS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_LOAD_CLASS_DETAILS_SUCCESS == ");
                    activity.onLoadClassDetailsSucceeded((BookingLoadClassDetailsResponseBean) msg.obj, msg.arg1);
                    // Reset only after the load result is applied, because setInviteFriendVisible
                    // reads classBooked during that call to decide whether to open the invite
                    // dialog.
                    activity.classBooked = false;
                    break;

                case MSG_BOOK_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_BOOK_CLASS_SUCCESS == ");
                    activity.onBookClassSucceeded((BookingBookClassResponseBean) msg.obj);
                    break;

                case MSG_CHECK_IN_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_CHECK_IN_CLASS_SUCCESS == ");
                    activity.onCheckInSucceeded((BookingCheckInClassResponseBean) msg.obj);
                    break;

                case MSG_CANCEL_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_CANCEL_CLASS_SUCCESS == ");
                    activity.onCancelClassSucceeded((BookingCancelClassResponseBean) msg.obj);
                    break;

                case MSG_STANDBY_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_STANDBY_CLASS_SUCCESS == ");
                    activity.onStandbySucceeded((BookingStandbyClassResponseBean) msg.obj);
                    break;
                case MSG_WAIT_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_WAIT_CLASS_SUCCESS == ");
                    activity.onWaitSucceeded((BookingWaitClassResponseBean) msg.obj);
                    break;
                case MSG_TENTATIVELY_BOOK_CLASS_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_STANDBY_CLASS_SUCCESS == ");
                    activity.onTentativelyBookSucceeded((BookingTentativelyBookClassResponseBean) msg.obj);
                    break;
                case MSG_VIEW_CLASS_TOKEN_SUCCESS:
                    LogCat.e(TAG + "Handler_dispatchMessage",
                            " == MSG_VIEW_CLASS_TOKEN_SUCCESS == ");
                    activity.onViewClassTokenSucceeded((BookingViewClassTokenResponseBean) msg.obj);
                    break;
                // reload after the grab-seat dialog finished
                case Constants.MSG_GRAB_SEAT_CANCEL:
                    activity.loadClassDetails(true);
                    // Clearing the flag stops the grab-seat dialog from showing again on later
                    // loads, in addition to the firstLoad check.
                    activity.grabSeatEnabled = false;
                    break;
                // a seat was grabbed successfully
                case Constants.MSG_GRAB_SEAT:
                    // The dialog is static and set to null in onDestroy, so a late grab-seat
                    // result is ignored.
                    if (grabSeatDialog != null) {
                        grabSeatDialog.dealWithBookingGrabSeatSuccessful((BookingGrabSeatResponseBean) msg.obj);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Copies launch extras into fields, most of them inherited. The trigger type defaults to 0 and
     * the push message id to -1. The grab-seat time and class category are read only when the
     * grab-seat flag is set.
     */
    private void parseIntentData() {

        Intent intent = getIntent();
        if (intent != null) {
            mStrClassId = intent.getStringExtra("intent_extra_param_class_id");
            mStrProvider = intent.getStringExtra("intent_extra_param_provider");
            mTriggerType = intent.getIntExtra("intent_extra_param_trigger_type", 0);
            qrCode = intent.getStringExtra("intent_extra_param_qr_code");
            pushMessageId = intent.getLongExtra("intent_extra_param_push_message_id", -1);
            LogCat.e(TAG + "_onCreate", "mMessageId = " + pushMessageId);
            mRecommendationTransactionId = intent.getStringExtra("intent_extra_param_recommendation_transaction_id");
            LogCat.e(TAG + "_onCreate", "mRecommendationTransactionId = " + mRecommendationTransactionId);
            grabSeatEnabled = intent.getBooleanExtra("intent_extra_param_grab_seat", false);
            LogCat.e(TAG + "_onCreate", "mIsGrabSeat = " + grabSeatEnabled);
            if (grabSeatEnabled) {
                grabSeatTime = intent.getStringExtra("intent_extra_param_grab_seat_time");
                LogCat.e(TAG + "_onCreate", "mTime = " + grabSeatTime);
                classCategory = intent.getStringExtra("intent_extra_param_class_category");
                LogCat.e(TAG + "_onCreate", "mClassCategory = " + classCategory);
            }
        }

    }

    /**
     * Only RESULT_OK results are applied, apart from REQUEST_CODE_OPEN_MATERIAL. That one
     * refreshes the material rows whatever the result code, because a download may have started or
     * finished while the material screen was open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogCat.e(TAG + "_onActivityResult", "resultCode = " + resultCode + " requestCode = "
                + requestCode + " data = " + data);

        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_QR_SCAN) {
                // With RESULT_OK, data is assumed to be non-null for every handled request code.
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                qrCode = bundle.getString("result");
                if (!StringUtil.isEmpty(qrCode)) {
                    requestCheckInClass(qrCode);
                }
            } else if (requestCode == REQUEST_CODE_INVITE_A_FRIEND) {
                handleInviteResult(data);
            } else if (requestCode == REQUEST_CODE_RESCHEDULE) {
                // A missing class id becomes -1, so mStrClassId turns into "-1" before the reload.
                long id = data.getLongExtra("intent_extra_param_selling_seat_selected_class_id", -1);
                mStrClassId = String.valueOf(id);
                loadClassDetails(true);
            } else if (requestCode == REQUEST_CODE_OPEN_CONTACTS) {
                String contactName = data.getStringExtra("intent_extra_param_selected_contact_name");
                String contactPhone = data.getStringExtra("intent_extra_param_selected_phone_number");

                inviteFriendsDialog.setContact(contactName, contactPhone);
            }
        }

        if (requestCode == REQUEST_CODE_OPEN_MATERIAL) {
            handleActivityResultForMaterial(this);
        }
    }

    /**
     * Syncs each material row with the disk and the download service. An existing file shows the
     * downloaded icon with no click. A missing file whose URL is still downloading shows progress
     * at the current percentage with a cancel click. Other rows are left as they are. Every child
     * must have been built by getMaterialItem, since both tags are read without checks.
     */
    public static void handleActivityResultForMaterial(MyBaseActivity activity) {

        LinearLayout container = (LinearLayout) activity.findViewById(R.id.ll_content_frame_topic_materials);

        int childCount = container.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View itemView = container.getChildAt(i);
            String dir = itemView.getTag().toString();
            File file = new File(dir);

            if (file.exists()) {

                ImageView mark = itemView.findViewById(R.id.iv_status_icon);
                mark.setImageResource(R.drawable.icon_downloaded);
                mark.setOnClickListener(null);

            } else {
                SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swm_delete);
                final String url = swipeMenuLayout.getTag().toString();
                if (MaterialDownloadService.isDownloading(url)) {
                    CircleProgressView progressBar = (CircleProgressView) itemView
                            .findViewById(R.id.progressBar);
                    int progress = MaterialDownloadService.getProgressByUrl(url);
                    progressBar.setProgress(progress);

                    final ImageView statusIcon = (ImageView) itemView.findViewById(R.id.iv_status_icon);

                    progressBar.setVisibility(View.VISIBLE);
                    statusIcon.setVisibility(View.INVISIBLE);

                    progressBar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelMaterialDownload((CircleProgressView) v, url, statusIcon);
                        }
                    });
                }
            }
        }
    }

    /**
     * Books the class with progress shown. On success, classBooked and bookingId are set before
     * MSG_BOOK_CLASS_SUCCESS is posted, so they are ready when the follow-up reload opens the
     * invite dialog. On errors, progress is hidden and a dialog is shown.
     */
    private void requestBookClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestBookClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingBookClassResponseBean>() {
            @Override
            public void onSucceed(BookingBookClassResponseBean obj) {
                hideMyProgressDialog();
                classBooked = true;
                bookingId = obj.getBody().bookingId;
                Log.d(TAG + "_book_class", "Book Class Success");
                Message msg = new Message();
                msg.what = MSG_BOOK_CLASS_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                hideMyProgressDialog();
                Log.e(TAG + "_book_class", "Book Class Error");
                Log.e(TAG + "_book_class", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                Log.e(TAG + "_book_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());
            }
        });

    }

    /**
     * Left empty, so the base class's error-layout set-up does nothing on this screen.
     */
    @Override
    protected void initErrorOccurLayout() {

    }

    /**
     * noInternet and initNoResultLayout must run before the first load, which uses their views.
     * The remaining views are looked up after the load starts. This works because the load result
     * is applied through the main-thread handler, which cannot run until onCreate returns.
     */
    private void initWidgets() {

        bottomBar = findViewById(R.id.book_detail_bottom_bar);
        topicLayout = findViewById(R.id.book_detail_topic_layout);
        noInternet();
        initNoResultLayout();

        if (ConnectUtil.isNetworkAvailable(BookingDetailsActivity.this)) {
            no_internet_layout.setVisibility(View.GONE);
            loadClassDetails(true);
        } else {
            no_internet_layout.setVisibility(View.VISIBLE);
            setNoInternetRetryListener();
        }

        tokenLayout = findViewById(R.id.book_detail_token_layout);
        tokenButton = findViewById(R.id.book_detail_token_btn);
        tokenText = findViewById(R.id.book_detail_token_tv);
        tokenTip = findViewById(R.id.book_detail_token_tip);
        tokenButton.setOnClickListener(this);

        rescheduleNoChanceLayout = findViewById(R.id.ll_reschedule_no_chance_tips);
        TextView no_chance_tips = findViewById(R.id.tv_reschedule_no_chance_tips);
        no_chance_tips.setText(UserSessionDataBlurbResource.getStringByKey("book-reschedule-no-chance-tips"));

        rescheduleSectionLayout = findViewById(R.id.ll_reschedule_class_section);
        rescheduleButtonLayout = findViewById(R.id.ll_reschedule_class_button);
        rescheduleText = findViewById(R.id.tv_reschedule_class);
        rescheduleButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRescheduleClick(v);
            }
        });

        markLayout = findViewById(R.id.book_detail_mark_layout);

        ((TextView) findViewById(R.id.tv_friend_title))
                .setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-title"));

        ((TextView) findViewById(R.id.tv_friend_sub_title))
                .setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-subtitle"));

        LinearLayout inviteLayout = findViewById(R.id.ll_invite_a_friend);

        inviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInviteFriendClick(v);
            }
        });

        ((TextView) findViewById(R.id.tv_related_class_title_label))
                .setText(UserSessionDataBlurbResource.getStringByKey("book-other-lessons-in"));

        // The activity acts both as the dialog's host and as its dismiss listener, so a dismissed
        // dialog comes back through onDismiss.
        inviteFriendsDialog = new InviteFriendsDialog(this, this);

        countdownLayout = findViewById(R.id.layout_countdown);
        countdownLabel = findViewById(R.id.count_down_label);
        countdownLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-class-opens-in-normal"));
    }

    /**
     * Checks in with the given QR text. On success it shows the check-in dialog and posts
     * MSG_CHECK_IN_CLASS_SUCCESS, which reloads. On either kind of error it clears the stored
     * qrCode, so the next check-in tap opens the scanner.
     */
    private void requestCheckInClass(String qrCode) {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestCheckInClass(qrCode, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingCheckInClassResponseBean>() {
            @Override
            public void onSucceed(BookingCheckInClassResponseBean obj) {
                hideMyProgressDialog();
                Log.d(TAG + "_check_in_class", "Check In Class Success");
                showCheckInSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_CHECK_IN_CLASS_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_check_in_class", "Check In Class Error");
                LogCat.e(TAG + "_check_in_class", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);

                BookingDetailsActivity.this.qrCode = "";
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                LogCat.e(TAG + "_check_in_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());

                BookingDetailsActivity.this.qrCode = "";
            }
        });

    }

    /**
     * Forwards isRefresh as the show-progress flag and never marks the load as following a
     * booking.
     */
    private void loadClassDetails(boolean isRefresh) {
        requestLoadClassDetails(isRefresh, false);
    }

    private void showCancelConfirmationDialog() {
        // Passes the current classDetails to the Kotlin extension that shows the cancel
        // confirmation.
        BookingDetailsActivityExt.showCancelConfirmationDialog(this, classDetails);
    }

    /**
     * Loads the class details unless a load is already pending; an overlapping call is dropped,
     * not queued. Every callback path clears loadingClass. With afterBooked, the posted message
     * carries MSG_PARAM_FLAG_LOAD_AFTER_BOOKED in arg1.
     */
    private void requestLoadClassDetails(boolean showProgress, final boolean afterBooked) {
        LogCat.e(TAG + "_load_class_details", "Start loading class details list");
        LogCat.e(TAG + "_load_class_details", "bIsLoadingClass = " + loadingClass);
        if (loadingClass) {
            LogCat.e(TAG + "_load_class_details", "Is already in loading process, quit!!");
            return;
        }

        loadingClass = true;
        if (showProgress) {
            showMyProgressDialog();
        }

        BookingDetailsServiceKt.doRequestLoadClassDetails(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingLoadClassDetailsResponseBean>() {
            @Override
            public void onSucceed(BookingLoadClassDetailsResponseBean obj) {
                loadingClass = false;
                hideMyProgressDialog();
                Log.d(TAG + "_load_class_details", "Load Class Details Success");
                Message msg = new Message();
                msg.what = MSG_LOAD_CLASS_DETAILS_SUCCESS;
                msg.obj = obj;
                if (afterBooked) {
                    msg.arg1 = MSG_PARAM_FLAG_LOAD_AFTER_BOOKED;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg,
                                Map<String, String> errorHeader) {
                loadingClass = false;
                hideMyProgressDialog();
                Log.e(TAG + "_load_class_details", "Load Class Details Error");
                Log.e(TAG + "_load_class_details", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                activity.promptServiceError(errorCode, errorMsg, errorHeader);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                loadingClass = false;
                Log.e(TAG + "_load_class_details", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());
            }
        });

    }

    /**
     * Once bookingExpired is set, booking needs a yes in a confirmation dialog. Otherwise it books
     * at once. "No" only closes the dialog.
     */
    private void confirmBookClass() {
        if (bookingExpired) {
            showCustomDialog(UserSessionDataBlurbResource.getStringByKey("txtBookAlertBody"),
                    UserSessionDataBlurbResource.getStringByKey("txtBookAlertTitle"),
                    UserSessionDataBlurbResource.getStringByKey("main-yes"),
                    UserSessionDataBlurbResource.getStringByKey("main-no"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestBookClass();
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            requestBookClass();
        }
    }

    /**
     * Requests standby. On success it shows the booking success dialog at once, then posts
     * MSG_STANDBY_CLASS_SUCCESS, whose handler reloads without a progress dialog.
     */
    private void requestStandbyClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestStandbyClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingStandbyClassResponseBean>() {
            @Override
            public void onSucceed(BookingStandbyClassResponseBean obj) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_standby_class", "Standby Class Success");
                showBookingSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_STANDBY_CLASS_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_standby_class", "Standby Class Error");
                LogCat.e(TAG + "_standby_class", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                LogCat.e(TAG + "_standby_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());
            }
        });

    }

    /**
     * Rebuilds the bottom bar from the parallel key and label lists; a null or empty key list
     * hides it. One key gives a single full-width button in a centred wrapper. Several keys give
     * stacked buttons with a 10dp gap, except after the last. "cancelclass" and
     * "enterclassdisabled" are drawn with the disabled color, and every other key is red with
     * white text.
     */
    private void updateActionButtons(List<String> actions, List<String> actionLabels) {
        ActionClickListener cl = new ActionClickListener();
        if (actions != null && actions.size() > 0) {

            LogCat.i(TAG, ">>> actions : " + Arrays.toString(actions.toArray()));
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.removeAllViews();

            if (actions.size() == 1) {
                String tag = actions.get(0);
                if (!StringUtil.isEmpty(tag)) {
                    LinearLayout outer = createHorizontalLayout(LinearLayout.LayoutParams.MATCH_PARENT);

                    TextView mid = createActionTextView(actionLabels.get(0), Color.WHITE);
                    mid.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ((LinearLayout.LayoutParams) mid.getLayoutParams()).gravity = Gravity.CENTER;
                    mid.setGravity(Gravity.CENTER);
                    // For a single action, the tag and the click listener go on the wrapper, not
                    // the text, so ActionClickListener reads the key from the wrapper.
                    outer.setTag(tag);
                    outer.addView(mid);

                    outer.setBackgroundResource(R.drawable.book_detail_round_rect_red);

                    int unavailableColor = getResources().getColor(com.ef.efec.myec.R.color.ec_lib_online_olc_disabled_enter_class_color);

                    if ("cancelclass".equals(tag)) {
                        mid.setTextColor(unavailableColor);
                        outer.setBackgroundResource(R.drawable.book_detail_round_rect_gray);
                    } else if ("enterclassdisabled".equals(tag)) {
                        outer.setBackgroundResource(com.ef.efec.myec.R.drawable.ec_lib_rect_round_btn_disabled);
                        mid.setTextColor(unavailableColor);
                    }

                    outer.setOnClickListener(cl);
                    bottomBar.addView(outer);
                }
            } else if (actions.size() > 1) {

                for (int i = 0; i < actions.size(); i++) {
                    int backgroundRes;
                    String tag = actions.get(i);
                    if (StringUtil.isEmpty(tag)) {
                        continue;
                    }

                    int color;
                    int unavailableColor = getResources().getColor(com.ef.efec.myec.R.color.ec_lib_online_olc_disabled_enter_class_color);
                    if ("cancelclass".equals(tag)) {
                        backgroundRes = R.drawable.book_detail_round_rect_gray;
                        color = unavailableColor;
                    } else if ("enterclassdisabled".equals(tag)) {
                        backgroundRes = com.ef.efec.myec.R.drawable.ec_lib_rect_round_btn_disabled;
                        color = unavailableColor;
                    } else {
                        backgroundRes = R.drawable.book_detail_round_rect_red;
                        color = Color.WHITE;
                    }

                    TextView tv = createActionTextView(actionLabels.get(i), color);
                    tv.setTag(tag);
                    tv.setBackgroundResource(backgroundRes);
                    tv.setOnClickListener(cl);

                    bottomBar.addView(tv);
                    // The last index has no bottom margin. Skipped empty tags still count, so the
                    // gap is judged by position in the list.
                    if (i != actions.size() - 1) {
                        ((LinearLayout.LayoutParams) tv.getLayoutParams()).bottomMargin = DisplayUtil.dip2px(activity, 10);
                    }
                }
            }
        } else {
            bottomBar.setVisibility(View.GONE);
        }

    }

    /**
     * Tentatively books the class. On success it sets classBooked, so the follow-up reload,
     * started with the after-booked flag, treats it like a booking.
     */
    private void requestTentativelyBookClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestTentativelyBookClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingTentativelyBookClassResponseBean>() {
            @Override
            public void onSucceed(BookingTentativelyBookClassResponseBean obj) {
                hideMyProgressDialog();
                classBooked = true;
                Log.d(TAG + "_tentatively_book_class", "Tentatively Book Class Success");
                Message msg = new Message();
                msg.what = MSG_TENTATIVELY_BOOK_CLASS_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                hideMyProgressDialog();
                Log.e(TAG + "_tentatively_book_class", "Tentatively Book Class Error");
                Log.e(TAG + "_tentatively_book_class", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                Log.e(TAG + "_tentatively_book_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());
            }
        });

    }

    /**
     * Fetches the class token. A successful response is posted to the handler, which opens the
     * token screen.
     */
    private void requestViewClassToken() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestViewClassToken(mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingViewClassTokenResponseBean>() {
            @Override
            public void onSucceed(BookingViewClassTokenResponseBean obj) {
                hideMyProgressDialog();
                Log.d(TAG + "_view_class_token", "View Class Token Success");
                Message msg = new Message();
                msg.what = MSG_VIEW_CLASS_TOKEN_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                hideMyProgressDialog();
                LogCat.e(TAG + "_view_class_token", "View Class Token Error");
                LogCat.e(TAG + "_view_class_token", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                LogCat.e(TAG + "_view_class_token", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());
            }
        });

    }

    /**
     * Returns "" for an empty time or one that DateUtil cannot format, so callers can concatenate
     * the result without null checks.
     */
    private String formatDate(String dateTime) {
        if (!StringUtil.isEmpty(dateTime)) {
            try {
                return DateUtil.getDateWithWeekdayBlurb(dateTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Looks up the inherited no-internet views and fills their texts from the blurbs. The refresh
     * layout is sized through ViewsBuild with the application's scale factors.
     */
    protected void noInternet() {
        no_internet_layout = (LinearLayout) findViewById(R.id.no_internet_layout);
        TextView no_internet_tv = (TextView) findViewById(R.id.tv_no_internet);
        TextView refresh_tv = (TextView) findViewById(R.id.tv_refresh);
        refresh_tv.setText(UserSessionDataBlurbResource.getStringByKey("main-refresh"));
        no_internet_tv.setText(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
        TextView check_network = (TextView) findViewById(R.id.tv_check_network);
        check_network.setText(UserSessionDataBlurbResource.getStringByKey("main-check-network"));
        no_internet_refresh_layout = (LinearLayout) findViewById(R.id.no_internet_refresh_layout);
        ViewsBuild.setView(no_internet_refresh_layout, 0, 70 * EFECApplication.rate, EFECApplication.margin20,
                EFECApplication.margin20, 0, 0);
    }

    /**
     * Requests a waiting-list place. Like standby, it shows the success dialog at once and posts
     * MSG_WAIT_CLASS_SUCCESS, which reloads.
     */
    private void requestWaitClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestWaitClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingWaitClassResponseBean>() {
            @Override
            public void onSucceed(BookingWaitClassResponseBean obj) {
                hideMyProgressDialog();
                Log.d(TAG + "_wait_class", "Wait Class Success");
                showBookingSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_WAIT_CLASS_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                hideMyProgressDialog();
                Log.e(TAG + "_wait_class", "Wait Class Error");
                Log.e(TAG + "_wait_class", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                Log.e(TAG + "_wait_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());
            }
        });
    }

    /**
     * Joins the two converted times as "start - end". If either conversion throws, it returns ""
     * instead of a half-built range.
     */
    private String formatTimeRange(String startTime, String endTime) {
        String result = "";

        try {
            String start = DateUtil.convertToHourMin(startTime);
            String end = DateUtil.convertToHourMin(endTime);
            result = start + " - " + end;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Adds one link-enabled row per non-empty text. index counts every argument, including skipped
     * ones, so a row loses its 10dp bottom margin only when it comes from the last argument. With
     * (desc, "", "", notes, ""), both rows keep the margin, because notes is at index 3 of 5.
     */
    private void fillEmbeddedTexts(LinearLayout container, String... texts) {
        container.removeAllViews();
        LayoutInflater inflater = getInflater();
        int linkTextColor = Color.parseColor("#82889e");

        int index = 0;

        for (String item : texts) {
            if (StringUtil.isEmpty(item)) {
                index++;
                continue;
            }

            LinearLayout embeddedItem = (LinearLayout) inflater.inflate(
                    R.layout.activity_booking_details_item_embedded, container, false);
            TextView textView = embeddedItem.findViewById(R.id.tv_item);
            textView.setTextColor(linkTextColor);

            textView.setText(StringUtil.getLinkString(item, BookingDetailsActivity.this));
            textView.setMovementMethod(new LinkMovementMethod());

            container.addView(embeddedItem);

            if (texts.length > 1 && index != texts.length - 1) {
                ((LinearLayout.LayoutParams) embeddedItem.getLayoutParams()).bottomMargin = Util.getDP(this, 10);
            }

            index++;
        }

    }

    /**
     * Reloads without the progress dialog and with the after-booked flag, so the new state shows
     * the booking prompt and may open the invite dialog.
     */
    private void onBookClassSucceeded(BookingBookClassResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithBookClassSuccessful", "--->");
        requestLoadClassDetails(false, true);
    }

    /**
     * Does nothing for null. Otherwise it updates the title, smart tips, class type, info and
     * description sections, then the topic materials and the bookmark. Materials appear only when
     * nextActions holds "viewofflineprepfile" or "viewofflinereviewfile", so nextActions must
     * already belong to this class.
     */
    private void updateClassDetailsViews(ClassDetailsInfoBean classDetails) {

        if (classDetails != null) {

            if (!StringUtil.isEmpty(classDetails.getTopCategory()))
                top_title.setText(classDetails.getTopCategory());

            updateSmartTips(classDetails);
            updateClassTypeInfo(classDetails);
            updateClassInfoSection(classDetails);
            updateDescriptionSection(classDetails);

            List<Material> list = new ArrayList<>();
            List<TopicMaterial> materials = classDetails.getTopicMaterials();

            if (materials != null) {

                for (TopicMaterial item : materials) {
                    list.add(new Material(item));
                }

            }

            // The class fields are packed into a LibraryTopic. Its topicId becomes the download
            // folder name for the materials built from it.
            final LibraryTopic topic = new LibraryTopic(String.valueOf(classDetails.getClassCategoryId()),
                    classDetails.getStartTime(), String.valueOf(classDetails.getTopicId()),
                    classDetails.getHeadingDisplayText(), classDetails.getTopicCurrentCulture(), list);

            updateTopicMaterials(activity, nextActions, topic, "viewofflineprepfile", "viewofflinereviewfile");

            if (nextActions != null) {
                setBookmark(nextActions, classDetails.getClassId(), classDetails.getStartTime(),
                        classDetails.getEndTime(), classDetails.getTopCategory(), classDetails.getProvider(), classDetails.getBookmarkId());
            }
        }
    }

    /**
     * Starts a silent reload, then hides the token area and bottom bar at once. The reload result,
     * applied later through the handler, shows them again according to the new actions.
     */
    private void onCancelClassSucceeded(BookingCancelClassResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithCancelClassSuccessful", "--->");

        loadClassDetails(false);
        tokenLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Removes the enter, disabled-enter, install and check-in entries by value, first match only.
     * Labels are matched by the same blurb text used to add them, so the install label is rebuilt
     * with the current app name.
     */
    private void removeEnterClassActions() {
        actionKeys.remove("enterclassdisabled");
        actionLabels.remove(UserSessionDataBlurbResource.getStringByKey("book-enter-class"));
        actionKeys.remove("enterclass");
        actionKeys.remove("installzoomapp");
        actionLabels.remove(UserSessionDataBlurbResource.getStringByKey("book-install-zoom-app")
                + " " + classDetails.getOnlineAttendingInfo().getAppName());
        actionKeys.remove("checkinclass");
        actionLabels.remove(UserSessionDataBlurbResource.getStringByKey("book-check-in"));
    }

    /**
     * Returns early when the bar already shows the disabled button, so the 500 ms countdown ticks
     * do not rebuild the bar each time. Otherwise it swaps any enter, install or check-in button
     * for the disabled one. That button has no click branch, so tapping it only sets the clicked
     * flag.
     */
    private void showEnterClassDisabledAction() {
        final String FLAG_ENTER_CLASS_DISABLED = "enterclassdisabled";
        if (bottomBar.findViewWithTag(FLAG_ENTER_CLASS_DISABLED) != null) {
            return;
        }

        removeEnterClassActions();
        actionKeys.add(FLAG_ENTER_CLASS_DISABLED);
        actionLabels.add(UserSessionDataBlurbResource.getStringByKey("book-enter-class"));

        updateActionButtons(actionKeys, actionLabels);
    }

    private void onCheckInSucceeded(BookingCheckInClassResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithCheckInClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * Makes the bar visible before the guard, so the bar shows even when the enter button is
     * already there. Otherwise it replaces the other enter-related buttons with the live enter
     * button.
     */
    private void showEnterClassAction() {
        bottomBar.setVisibility(View.VISIBLE);
        final String FLAG_ENTER_CLASS = "enterclass";
        if (bottomBar.findViewWithTag(FLAG_ENTER_CLASS) != null) {
            return;
        }

        removeEnterClassActions();
        actionKeys.add(FLAG_ENTER_CLASS);
        actionLabels.add(UserSessionDataBlurbResource.getStringByKey("book-enter-class"));

        updateActionButtons(actionKeys, actionLabels);
    }

    /**
     * Applies a load result. It stops the old countdown, tracks booking expiry, copies the first
     * class into fields, maps next actions to buttons and sections, sets the status label and
     * countdown, then redraws the banner, buttons, detail sections, grab-seat dialog, invite
     * layout, reschedule tip and related classes, in that order.
     */
    private void onLoadClassDetailsSucceeded(BookingLoadClassDetailsResponseBean responseBean, int msgFlag) {
        LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful", "--->");

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A missing body counts as 0 remaining time, but the branch below then schedules nothing.
        long remainingMilliSeconds = responseBean.getBody() != null ? responseBean.getBody().getRemainingMilliSeconds() : 0;
        // Timer.schedule rejects a negative delay, so a deadline that has already passed sets the
        // flag directly. A remaining time of 0 fires at once.
        // Without a body there is no deadline to track.
        if (remainingMilliSeconds < 0) {
            bookingExpired = true;
        } else if (responseBean.getBody() != null) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer = null;
            }

            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    bookingExpired = true;
                }
            }, remainingMilliSeconds);
        }

        // When the body is null, class parsing is skipped and the rest of this method works on the
        // fields from the previous load.
        body = responseBean.getBody();
        if (body != null) {
            List<ClassDetailsInfoBean> classList = body.getClassList();
            if (classList != null && classList.size() > 0) {

                noResultLayout.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.GONE);

                // Only the first class in the list is shown, and every field below comes from it.
                classDetails = classList.get(0);
                nextActions = classDetails.getNextActions();
                statusFlags = classDetails.getStatusFlags();
                isAbleToGrabSeat = classDetails.getIsAbleToGrabSeat();

                topicPrepFileUrl = classDetails.getTopicPrepFileUrl();

                List<ClassDetailsInfoBean.Friend> friendsWrapper = classDetails.getFriends();
                // A null friend list stays null and is passed on as null. Otherwise each friend
                // becomes a contact holding the local name and mobile number.
                if (friendsWrapper == null) {

                    mFriendListData = null;

                } else {
                    mFriendListData = new ArrayList<>();
                    for (ClassDetailsInfoBean.Friend friend : friendsWrapper) {
                        String name = friend.getNameLocal();
                        String number = friend.getMobile();
                        ContactEntity entity = new ContactEntity(name, number, "");
                        mFriendListData.add(entity);
                    }
                }

                classId = classDetails.getClassId();
                topicId = classDetails.getTopicId();
                topic = classDetails.getTopic();
                headingText = classDetails.getHeadingDisplayText();
                schoolInfo = classDetails.getSchoolInfo();

                noChanceForRescheduling = classDetails.isNoChanceForRescheduling();

                ClassDetailsInfoBean.RelatedClasses relatedClasses = classDetails.getRelatedClasses();

                if (relatedClasses != null) {

                    this.relatedClasses.clear();
                    relatedClassTitle = relatedClasses.getTitle();
                    List<ClassDetailsInfoBean.RelatedClasses.Class> rawList = relatedClasses.getClasses();

                    if (rawList != null) {
                        for (ClassDetailsInfoBean.RelatedClasses.Class classInfo : rawList) {
                            RelatedClassItem item = new RelatedClassItem();
                            item.setTitle(classInfo.getTitle());
                            item.setSchoolName(classInfo.getSchoolName());
                            item.setRoom(classInfo.getRoom());
                            item.setStartTime(classInfo.getStartTime());
                            item.setEndTime(classInfo.getEndTime());
                            item.setStatus(classInfo.getStatus());
                            item.setClassId(classInfo.getClassId());

                            this.relatedClasses.add(item);
                        }
                    }

                }

            } else {
                // An empty class list shows the no-result layout and returns, so the buttons and
                // sections from the previous load stay as they were.
                noResultLayout.setVisibility(View.VISIBLE);
                return;
            }
        }

        // The three lists are rebuilt from nextActions. For example, ["bookclass",
        // "viewclasstoken", "cancelclass"] gives keys [bookclass, cancelclass], labels [book-book
        // blurb, book-cancel blurb] and extra keys [viewclasstoken]. Keys that match no branch are
        // ignored.
        actionLabels.clear();
        actionKeys.clear();
        extraActionKeys.clear();

        if (nextActions != null && nextActions.size() > 0) {
            for (String nextActionKey : nextActions) {
                String nextActionLabel = null;
                String actionKey = null;
                if (nextActionKey.trim().equals("bookclass")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-book");
                    actionKey = "bookclass";
                } else if (nextActionKey.trim().equals("standbyclass")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-standby");
                    actionKey = "standbyclass";
                } else if (nextActionKey.trim().equals("tentativelybookclass")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-tentatively");
                    actionKey = "tentativelybookclass";
                } else if (nextActionKey.trim().equals("waitclass")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-wait");
                    actionKey = "waitclass";
                } else if (nextActionKey.trim().equals("loadpreviewfunnel")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-load-preview-funnel");
                    actionKey = "loadpreviewfunnel";
                } else if (nextActionKey.trim().equals("viewpreviewclass")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-view-preview-class");
                    actionKey = "viewpreviewclass";
                } else if (nextActionKey.trim().equals("checkinclass")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-check-in");
                    actionKey = "checkinclass";
                } else if (nextActionKey.trim().equals("cancelclass")) {
                    nextActionLabel = UserSessionDataBlurbResource.getStringByKey("book-cancel");
                    actionKey = "cancelclass";
                } else if (nextActionKey.trim().equals("viewclasstoken")) {
                    extraActionKeys.add("viewclasstoken");
                } else if (nextActionKey.trim().equals("ecinvitefriend")) {
                    extraActionKeys.add("ecinvitefriend");
                } else if (nextActionKey.trim().equals("loadreschedulinginfo")) {
                    extraActionKeys.add("loadreschedulinginfo");
                } else if (nextActionKey.trim().equals("information")) {
                    extraActionKeys.add("information");
                }

                // only actions with a bottom-bar button are added here
                if (!StringUtil.isEmpty(actionKey)) {
                    actionKeys.add(actionKey);
                    actionLabels.add(nextActionLabel);
                }
            }
        }

        // Sections are reset first, so only the extra keys of this load turn them back on.
        tokenLayout.setVisibility(View.GONE);

        rescheduleSectionLayout.setVisibility(View.GONE);

        setInviteFriendVisible(false);

        if (extraActionKeys != null && extraActionKeys.size() > 0) {
            for (int i = 0, n = extraActionKeys.size(); i < n; i++) {
                String nextActionKey = extraActionKeys.get(i);
                LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful", "nextActionKey = " + nextActionKey);
                if (nextActionKey.trim().equals("cancelclass")) {
                    tokenLayout.setVisibility(View.VISIBLE);
                    tokenButton.setBackground(ContextCompat.getDrawable(this,
                            R.drawable.touch_button_grey_bg_shape_round));

                    tokenButton.setTag(nextActionKey);
                    tokenText.setText(UserSessionDataBlurbResource.getStringByKey("book-cancel"));
                    tokenText.setTextColor(ContextCompat.getColor(this, R.color.book_detail_text));

                } else if (nextActionKey.trim().equals("viewclasstoken")) {

                    // The token button's tag routes its click in onClick to requestViewClassToken.
                    // The tip below it is shown only for this action.
                    tokenLayout.setVisibility(View.VISIBLE);

                    tokenButton.setBackground(ContextCompat.getDrawable(this,
                            R.drawable.touch_button_white_bg_green_frame_round));

                    tokenButton.setTag(nextActionKey);

                    tokenTip.setVisibility(View.VISIBLE);

                    tokenText.setText(UserSessionDataBlurbResource.getStringByKey("book-view-class-token"));
                    tokenText.setTextColor(ContextCompat.getColor(this, R.color.book_detail_token_btn_color));
                    tokenTip.setText(UserSessionDataBlurbResource.getStringByKey("book-class-view-token-tip"));

                    tokenTip.setTextColor(ContextCompat.getColor(this, R.color.token_tip_color));

                } else if (nextActionKey.trim().equals("loadreschedulinginfo")) {
                    rescheduleSectionLayout.setVisibility(View.VISIBLE);
                    rescheduleText.setText(UserSessionDataBlurbResource.getStringByKey("book-reschedule"));

                } else if (nextActionKey.trim().equals("ecinvitefriend")) {
                    // The invite row shows unless the class comes from the new channel.
                    // setInviteFriendVisible may also open the dialog right after a booking.
                    setInviteFriendVisible(!classDetails.fromNewChannel());
                }
            }
        }

        // Each recognised flag overwrites the label and an unrecognised one hides it, so the last
        // flag mostly decides. [S_BOOKED, S_CHECK_IN_AVAILABLE] keeps the booked label, while
        // S_BOOKED followed by an unlisted flag hides it. For online classes, both S_BOOKED and
        // S_CHECKED_IN start the countdown; a second start replaces the first.
        if (statusFlags != null && statusFlags.size() > 0) {

            markLayout.setVisibility(View.GONE);

            for (int i = 0, n = statusFlags.size(); i < n; i++) {
                long statusFlag = statusFlags.get(i);
                if (statusFlag == ClassStatus.S_BOOKED) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_booked_new);

                    if (classDetails.isOnlineLC()) {
                        startCountdown(responseBean.getBody().getCountdown());
                    }
                } else if (statusFlag == ClassStatus.S_CHECKED_IN) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_checked_in_new);
                    if (classDetails.isOnlineLC()) {
                        startCountdown(responseBean.getBody().getCountdown());
                    }
                } else if (statusFlag == ClassStatus.S_STANDBY) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_stand_by_new);
                } else if (statusFlag == ClassStatus.S_WAITING) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_waiting_new);
                } else if (statusFlag == ClassStatus.S_ATTENDED) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_attended_new);
                } else if (statusFlag == ClassStatus.S_WAITING_FAILED) {
                    markLayout.setVisibility(View.VISIBLE);
                    markLayout.setBackgroundResource(R.drawable.class_details_status_label_waiting_failed_new);
                } else if (statusFlag == ClassStatus.S_CHECK_IN_AVAILABLE) {
                    // flag 9 leaves the current label as it is
                } else {
                    markLayout.setVisibility(View.GONE);
                }
            }
        }

        // The banner image is looked up from the class's image key on every load.
        if (classDetails != null) {
            String imageKey = classDetails.getImageKey();
            String url = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
            LogCat.e(TAG + "_dealWithLoadClassDetailsListSuccessful", "imageKey = " + imageKey
                    + " url = " + url);
            loadBannerImage(url);
        }

        // Buttons are drawn before the detail views. updateClassDetailsViews then reads the same
        // nextActions to choose which materials to list.
        updateActionButtons(actionKeys, actionLabels);
        updateClassDetailsViews(classDetails);

        // The grab-seat dialog opens only on the first handled load, when the launching intent
        // asked for it and the server allows it. The Boolean is null-checked before unboxing.
        if (isAbleToGrabSeat != null && grabSeatEnabled && isAbleToGrabSeat && firstLoad) {
            showGrabSeatDialog(grabSeatTime, classCategory);
            bUserHasClickedActionButton = true;
        }
        firstLoad = false;

        BookingDetailsActivityExt.updateInvitingFriendsLayout(this, classDetails, mFriendListData, () -> onInviteFriendsAction());

        setRescheduleNoChanceVisible(noChanceForRescheduling);

        updateRelatedClassList(relatedClasses);
        // Only a reload started after a book or tentative book carries this flag, so the
        // invitation prompt appears once per booking.
        if (msgFlag == MSG_PARAM_FLAG_LOAD_AFTER_BOOKED) {
            BookingDetailsActivityExt.showBookingSucceededWithInvitation(this, classDetails, () -> onInviteSucceededAction());
        }
    }

    /**
     * Creates the static grab-seat dialog with this activity's handler, through which the dialog's
     * MSG_GRAB_SEAT and MSG_GRAB_SEAT_CANCEL messages reach MessageHandler. Touching outside does
     * not close it.
     */
    private void showGrabSeatDialog(String teacherPhoto, String classCategory) {

        grabSeatDialog = new DialogGrabSeatView(this, R.style.GrabSeatDialogStyle, handler);
        grabSeatDialog.initParams(mStrClassId, pushMessageId);
        grabSeatDialog.initClassInfo(teacherPhoto, classCategory);
        grabSeatDialog.setCanceledOnTouchOutside(false);
        grabSeatDialog.show();

    }

    /**
     * Shows the PrepPdf items only when nextActions holds showPrepKey, and the review items only
     * when it holds showReviewKey. A null nextActions shows neither. A topic without materials
     * hides the whole section.
     */
    public static void updateTopicMaterials(MyBaseActivity activity, List<String> nextActions,
                                            LibraryTopic topic, String showPrepKey, String showReviewKey) {
        LinearLayout topicLayout = (LinearLayout) activity.findViewById(R.id.ll_topic_materials);
        // Made visible before the check, then hidden again below if the topic has no materials.
        topicLayout.setVisibility(View.VISIBLE);

        List<Material> materialList = topic.materialList;

        LinearLayout materialContainer;
        if (materialList != null && materialList.size() > 0) {
            topicLayout.setVisibility(View.VISIBLE);
            materialContainer = (LinearLayout) activity.findViewById(R.id.ll_content_frame_topic_materials);
            materialContainer.removeAllViews();
        } else {
            topicLayout.setVisibility(View.GONE);
            return;
        }

        if (nextActions != null && nextActions.contains(showPrepKey)) {
            for (Material item : materialList) {
                String name = item.getName();
                if ("PrepPdf".equals(name)) {
                    LinearLayout materialItem = createMaterialItem(activity, item, materialContainer, topic);
                    materialContainer.addView(materialItem);
                }
            }
        }

        if (nextActions != null && nextActions.contains(showReviewKey)) {

            Material audioMaterial = null;
            String coverUrl = null;
            LinearLayout audioLayout = null;

            for (Material item : materialList) {
                String name = item.getName();
                // Review PDFs are added in list order. The audio row is held back and added after
                // the loop, so it always comes after them. For [ReviewAudio, ReviewPdf,
                // ReviewCover], the rows are ReviewPdf then ReviewAudio, carrying the cover's URL.
                if ("ReviewPdf".equals(name)) {
                    LinearLayout materialItem = createMaterialItem(activity, item, materialContainer, topic);
                    materialContainer.addView(materialItem);
                } else if ("ReviewAudio".equals(name)) {
                    // If more than one ReviewAudio item exists, only the last one's row and
                    // material are kept.
                    audioLayout = createMaterialItem(activity, item, materialContainer, topic);
                    audioMaterial = item;
                } else if ("ReviewCover".equals(name)) {
                    coverUrl = item.getUrl();
                }
            }

            if (audioMaterial != null) {
                // always reset the cover, it may be missing
                audioMaterial.coverUrl = coverUrl;
            }

            if (audioLayout != null) {
                materialContainer.addView(audioLayout);
            }

        }

    }

    /**
     * Standby succeeded: reloads silently so the page shows the new status and actions.
     */
    private void onStandbySucceeded(BookingStandbyClassResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithStandbyClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * Like showEnterClassAction, but the button's label is the install blurb plus the given app
     * name, and tapping it opens the install page. The tag check keeps repeated ticks from
     * rebuilding the bar.
     */
    private void showInstallZoomAction(String appName) {

        final String FLAG_INSTALL_ZOOM = "installzoomapp";
        if (bottomBar.findViewWithTag(FLAG_INSTALL_ZOOM) != null) {
            return;
        }

        removeEnterClassActions();

        actionKeys.add(FLAG_INSTALL_ZOOM);
        actionLabels.add(UserSessionDataBlurbResource.getStringByKey("book-install-zoom-app") + " " + appName);

        updateActionButtons(actionKeys, actionLabels);
    }

    /**
     * Follows the booking path: a silent reload with the after-booked flag.
     */
    private void onTentativelyBookSucceeded(BookingTentativelyBookClassResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithTentativelyBookClassSuccessful", "--->");
        requestLoadClassDetails(false, true);
    }

    private void showCheckInSuccessDialog() {
        String msg = UserSessionDataBlurbResource.getStringByKey("book-checkin-succeed-msg");
        // The success dialog gets this activity's handler, whose MSG_DISMISS_SUCCESS_DIALOG case
        // hides it.
        showMesSuccessDialog(handler, msg);

    }

    /**
     * Ignores a null response or body. Otherwise it hides the bottom bar and opens the token
     * screen with the body as an extra.
     */
    private void onViewClassTokenSucceeded(BookingViewClassTokenResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithViewClassTokenSuccessful", "--->");

        if (responseBean != null && responseBean.getBody() != null) {
            bottomBar.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.setClass(this, BookingClassTokenActivity.class);
            intent.putExtra("object_data_class_token", responseBean.getBody());
            startActivity(intent);
        }
    }

    /**
     * The smart-tips stub is inflated the first time a tip appears, and the result is kept in
     * smartTipsView. A ViewStub can be inflated only once, so later loads reuse the kept view and
     * just toggle its visibility.
     */
    private void updateSmartTips(ClassDetailsInfoBean data) {
        String tip = data.getTopicTip();
        if (!TextUtils.isEmpty(tip)) {
            if (smartTipsView == null) {
                smartTipsStub = findViewById(R.id.smart_tips_stub);
                smartTipsView = smartTipsStub.inflate();
            }
            smartTipsView.setVisibility(View.VISIBLE);

            TextView tipGroundView = smartTipsView.findViewById(R.id.text_smart_tips);
            TextView tipContentView = smartTipsView.findViewById(R.id.text_smart_tips_content);
            tipGroundView.setText(UserSessionDataBlurbResource.getStringByKey("class-detail-smart-tips"));
            tipContentView.setText(tip);
        } else {
            if (smartTipsView != null) {
                smartTipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Waiting succeeded: reloads silently to show the new status.
     */
    private void onWaitSucceeded(BookingWaitClassResponseBean responseBean) {
        LogCat.e(TAG + "_dealWithWaitClassSuccessful", "--->");
        loadClassDetails(false);
    }

    /**
     * Shared by standby, wait and cancel success; the handler is passed so the dialog can be
     * dismissed through MSG_DISMISS_SUCCESS_DIALOG.
     */
    private void showBookingSuccessDialog() {
        showSuccessDialog(handler);
    }

    /**
     * Does nothing for an empty URL or folder. The saved file name is the URL-decoded last path
     * segment; for example, ".../Unit%201.pdf" is saved as "Unit 1.pdf". This matches the local
     * path getMaterialItem checks.
     */
    private static void startMaterialDownloadService(MyBaseActivity activity, String url, String dir) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return;
        }

        Intent intent = new Intent(activity, MaterialDownloadService.class);

        intent.putExtra("intent_extra_param_download_url", url);
        intent.putExtra("intent_extra_param_file_name", Uri.decode(url.substring(url.lastIndexOf("/") + 1)));
        intent.putExtra("intent_extra_param_download_path", dir);
        activity.startService(intent);
    }

    /**
     * Runs the online-class countdown from the server's time. Without class details or countdown
     * data it does nothing. Start, end and server times are parsed with "yyyy-MM-dd HH:mm:ss" in
     * the default locale. The timer runs from the end time minus the server time and ticks every
     * 500 ms.
     */
    private void startCountdown(Countdown countdownData) {
        if (classDetails == null) {
            return;
        }

        if (countdownData == null) {
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        try {
            Date startDate = format.parse(classDetails.getStartTime());
            final long startTime = startDate.getTime();
            Date endDate = format.parse(classDetails.getEndTime());
            final long endTime = endDate.getTime();
            Date serverDate = format.parse(countdownData.getServerTime());
            final long serverTime = serverDate.getTime();
            // Time left until the class ends, measured on the server's clock.
            long duration = endTime - serverTime;
            final int countdownSeconds = countdownData.getCountdownSeconds();

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // When the countdown finishes, every bottom-bar action is cleared, so the bar is
            // hidden.
            countDownTimer = new EFCountDownTimer(duration, 500, countdownLayout, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // class is over: remove all action buttons
                    countDownTimer.cancel();
                    actionKeys.clear();
                    actionLabels.clear();
                    updateActionButtons(actionKeys, actionLabels);
                    return Unit.INSTANCE;
                }
            }, new Function1<Long, Unit>() {
                @Override
                public Unit invoke(Long tickTime) {
                    // current server-side time derived from the remaining countdown
                    long local = serverTime + (duration - tickTime);
                    // Example: start 10:00, end 10:50, server 09:55 and countdownSeconds 600 give
                    // a duration of 3300000 ms. On the first tick (3300000) the derived time is
                    // 09:55, inside the ten minutes before start, so the countdown shows. At tick
                    // 3000000 it is 10:00, so the countdown hides.
                    boolean startPhase = local >= startTime - countdownSeconds * 1000 && local < startTime;
                    if (startPhase) {
                        countdownLayout.setVisibility(View.VISIBLE);
                    } else {
                        countdownLayout.setVisibility(View.GONE);
                    }

                    // The enter window opens countdownSeconds before start and closes at end; in
                    // the example above, from 09:50 until 10:50. Outside it, the bar shows the
                    // install button when the app is missing and the disabled enter button
                    // otherwise.
                    boolean enterPhase = local >= startTime - countdownSeconds * 1000 && local < endTime;

                    if (enterPhase) {
                        showEnterClassAction();
                    } else {
                        if (!ApkInstallUtil.hasZoomInstalled(BookingDetailsActivity.this)) {
                            showInstallZoomAction(classDetails.getOnlineAttendingInfo().getAppName());
                        } else {
                            showEnterClassDisabledAction();
                        }
                    }

                    return Unit.INSTANCE;
                }
            });

            // The hour, minute and second unit labels come from the language service, not from the
            // blurb store used elsewhere on this page.
            ILanguageService<?> languageService = ServiceManager.INSTANCE.getLanguageService();
            String h = languageService.getTranslation("countdown-unit-hour");
            String m = languageService.getTranslation("countdown-unit-minute");
            String s = languageService.getTranslation("countdown-unit-second");

            countDownTimer.updateTimeUnits(h, m, s);

            // Passes the class length, end minus start, as the timer's base time.
            countDownTimer.setBaseTime(endTime - startTime);
            countDownTimer.start();
        } catch (ParseException e) {
            e.printStackTrace();
            LogCat.e(TAG + "parse startTime failed", e.getMessage());
        }
    }

    /**
     * Debounces cancel taps. A call is accepted only when more than 1000 ms have passed since the
     * last accepted one; taps at 0 and 800 ms send one request, and a tap at 1200 ms sends
     * another. An accepted call sends the cancel request and closes the confirmation dialog.
     */
    public void doCancelClass() {

        long currentMili = Calendar.getInstance().getTimeInMillis();
        if (currentMili - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentMili;
            requestCancelClass();
            hideCustomDialog();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first, because the request callbacks and dip2px calls reached from initWidgets use
        // it.
        activity = this;

        // Must run before initWidgets, whose first load uses the class id, provider and
        // transaction id read here.
        parseIntentData();

        registerBroadcastReceiver();

        initWidgets();

    }

    /**
     * Unregisters both receivers, closes the custom and grab-seat dialogs, and cancels both timers
     * before the base teardown. The static grab-seat reference is set to null so it does not hold
     * on to this activity.
     */
    @Override
    protected void onDestroy() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(materialDownloadReceiver);

        hideCustomDialog();

        if (grabSeatDialog != null) {
            grabSeatDialog.dismiss();
            grabSeatDialog = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (refreshTimer != null) {
            refreshTimer.cancel();
        }

        super.onDestroy();

    }

    private MaterialDownloadBroadcastReceiver materialDownloadReceiver;

    /**
     * Registers the connectivity receiver with the system and the material download receiver with
     * the local broadcast manager. The download receiver is bound to the topic materials section,
     * so status broadcasts can update those rows.
     */
    public void registerBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
        materialDownloadReceiver = new MaterialDownloadBroadcastReceiver(findViewById(R.id.ll_topic_materials));
        LocalBroadcastManager.getInstance(this).registerReceiver(materialDownloadReceiver, new IntentFilter("pdf_download_status"));
    }

    /**
     * Dispatches bottom-bar taps by tag. "enterclassdisabled" has no branch here, so tapping it
     * only sets the inherited clicked flag.
     */
    class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            bUserHasClickedActionButton = true;
            if (v.getTag().equals("bookclass")) {
                confirmBookClass();
            } else if (v.getTag().equals("standbyclass")) {
                requestStandbyClass();
            } else if (v.getTag().equals("waitclass")) {
                requestWaitClass();
            } else if (v.getTag().equals("tentativelybookclass")) {
                requestTentativelyBookClass();
            } else if (v.getTag().equals("checkinclass")) {
                // Check-in works only when auto check-in is on for the student; otherwise the tap
                // does nothing. A stored QR code is reused directly. Without one, scan permissions
                // are requested before the scanner opens.
                if (UserSessionDataStudentContext.autoCheckin) {
                    if (!StringUtil.isEmpty(qrCode)) {
                        requestCheckInClass(qrCode);
                    } else {
                        tryToRequestScanPermissions(() -> {
                            openQrScanner();
                        });
                    }
                }
            } else if (v.getTag().equals("enterclass")) {

                // Without the online class app installed, the tap opens its install page instead
                // of the class.
                if (!ApkInstallUtil.hasZoomInstalled(BookingDetailsActivity.this)) {
                    openZoomInstallPage();
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(classDetails.getOnlineAttendingInfo().getAttendingMobileUrl()));

                // Nothing happens when no app can open the attending URL. When the raw next
                // actions include check-in, an online check-in is sent first, but the class opens
                // at once without waiting for its result.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    if (hasCheckInAction()) {
                        BookingDetailsServiceKt.doRequestOLCCheckInClass(mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingCheckInClassResponseBean>() {
                            @Override
                            public void onSucceed(BookingCheckInClassResponseBean obj) {
                                Log.d(TAG + "_check_in_class", "Online LC Check In Class Success");
                                Message msg = new Message();
                                msg.what = MSG_CHECK_IN_CLASS_SUCCESS;
                                msg.obj = obj;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                                LogCat.e(TAG + "_check_in_class", "Online LCCheck In Class Error");
                                LogCat.e(TAG + "_check_in_class", "Online LCErrorCode = [" + errorCode
                                        + "] ErrorMsg = " + errorMsg);
                                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);
                            }

                            @Override
                            public void onNetworkError(int errorCode, Throwable error) {
                                LogCat.e(TAG + "online_lc_check_in_class", "Http request Error [ErrorCode] = " + errorCode);
                                activity.promptHttpError(errorCode, error.toString());
                            }
                        });
                    }
                    startActivity(intent);
                }
            } else if ("installzoomapp".equals(v.getTag())) {
                openZoomInstallPage();
            } else if (v.getTag().equals("cancelclass")) {
                showCancelConfirmationDialog();
            }
        }
    }

    /**
     * Cancels the dialog kept by showCustomDialog and drops the reference, so a second call does
     * nothing.
     */
    public void hideCustomDialog() {
        if (customDialog != null) {
            customDialog.cancel();
            customDialog = null;
        }
    }

    /**
     * Finds the no-result layout and sets both of its texts to the class-not-exist blurb.
     */
    @Override
    protected void initNoResultLayout() {
        noResultLayout = (LinearLayout) findViewById(R.id.no_filter_layout);
        ((TextView) this.findViewById(R.id.tv_no_result))
                .setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
        ((TextView) this.findViewById(R.id.tv_say_something_good))
                .setText(UserSessionDataBlurbResource.getStringByKey("book-class-not-exist"));
    }

    /**
     * Sends the cancel request; doCancelClass calls it after the debounce. On success it shows the
     * success dialog and posts MSG_CANCEL_CLASS_SUCCESS, which reloads and hides the token area
     * and bottom bar.
     */
    public void requestCancelClass() {
        showMyProgressDialog();

        BookingDetailsServiceKt.doRequestCancelClass(mRecommendationTransactionId, mStrClassId, mStrProvider, new BackEnd.ResponseCallback<BookingCancelClassResponseBean>() {
            @Override
            public void onSucceed(BookingCancelClassResponseBean obj) {
                hideMyProgressDialog();
                Log.d(TAG + "_cancel_class", "Cancel Class Success");
                showBookingSuccessDialog();
                Message msg = new Message();
                msg.what = MSG_CANCEL_CLASS_SUCCESS;
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int errorCode, String errorMsg, Map<String, String> errorHeader) {
                hideMyProgressDialog();
                Log.e(TAG + "_cancel_class", "Cancel Class Error");
                Log.e(TAG + "_cancel_class", "ErrorCode = [" + errorCode
                        + "] ErrorMsg = " + errorMsg);
                promptServiceErrorDialog(errorCode, errorMsg, errorHeader);
            }

            @Override
            public void onNetworkError(int errorCode, Throwable error) {
                Log.e(TAG + "_cancel_class", "Http request Error [ErrorCode] = " + errorCode);
                hideMyProgressDialog();
                activity.promptHttpError(errorCode, error.toString());
            }
        });

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_details);

    }

    /**
     * The yes button goes through doCancelClass, so repeated taps within the debounce window send
     * one request. The no button only dismisses.
     */
    public void showCancelConfirmDialog() {
        this.showCustomDialog(
                UserSessionDataBlurbResource.getStringByKey("book-cancel-confirmation-alert-content"),
                UserSessionDataBlurbResource.getStringByKey("book-pl-cancel-confirmation"),
                UserSessionDataBlurbResource.getStringByKey("main-yes"),
                UserSessionDataBlurbResource.getStringByKey("main-no"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCancelClass();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Builds and shows a two-button dialog and keeps it in customDialog, so hideCustomDialog and
     * onDestroy can close it.
     */
    public void showCustomDialog(String message, String title, String positiveLabel,
                                 String negativeLabel, DialogInterface.OnClickListener listenerPositive,
                                 DialogInterface.OnClickListener listenerNegative) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setPositiveButton(positiveLabel, listenerPositive);
        builder.setNegativeButton(negativeLabel, listenerNegative);
        customDialog = builder.create();
        customDialog.show();
    }

    /**
     * A null list hides the whole friends frame. An empty list keeps the frame and its titles but
     * hides the list. Otherwise each contact becomes a row with name and phone labels, rebuilt
     * from scratch.
     */
    public void updateFriendList(List<ContactEntity> data) {

        LogCat.e(TAG + "_updateFriendList", "Updating Friend List ... ");

        LinearLayout friendContainer = (LinearLayout) findViewById(R.id.ll_friend_frame);

        if (data == null) {
            friendContainer.setVisibility(View.GONE);
            return;
        } else {
            friendContainer.setVisibility(View.VISIBLE);
        }

        LinearLayout listContainer = findViewById(R.id.ll_friend_list);
        listContainer.removeAllViews();

        if (data.size() == 0) {
            listContainer.setVisibility(View.GONE);
        } else {
            listContainer.setVisibility(View.VISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(com.ef.efec.myec.application.EFECApplication.applicationContext);

        for (ContactEntity name : data) {
            LinearLayout itemView = (LinearLayout) inflater.inflate(
                    R.layout.activity_booking_details_friend_list_item, listContainer, false);

            TextView returnNameLabel = itemView.findViewById(R.id.tv_friend_name_label);
            TextView returnPhoneNumberLabel = itemView.findViewById(R.id.tv_friend_phone_number_label);
            TextView returnName = itemView.findViewById(R.id.tv_friend_name);
            TextView returnPhoneNumber = itemView.findViewById(R.id.tv_friend_phone_number);

            returnNameLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-name"));
            returnPhoneNumberLabel.setText(UserSessionDataBlurbResource.getStringByKey("book-invited-friends-list-phone"));

            returnName.setText(name.name);
            returnPhoneNumber.setText(name.number);

            listContainer.addView(itemView);
        }

    }

    /**
     * School info counts as present whenever the object is non-null; its fields are not checked.
     */
    private boolean hasSchoolInfo(ClassDetailsInfoBean.SchoolInfo schoolInfoBody) {

        if (schoolInfoBody == null) {
            return false;
        }
        return true;
    }
}
