/*
 * Shows one learning center's details from intent extras: a full-width banner image, then rows for
 * address, phone, opening hours and transport. Each row is inflated from the same item layout and
 * added only when its text is non-empty. onCreate reads the extras first, then sets the title from
 * the name, then builds the rows. Tapping the address row opens MapSelector with coordinates
 * parsed from the gps extra. Tapping the phone row splits and filters the number text into an
 * action sheet whose buttons open the dialer. Back presses go to an open call sheet or map dialog
 * first, and onDestroy dismisses both.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.MapSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * name：BookingCenterDetailsActivity <br>
 * description：Center Introduction Page <br>
 * detail: 中心詳細資料 <br>
 */
public class BookingCenterDetailsActivity extends MyBaseActivity {

    private final static String TAG = BookingCenterDetailsActivity.class.getSimpleName();

    /**
     * Replaced in initData by the gps extra, which is null when that extra is absent; the
     * coordinates below come from parsing it.
     */
    private String mGps = "0,0";
    /**
     * Like the other text fields, overwritten by getStringExtra whenever an intent exists, so a
     * missing extra leaves null here, not the default.
     */
    private String mSchoolName = "Center Introduction";
    private String mAddress = "";
    private String mTel = "";
    private String mOpenTime = "";
    private String mTraffic = "";
    private String mImageUrl = "";
    /**
     * Latitude and longitude stay 0 when the gps text is missing or malformed, and are passed to
     * the map selector unchanged.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;

    /**
     * Defaults to -1 when the extra is absent; here it is only logged.
     */
    private long mSchoolId;

    /**
     * Passed as the context for the banner image load.
     */
    private BookingCenterDetailsActivity mActivity;
    /**
     * Created on the first phone tap and reused after that; it stays null until then, and
     * onBackPressed and dismissDialog check for that.
     */
    private PromptDialog mPromptDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_center_details);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initWidget runs, because the banner load reads it.
        mActivity = this;
        // initData must come first, since the title and the rows read the fields it fills.
        initData();
        initTitle();
        initWidget();
    }

    /**
     * Center data handler
     */
    private void handleNoCenterData() {
        LogCat.e(TAG + "_dealWithNoCenterData", "School data not found!");
        // finish only schedules the close; onCreate still goes on to build the title and rows from
        // the default field values.
        finish();
    }

    /**
     * Initialize data
     */
    private void initData() {
        Intent data = getIntent();
        if (data != null) {
            mSchoolId = data.getLongExtra("intent_extra_param_school_id", -1);
            LogCat.e(TAG + "_initData", "mSchoolId = " + mSchoolId);
            mGps = data.getStringExtra("intent_extra_param_school_gps");
            // Parsed straight away so mLatitude and mLongitude match the extra before any row can
            // be tapped.
            parseCenterGps(mGps);
            mSchoolName = data.getStringExtra("intent_extra_param_school_name");
            mAddress = data.getStringExtra("intent_extra_param_school_address");
            mTel = data.getStringExtra("intent_extra_param_school_tel");
            mOpenTime = data.getStringExtra("intent_extra_param_school_open_time");
            mTraffic = data.getStringExtra("intent_extra_param_school_traffic");
            mImageUrl = data.getStringExtra("intent_extra_param_school_image_url");
        } else {
            handleNoCenterData();
        }
    }

    /**
     * Initialize title
     */
    private void initTitle() {
        initTop(mSchoolName);
    }

    /**
     * Initialize content
     */
    private void initWidget() {

        final LinearLayout contentLayout = findViewById(R.id.ll_content_frame);
        // Clears any children already in the frame, so only the rows added below appear, in the
        // order address, phone, hours, transport.
        contentLayout.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(EFECApplication.applicationContext);

        ImageView bannerImgv = findViewById(R.id.iv_center_details_banner);
        bannerImgv.setTag(mImageUrl);

        // The screen width is cast to int and used as the width to fit the image to, with 1 passed
        // as the default height.
        int fitWidth = (int) EFECApplication.screenWidth;
        int defaultHeight = 1;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = " + defaultHeight);
        ImageLoadUtil.loadRemoteImageFitWidth(mActivity, bannerImgv, mImageUrl, fitWidth, defaultHeight);

        // 1. Location
        LinearLayout addressLayout = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_center_details_item, contentLayout, false);
        // An address that is null or "" leaves the row detached and never added, so setting it to
        // GONE has no visible effect.
        if (TextUtils.isEmpty(mAddress)) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);

            ImageView detailImgv = addressLayout.findViewById(R.id.iv_icon);
            TextView boldTxv = addressLayout.findViewById(R.id.tv_details_content);
            detailImgv.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_location));
            boldTxv.setText(mAddress);

            addressLayout.setClickable(true);
            // Only the address and phone rows get click listeners; the hours and transport rows
            // stay inert.
            addressLayout.setOnClickListener(this::showMap);
            contentLayout.addView(addressLayout);
        }

        // 2. Phone number
        LinearLayout telLayout = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_center_details_item, contentLayout, false);
        if (TextUtils.isEmpty(mTel)) {
            telLayout.setVisibility(View.GONE);
        } else {
            telLayout.setVisibility(View.VISIBLE);

            ImageView detailImgv = telLayout.findViewById(R.id.iv_icon);
            TextView boldTxv = telLayout.findViewById(R.id.tv_details_content);
            detailImgv.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_telephone));
            boldTxv.setText(mTel);

            telLayout.setClickable(true);
            telLayout.setOnClickListener(this::onCallClicked);
            contentLayout.addView(telLayout);
        }

        // 3. Opening hour
        LinearLayout timeLayout = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_center_details_item, contentLayout, false);
        if (TextUtils.isEmpty(mOpenTime)) {
            timeLayout.setVisibility(View.GONE);
        } else {
            timeLayout.setVisibility(View.VISIBLE);

            ImageView detailImgv = timeLayout.findViewById(R.id.iv_icon);
            TextView boldTxv = timeLayout.findViewById(R.id.tv_details_content);
            ImageView rightArrowImgv = timeLayout.findViewById(R.id.iv_right_arrow);

            contentLayout.addView(timeLayout);

            detailImgv.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_time));
            boldTxv.setText(mOpenTime);
            // INVISIBLE keeps the arrow's space, so this text lines up with the clickable rows
            // while showing no arrow.
            rightArrowImgv.setVisibility(View.INVISIBLE);
        }

        // 4. Traffic info
        LinearLayout trafficLayout = (LinearLayout) layoutInflater.inflate(R.layout.deprecated_activity_booking_center_details_item, contentLayout, false);
        if (TextUtils.isEmpty(mTraffic)) {
            trafficLayout.setVisibility(View.GONE);
        } else {
            trafficLayout.setVisibility(View.VISIBLE);

            ImageView detailImgv = trafficLayout.findViewById(R.id.iv_icon);
            TextView boldTxv = trafficLayout.findViewById(R.id.tv_details_content);
            ImageView rightArrowImgv = trafficLayout.findViewById(R.id.iv_right_arrow);
            LinearLayout divider = trafficLayout.findViewById(R.id.ll_details_divider);

            detailImgv.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_traffic));
            boldTxv.setText(mTraffic);
            rightArrowImgv.setVisibility(View.INVISIBLE);
            // The transport row is the last row, so its divider is hidden and no line is drawn
            // under the list.
            divider.setVisibility(View.INVISIBLE);

            contentLayout.addView(trafficLayout);
        }
    }


    /**
     * Adapts the View.OnClickListener signature to makeCall; the clicked view is ignored.
     */
    private void onCallClicked(View view) {
        makeCall();
    }

    /**
     * Called from each number button with the number captured when the sheet was built; the button
     * is used only for its logged text.
     */
    private void onPhoneNumberSelected(String pNumber, PromptButton promptButton) {
        LogCat.e("PromptButtonListener", "" + promptButton.getText());
        dialPhoneNumber(pNumber);
    }

    /**
     * Builds the list of callable numbers from mTel. For example "Tel: 1234<br>5678" is lowercased
     * to "tel: 1234<br>5678", then becomes "tel: 1234,5678", splits into ["tel: 1234","5678"], is
     * reversed, and is cleaned to ["5678","1234"].
     */
    private void makeCall() {
        if (TextUtils.isEmpty(mTel)) {
            LogCat.e(TAG + "_makeCall", "Tel number string is empty");
            return;
        } else if (TextUtils.isEmpty(mTel.trim())) {
            LogCat.e(TAG + "_makeCall", "Tel number string is empty");
            return;
        }

        // Lowercasing first lets "<BR>" and "<br>" both become separators. The field itself is
        // overwritten, but repeating the conversion on a later tap gives the same result.
        mTel = mTel.toLowerCase().replace("<br>", ",");

        List<String> telList = splitString(mTel, ",");
        // A text made only of commas splits into an empty array, which leads to this empty branch.
        if (telList.size() > 0) {
            // Reversed in place, so the sheet lists the numbers from the last one in the text to
            // the first.
            Collections.reverse(telList);

            List<String> validTelList = new ArrayList<>();
            for (String tel : telList) {
                if (isValidPhoneNumber(tel)) {
                    // Keeps only digits, '-' and '+'; for example "+852 2345-6789" becomes
                    // "+8522345-6789".
                    String cleanTel = tel.replaceAll("[^0-9\\-\\+]", "");
                    validTelList.add(cleanTel);
                }
            }
            if (validTelList.size() > 0) {
                showCallDialog(validTelList);

            } else {
                LogCat.e(TAG + "_makeCall", "Length of valid number list is 0");
            }

        } else {
            LogCat.e(TAG + "_makeCall", "Length of number list is 0");
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    private void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }


    /**
     * Expects exactly "longitude,latitude"; for example "114.17,22.28" gives latitude 22.28 and
     * longitude 114.17. Any other number of parts returns early, so the coordinates keep their
     * earlier values.
     */
    private void parseCenterGps(String centerGps) {
        if (TextUtils.isEmpty(centerGps)) {
            LogCat.e(TAG + "_parseCenterGPSLocation", "centerGps is Empty");
            return;
        }

        String[] gpsArray = centerGps.split(",");
        if (gpsArray.length != 2) {
            LogCat.e(TAG + "_parseCenterGPSLocation", "Invalid gps data format!");
            return;
        }

        try {
            // Latitude is parsed first, so if only the longitude part fails, mLatitude is already
            // updated while mLongitude keeps its earlier value.
            mLatitude = Double.valueOf(gpsArray[1]);
            mLongitude = Double.valueOf(gpsArray[0]);
        } catch (Exception e) {
            e.printStackTrace();
            LogCat.e(TAG + "_parseCenterGPSLocation", "Gps data are not digits!");
            return;
        }

        LogCat.e(TAG + "_parseCenterGPSLocation", "Center Latitude = " + mLatitude + " Longitude = " + mLongitude);
    }

    private void showMap(View v) {
        // Passes the name, address, coordinates and the localized text for the case where no map
        // app is available; the five trailing arguments are null.
        MapSelector.Companion.selectMap(mSchoolName, mAddress, mLatitude, mLongitude, this, UserSessionDataBlurbResource.getStringByKey("map-no-available-map"),
                null, null, null, null, null);
    }

    @Override
    public void onBackPressed() {
        // An open dialog gets the first chance at Back; the activity closes only when that
        // dialog's onBackPressed returns true. A call dialog that does not take the back press
        // passes it on to the map dialog.
        if (mPromptDialog != null && !mPromptDialog.onBackPressed()) {
            // Returning here consumes the Back press and keeps the activity open.
            return;
        } else if (MapSelector.Companion.getDialog() != null) {
            // If the map dialog's onBackPressed returns false, Back is consumed and the activity
            // stays.
            if (MapSelector.Companion.getDialog().onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reuses one PromptDialog and dismisses any sheet already showing before a new one is built.
     */
    private void showCallDialog(List<String> pNumberList) {
        if (mPromptDialog == null) {
            mPromptDialog = new PromptDialog(this);
        } else {
            dismissDialog();
        }

        List<PromptButton> promptButtonList = new ArrayList<>();

        // The cancel button has a null listener, so pressing it runs no callback here.
        PromptButton cancelBtn = new PromptButton(UserSessionDataBlurbResource.getStringByKey("main-cancel"), null);
        cancelBtn.setTextColor(Color.parseColor("#0076ff"));
        promptButtonList.add(cancelBtn);

        int callBtnCount = pNumberList.size();
        for (int i = 0; i < callBtnCount; ++i) {
            final String pNumber = pNumberList.get(i);

            PromptButton promptButton = new PromptButton(pNumberList.get(i), null);
            promptButton.setTextColor(Color.parseColor("#0076ff"));
            // The lambda captures this iteration's pNumber, so each button dials its own number.
            promptButton.setListener((PromptButton b) -> onPhoneNumberSelected(pNumber, b));

            promptButtonList.add(promptButton);
        }

        String tipText = UserSessionDataBlurbResource.getStringByKey("setting-call-ef");
        // The tip button has no listener; it carries the localized call hint in smaller,
        // static-coloured text.
        PromptButton tipBtn = new PromptButton(tipText, null);
        tipBtn.setFocus(false);
        tipBtn.setTextSize(13);
        tipBtn.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
        promptButtonList.add(tipBtn);

        // One slot for cancel, one per number and one for the tip; two numbers give four buttons
        // in the order cancel, 5678, 1234, tip.
        PromptButton[] promptButtonArray = new PromptButton[callBtnCount + 2];
        promptButtonList.toArray(promptButtonArray);

        mPromptDialog.showAlertSheet("", false, promptButtonArray);
    }

    /**
     * Returns true only when the text is non-empty after trimming and holds at least one digit.
     * "(?s)" lets '.' match line breaks, so a digit after a newline still counts.
     */
    private boolean isValidPhoneNumber(String pNumber) {
        if (TextUtils.isEmpty(pNumber)) {
            LogCat.e(TAG + "_isValidPhoneNumber", pNumber + " -> phone num is NULL");
            return false;
        } else {
            String cleanNumber = pNumber.trim();
            if (TextUtils.isEmpty(cleanNumber)) {
                LogCat.e(TAG + "_isValidPhoneNumber", pNumber + " -> phone num is empty");
                return false;
            } else {
                if (!cleanNumber.matches("(?s).*[0-9].*")) {
                    LogCat.e(TAG + "_isValidPhoneNumber", pNumber + " -> phone number has no digital");
                    return false;
                }
            }
        }
        LogCat.e(TAG + "_isValidPhoneNumber", pNumber + " -> OK");
        return true;
    }

    /**
     * Splits src on the regex. Any exception, such as a null src, is caught and yields an empty
     * list, and split drops trailing empty parts.
     */
    private List<String> splitString(String src, String regex) {
        List<String> desList = new ArrayList<>();

        try {
            String[] desArray = src.split(regex);
            desList.addAll(Arrays.asList(desArray));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return desList;
    }

    /**
     * Dismiss dialog
     */
    private void dismissDialog() {
        if (mPromptDialog != null) {
            try {
                // Exceptions from dismiss are printed and swallowed, so teardown continues.
                mPromptDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        mPromptDialog = null;
        // MapSelector keeps its dialog in companion state, so clearing it stops a later
        // onBackPressed from seeing a dialog from this destroyed screen.
        MapSelector.Companion.hideMapSelectionDialog();
        MapSelector.Companion.setDialog(null);
        super.onDestroy();
    }
}
