/*
 * Vertical LinearLayout that fills a congratulation popup for a scholar badge. The constructor
 * inflates the popup layout and wires two buttons: "got it" dismisses the popup through the
 * hosting BaseActivity, and "share" asks the study plan service to share the current badge's type
 * and level. setSuperScholarView stores the badge and refreshes the texts and icon on the UI
 * thread. showProgress toggles the share button's processing state through ButtonLayoutHelper. The
 * context passed in is cast to BaseActivity for dismissing and to Activity for refreshing.
 */
package com.ef.core.engage.ui.screens.widget;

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.ScholarBadge;
import com.ef.engage.domainlayer.model.StudyPlanActionBadgeInfo;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadgeInfo;
import com.koushikdutta.ion.Ion;

import java.io.File;

public class CongratulationSuperScholarView extends LinearLayout {

    private TextView titleText;
    private TextView completedLessonText;
    private ImageView badgesImg;
    private TextView badgesName;
    private TextView passLessonText;
    private Button gotItButton;
    private Button shareButton;
    private Context context;
    private ButtonLayoutHelper superScholarButtonHelper;

    private ScholarBadge scholarBadge;

    public CongratulationSuperScholarView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout's own root layout params are dropped. The
        // MATCH_PARENT by WRAP_CONTENT params passed to addView below take their place.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_congrats, null);

        titleText = (TextView)view.findViewById(R.id.title_text);
        completedLessonText = (TextView)view.findViewById(R.id.completed_lesson_text);
        badgesImg = (ImageView)view.findViewById(R.id.badges_img);
        badgesName = (TextView)view.findViewById(R.id.badges_name);
        passLessonText = (TextView)view.findViewById(R.id.pass_lesson_text);

        gotItButton = (Button)view.findViewById(R.id.got_it_button);
        gotItButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));
        // The click casts the context held since construction to BaseActivity and dismisses the
        // popup through its alert message component.
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity)context).getAlertMessageComponent().dismissPopupWindow();
            }
        });

        ButtonLayout superScholarShareButton = (ButtonLayout)view.findViewById(R.id.share_with_friends);
        shareButton = (Button)view.findViewById(R.id.share_with_friends_button);
        superScholarButtonHelper = new ButtonLayoutHelper(superScholarShareButton);
        // The share button starts enabled; showProgress later switches its processing state on and
        // off.
        superScholarButtonHelper.setEnabled(true);
        shareButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_SHARE_WITH_FRIENDS));
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads scholarBadge at click time, so setSuperScholarView must have been called
                // before the button is pressed.
                EFDroidApp.get().getDomainProvider()
                    .getStudyPlanService().getBadgesShare(scholarBadge.getScholarBadgeProgress().getBadgeType(),
                                                          scholarBadge.getScholarBadgeProgress().getBadgesLevel());
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                               LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(view, layoutParams);
    }

    private void refreshView() {
        Activity aty = (Activity)context;
        // Skips the refresh when no context was stored.
        if (aty == null) {
            return;
        }

        // The UI updates are posted through runOnUiThread, so setSuperScholarView can be called
        // from any thread. The badge is read when the runnable runs, not when it is posted.
        aty.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scholarBadge == null) {
                    return;
                }

                // The badge type selects the action badge info. Its material badges list is then
                // searched by badge level for the icon and name that are shown.
                StudyPlanActionBadgeInfo actionBadgeInfo = EFDroidApp.get().getDomainProvider().getUser()
                        .getActionBadgeInfo(scholarBadge.getScholarBadgeProgress().getBadgeType());
                titleText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_CONGRATS));
                completedLessonText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_SUBHEADING));

                StudyPlanMaterialBadgeInfo materialBadgeInfo = EFDroidApp.get().getDomainProvider().getUser()
                        .getMaterialBadgeInfo(scholarBadge.getScholarBadgeProgress().getBadgesLevel(),
                                actionBadgeInfo.getMaterialBadges());
                // The icon path comes from Utils.getDownloadedFile, and Ion loads that local file
                // path into badgesImg.
                File rawFile = Utils.getDownloadedFile(materialBadgeInfo.getBadgeIcon());

                Ion.with(badgesImg).load(rawFile.getPath());

                String badgeAcqurdMsg =
                        Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_BADGE_ACQURED);
                // The translated blurb is a format string whose one argument is the badge name.
                badgesName.setText(String.format(badgeAcqurdMsg, materialBadgeInfo.getBadgeName()));

                // At the highest badge, a fixed message replaces the remaining-lessons count.
                if (scholarBadge.getScholarBadgeProgress().getGotHighestBadge()) {
                    passLessonText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_ALL_BADGE));
                } else {
                    int passLessonCount = 0;
                    int goalLessonCount = scholarBadge.getScholarBadgeProgress().getNextbadgeGoalLessons();
                    int completedLesson = scholarBadge.getScholarBadgeProgress().getCompletedLessons();
                    // Lessons still needed: with a goal of 10 and 7 completed, 3 is formatted into
                    // the next-badge blurb.
                    passLessonCount = goalLessonCount - completedLesson;

                    String passLessonTextMsg =
                            Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LESSON_NEXT_BADGE);
                    passLessonText.setText(Utils.getSpannableMarkupText(String.format(passLessonTextMsg, passLessonCount)));
                }
            }
        });
    }

    public void setSuperScholarView(ScholarBadge badge) {
        scholarBadge = badge;
        refreshView();
    }

    /**
     * Sets the share button's processing state through the helper created in init.
     */
    public void showProgress(boolean active) {
        superScholarButtonHelper.setProcessing(active);
    }
}
