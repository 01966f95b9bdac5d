/*
 * Starts a new download for a just-deleted material, passing the tapped view and the fields kept
 * on the DeleteMaterialClickListener to BookingDetailsActivity.startMaterialDownload.
 */
package com.ef.efec.myec.ui.activity;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DeleteMaterialClickListener listener;

    DownloadClickListener(DeleteMaterialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        BookingDetailsActivity.startMaterialDownload(listener.activity, v,
                                    listener.material, listener.progressView, listener.topic);
    }
}
