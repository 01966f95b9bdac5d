/*
 * Builds the super-scholar badges popup: translated headings, a horizontal row of badge icons, and
 * a got-it button. The button stores the member setting SUPERSCHOLAR as "true" and shows
 * processing. Nothing is built until setBadgeIconList is called. That call stores the set and
 * posts the inflation to the activity's UI thread, so the call itself may come from any thread.
 * cancelProgress turns processing off and needs that posted work to have run first.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.adapter.SuperScholarDeclareBadgesAdapter;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;

import java.util.LinkedHashSet;

public class SuperScholarDeclareBadgesView extends LinearLayout {
    /**
     * Member-setting key written as "true" when got-it is tapped.
     */
    public static final String SUPERSCHOLAR = "showSuperScholarPopup";

    /**
     * Insertion-ordered set with no duplicates. Its iteration order is the order handed to the
     * adapter.
     */
    private LinkedHashSet<String> badgeIconList;
    private Activity activity;
    private RecyclerView badgesRecyclerView;
    private ButtonLayoutHelper buttonHelper;

    public SuperScholarDeclareBadgesView(Activity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(LinearLayout.VERTICAL);
    }

    private void showBadgesPopup(){
        // Without an activity nothing can be posted or inflated, so the call does nothing.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View badgesView = LayoutInflater.from(activity).inflate(R.layout.deprecated_popupwindow_super_scholar_badges, null);
                TextView titleText = badgesView.findViewById(R.id.title_text);
                TextView superScholarText = badgesView.findViewById(R.id.super_scholar_text);
                TextView compleText = badgesView.findViewById(R.id.complete_text);
                TextView passLessonText = badgesView.findViewById(R.id.pass_lesson_text);

                ButtonLayout layout = badgesView.findViewById(R.id.layout_got_it);
                Button gotItBtn = badgesView.findViewById(R.id.got_it_button);

                badgesRecyclerView = badgesView.findViewById(R.id.badges_recyclerView);

                // buttonHelper is assigned on the UI thread inside this runnable. Until it runs,
                // cancelProgress finds the field null.
                buttonHelper = new ButtonLayoutHelper(layout);
                buttonHelper.setEnabled(true);

                titleText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_NEW_BADGES));
                superScholarText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR));
                compleText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_SUBHEADING));
                passLessonText.setText(Utils.getSpannableMarkupText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_PASS_LESSON)));
                gotItBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));

                gotItBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The setting is sent before processing is shown, and nothing here resets
                        // processing when the update ends.
                        EFDroidApp.get().getDomainProvider().getUserService().updateMemberSetting(SUPERSCHOLAR, "true");

                        buttonHelper.setProcessing(true);
                    }
                });

                // A null or empty set stops here. The texts, listener and buttonHelper are already
                // prepared, but the layout is never added, so this view stays empty.
                if(badgeIconList == null || badgeIconList.size() == 0){
                    return;
                }
                badgesRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                SuperScholarDeclareBadgesAdapter declareBadgesAdapter = new SuperScholarDeclareBadgesAdapter(activity, badgeIconList);
                badgesRecyclerView.setAdapter(declareBadgesAdapter);
                // Each call to setBadgeIconList with a non-empty set adds another copy of the
                // layout below any earlier one.
                addView(badgesView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        });
    }

    /**
     * Requires the posted runnable to have run, because buttonHelper is only assigned there.
     */
    public void cancelProgress() {
        buttonHelper.setProcessing(false);
    }

    public void setBadgeIconList(LinkedHashSet<String> badgeIconList){
        this.badgeIconList = badgeIconList;
        showBadgesPopup();
    }

}
