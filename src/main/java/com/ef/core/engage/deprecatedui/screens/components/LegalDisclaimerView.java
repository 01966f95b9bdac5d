/*
 * A linear layout that inflates the legal disclaimer popup into itself, shows translated
 * disclaimer text and enables its confirm button only while the "have read" checkbox is ticked.
 * initialise must run after construction, because it fills the texts and creates the
 * ButtonLayoutHelper that the checkbox handler and the onConfirm methods use. A confirm click
 * hands off to the study plan service. onConfirmStart, onConfirmStop and onConfirmSuccess then
 * switch the button between its processing and enabled states, and success also dismisses the
 * popup through the activity's alert component.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.User;

public class LegalDisclaimerView extends LinearLayout {

    @BindView(R.id.legal_disclaimer_text)
    TextView legalDisclaimerText;
    @BindView(R.id.legal_disclaimer_title)
    TextView legalDisclaimerTitle;
    @BindView(R.id.confirmed_check_box)
    CheckBox confirmedCheckBox;
    @BindView(R.id.confirmed_check_text)
    TextView confirmedCheckText;
    @BindView(R.id.confirm_button)
    Button confirmBtn;
    @BindView(R.id.confirm_button_layout)
    ButtonLayout confirmBtnLayout;

    private BaseSimpleActivity activity;
    ButtonLayoutHelper buttonLayoutHelper;

    public LegalDisclaimerView(Context context, BaseSimpleActivity activity) {
        super(context);
        this.activity = activity;

        // Inflating with this view as parent attaches the layout's views to it, so binding finds
        // them under rootView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.deprecated_popupwindows_legal_disclaimer, this);
        ButterKnife.bind(this, rootView);
    }

    public void initialise() {
        final User user = EFDroidApp.get().getDomainProvider().getUser();
        String titleText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_DISCLAIMER_TITLE);
        legalDisclaimerTitle.setText(titleText);

        // Phoenix users get a different commitment text, and either version is followed by a blank
        // line and the shared agreement text.
        String disclaimerText = user.isPhoenix()
                ? Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_PHOENIX)
                : Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT);
        String agreementText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_MORE);

        legalDisclaimerText.setText(disclaimerText + "\n\n" + agreementText);

        String haveReadText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_DISCLAIMER_HAVE_READ);
        confirmedCheckText.setText(haveReadText);

        confirmBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM));
        // The helper has to exist before the checkbox is reset below, because unticking fires
        // onCheckedChanged, which uses the helper without a null check.
        buttonLayoutHelper = new ButtonLayoutHelper(confirmBtnLayout);
        buttonLayoutHelper.setProcessing(false);
        buttonLayoutHelper.setEnabled(false);
        // Resetting the checkbox means each initialise call starts with the confirm button
        // disabled, even on a reused view.
        confirmedCheckBox.setChecked(false);
    }

    @OnCheckedChanged(R.id.confirmed_check_box)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonLayoutHelper.setEnabled(isChecked);
    }

    @OnClick(R.id.confirm_button)
    void onClick(View view) {
        EFDroidApp.get().getDomainProvider().getStudyPlanService().confirmLegalDisclaimerFlow();
    }

    public void onConfirmStart() {
        // This null check covers calls made before initialise has created the helper.
        if (buttonLayoutHelper == null) return;
        buttonLayoutHelper.setProcessing(true);
    }

    public void onConfirmStop() {
        if (buttonLayoutHelper == null) return;
        buttonLayoutHelper.setProcessing(false);
        // Re-enabled only if the checkbox is still ticked at this point.
        buttonLayoutHelper.setEnabled(confirmedCheckBox.isChecked());
    }

    public void onConfirmSuccess() {
        if (buttonLayoutHelper == null) return;
        buttonLayoutHelper.setProcessing(false);
        buttonLayoutHelper.setEnabled(true);
        activity.getAlertMessageComponent().dismissConfirmPopupWindow();
    }
}
