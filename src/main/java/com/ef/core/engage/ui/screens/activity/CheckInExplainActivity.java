/*
 * Static help screen that explains check-in. After binding five text views, it shows the action
 * bar with a translated title and a back button, then fills each text view with a translated
 * blurb. Home closes the screen.
 */
package com.ef.core.engage.ui.screens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.utils.Utils;

public class CheckInExplainActivity extends BaseSimpleActivity {

    @BindView(R.id.lesson_text)
    TextView lessonText;
    @BindView(R.id.unit_text)
    TextView unitText;
    @BindView(R.id.check_in_text)
    TextView checkInText;
    @BindView(R.id.check_in_state_text)
    TextView checkInStateText;
    @BindView(R.id.pc_text)
    TextView pcText;

    /**
     * Each view gets a fixed blurb through Utils.getStaticTranslation. The bound fields must
     * already be set, so this runs only after ButterKnife.bind.
     */
    private void init(){
        lessonText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OPEN_THE_LESSON));
        unitText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_AND_FINISH));
        checkInText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_YOUR_FRIGHTS));
        checkInStateText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOMEPAGE_CHECK_IN));
        pcText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_STATUS));
    }

    private void updateActionBar(){
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOW_TO_CHECK_IN));
        actionBarWrapper.showBackButton();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_check_in_explain);
        // Binding needs the inflated layout, so it must follow setContentView. Both
        // updateActionBar and init come after it.
        ButterKnife.bind(this);
        updateActionBar();
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home finishes the screen. Other items return false and are not handled.
        if (itemId == android.R.id.home) {
            finish();
            return super.onOptionsItemSelected(item);
        }
        return false;
    }
}
