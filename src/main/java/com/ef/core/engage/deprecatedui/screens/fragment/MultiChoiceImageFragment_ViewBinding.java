/*
 * Butter Knife binding for MultiChoiceImageFragment. The constructor finds the required image view
 * in the source view and assigns it to the fragment's field. unbind clears that field once and
 * then passes on to the base binding.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class MultiChoiceImageFragment_ViewBinding extends BaseQuestionsFragment_ViewBinding
{

    private MultiChoiceImageFragment target;

    @UiThread
    public MultiChoiceImageFragment_ViewBinding(MultiChoiceImageFragment target, View source)
    {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not an ImageView.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.multichoice_image_imageview, "field 'imageView'", ImageView.class);
    }

    public void unbind()
    {
        MultiChoiceImageFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        } else
        {
            this.target = null;
            target.imageView = null;
            super.unbind();
            return;
        }
    }
}
