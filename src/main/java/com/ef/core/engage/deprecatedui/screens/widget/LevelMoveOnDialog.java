/*
 * A bottom-anchored dialog that cannot be cancelled and tells the user whether they can move on
 * from the current level. setCheckLevelMoveOnInfo sorts the info into one of three statuses and
 * sets up the buttons, message title and info view to match. Either button reports the user's
 * choice to the listener and then dismisses. dismiss records a courseware tag for the active
 * level, and the tag name depends on the stored status.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.utils.Utils;

public class LevelMoveOnDialog extends Dialog {

    @BindView(R.id.button_stay)
    Button stayBtn;
    @BindView(R.id.button_go)
    Button goBtn;

    @BindView(R.id.status_title)
    TextView statusTitle;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.level_move_on_info_view)
    LevelMoveOnInfoView levelMoveOnInfoView;

    private OnNavClickListener navClickListener;

    /**
     * Stays null until setCheckLevelMoveOnInfo runs; if the dialog is dismissed before that,
     * dismiss records no tag.
     */
    private LevelMoveOnStatus status;

    /**
     * OPTIONAL is used when the info has optional items, AVAILABLE when it is ready to move, and
     * NOT_READY otherwise.
     */
    protected enum LevelMoveOnStatus {
        NOT_READY,
        OPTIONAL,
        AVAILABLE;
    }

    public interface OnNavClickListener {
        /**
         * Receives true from the go button and false from the stay button.
         */
        void onNavClick(boolean goNextLevelOrNot);
    }

    public LevelMoveOnDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public LevelMoveOnDialog(Context activity, int theme) {
        super(activity, theme);
        setUpWindow();
    }

    private void showInfo(CheckLevelMoveOnInfo info) {
        levelMoveOnInfoView.initView(info);
    }

    private void setUpWindow() {
        setContentView(R.layout.deprecated_dialog_level_move_on);
        // Must follow setContentView so the views exist; it fills the @BindView fields and wires
        // the @OnClick methods through LevelMoveOnDialog_ViewBinding.
        ButterKnife.bind(this);

        statusTitle.setText("Level Completed");
        // Back and outside taps do nothing, so the two buttons are the only ways to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        getWindow().setGravity(Gravity.BOTTOM);
        // Copying the current attributes keeps everything but the size, which becomes full width
        // and content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);

    }

    @Override
    public void dismiss() {
        // The active level is looked up at dismiss time, not when the info was set.
        int levelId = EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId();

        // NOT_READY and OPTIONAL share one tag name and AVAILABLE uses another; both store the
        // level id as a string.
        if (status == LevelMoveOnStatus.NOT_READY || status == LevelMoveOnStatus.OPTIONAL) {
            EFDroidApp.get().getDomainProvider().getCoursewareService().setCommonTag("LEVEL_CANT_MOVEON_POPUP", String.valueOf(levelId), 1000);
        }
        else if (status == LevelMoveOnStatus.AVAILABLE) {
            EFDroidApp.get().getDomainProvider().getCoursewareService().setCommonTag("LEVEL_CAN_MOVEON_POPUP", String.valueOf(levelId), 1000);

        }

        super.dismiss();
    }

    @OnClick(R.id.button_go)
    void goBtnClick() {
        // The listener runs before dismiss, so the tag is written after the choice is reported.
        if (null != navClickListener) {
            navClickListener.onNavClick(true);
        }
        dismiss();
    }

    @OnClick(R.id.button_stay)
    void stayBtnClick() {
        if (null != navClickListener) {
            navClickListener.onNavClick(false);
        }
        dismiss();
    }

    public void setCheckLevelMoveOnInfo(CheckLevelMoveOnInfo info) {
        // Optional items take precedence: readiness is checked only when there are none.
        if (info.hasOptional()) {
            status = LevelMoveOnStatus.OPTIONAL;
            showInfo(info);
            msgTitle.setVisibility(View.GONE);
            String stayBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_LEVEL);
            stayBtn.setText(stayBtnText);
            // On the last level of the enrollment there is no next level, so the go button is
            // hidden and stay is styled as the filled black button.
            if (info.isLastLevelOfEnrollment()) {
                goBtn.setVisibility(View.GONE);
                stayBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                stayBtn.setBackgroundResource(R.drawable.black_round_button);
            }
            else {
                String goBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_NEXT_LEVEL);
                goBtn.setText(goBtnText);
                goBtn.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (info.isReadyToMove()) {
                // In this case the info view is hidden and the title shows the active level's
                // title, translated for the current language; stay becomes the outlined button.
                status = LevelMoveOnStatus.AVAILABLE;
                levelMoveOnInfoView.setVisibility(View.GONE);
                String title = EFDroidApp.get().getDomainProvider().getActiveLevel().getTitle();
                String levelName = EFDroidApp.get().getDomainProvider().getLocalizationService().getGenericTranslation(
                        EFDroidApp.get().getDomainProvider().getCurrentLanguage(), title);
                msgTitle.setText(levelName);
                String stayBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_LEVEL);
                stayBtn.setText(stayBtnText);
                stayBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
                stayBtn.setBackgroundResource(R.drawable.black_round_border_button);
                String goBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_NEXT_LEVEL);
                goBtn.setText(goBtnText);
                goBtn.setVisibility(View.VISIBLE);
            }
            else {
                // A single filled "got it" button closes the dialog and the info view lists what
                // is missing.
                status = LevelMoveOnStatus.NOT_READY;
                msgTitle.setVisibility(View.GONE);
                goBtn.setVisibility(View.GONE);
                String stayBtnText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
                stayBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                stayBtn.setBackgroundResource(R.drawable.black_round_button);
                stayBtn.setText(stayBtnText);
                showInfo(info);
            }
        }
    }

    public void setOnNavClickListener(OnNavClickListener listener) {
        this.navClickListener = listener;
    }
}
