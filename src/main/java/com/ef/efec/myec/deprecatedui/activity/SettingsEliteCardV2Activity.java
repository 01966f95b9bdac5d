/*
 * Shows the version-2 elite card screen, filling its colors, background image, texts, avatar and
 * logo from the session's student context fields. Texts and theme are first copied into the static
 * holder classes and then pushed into views, so each refresh reads the session again. A receiver
 * for the reload action repeats that refresh, or closes the screen, or hands over to the version-1
 * screen, depending on the card version. onCreate must set the activity field before building
 * widgets, and the receiver it registers is unregistered in onDestroy.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.makeramen.roundedimageview.RoundedImageView;

public class SettingsEliteCardV2Activity extends MyBaseActivity {
    private static final String TAG = SettingsEliteCardV2Activity.class.getSimpleName();

    private SettingsEliteCardV2Activity activity;

    /**
     * Static holder for the card's texts; it belongs to the class rather than to one screen, and
     * loadCardText overwrites every field before updateCardText reads them.
     */
    static class EliteCardText {
        static String header = "";
        static String legalName = "";
        static String userName = "";
        static String studentType = "";
        static String information = "";
    }

    /**
     * Static holder for the parsed theme. The transparent defaults are computed when this class is
     * first used, so EFECApplication.applicationContext must already be set by then.
     */
    static class EliteCardTheme {
        static int backgroundColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
        static int overlayColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
        static String backgroundImageUrl = "";
    }

    /**
     * Created per instance and registered in onCreate; it reacts only to the reload action and
     * ignores any other intent.
     */
    private final BroadcastReceiver eliteCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("main_service_command_to_reload_elite_card".equals(intent.getAction())) {

                // Read at broadcast time, so the branch follows the latest session value: 0 or -1
                // closes the screen, 1 opens the version-1 screen, and 2 or higher refreshes this
                // one in place.
                long version = UserSessionDataStudentContext.eliteCardVersion;

                if (version <= 0) {
                    // EliteCardV2 is inactive
                    // Close this page directly
                    finish();
                } else if (version == 1){
                    // EliteCardV2 is active, but eliteCard version is v1
                    // Launch v1 elite card setting page
                    Intent launchV1ECIntent = new Intent();
                    // Uses the activity field set in onCreate as the launch context; finishing
                    // right after means this screen does not stay behind the version-1 screen.
                    launchV1ECIntent.setClass(activity, SettingsEliteCardActivity.class);
                    startActivity(launchV1ECIntent);
                    finish();
                } else {
                    // EliteCardV2 is active
                    // Update elite card theme and text with new data
                    updateCardTheme();
                    updateCardText();
                }
            }
        }
    };

    private void registerEliteCardReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("main_service_command_to_reload_elite_card");
        registerReceiver(eliteCardReceiver, intentFilter);
    }

    private void unregisterEliteCardReceiver() {
        unregisterReceiver(eliteCardReceiver);
    }

    /**
     * Reparses the session theme and applies it to the scroll view background, the decorative band
     * and the background image view.
     */
    private void updateCardTheme() {

        // Update card colors and background image URL
        loadCardTheme();

        ScrollView scrollView = findViewById(R.id.sv_content_frame);
        scrollView.setBackgroundColor(EliteCardTheme.backgroundColor);

        View decorateBandView = findViewById(R.id.v_decorate_band);
        decorateBandView.setBackgroundColor(EliteCardTheme.overlayColor);

        ImageView themeBackgroundView = findViewById(R.id.iv_decorate_stars);

        themeBackgroundView.setTag(EliteCardTheme.backgroundImageUrl);
        // Trigger elite card background image downloading
        int fitWidth = (int) EFECApplication.screenWidth;
        int defaultHeight = 1;
        LogCat.e(TAG + "_initThemeBackground", "fitWidth = " + fitWidth + " defaultHeight = " + defaultHeight);
        ImageLoadUtil.loadRemoteImageFitWidth(activity, themeBackgroundView, EliteCardTheme.backgroundImageUrl, fitWidth, defaultHeight, 2);
    }

    /**
     * Runs once from onCreate; the avatar and logo are loaded only here, so a reload broadcast
     * refreshes colors and texts but not these two images.
     */
    private void initWidget() {
        updateCardTheme();
        updateCardText();

        // Trigger avatar downloading
        ImageLoadUtil.loadRemoteImage(this, (RoundedImageView) findViewById(R.id.riv_photo), UserSessionDataStudentContext.avatarUrl);

        // EF logo
        String logoImageKey = UserSessionDataStudentContext.eliteCardLogoImageKey;
        // The logo URL is resolved from the session's image key; ImageLoadUtil also receives the
        // bundled elite-card logo drawable alongside it.
        String logoImageURL = UserSessionDataRemoteImages.getImageUrlByKey(logoImageKey);
        ImageView logoImageView = findViewById(R.id.iv_ef_logo);
        ImageLoadUtil.loadRemoteImage(activity, logoImageView, logoImageURL, R.drawable.logo_ef_elite_card);
    }

    /**
     * The session field names differ from the slots they fill: for example eliteCardTitle goes to
     * legalName and eliteCardContent to studentType.
     */
    private void loadCardText() {
        EliteCardText.header = UserSessionDataStudentContext.eliteCardHeader;
        EliteCardText.legalName = UserSessionDataStudentContext.eliteCardTitle;
        EliteCardText.userName = UserSessionDataStudentContext.eliteCardSubtitle;
        EliteCardText.studentType = UserSessionDataStudentContext.eliteCardContent;
        EliteCardText.information = UserSessionDataStudentContext.eliteCardComment;
    }

    private void updateCardText() {

        // Update Card Text by using data in currently UserSessionDataStudentContext
        loadCardText();

        TextView headerTextView = findViewById(R.id.tv_header);
        headerTextView.setText(EliteCardText.header);

        TextView legalNameTextView = findViewById(R.id.tv_legal_name);
        legalNameTextView.setText(EliteCardText.legalName);

        TextView userNameTextView = findViewById(R.id.tv_user_name);
        userNameTextView.setText(EliteCardText.userName);

        TextView studentTypeTextView = findViewById(R.id.tv_student_type);
        studentTypeTextView.setText(EliteCardText.studentType);

        TextView infoTextView = findViewById(R.id.tv_information);
        infoTextView.setText(EliteCardText.information);
    }

    /**
     * Each color is parsed on its own so one bad value does not affect the other. Color.parseColor
     * accepts forms such as "#RRGGBB" or "#AARRGGBB" ("#FF0000" gives opaque red); a malformed or
     * null value throws, is caught, and that color falls back to transparent.
     */
    private void loadCardTheme() {
        // EliteCard background color
        try {
            String backgroundColorHex = UserSessionDataStudentContext.eliteCardBackground;
            EliteCardTheme.backgroundColor = Color.parseColor(backgroundColorHex);
        } catch (Exception e) {
            e.printStackTrace();
            EliteCardTheme.backgroundColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
        }

        // EliteCard overlay color
        try {
            String overlayColorHex = UserSessionDataStudentContext.eliteCardBackgroundOverlay;
            EliteCardTheme.overlayColor = Color.parseColor(overlayColorHex);
        } catch (Exception e) {
            e.printStackTrace();
            EliteCardTheme.overlayColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
        }

        // EliteCard background image
        String imageKey = UserSessionDataStudentContext.eliteCardBackgroundImageKey;
        LogCat.e(TAG + "_updateEliteCardTheme", "imageKey = " + imageKey);
        // Resolves the key through the session's remote image table; the result is stored
        // unchecked and loaded by updateCardTheme.
        EliteCardTheme.backgroundImageUrl = UserSessionDataRemoteImages.getImageUrlByKey(imageKey);
        LogCat.e(TAG + "_updateEliteCardTheme", "backGroundImageURL = " + EliteCardTheme.backgroundImageUrl);
    }

    /**
     * Click handler for the close control; it only finishes the screen.
     */
    public void onClickClosePage(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initWidget, because updateCardTheme passes this field to
        // ImageLoadUtil; the receiver is registered only after the views are filled.
        activity = this;
        initWidget();
        registerEliteCardReceiver();
    }

    @Override
    protected void setContentView() {
        // Supplies the layout whose view IDs every findViewById call in this class looks up.
        setContentView(R.layout.deprecated_activity_settings_elite_card_v2);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops reload broadcasts from reaching views of a
        // finished screen.
        unregisterEliteCardReceiver();
        super.onDestroy();
    }
}
