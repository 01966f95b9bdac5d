/*
 * Wires SendFeedbackActivity's fields to views in its layout and routes three clicks to its
 * methods: the load-snapshot image to pickSnapshot, the remove-snapshot image to removeSnapshot
 * and the submit button to submitFeedback. Each clickable view is also kept in a field of its own,
 * so unbind can remove its listener as well as null the activity's fields. A lookup fails at once
 * if an id is missing or its view has the wrong type.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.deprecatedui.screens.widget.EditTextLayout;

public class SendFeedbackActivity_ViewBinding implements Unbinder {
    private SendFeedbackActivity target;
    /**
     * Set only in the constructor and used only by unbind to detach the click listeners.
     */
    private View viewImgLoadSnapshot;
    private View viewBtnSubmit;
    private View viewImgRemoveSnapshot;

    @UiThread
    public SendFeedbackActivity_ViewBinding(SendFeedbackActivity target) {
        // Searches the window's decor view, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SendFeedbackActivity target = this.target;
        if (target == null) {
            // The first unbind clears target, so a second call throws IllegalStateException.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rootLayout = null;
        target.descriptionEditText = null;
        target.descriptionLayout = null;
        target.promptAddScreenshot = null;
        target.imgLayout = null;
        target.imgLoadSnapshot = null;
        target.imgSnapshotIndicator = null;
        target.submitLayout = null;
        target.btnSubmit = null;
        // Each listener is cleared before its view reference is dropped, so the views stop calling
        // into the activity after unbinding.
        this.viewImgLoadSnapshot.setOnClickListener(null);
        this.viewImgLoadSnapshot = null;
        this.viewImgRemoveSnapshot.setOnClickListener(null);
        this.viewImgRemoveSnapshot = null;
        this.viewBtnSubmit.setOnClickListener(null);
        this.viewBtnSubmit = null;
    }

    @UiThread
    public SendFeedbackActivity_ViewBinding(final SendFeedbackActivity target, View source) {
        this.target = target;

        // rootLayout and imgLayout are bound as plain Views with no type check; the other fields
        // are checked with findRequiredViewAsType or castView.
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.editTextDescription, "field 'descriptionEditText'", EditText.class);
        target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'descriptionLayout'", EditTextLayout.class);
        target.promptAddScreenshot = Utils.findRequiredViewAsType(source, R.id.prompt_add_screenshot, "field 'promptAddScreenshot'", CustomizedFontTextView.class);
        target.imgLayout = Utils.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
        // The view is found once and used twice: castView checks that it is an ImageView for the
        // field, and the same view gets the click listener.
        View view = Utils.findRequiredView(source, R.id.img_load_snapshot, "field 'imgLoadSnapshot' and method 'pickSnapshot'");
        target.imgLoadSnapshot = Utils.castView(view, R.id.img_load_snapshot, "field 'imgLoadSnapshot'", ImageView.class);
        this.viewImgLoadSnapshot = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap calls
        // pickSnapshot once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.pickSnapshot();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.img_remove_snapshot, "field 'imgSnapshotIndicator' and method 'removeSnapshot'");
        // The field named imgSnapshotIndicator is bound to the img_remove_snapshot view, and
        // clicks on it call removeSnapshot.
        target.imgSnapshotIndicator = Utils.castView(view2, R.id.img_remove_snapshot, "field 'imgSnapshotIndicator'", ImageView.class);
        this.viewImgRemoveSnapshot = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.removeSnapshot();
            }
        });
        target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", ButtonLayout.class);
        View view1 = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitFeedback'");
        target.btnSubmit = Utils.castView(view1, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        this.viewBtnSubmit = view1;
        // Submit uses the same debouncing, so a quick double tap calls submitFeedback only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.submitFeedback();
            }
        });
    }
}
