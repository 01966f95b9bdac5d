/*
 * Bottom-anchored dialog that cannot be cancelled and tells the user whether they may move on to
 * the next level. setCheckLevelMoveOnInfo chooses one of three states from the info object and
 * configures the titles, info view and buttons for it. Each button tells the OnNavClickListener
 * whether the user chose to go or to stay, then dismisses. dismiss writes a tag for the active
 * level that names which kind of popup was shown.
 */
package com.ef.core.engage.ui.screens.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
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
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo;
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
    private OnNavClickListener onNavClickListener;
    /**
     * Null until setCheckLevelMoveOnInfo runs; dismissing while it is null writes no tag.
     */
    private LevelMoveOnStatus levelMoveOnStatus;

    protected enum LevelMoveOnStatus {
        NOT_READY,
        OPTIONAL,
        AVAILABLE,
    }

    public LevelMoveOnDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public LevelMoveOnDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    private void constructLevelMoveOnInfoView(CheckLevelMoveOnInfo info) {
        levelMoveOnInfoView.initView(info);
    }

    private void initView() {
        setContentView(R.layout.dialog_level_move_on);
        // Binding must follow setContentView so the ids can be found in the dialog's window.
        ButterKnife.bind(this);

        statusTitle.setText("Level Completed");
        // With both turned off, the buttons are the only way to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Copies the window's current attributes, then makes the dialog span the full width at the
        // bottom with the height of its content.
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Override
    public void dismiss() {
        // The active level is read at dismiss time and used as the tag value.
        int levelId = EFDroidApp.get().getDomainProvider().getActiveLevel().getLevelId();
        // NOT_READY and OPTIONAL share one tag; AVAILABLE writes another.
        if(levelMoveOnStatus == LevelMoveOnStatus.NOT_READY || levelMoveOnStatus == LevelMoveOnStatus.OPTIONAL) {
            EFDroidApp.get().getDomainProvider().getCoursewareService()
                    .setCommonTag("LEVEL_CANT_MOVEON_POPUP", String.valueOf(levelId), 1000);
        } else if(levelMoveOnStatus == LevelMoveOnStatus.AVAILABLE) {
            EFDroidApp.get().getDomainProvider().getCoursewareService()
                    .setCommonTag("LEVEL_CAN_MOVEON_POPUP", String.valueOf(levelId), 1000);
        }
        super.dismiss();
    }

    @OnClick(R.id.button_go)
    void goBtnClick() {
        if(onNavClickListener != null) {
            onNavClickListener.onNavClick(true);
        }

        // The listener runs before dismiss writes the tag.
        dismiss();
    }


    public void setCheckLevelMoveOnInfo(CheckLevelMoveOnInfo checkLevelMoveOnInfo) {
        // Optional is checked first, so info that is both optional and ready to move is shown as
        // OPTIONAL.
        if (checkLevelMoveOnInfo.hasOptional()) {
            levelMoveOnStatus = LevelMoveOnStatus.OPTIONAL;
            constructLevelMoveOnInfoView(checkLevelMoveOnInfo);
            msgTitle.setVisibility(View.GONE);
            String stayLevelText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_LEVEL);
            stayBtn.setText(stayLevelText);
            // On the last level of the enrollment the go button is hidden and stay becomes the
            // single filled button.
            if (checkLevelMoveOnInfo.isLastLevelOfEnrollment()) {
                goBtn.setVisibility(View.GONE);
                stayBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
                stayBtn.setBackgroundResource(R.drawable.black_round_button);
            } else {
                String goLevelText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_NEXT_LEVEL);
                goBtn.setText(goLevelText);
                goBtn.setVisibility(View.VISIBLE);
            }
        } else if (checkLevelMoveOnInfo.isReadyToMove()) {
            // Ready to move: the info view is hidden and the title shows the active level's title,
            // translated for the current language.
            levelMoveOnStatus = LevelMoveOnStatus.AVAILABLE;
            levelMoveOnInfoView.setVisibility(View.GONE);
            String levelTitle = EFDroidApp.get().getDomainProvider().getActiveLevel().getTitle();
            levelTitle = EFDroidApp.get().getDomainProvider().getLocalizationService()
                    .getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(), levelTitle);
            msgTitle.setText(levelTitle);
            String stayLevelText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STAY_LEVEL);
            stayBtn.setText(stayLevelText);
            // Stay is restyled as a bordered button beside the go button.
            stayBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
            stayBtn.setBackgroundResource(R.drawable.black_round_border_button);
            String goLevelText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_NEXT_LEVEL);
            goBtn.setText(goLevelText);
            goBtn.setVisibility(View.VISIBLE);
        } else {
            // Not ready: only the stay button remains, filled and labelled with the got-it text.
            levelMoveOnStatus = LevelMoveOnStatus.NOT_READY;
            msgTitle.setVisibility(View.GONE);
            goBtn.setVisibility(View.GONE);
            String gotItText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
            stayBtn.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            stayBtn.setBackgroundResource(R.drawable.black_round_button);
            stayBtn.setText(gotItText);
            constructLevelMoveOnInfoView(checkLevelMoveOnInfo);
        }
    }

    public void setOnNavClickListener(OnNavClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }

    @OnClick(R.id.button_stay)
    void stayBtnClick() {
        if(onNavClickListener != null) {
            onNavClickListener.onNavClick(false);
        }

        dismiss();
    }


    /**
     * isGoNext is true for the go button and false for the stay button.
     */
    public interface OnNavClickListener {
        void onNavClick(boolean isGoNext);
    }
}
