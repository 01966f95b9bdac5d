/*
 * Adds one required image lookup to the question binding: the parent constructor binds the shared
 * fields first, and unbind clears the image before calling the parent's unbind.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.UiThread;
import butterknife.internal.Utils;
import com.ef.core.engage.R;

public class HorizontalSequencingImageFragment_ViewBinding extends BaseQuestionsFragment_ViewBinding {
  private HorizontalSequencingImageFragment target;

  @UiThread
  public HorizontalSequencingImageFragment_ViewBinding(final HorizontalSequencingImageFragment target, View source) {
    super(target, source);

    // Kept here because the parent's target field is private to it.
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.multichoice_image_imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    HorizontalSequencingImageFragment target = this.target;
    // A second unbind throws here before reaching the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    super.unbind();
  }
}
