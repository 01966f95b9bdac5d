/*
 * Runs a login dialog in which the user types a username and password and presses a button that
 * hands both, plus a debug-only demo-content flag, to a registered OnLoginDialogClickListener.
 * Each keystroke clears the red error state and enables the button only when both fields hold
 * text. The host then drives the dialog through setLoginProcessing and setLoginFailure. When the
 * host activity's intent carries the "fromFlutterPlugin" extra, onActivityCreated sends the
 * intent's account and password to the listener with no user input. In that case the listener must
 * be set before the activity is created.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import android.app.Activity;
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
import com.ef.core.engage.deprecatedui.screens.activity.EngageLegalActivity;
import com.ef.core.engage.deprecatedui.screens.activity.EngageLegalPage;
import com.ef.core.engage.deprecatedui.screens.widget.ButtonLayout;
import com.ef.core.engage.deprecatedui.screens.widget.CustomTextInputLayout;
import com.ef.core.engage.deprecatedui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;

public class LoginDialogFragment extends DialogFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by the generated binding's
     * unbind, so these views are only usable while the view exists.
     */
    @BindView(R.id.passwordLayout) CustomTextInputLayout passwordLayout;
    @BindView(R.id.txtName) EditText txtName;
    @BindView(R.id.userLayout) CustomTextInputLayout userLayout;
    @BindView(R.id.txtPwd) EditText txtPwd;
    @BindView(R.id.buttonLayout) ButtonLayout loginButtonLayout;
    @BindView(R.id.btnLogin) Button btnLogin;
    /**
     * This id comes from a different R class than the other bindings, so the layout must contain a
     * view with that id.
     */
    @BindView(com.ef.core.engage.smartenglish.R.id.privacyPolicy) CustomizedFontTextView privacyPolicy;

    /**
     * Written into the arguments by newInstance.
     */
    private static final String ARG_SIGN_UP_VISIBLE = "arg_sign_up_visible";

    /**
     * The click listener skips the callback when this is null, but the Flutter path in
     * onActivityCreated calls it directly.
     */
    public OnLoginDialogClickListener onLoginDialogClickListener;
    /**
     * Created in onCreateView, so setLoginProcessing, setLoginFailure and updateLoginButtonState
     * may only be called after the view has been created.
     */
    protected ButtonLayoutHelper loginButtonHelper;

    /**
     * Stays false unless the debug checkbox is shown and checked, and it is forwarded with every
     * login click.
     */
    private boolean debugDemoContent;


    /**
     * In debug configurations, shows the checkbox, copies its current state and then follows every
     * toggle. Otherwise the checkbox keeps its layout visibility.
     */
    private void displayDemoContent4Debug(View view) {

        if (ApplicationConfig.getInstance().isDebug()){
            CheckBox cb = view.findViewById(R.id.debug_check_democontent);
            cb.setVisibility(View.VISIBLE);

            debugDemoContent = cb.isChecked();
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    debugDemoContent = isChecked;
                }
            });
        }
    }
    public static LoginDialogFragment newInstance(boolean signUpVisible) {
        LoginDialogFragment fragment = new LoginDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SIGN_UP_VISIBLE, signUpVisible);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A single space as the error text puts both layouts into their error state without a readable
     * message, and null removes that state.
     */
    private void setInputErrorEnabled(boolean enable) {
        this.passwordLayout.setErrorEnabled(enable);
        this.passwordLayout.setError(enable ? " " : null);
        this.userLayout.setErrorEnabled(enable);
        this.userLayout.setError(enable ? " " : null);
    }

    /**
     * For example, "alice" with an empty password disables the button. Text made only of spaces
     * counts as non-empty and enables it.
     */
    private void updateLoginButtonState() {
        String username = this.txtName.getText().toString();
        String password = this.txtPwd.getText().toString();
        boolean enabled = true;
        if (username.isEmpty() || password.isEmpty()) {
            enabled = false;
        }
        this.loginButtonHelper.setEnabled(enabled);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        // An intent from the Flutter plugin logs in at once with the supplied credentials, and the
        // demo flag is always false on this path.
        if (intent != null && intent.getBooleanExtra("fromFlutterPlugin", false)) {
            String account = intent.getStringExtra("account_from_flutter");
            String password = intent.getStringExtra("password_from_flutter");
            onLoginDialogClickListener.onLoginClick(account, password, false);
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog cannot be closed with back or by touching outside it, so it only goes away
        // when the host dismisses it.
        setCancelable(false);
        View view = inflater.inflate(R.layout.deprecated_fragment_login_dialog, container, false);

        ButterKnife.bind(this, view);

        String hintText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_USERNAME_EMAIL);
        this.userLayout.setHint(hintText);
        // Both fields share one watcher and one focus listener, so typing in or moving between
        // either field clears the error state of both.
        this.txtName.addTextChangedListener(this.textWatcher);
        this.txtName.setOnFocusChangeListener(this.focusChangeListener);

        hintText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSWORD);
        this.passwordLayout.setHint(hintText);
        this.txtPwd.addTextChangedListener(this.textWatcher);
        this.txtPwd.setOnFocusChangeListener(this.focusChangeListener);

        // On phones, 60×60 pixel icons are placed at the start of each field. setBounds is
        // required because setCompoundDrawables draws the drawable with the bounds it already has.
        if (!this.getResources().getBoolean(R.bool.isTablet)) {
            Drawable personIcon = this.getResources().getDrawable(R.drawable.person_black);
            personIcon.setBounds(0, 0, 60, 60);
            this.txtName.setCompoundDrawables(personIcon, null, null, null);
            Drawable passwordIcon = this.getResources().getDrawable(R.drawable.locked_black);
            passwordIcon.setBounds(0, 0, 60, 60);
            this.txtPwd.setCompoundDrawables(passwordIcon, null, null, null);
        }

        this.loginButtonHelper = new ButtonLayoutHelper(loginButtonLayout);

        String loginButtonText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LOGIN);
        btnLogin.setText(loginButtonText);
        this.loginButtonHelper.setOnClickListener(this.loginClickListener);

        // A username passed by the launching activity is prefilled. The setText call also fires
        // the text watcher, which recomputes the button state.
        String account = this.getActivity().getIntent().getStringExtra("account_name");
        if (account != null && !account.isEmpty()) {
            this.txtName.setText(account);
        }

        displayDemoContent4Debug(view);
        privacyPolicy.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PRIVACY_POLICY));
        privacyPolicy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        return view;
    }

    @OnClick(com.ef.core.engage.smartenglish.R.id.privacyPolicy)
    void onPrivacyPolicyClick() {
        // The legal screen receives the page as the enum constant's name string.
        Intent intent = new Intent(getActivity(), EngageLegalActivity.class);
        intent.putExtra("LEGAL_PAGE_KEY", EngageLegalPage.PRIVACY_POLICY.name());
        startActivity(intent);
    }

    @Override
    public void onStart() {
        View decorView = getView();
        // Paints the fragment's root view white before the base class starts the dialog.
        decorView.setBackground(new ColorDrawable(Color.WHITE));
        super.onStart();
    }

    public void recoverPassword(String decryptedPassword) {
        this.txtPwd.setText(decryptedPassword);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public LoginDialogFragment setEvcScanQRCodeListener(EvcScanQRCodeListener evcScanQRCodeListener) {
        this.evcScanQRCodeListener = evcScanQRCodeListener;
        return this;
    }

    /**
     * The order matters: clearing the password and ending processing both clear the error state,
     * so the error state is switched on last.
     */
    public void setLoginFailure() {
        this.txtPwd.setText("");
        this.setLoginProcessing(false);
        this.setInputErrorEnabled(true);
    }

    /**
     * The setText calls fire the text watcher, which updates the button before the processing
     * state is shown.
     */
    public void setLoginProcessing(String username, String password) {
        this.txtName.setText(username);
        this.txtPwd.setText(password);
        this.setLoginProcessing(true);
    }

    public void setOnLoginDialogClickListener(OnLoginDialogClickListener onLoginDialogClickListener) {
        this.onLoginDialogClickListener = onLoginDialogClickListener;
    }

    public void setRequestFocus() {

    }


    public EvcScanQRCodeListener evcScanQRCodeListener;

    public interface EvcScanQRCodeListener {
        void onClickToScan();
    }

    /**
     * Any change to processing also removes the error highlight from both fields.
     */
    public void setLoginProcessing(boolean processing) {
        this.loginButtonHelper.setProcessing(processing);
        this.setInputErrorEnabled(false);
    }

    public interface OnLoginDialogClickListener {
        void onLoginClick(String username, String password, boolean isDebugDemoContent);
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Runs on focus gained and on focus lost alike.
            setInputErrorEnabled(false);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on every edit, including programmatic setText calls from the host.
            setInputErrorEnabled(false);
            updateLoginButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyboard is hidden even when no listener is set.
            Utils.hideKeyboard(getActivity(), view);
            if (onLoginDialogClickListener != null) {
                onLoginDialogClickListener.onLoginClick(txtName.getText().toString(), txtPwd.getText().toString(), debugDemoContent);
            }
        }
    };

}
