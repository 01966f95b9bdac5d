/*
 * Shows the student's avatar, loaded from the session avatar URL, and closes the page when the
 * image is tapped.
 */
package com.ef.efec.myec.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ImageLoadUtil;

public class SettingsPhotoPreviewActivity extends MyBaseActivity {
  private static final String TAG = SettingsPhotoPreviewActivity.class.getSimpleName();

  /**
   * Takes the tapped View only to match the click-listener lambda in initWidget; the argument is
   * unused.
   */
  private void closePage(View view) {
    SettingsPhotoPreviewActivity.this.finish();
  }

  private void initWidget() {
    ImageView photoView = (ImageView) findViewById(R.id.iv_personal_photo);
    photoView.setOnClickListener(view -> closePage(view));

    ImageLoadUtil.loadRemoteImage(this, photoView, UserSessionDataStudentContext.avatarUrl);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initWidget();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_settings_photo_preview);
  }
}
