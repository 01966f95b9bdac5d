/*
 * Butter Knife binding for EditorCounter, which binds its own children: the one-argument
 * constructor uses the view itself as the lookup root. It requires a TextView at counter and an
 * EditText at editor_text, or the constructor throws. unbind nulls both fields once and throws
 * IllegalStateException if called again.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ef.core.engage.R;

public class EditorCounter_ViewBinding implements Unbinder {
  private EditorCounter target;

  @UiThread
  public EditorCounter_ViewBinding(EditorCounter target) {
    this(target, target);
  }

  @UiThread
  public EditorCounter_ViewBinding(final EditorCounter target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.counter, "field 'textView'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editor_text, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorCounter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.editText = null;
  }
}
