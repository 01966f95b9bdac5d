/*
 * Shows the student's avatar from the session's avatar URL as a preview, and closes the screen
 * when the image is tapped.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.utils.ImageLoadUtil;

public class SettingsPhotoPreviewActivity extends MyBaseActivity {
    private static final String TAG = SettingsPhotoPreviewActivity.class.getSimpleName();

    private void closePage(View view) {
        finish();
    }

    private void initWidget() {

        ImageView personPhotoView = findViewById(R.id.iv_personal_photo);

        // Register on click listener
        personPhotoView.setOnClickListener(v -> closePage(v));

        // Load user's photo
        String photoUrl = UserSessionDataStudentContext.avatarUrl;
        // The URL is read once at creation, so a later change to the session avatar appears only
        // after the screen is reopened.
        ImageLoadUtil.loadRemoteImage(this, personPhotoView, photoUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidget();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_settings_photo_preview);
    }
}
