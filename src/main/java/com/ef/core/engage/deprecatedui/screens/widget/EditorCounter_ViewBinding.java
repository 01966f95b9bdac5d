/*
 * Binds the counter's two views by id. The constructor looks up each view in the source view and
 * assigns it to the target's field, failing if a view is missing or of the wrong type. unbind
 * clears those fields and the held target, so a second unbind throws.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class EditorCounter_ViewBinding implements Unbinder
{
    private EditorCounter target;

    @UiThread
    public EditorCounter_ViewBinding(EditorCounter target)
    {
        // The target is also its own source, so the views are found among its own children.
        this(target, target);
    }

    @UiThread
    public EditorCounter_ViewBinding(EditorCounter target, View source)
    {
        this.target = target;

        target.editText = Utils.findRequiredViewAsType(source, R.id.editor_text, "field 'editText'", EditText.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.counter, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        EditorCounter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.textView = null;
    }
}
