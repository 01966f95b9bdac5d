/*
 * Builds a vertical popup content view that congratulates the user on a scholar badge: it inflates
 * the congrats layout once, then fills its texts and badge icon whenever a ScholarBadge is
 * supplied. setSuperScholarView stores the badge and calls updateView, which looks up the action
 * and material badge info on the domain user and writes the title, completed-lesson count, badge
 * image, badge name and next-goal text on the UI thread. The Got It button dismisses the popup
 * through the hosting BaseActivity's alert component. The share button requests a badge share for
 * the stored badge's type and level, and showProgress toggles that button's processing state.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.ScholarBadge;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadgeInfo;
import com.koushikdutta.ion.Ion;

import java.io.File;

public class CongratulationSuperScholarView extends LinearLayout {
  
  private ImageView badgeImageView;
  private TextView completedLessonView, badgeNameView, titleView, passLessonView;
  private Button gotItButton, shareButton;
  /**
   * Used for inflating, posting to the UI thread and the casts to Activity and BaseActivity, so it
   * must be a BaseActivity for the Got It click to work.
   */
  private Context context;
  /**
   * Null until setSuperScholarView runs; updateView returns early while it is null, but the share
   * click reads it directly.
   */
  private ScholarBadge scholarBadge;
  private ButtonLayoutHelper shareLayoutHelper;
  
  public CongratulationSuperScholarView(Context context) {
    super(context);
    this.context = context;
    this.setOrientation(LinearLayout.VERTICAL);
    initViews();
  }
  
  private void initViews() {
    // Inflated with no parent and added at the end of this method with match-parent width and
    // wrap-content height, so those LayoutParams decide its size.
    View view = LayoutInflater.from(context).inflate(R.layout.deprecated_popupwindow_congrats, null);
    
    titleView = view.findViewById(R.id.title_text);
    completedLessonView = view.findViewById(R.id.conpleted_lesson_text);
    badgeImageView = view.findViewById(R.id.badges_img);
    badgeNameView = view.findViewById(R.id.badges_name);
    passLessonView = view.findViewById(R.id.pass_lesson_text);
    gotItButton = view.findViewById(R.id.got_it_button);
    gotItButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));
    gotItButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((BaseActivity) context).getAlertMessageComponent().dismissPopupWindow();
      }
    });
    
    final ButtonLayout shareLayout = view.findViewById(R.id.share_with_friends);
    shareButton = view.findViewById(R.id.share_with_friends_button);
    shareLayoutHelper = new ButtonLayoutHelper(shareLayout);
    shareLayoutHelper.setEnabled(true);
    shareButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS));
    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Relies on setSuperScholarView having been called first, since the type and level come
        // from the stored badge.
        EFDroidApp.get().getDomainProvider().getStudyPlanService().getBadgesShare(scholarBadge.getScholarBadgeProgress().getBadgeType(), scholarBadge.getScholarBadgeProgress().getBadgesLevel());
      }
    });
    
    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
  }
  
  private void updateView() {
    Activity activity = (Activity) context;
    if (activity == null) {
      return;
    }
    // Posting to the UI thread lets setSuperScholarView be called from any thread while every view
    // write happens on the main thread.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (scholarBadge == null) {
          return;
        }
        StudyPlanActionBadgeInfo actionBadgeInfo = EFDroidApp.get().getDomainProvider().getUser().getActionBadgeInfo(scholarBadge.getScholarBadgeProgress().getBadgeType());
        titleView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_CONGRATS));
        completedLessonView.setText(
            Utils.getSpannableMarkupText(
                String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_COMPLETED_LESSON), scholarBadge.getScholarBadgeProgress().getCompletedLessons())));
        
        // The material badge is picked by the badge level from the action badge's list, and its
        // icon is loaded by Ion from the local path of the downloaded file.
        StudyPlanMaterialBadgeInfo materialBadgeInfo = EFDroidApp.get().getDomainProvider().getUser().getMaterialBadgeInfo(scholarBadge.getScholarBadgeProgress().getBadgesLevel(), actionBadgeInfo.getMaterialBadges());
        File file = Utils.getDownloadedFile(materialBadgeInfo.getBadgeIcon());
        Ion.with(badgeImageView).load(file.getPath());
        String badgeAcquredString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_BADGE_ACQURED);
        badgeNameView.setText(String.format(badgeAcquredString, materialBadgeInfo.getBadgeName()));
        if (scholarBadge.getScholarBadgeProgress().getGotHighestBadge()) {
            passLessonView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_ALL_BADGE));
        } else {
            String passLessonCongrats;
            // Lessons still needed for the next badge, for example a goal of 10 with 7 completed
            // gives 3, which is formatted into the next-badge blurb.
            int remain = scholarBadge.getScholarBadgeProgress().getNextbadgeGoalLessons() - scholarBadge.getScholarBadgeProgress().getCompletedLessons();
            passLessonCongrats = String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_NEXT_BADGE), remain);
            passLessonView.setText(Utils.getSpannableMarkupText(passLessonCongrats));
        }
      }
    });
  }
  
  public void setSuperScholarView(ScholarBadge scholarBadge) {
    this.scholarBadge = scholarBadge;
    updateView();
  }
  
  /**
   * shareLayoutHelper is created in initViews, so this can be called any time after construction.
   */
  public void showProgress (final boolean state) {
    shareLayoutHelper.setProcessing(state);
  }
}
