/*
 * Replaces the download icon's click after a delete. It calls
 * BookingDetailsActivity.onMaterialDownloadClick with the activity, progress view, topic and
 * material held by the DeleteDownloadListener, together with the clicked icon.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.view.View;

/**
 * Redownload click listener
 */
class RedownloadClickListener implements View.OnClickListener {

    final DeleteDownloadListener listener;

    RedownloadClickListener(DeleteDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        BookingDetailsActivity.onMaterialDownloadClick(listener.activity, view, listener.material, listener.progressView, listener.topic);
    }
}
