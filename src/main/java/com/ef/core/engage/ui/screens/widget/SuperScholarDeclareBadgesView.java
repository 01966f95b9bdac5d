/*
 * Shows a vertical popup that announces new super scholar badges as a horizontal list of icons,
 * built only once a badge set is supplied. setBadgeIconList stores the set and calls init. init
 * inflates the layout on the UI thread, fills its texts from static translations and wires the
 * got-it button. The button saves the "showSuperScholarPopup" member setting as "true" and puts
 * the button into a processing state. cancelProgress clears that state, so it can only run after
 * init has created the button helper.
 */
package com.ef.core.engage.ui.screens.widget;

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
import com.ef.core.engage.ui.screens.adapter.SuperScholarDeclareBadgesAdapter;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;

import java.util.LinkedHashSet;

public class SuperScholarDeclareBadgesView extends LinearLayout {

    public static final String SUPERSCHOLAR = "showSuperScholarPopup" ;
    private RecyclerView badgesRecyclerView ;
    private LinkedHashSet<String> badgeIcons;
    private ButtonLayoutHelper checkInButtonHelper;
    /**
     * Held for inflation and UI-thread posting; when null, init returns at once and nothing is
     * built.
     */
    private Activity activity ;
    public SuperScholarDeclareBadgesView(Activity activity) {
        super(activity);
        this.activity = activity ;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Each call inflates a fresh layout and replaces the recycler and helper fields, so calling
     * setBadgeIconList twice with badges adds a second copy of the layout.
     */
    private void init(){
        if(activity == null ){
            return ;
        }
        // runOnUiThread runs the block at once on the main thread, or posts it from any other
        // thread, so the fields it sets may still be null right after init returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(R.layout.popupwindow_super_scholar_badges, null);
                TextView titleText = (TextView) view.findViewById(R.id.title_text);
                TextView superScholarText = (TextView) view.findViewById(R.id.super_scholar_text);
                TextView completeText =  (TextView) view.findViewById(R.id.complete_text);
                TextView passLessonText =  (TextView) view.findViewById(R.id.pass_lesson_text);
                ButtonLayout layout = (ButtonLayout) view.findViewById(R.id.layout_got_it);
                Button button = (Button) view.findViewById(R.id.got_it_button);
                badgesRecyclerView = (RecyclerView)view.findViewById(R.id.badges_recyclerView);
                // The helper is created before the empty-set check, so cancelProgress works once
                // this block has run, even if no badges were shown.
                checkInButtonHelper = new ButtonLayoutHelper(layout);
                checkInButtonHelper.setEnabled(true);
                titleText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_NEW_BADGES));
                superScholarText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR));
                completeText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_SUBHEADING));
                passLessonText.setText(Utils.getSpannableMarkupText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SUPER_SCHOLAR_PASS_LESSON)));
                button.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The setting is written when the button is clicked, and the button stays
                        // in processing until cancelProgress is called.
                        EFDroidApp.get().getDomainProvider().getUserService().updateMemberSetting(SUPERSCHOLAR,"true");
                        checkInButtonHelper.setProcessing(true);
                    }
                });
                // With a null or empty set the inflated layout is never added, so the view stays
                // blank. The texts and listener set above are then unused.
                if (badgeIcons != null && badgeIcons.size() != 0){
                    badgesRecyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false));
                    SuperScholarDeclareBadgesAdapter adapter = new SuperScholarDeclareBadgesAdapter(activity,badgeIcons);
                    badgesRecyclerView.setAdapter(adapter);
                    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        });
    }
    /**
     * Throws NullPointerException if called before the init block has run, because the helper is
     * assigned only there.
     */
    public void cancelProgress(){
        checkInButtonHelper.setProcessing(false);
    }
    /**
     * The set is kept by reference and handed to the adapter; its insertion order sets the order
     * of the icons.
     */
    public void setBadgeIconList(LinkedHashSet<String> badgeIcons){
        this.badgeIcons = badgeIcons ;
        init();
    }
}
