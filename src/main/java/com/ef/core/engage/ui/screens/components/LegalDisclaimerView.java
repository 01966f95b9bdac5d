/*
 * Shows a legal disclaimer with a checkbox and a confirm button, inflated into this LinearLayout,
 * with its views bound in the constructor. initialise must run before the callbacks: it sets the
 * translated texts, picks the Phoenix or standard content, and creates confirmBtnHelper with the
 * button disabled and the box unticked. Ticking the box enables the button, and a tap asks the
 * study plan service to confirm. The onConfirm methods, called from outside, show processing. They
 * then either re-enable the button according to the checkbox or close the popup through the
 * activity's alert component.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.User;

public class LegalDisclaimerView extends LinearLayout {
    private BaseSimpleActivity baseSimpleActivity;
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
    ButtonLayoutHelper confirmBtnHelper;

    public LegalDisclaimerView(Context context, BaseSimpleActivity baseSimpleActivity) {
        super(context);
        this.baseSimpleActivity = baseSimpleActivity;
        // Inflating with this as the parent attaches the layout as this view's children and
        // returns this view, so binding against it finds them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindows_legal_disclaimer, this);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.confirm_button)
    void onClick(View view) {
        // No result is handled here. Processing and success appear only when onConfirmStart,
        // onConfirmStop or onConfirmSuccess is called.
        EFDroidApp.get().getDomainProvider().getStudyPlanService().confirmLegalDisclaimerFlow();
    }

    @OnCheckedChanged(R.id.confirmed_check_box)
    void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Keeps the button enabled exactly while the box is ticked; this needs initialise to have
        // created the helper.
        confirmBtnHelper.setEnabled(isChecked);
    }

    public void initialise() {
        User user = EFDroidApp.get().getDomainProvider().getUser();

        String titleText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_DISCLAIMER_TITLE);
        legalDisclaimerTitle.setText(titleText);

        // Phoenix users get their own content blurb. Both variants are followed by a blank line
        // and the shared "more" text.
        ApplicationBlurbs blurbKeyContentText = user.isPhoenix() ? ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_PHOENIX : ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT;
        String contentText = Utils.getStaticTranslation(blurbKeyContentText);
        String moreText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STUDY_GOAL_COMMITMENT_CONTENT_MORE);
        legalDisclaimerText.setText(contentText + "\n\n" + moreText);

        String readText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEGAL_DISCLAIMER_HAVE_READ);
        confirmedCheckText.setText(readText);

        confirmBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONFIRM));

        // A new helper on each call, so initialise always resets the button to idle and disabled.
        // Unticking the box then matches that disabled state.
        confirmBtnHelper = new ButtonLayoutHelper(confirmBtnLayout);
        confirmBtnHelper.setProcessing(false);
        confirmBtnHelper.setEnabled(false);
        confirmedCheckBox.setChecked(false);
    }

    public void onConfirmStart() {
        // Returns quietly if initialise has not created the helper yet.
        if (confirmBtnHelper == null) {
            return;
        }

        confirmBtnHelper.setProcessing(true);
    }

    public void onConfirmStop() {
        if (confirmBtnHelper == null) {
            return;
        }

        confirmBtnHelper.setProcessing(false);
        // The button is enabled again so the user can retry, if the box is still ticked.
        confirmBtnHelper.setEnabled(confirmedCheckBox.isChecked());
    }

    public void onConfirmSuccess() {
        if (confirmBtnHelper == null) {
            return;
        }

        confirmBtnHelper.setProcessing(false);
        // After success the button stays enabled whatever the checkbox shows, and the activity's
        // confirm popup window is dismissed.
        confirmBtnHelper.setEnabled(true);

        baseSimpleActivity.getAlertMessageComponent().dismissConfirmPopupWindow();
    }
}
