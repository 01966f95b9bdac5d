/*
 * Shows a static help screen of five translated text lines that explain checking in, with a titled
 * action bar whose back button closes it.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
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
     * Fills each bound TextView with its translated blurb, so it must run after ButterKnife.bind.
     */
    private void init() {
        lessonText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OPEN_THE_LESSON));
        unitText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DOWNLOAD_AND_FINISH));
        checkInText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_YOUR_FRIGHTS));
        checkInStateText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOMEPAGE_CHECK_IN));
        pcText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_STATUS));
    }

    /**
     * Shows the action bar with the translated title and a back button.
     */
    private void updateActionBar() {
        actionBarWrapper.show();
        actionBarWrapper.setTitle(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_HOW_TO_CHECK_IN));
        actionBarWrapper.showBackButton();
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);

        setContentView(R.layout.deprecated_activity_check_in_explain);
        // The views are bound before updateActionBar and init use them.
        ButterKnife.bind(this);

        updateActionBar();
        init();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen and then passes to the superclass; other items return false,
        // unhandled.
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                break;
            default:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
