/*
 * Connects HorizontalSequencingImageFragment's imageView to its layout view on top of the base
 * question bindings, and clears it again in unbind.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class HorizontalSequencingImageFragment_ViewBinding extends BaseQuestionsFragment_ViewBinding
{
    private HorizontalSequencingImageFragment target;

    @UiThread
    public HorizontalSequencingImageFragment_ViewBinding(HorizontalSequencingImageFragment target, View source)
    {
        super(target, source);
        this.target = target;

        // Throws IllegalStateException when the view is missing or is not an ImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.multichoice_image_imageview, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        HorizontalSequencingImageFragment target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        // The base bindings are cleared after this class's own field.
        super.unbind();
    }
}
