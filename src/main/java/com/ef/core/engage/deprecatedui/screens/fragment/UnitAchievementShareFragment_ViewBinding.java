/*
 * Binds the fragment's five annotated view fields, ButterKnife style. The constructor looks up
 * each view by id in the source view, casts it to the field's type and assigns it to the target
 * fragment. unbind nulls those fields and drops the target reference, so each binding can be
 * unbound once and a second call throws.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;

public class UnitAchievementShareFragment_ViewBinding implements Unbinder {
   private UnitAchievementShareFragment target;

   @UiThread
   public UnitAchievementShareFragment_ViewBinding(UnitAchievementShareFragment target, View source) {
      this.target = target;
      // findRequiredViewAsType throws when the id is missing from source or the view is not of the
      // given class. The quoted field name appears in that error message.
      target.portraitImageView = (ImageView)Utils.findRequiredViewAsType(source, R.id.share_profile_portrait, "field 'portraitImageView'", ImageView.class);
      target.userName = (TextView)Utils.findRequiredViewAsType(source, R.id.share_profile_name, "field 'userName'", TextView.class);
      target.achievementTextView = (CustomizedFontTextView)Utils.findRequiredViewAsType(source, R.id.share_achievement, "field 'achievementTextView'", CustomizedFontTextView.class);
      target.titleTextView = (CustomizedFontTextView)Utils.findRequiredViewAsType(source, R.id.share_title, "field 'titleTextView'", CustomizedFontTextView.class);
      target.contentListView = (RecyclerView)Utils.findRequiredViewAsType(source, R.id.share_content_list, "field 'contentListView'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Copies the target to a local variable first, so its fields can still be cleared after the
      // instance reference is nulled.
      UnitAchievementShareFragment target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling the target before clearing the fields is what makes a repeated unbind hit the
         // IllegalStateException branch.
         this.target = null;
         target.portraitImageView = null;
         target.userName = null;
         target.achievementTextView = null;
         target.titleTextView = null;
         target.contentListView = null;
      }
   }
}
