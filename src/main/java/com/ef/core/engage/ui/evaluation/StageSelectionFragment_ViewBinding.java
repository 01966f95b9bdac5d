/*
 * Looks up the stage selection screen's greeting text, three StageSelectionItem widgets and scroll
 * view, and assigns them to the fragment. unbind resets all five fields to null. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.ef.core.engage.ui.evaluation;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.StageSelectionItem;

public final class StageSelectionFragment_ViewBinding implements Unbinder {
  private StageSelectionFragment target;

  @UiThread
  public StageSelectionFragment_ViewBinding(StageSelectionFragment target, View source) {
    this.target = target;

    target.greetingText = Utils.findRequiredViewAsType(source, R.id.greeting_txt, "field 'greetingText'", TextView.class);
    // The cast requires StageSelectionItem or a subclass at each of the three ids. A plain layout
    // there would make binding fail.
    target.beginnerStg = Utils.findRequiredViewAsType(source, R.id.beginner_stg, "field 'beginnerStg'", StageSelectionItem.class);
    target.elementaryStg = Utils.findRequiredViewAsType(source, R.id.elementary_stg, "field 'elementaryStg'", StageSelectionItem.class);
    target.test = Utils.findRequiredViewAsType(source, R.id.take_test, "field 'test'", StageSelectionItem.class);
    // This id comes from another package's R class, not the app's own. The layout's scroll view
    // must carry that same id resource for the lookup to find it.
    target.scrollView = Utils.findRequiredViewAsType(source, com.facebook.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    StageSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greetingText = null;
    target.beginnerStg = null;
    target.elementaryStg = null;
    target.test = null;
    target.scrollView = null;
  }
}
