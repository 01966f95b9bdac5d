/*
 * Shows one center's details, taken from intent extras: a banner image, then rows for address,
 * phone, opening hours and traffic, each added only when its text is non-empty. onCreate runs
 * initData, then initTitle, then initWidget, so the fields and the latitude and longitude parsed
 * from the gps extra are set before any view reads them. Tapping the address row hands the name,
 * address and coordinates to MapSelector. Tapping the phone row splits the tel text into numbers,
 * filters them and lists them in a PromptDialog sheet whose buttons open the dialer. The dialog
 * field and MapSelector's dialog are both consulted in onBackPressed and released in onDestroy.
 */
package com.ef.efec.myec.ui.activity;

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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.MapSelector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptDialog;

public class BookingCenterDetailsActivity extends MyBaseActivity {
    private static final String TAG = BookingCenterDetailsActivity.class.getSimpleName();
    /**
     * Holds this instance once onCreate runs; it serves as the context for the banner image load
     * and for MapSelector.selectMap.
     */
    private BookingCenterDetailsActivity activity;
    private long schoolId;
    /**
     * Replaced by the intent extra in initData, which may be null; parseCenterGps reads it as
     * "longitude,latitude".
     */
    private String gps = "0,0";
    private String name = "Center Introduction";
    private String address = "";
    private String tel = "";
    private String openTime = "";
    private String traffic = "";
    private String imageUrl = "";
    /**
     * Created lazily by showCallSheet and reused for later sheets; while it is null, onBackPressed
     * skips straight to the map-dialog check.
     */
    private PromptDialog dialog;

    // Center GPS location
    private double latitude = 0;
    /**
     * Both values stay 0 unless parseCenterGps finds exactly two numeric parts, so a missing or
     * malformed gps extra sends 0,0 to the map chooser.
     */
    private double longitude = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_booking_center_details);
    }

    /**
     * An open call sheet, or else an open map-selection dialog, gets the back press first. The
     * activity closes only when that dialog's onBackPressed returns true. A call sheet that does
     * not take the back press passes it on to the map dialog.
     */
    @Override
    public void onBackPressed() {
        if (dialog != null && !dialog.onBackPressed()) {
            return;
        } else if (MapSelector.Companion.getDialog() != null) {
            if (MapSelector.Companion.getDialog().onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // initData must run first, because initTitle reads name and initWidget reads address, tel,
        // openTime, traffic and imageUrl.
        initData();
        initTitle();
        initWidget();
    }

    @Override
    protected void onDestroy() {
        // The map dialog lives on MapSelector's companion rather than on this activity, so it is
        // hidden and its reference cleared here along with the call sheet.
        dismissDialog();
        dialog = null;
        MapSelector.Companion.hideMapSelectionDialog();
        MapSelector.Companion.setDialog(null);
        super.onDestroy();
    }

    private void dealWithNoCenterData() {
        LogCat.e(TAG + "_dealWithNoCenterData", "School data not found!");
        // finish() returns normally, so onCreate still goes on to initTitle and initWidget with
        // the fields at their defaults.
        finish();
    }

    private void dialPhone(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        startActivity(intent);
    }

    private void dismissDialog() {
        if (dialog != null) {
            // Any exception from dismissing during teardown or before a new sheet is only printed,
            // so the caller carries on.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initTitle() {
        // Set title
        initTop(name);
    }

    /**
     * Accepts any string that still has at least one digit after trimming. For example "  021-555
     * " passes and " n/a" fails. The (?s) flag lets a digit on a later line count too.
     */
    private boolean isValidPhoneNumber(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            LogCat.e(TAG + "_isValidPhoneNumber", phoneNum + " -> phone num is NULL");
            return false;
        }

        String trimmed = phoneNum.trim();
        if (TextUtils.isEmpty(trimmed)) {
            LogCat.e(TAG + "_isValidPhoneNumber", phoneNum + " -> phone num is empty");
            return false;
        }

        if (!trimmed.matches("(?s).*[0-9].*")) {
            LogCat.e(TAG + "_isValidPhoneNumber", phoneNum + " -> phone number has no digital");
            return false;
        }

        LogCat.e(TAG + "_isValidPhoneNumber", phoneNum + " -> OK");
        return true;
    }

    private void openMap(View view) {
        // The view is not used. Latitude and longitude are 0 when the gps extra could not be
        // parsed, and the five trailing arguments are passed as null.
        MapSelector.Companion.selectMap(name, address, latitude, longitude, activity, UserSessionDataBlurbResource.getStringByKey("map-no-available-map"), null, null, null, null, null);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the extra is absent; here the id is only logged.
            schoolId = intent.getLongExtra("intent_extra_param_school_id", -1);
            LogCat.e(TAG + "_initData", "mSchoolId = " + schoolId);
            gps = intent.getStringExtra("intent_extra_param_school_gps");
            parseCenterGps(gps);
            // getStringExtra returns null for an absent extra and replaces the field default;
            // TextUtils.isEmpty in initWidget treats null as empty, so that row is hidden.
            name = intent.getStringExtra("intent_extra_param_school_name");
            address = intent.getStringExtra("intent_extra_param_school_address");
            tel = intent.getStringExtra("intent_extra_param_school_tel");
            openTime = intent.getStringExtra("intent_extra_param_school_open_time");
            traffic = intent.getStringExtra("intent_extra_param_school_traffic");
            imageUrl = intent.getStringExtra("intent_extra_param_school_image_url");
        } else {
            // Reached only when there is no intent at all; a present intent with missing extras
            // goes down the branch above.
            dealWithNoCenterData();
        }
    }

    private void initWidget() {
        LinearLayout container = findViewById(R.id.ll_content_frame);
        // Clears the container so the rows are appended in a fixed order: address, tel, open time,
        // traffic.
        container.removeAllViews();
        // Each row is inflated with the container as parent but not attached, so it takes the
        // container's layout params and appears only after addView; a row marked GONE is never
        // added.
        LayoutInflater layoutInflater = LayoutInflater.from(EFECApplication.applicationContext);

        // Banner image
        ImageView bannerImageView = findViewById(R.id.iv_center_details_banner);
        bannerImageView.setTag(imageUrl);
        // Add image
        int fitWidth = (int) EFECApplication.screenWidth;
        int defaultHeight = 1;
        LogCat.e(TAG + "_loadBannerImage", "fitWidth = " + fitWidth + " defaultHeight = " + defaultHeight);
        ImageLoadUtil.loadRemoteImageFitWidth(activity, bannerImageView, imageUrl, fitWidth, defaultHeight);

        // Address
        LinearLayout addressLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_booking_center_details_item, container, false);
        if (TextUtils.isEmpty(address)) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            ImageView imageView = addressLayout.findViewById(R.id.iv_icon);
            TextView textView = addressLayout.findViewById(R.id.tv_details_content);
            // Add icon
            imageView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_location));
            // Add text
            textView.setText(address);
            // Set click event
            addressLayout.setClickable(true);
            // Tapping the address opens the map chooser with the center's name and coordinates.
            addressLayout.setOnClickListener(view -> {
                openMap(view);
            });
            // Add it to container
            container.addView(addressLayout);
        }

        // Tel
        LinearLayout telLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_booking_center_details_item, container, false);
        if (TextUtils.isEmpty(tel)) {
            telLayout.setVisibility(View.GONE);
        } else {
            telLayout.setVisibility(View.VISIBLE);
            ImageView imageView = telLayout.findViewById(R.id.iv_icon);
            TextView textView = telLayout.findViewById(R.id.tv_details_content);
            // Add icon
            imageView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_telephone));
            // Add text
            textView.setText(tel);
            // Set click event
            telLayout.setClickable(true);
            telLayout.setOnClickListener(view -> {
                // Routes through onTelClick to makeCall, which rebuilds the number list on each
                // tap.
                onTelClick(view);
            });
            // Add it to container
            container.addView(telLayout);
        }

        // Open time
        LinearLayout openTimeLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_booking_center_details_item, container, false);
        if (TextUtils.isEmpty(openTime)) {
            openTimeLayout.setVisibility(View.GONE);
        } else {
            openTimeLayout.setVisibility(View.VISIBLE);
            ImageView imageView = openTimeLayout.findViewById(R.id.iv_icon);
            TextView textView = openTimeLayout.findViewById(R.id.tv_details_content);
            // The open-time and traffic rows get no click listener, and their arrow is made
            // INVISIBLE rather than GONE, so it keeps its space in the row.
            ImageView rightImage = openTimeLayout.findViewById(R.id.iv_right_arrow);
            // Add it to container
            container.addView(openTimeLayout);
            // Add icon
            imageView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_time));
            // Add text
            textView.setText(openTime);
            // Hide next arrow
            rightImage.setVisibility(View.INVISIBLE);
        }

        // Traffic
        LinearLayout trafficLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_booking_center_details_item, container, false);
        if (TextUtils.isEmpty(traffic)) {
            trafficLayout.setVisibility(View.GONE);
        } else {
            trafficLayout.setVisibility(View.VISIBLE);
            ImageView imageView = trafficLayout.findViewById(R.id.iv_icon);
            TextView textView = trafficLayout.findViewById(R.id.tv_details_content);
            ImageView rightImage = trafficLayout.findViewById(R.id.iv_right_arrow);
            // Divider
            LinearLayout divider = trafficLayout.findViewById(R.id.ll_details_divider);
            // Add icon
            imageView.setImageDrawable(ContextCompat.getDrawable(EFECApplication.applicationContext, R.drawable.center_detail_traffic));
            // Add text
            textView.setText(traffic);
            // Hide next arrow
            rightImage.setVisibility(View.INVISIBLE);
            // Hide divider
            divider.setVisibility(View.INVISIBLE);
            // Add it to container
            container.addView(trafficLayout);
        }
    }

    /**
     * Tel click event
     *
     * @param view the clicked tel item
     */
    private void onTelClick(View view) {
        // The clicked view is not needed; the numbers come from the tel field.
        makeCall();
    }

    /**
     * The number is bound when the button is built, so the button text is only logged here.
     */
    private void onCallOptionClicked(final String number, PromptButton button) {
        // call
        LogCat.e("PromptButtonListener", "" + button.getText());
        dialPhone(number);
    }

    private void makeCall() {
        // Example trace: tel "021-1234<BR>Fax: 021-5678, n/a" becomes "021-1234,fax: 021-5678,
        // n/a" and splits into three parts. Reversed, " n/a" is dropped for having no digit and
        // the other two are stripped, giving ["021-5678", "021-1234"].
        if (TextUtils.isEmpty(tel)) {
            LogCat.e(TAG + "_makeCall", "Tel number string is empty");
            return;
        }

        if (TextUtils.isEmpty(tel.trim())) {
            LogCat.e(TAG + "_makeCall", "Tel number string is empty");
            return;
        }

        // The lowercased, comma-joined text is written back to the tel field, so later taps parse
        // text already converted and produce the same list. The row's displayed text is left
        // unchanged.
        tel = tel.toLowerCase().replace("<br>", ",");

        List<String> telNumList = splitToList(tel, ",");
        final int numListLength = telNumList.size();
        // String.split drops trailing empty parts, so a tel made only of commas such as ",,"
        // yields an empty list and stops here.
        if (numListLength <= 0) {
            LogCat.e(TAG + "_makeCall", "Length of number list is 0");
            return;
        }

        // After reversing, the last number in the text is listed first in the sheet.
        Collections.reverse(telNumList);
        List<String> validNumList = new ArrayList<>();
        for (String number : telNumList) {
            if (isValidPhoneNumber(number)) {
                // Keeps digits, '-' and '+' and drops everything else, so "(021) 555 12" becomes
                // "02155512".
                number = number.replaceAll("[^0-9\\-\\+]", "");
                validNumList.add(number);
            }
        }

        if (validNumList.size() <= 0) {
            LogCat.e(TAG + "_makeCall", "Length of valid number list is 0");
            return;
        }

        showCallSheet(validNumList);
    }

    /**
     * Parse the center gps string ("longitude,latitude")
     *
     * @param centerGps gps string of the center
     */
    private void parseCenterGps(String centerGps) {
        if (TextUtils.isEmpty(centerGps)) {
            LogCat.e(TAG + "_parseCenterGPSLocation", "centerGps is Empty");
            return;
        }
        String[] strings = centerGps.split(",");
        if (strings.length != 2) {
            LogCat.e(TAG + "_parseCenterGPSLocation", "Invalid gps data format!");
            return;
        }
        try {
            latitude = Double.valueOf(strings[1]);
            longitude = Double.valueOf(strings[0]);
        } catch (Exception e) {
            e.printStackTrace();
            LogCat.e(TAG + "_parseCenterGPSLocation", "Gps data are not digits!");
            return;
        }

        LogCat.e(TAG + "_parseCenterGPSLocation", "Center Latitude = " + latitude + " Longitude = " + longitude);
    }

    private void showCallSheet(List<String> validNumList) {
        // The existing dialog is reused: it is dismissed first, then a new sheet is shown on it.
        if (dialog == null) {
            dialog = new PromptDialog(this);
        } else {
            dismissDialog();
        }
        List<PromptButton> promptButtonList = new ArrayList<>();

        // The sheet's buttons go in list order: cancel, which has no listener, then one button per
        // number, then a non-focusable label.
        PromptButton chooseB = new PromptButton(UserSessionDataBlurbResource.getStringByKey("main-cancel"), null);
        chooseB.setTextColor(Color.parseColor("#0076ff"));
        promptButtonList.add(chooseB);

        // Append number list
        int length = validNumList.size();
        for (int i = 0; i < length; i++) {
            // Copied into a final local so each button's listener dials its own number, not
            // whatever the loop index points to later.
            final String number = validNumList.get(i);
            PromptButton promptButton = new PromptButton(validNumList.get(i), null);
            promptButton.setTextColor(Color.parseColor("#0076ff"));
            promptButton.setListener(promptButtonAdapter -> {
                onCallOptionClicked(number, promptButtonAdapter);
            });
            promptButtonList.add(promptButton);
        }

        // Append call label
        final String activeCallEF = UserSessionDataBlurbResource.getStringByKey("setting-call-ef");
        PromptButton promptButton = new PromptButton(activeCallEF, null);
        // The closing entry works as a caption: it is not focusable, uses smaller text in a static
        // text color and gets no listener.
        promptButton.setFocus(false);
        promptButton.setTextSize(13);
        promptButton.setTextColor(ContextCompat.getColor(EFECApplication.applicationContext, R.color.default_static_text_color));
        promptButtonList.add(promptButton);

        // The array size of numbers plus two matches the cancel button and the caption exactly, so
        // toArray fills this array instead of allocating a new one.
        PromptButton[] ptbs = new PromptButton[length + 2];
        promptButtonList.toArray(ptbs);
        dialog.showAlertSheet("", false, ptbs);
    }

    /**
     * The separator is used as a regular expression by String.split. A null content throws inside
     * the try and yields an empty list, and trailing empty parts are dropped.
     */
    private List<String> splitToList(String content, String do_split_by) {
        List<String> results = new ArrayList<String>();
        try {
            results.addAll(Arrays.asList(content.split(do_split_by)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return results;
    }
}
