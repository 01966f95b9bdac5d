/*
 * Binds the views that SendFeedbackActivity declares by id and wires three of them to activity
 * methods: the load-snapshot image to pickSnapshot, the remove-snapshot image to removeSnapshot
 * and the submit button to submitFeedback. Each handler is a DebouncingOnClickListener. The three
 * clickable views are kept in fields so unbind can detach their listeners as well as null the
 * activity's fields.
 */
package com.ef.core.engage.ui.screens.activity;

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
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.deprecatedui.screens.widget.EditTextLayout;

public class SendFeedbackActivity_ViewBinding implements Unbinder {
  private SendFeedbackActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the two fields below.
   */
  private View imgLoadSnapshotView;

  private View imgRemoveSnapshotView;

  private View btnSubmitView;

  @UiThread
  public SendFeedbackActivity_ViewBinding(SendFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendFeedbackActivity_ViewBinding(final SendFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // rootLayout and imgLayout are bound as plain View through findRequiredView, with no cast.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.editTextDescription, "field 'descriptionEditText'", EditText.class);
    target.descriptionLayout = Utils.findRequiredViewAsType(source, R.id.description_layout, "field 'descriptionLayout'", EditTextLayout.class);
    target.promptAddScreenshot = Utils.findRequiredViewAsType(source, R.id.prompt_add_screenshot, "field 'promptAddScreenshot'", CustomizedFontTextView.class);
    target.imgLayout = Utils.findRequiredView(source, R.id.img_layout, "field 'imgLayout'");
    // Looked up once as a View, then cast for the field and reused for the listener; the
    // description names both the field and the method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.img_load_snapshot, "field 'imgLoadSnapshot' and method 'pickSnapshot'");
    target.imgLoadSnapshot = Utils.castView(view, R.id.img_load_snapshot, "field 'imgLoadSnapshot'", ImageView.class);
    imgLoadSnapshotView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls pickSnapshot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickSnapshot();
      }
    });
    // The remove-snapshot id is bound to the field imgSnapshotIndicator.
    view = Utils.findRequiredView(source, R.id.img_remove_snapshot, "field 'imgSnapshotIndicator' and method 'removeSnapshot'");
    target.imgSnapshotIndicator = Utils.castView(view, R.id.img_remove_snapshot, "field 'imgSnapshotIndicator'", ImageView.class);
    imgRemoveSnapshotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeSnapshot();
      }
    });
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submit_layout, "field 'submitLayout'", ButtonLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submitFeedback'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendFeedbackActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Listeners are removed through the saved views, since the activity's own fields were nulled
    // just above.
    imgLoadSnapshotView.setOnClickListener(null);
    imgLoadSnapshotView = null;
    imgRemoveSnapshotView.setOnClickListener(null);
    imgRemoveSnapshotView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
