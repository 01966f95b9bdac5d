/*
 * Generated view binding for LessonActivity that fills twelve of the activity's view fields from a
 * view tree in one constructor pass and nulls them again in unbind(). The one-argument constructor
 * searches the window's decor view. unbind() can be called once per binding instance.
 */
package com.ef.core.engage.ui.screens.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.widget.LessonOverviewForegroundLayout;
import com.ef.core.engage.deprecatedui.screens.widget.SlidingUpPanelLayout;

public class LessonActivity_ViewBinding implements Unbinder {
  private LessonActivity target;

  @UiThread
  public LessonActivity_ViewBinding(LessonActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // before this constructor runs, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field immediately. Each lookup is required, so the first id that is absent from
   * source, or whose view is not the expected class, aborts the constructor with an exception
   * naming the quoted field.
   */
  @UiThread
  public LessonActivity_ViewBinding(LessonActivity target, View source) {
    this.target = target;

    // The quoted string exists only to name the field in that failure message. Renaming the field
    // without updating it leaves the message misleading but still compiles.
    target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", ImageView.class);
    target.moduleMenuContainer = Utils.findRequiredViewAsType(source, R.id.template_menu_container, "field 'moduleMenuContainer'", RelativeLayout.class);
    target.moduleMenu = Utils.findRequiredViewAsType(source, R.id.template_menu, "field 'moduleMenu'", GridView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView_template_menu, "field 'emptyView'", RelativeLayout.class);
    // The type here must match the widget class declared in the layout. Changing the layout to a
    // different sliding panel class makes this cast fail at bind time.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mainLayout'", SlidingUpPanelLayout.class);
    target.lessonDescription = Utils.findRequiredViewAsType(source, R.id.lesson_description, "field 'lessonDescription'", TextView.class);
    target.modulesPage = Utils.findRequiredViewAsType(source, R.id.modules_page, "field 'modulesPage'", RelativeLayout.class);
    target.lessonOverviewForegroundLayout = Utils.findRequiredViewAsType(source, R.id.lesson_foreground_layout, "field 'lessonOverviewForegroundLayout'", LessonOverviewForegroundLayout.class);
    target.lessonStatusParent = Utils.findRequiredViewAsType(source, R.id.lesson_status_parent, "field 'lessonStatusParent'", LinearLayout.class);
    target.lessonStatusText = Utils.findRequiredViewAsType(source, R.id.lesson_status_indicator, "field 'lessonStatusText'", TextView.class);
    target.textViewTitleInner = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'textViewTitleInner'", TextView.class);
    target.lessonTextParent = Utils.findRequiredViewAsType(source, R.id.lesson_text_parent, "field 'lessonTextParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonActivity target = this.target;
    // A null target means unbind() already ran. A second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeat call hits the check above even if
    // clearing the fields were interrupted.
    this.target = null;

    target.backgroundImage = null;
    target.moduleMenuContainer = null;
    target.moduleMenu = null;
    target.emptyView = null;
    target.mainLayout = null;
    target.lessonDescription = null;
    target.modulesPage = null;
    target.lessonOverviewForegroundLayout = null;
    target.lessonStatusParent = null;
    target.lessonStatusText = null;
    target.textViewTitleInner = null;
    target.lessonTextParent = null;
  }
}
