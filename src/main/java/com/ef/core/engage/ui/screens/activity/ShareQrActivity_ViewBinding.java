/*
 * Binds ShareQrActivity's three view fields to their views by resource ID, and clears those fields
 * again on unbind.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class ShareQrActivity_ViewBinding implements Unbinder {
    private ShareQrActivity target;

    @UiThread
    public ShareQrActivity_ViewBinding(ShareQrActivity target) {
        // The one-argument form looks the views up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareQrActivity_ViewBinding(ShareQrActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type, and names the field in
        // the message.
        target.compositeImg = Utils.findRequiredViewAsType(source, R.id.compositeImg, "field 'compositeImg'", ImageView.class);
        target.shareRecyclerView = Utils.findRequiredViewAsType(source, R.id.shareRecyclerView, "field 'shareRecyclerView'", RecyclerView.class);
        target.goToShare = Utils.findRequiredViewAsType(source, R.id.gotoShareBtn, "field 'goToShare'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareQrActivity target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.compositeImg = null;
        target.shareRecyclerView = null;
        target.goToShare = null;
    }
}
