/*
 * Binds the three view fields of ShareQrActivity to their views by id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view; each lookup fails if the
 * id is missing or the view has another type.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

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
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareQrActivity_ViewBinding(ShareQrActivity target, View source) {
        this.target = target;

        target.compositeImg = Utils.findRequiredViewAsType(source, R.id.compositeImg, "field 'compositeImg'", ImageView.class);
        target.shareRecyclerView = Utils.findRequiredViewAsType(source, R.id.shareRecyclerView, "field 'shareRecyclerView'", RecyclerView.class);
        target.goToShare = Utils.findRequiredViewAsType(source, R.id.gotoShareBtn, "field 'goToShare'", Button.class);
    }

    /**
     * May run once only: a second call finds target null and throws IllegalStateException;
     * otherwise the activity's view fields are nulled.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShareQrActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.compositeImg = null;
        target.shareRecyclerView = null;
        target.goToShare = null;
    }
}
