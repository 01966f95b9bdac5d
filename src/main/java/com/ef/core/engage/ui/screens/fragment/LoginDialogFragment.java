/*
 * Presents a login dialog that back press or outside touches cannot dismiss, with username and
 * password fields whose login button is enabled only while both fields hold text. Typing or moving
 * focus clears the error state of both fields. A click hides the keyboard and hands the entered
 * values, plus a debug-only demo-content flag, to the registered OnLoginDialogClickListener. The
 * host then drives the dialog through setLoginProcessing and setLoginFailure, which toggle the
 * button's processing state and the fields' error display. When the hosting activity's intent
 * carries the flutter flag, onLoginClick is invoked right after activity creation with credentials
 * taken from the intent extras.
 */
package com.ef.core.engage.ui.screens.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.EngageLegalActivity;
import com.ef.core.engage.ui.screens.activity.EngageLegalPage;
import com.ef.core.engage.ui.screens.widget.ButtonLayout;
import com.ef.core.engage.ui.screens.widget.CustomTextInputLayout;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;

public class LoginDialogFragment extends DialogFragment {

    public interface EvcScanQRCodeListener {
        void onClickToScan();
    }

    /**
     * Receives the typed account, the password and whether demo content was chosen; it is called
     * from the login button and from the intent-driven path in onActivityCreated.
     */
    public interface OnLoginDialogClickListener {
        void onLoginClick(String acc, String pass, boolean demoContent);
    }

    @BindView(R.id.passwordLayout)
    CustomTextInputLayout passwordLayout;
    @BindView(R.id.txtName)
    EditText txtName;
    @BindView(R.id.userLayout)
    CustomTextInputLayout userLayout;
    @BindView(R.id.txtPwd)
    EditText txtPwd;
    @BindView(R.id.buttonLayout)
    ButtonLayout loginButtonLayout;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(com.ef.core.engage.smartenglish.R.id.privacyPolicy)
    CustomizedFontTextView privacyPolicy;

    public EvcScanQRCodeListener evcScanQRCodeListener;
    protected ButtonLayoutHelper loginButtonHelper;
    public OnLoginDialogClickListener onLoginDialogClickListener;
    /**
     * Mirrors the debug checkbox and stays false unless the debug configuration reveals it; it is
     * passed as the demoContent argument on a button click.
     */
    private boolean demoContentEnabled;
    /**
     * Bundle key under which newInstance stores its flag.
     */
    private static final String ARG_SIGN_UP_VISIBLE = "arg_sign_up_visible";

    /**
     * In debug configuration only, this reveals the checkbox, seeds demoContentEnabled from its
     * initial checked state and keeps the field in sync with later toggles; otherwise the checkbox
     * keeps the visibility the layout gives it.
     */
    private void displayDemoContent4Debug(View rootView) {
        if (ApplicationConfig.getInstance().isDebug()) {
            CheckBox demoContentCheckbox = (CheckBox) rootView.findViewById(R.id.debug_check_democontent);
            demoContentCheckbox.setVisibility(View.VISIBLE);
            demoContentEnabled = demoContentCheckbox.isChecked();
            demoContentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    demoContentEnabled = isChecked;
                }
            });
        }
    }

    /**
     * Storing the flag in the arguments bundle lets it survive re-creation by the framework, which
     * rebuilds fragments through the no-argument constructor.
     */
    public static LoginDialogFragment newInstance(final boolean signUpVisible) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SIGN_UP_VISIBLE, signUpVisible);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any focus change on either field, whether gained or lost, clears the error marks of both
     * fields.
     */
    private View.OnFocusChangeListener onInputFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            setInputErrorEnabled(false);
        }
    };

    /**
     * A single space as error text puts a field into error state without a readable message, and
     * null clears it; both layouts are toggled together, so one field never shows an error alone.
     */
    private void setInputErrorEnabled(boolean hasError) {
        passwordLayout.setErrorEnabled(hasError);
        passwordLayout.setError(hasError ? " " : null);

        userLayout.setErrorEnabled(hasError);
        userLayout.setError(hasError ? " " : null);
    }

    /**
     * Shared by both fields, so each edit clears the error marks and re-evaluates whether the
     * login button may be enabled.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            setInputErrorEnabled(false);
            updateLoginButtonState();

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * The text is not trimmed, so whitespace counts as content; for example, name "a" with an
     * empty password gives false.
     */
    private void updateLoginButtonState() {
        String userName = txtName.getText().toString();
        String userPwd = txtPwd.getText().toString();

        loginButtonHelper.setEnabled(!userName.isEmpty() && !userPwd.isEmpty());
    }

    /**
     * If the host activity was started with fromFlutterPlugin true, login is requested at once
     * with the intent's account and password, bypassing the button, and demoContent is false;
     * onLoginDialogClickListener must be set before this runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();

        if (intent != null && intent.getBooleanExtra("fromFlutterPlugin", false)) {
            final String accountFromFlutter = intent.getStringExtra("account_from_flutter");
            final String passwordFromFlutter = intent.getStringExtra("password_from_flutter");
            onLoginDialogClickListener.onLoginClick(accountFromFlutter, passwordFromFlutter, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        final View view = inflater.inflate(R.layout.fragment_login_dialog, container, false);
        // Fills the @BindView fields from the inflated view; they are null until this point, so
        // everything below depends on it.
        ButterKnife.bind(this, view);

        String usernameText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_USERNAME_EMAIL);
        userLayout.setHint(usernameText);
        txtName.addTextChangedListener(inputTextWatcher);
        txtName.setOnFocusChangeListener(onInputFocusChangeListener);

        String textPassword = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSWORD);
        passwordLayout.setHint(textPassword);
        txtPwd.addTextChangedListener(inputTextWatcher);
        txtPwd.setOnFocusChangeListener(onInputFocusChangeListener);

        // Phones only: setCompoundDrawables draws with the drawable's existing bounds, so a fixed
        // 60 by 60 pixel box is set first; tablets get no icons.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            Drawable personIcon = getResources().getDrawable(R.drawable.person_black);
            personIcon.setBounds(0, 0, 60, 60);
            txtName.setCompoundDrawables(personIcon, null, null, null);

            Drawable unLockedIcon = getResources().getDrawable(R.drawable.locked_black);
            unLockedIcon.setBounds(0, 0, 60, 60);
            txtPwd.setCompoundDrawables(unLockedIcon, null, null, null);
        }

        // Must exist before the username is prefilled below, because that setText fires
        // inputTextWatcher, which calls updateLoginButtonState on this helper.
        loginButtonHelper = new ButtonLayoutHelper(loginButtonLayout);

        String buttonLableText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOGIN);
        btnLogin.setText(buttonLableText);
        loginButtonHelper.setOnClickListener(loginOnClickListener);
        // Prefills the username only when the account_name extra is present and non-empty; the
        // setText refreshes the button state through the watcher.
        final String accountName = getActivity().getIntent().getStringExtra("account_name");

        if (accountName != null && !accountName.isEmpty()) {
            txtName.setText(accountName);
        }

        displayDemoContent4Debug(view);
        // underline the privacy policy link
        privacyPolicy.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_POLICY));
        // setPaintFlags replaces the paint flags as a whole, so only the underline flag remains
        // set.
        privacyPolicy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        return view;
    }

    /**
     * The page is passed as the enum constant's name string under LEGAL_PAGE_KEY.
     */
    @OnClick(com.ef.core.engage.smartenglish.R.id.privacyPolicy)
    void onPrivacyPolicyClick() {
        Intent intent = new Intent(getActivity(), EngageLegalActivity.class);
        intent.putExtra("LEGAL_PAGE_KEY", EngageLegalPage.PRIVACY_POLICY.name());
        startActivity(intent);
    }

    @Override
    public void onStart() {
        // getView is non-null here because onCreateView returned the inflated view.
        getView().setBackground(new ColorDrawable(Color.WHITE));
        super.onStart();
    }

    /**
     * The keyboard is hidden first; with no listener set, a click does nothing beyond that.
     */
    View.OnClickListener loginOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Utils.hideKeyboard(getActivity(), view);

            if (onLoginDialogClickListener != null) {
                onLoginDialogClickListener.onLoginClick(txtName.getText().toString(), txtPwd.getText().toString(), demoContentEnabled);
            }
        }
    };

    public void setRequestFocus() {
    }

    /**
     * Setting the text fires the watcher, which clears error marks and re-evaluates the button.
     */
    public void recoverPassword(String password) {
        txtPwd.setText(password);
    }

    public LoginDialogFragment setEvcScanQRCodeListener(EvcScanQRCodeListener evcScanQRCodeListener) {
        this.evcScanQRCodeListener = evcScanQRCodeListener;
        return this;
    }

    /**
     * Order matters: emptying the password fires the watcher and setLoginProcessing both clear
     * errors, so enabling the error marks last is what keeps them visible; the watcher call from
     * the emptied password also requests a disabled button.
     */
    public void setLoginFailure() {
        txtPwd.setText("");
        setLoginProcessing(false);
        setInputErrorEnabled(true);
    }

    /**
     * Both setText calls fire the watcher before processing starts, and setLoginProcessing then
     * clears any error marks.
     */
    public void setLoginProcessing(String userName, String userPassword) {
        txtName.setText(userName);
        txtPwd.setText(userPassword);

        setLoginProcessing(true);
    }

    public void setOnLoginDialogClickListener(OnLoginDialogClickListener onLoginDialogClickListener) {
        this.onLoginDialogClickListener = onLoginDialogClickListener;
    }

    /**
     * Error marks are cleared whether processing starts or ends.
     */
    public void setLoginProcessing(boolean isProcessing) {
        loginButtonHelper.setProcessing(isProcessing);
        setInputErrorEnabled(false);
    }

}
