package com.ef.efec.myec.ui.activity;

import android.view.View;

/**
 * Restarts a material download using the activity, material, progress view and topic of the delete
 * listener that installed it.
 */
class DownloadClickListener implements View.OnClickListener {
    final DeleteMaterialClickListener par;

    DownloadClickListener(DeleteMaterialClickListener par) {
        this.par = par;
    }

    @Override
    public void onClick(View v) {
        BookingDetailsActivity.startMaterialDownload(par.activity, v,
                                    par.material, par.progressView, par.topic);
    }
}
