/*
 * Screen for choosing the demo environment and data center and for editing the four endpoint
 * fields stored for that pair. Changing either radio group stores the new selection at once,
 * reloads EvcDemoState and refills the fields, while edited text reaches local storage only when
 * Save is pressed. Save is enabled by any edit, selection or checkbox change, and disabled again
 * after saving or after the fields are refilled. Reset removes the stored entry for the current
 * pair after confirmation and shows whatever EvcDemoState then resolves.
 */
package com.ef.evc.classroom.demo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ef.evc.classroom.R;
import com.ef.evc.classroom.common.ToastUtil;

public class SettingsActivity extends AppCompatActivity {
    RadioGroup radioGroupEnv;
    RadioGroup radioGroupDataCenter;
    EditText etEvcDomain;
    EditText etResourceDomain;
    EditText etResourcePath;
    EditText etClientVersionUrl;
    Button btnSave;
    Button btnCancel;
    TextView tvReset;
    CheckBox devDomainCheckBox;
    CheckBox devVideoPodCheckBox;

    /**
     * Shared by all four text fields; any change, including a programmatic setText, enables Save.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            btnSave.setEnabled(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Positive button of the reset dialog. When no fetcher is set the reload yields null settings,
     * and setValues then leaves the old text in the fields.
     */
    private final DialogInterface.OnClickListener diaLogOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            EvcDemoSettingsManager.clearLocalSettings(EvcDemoState.current().CurrentEnvironment, EvcDemoState.current().CurrentDataCenter);
            EvcDemoState.current().reloadSettings();
            setValues(EvcDemoState.current().CurrentEvcDemoSettings);
        }
    };

    private void initialize() {
        radioGroupEnv = findViewById(R.id.rdGroupEnv);
        radioGroupDataCenter = findViewById(R.id.rdGroupDataCenter);
        etEvcDomain = findViewById(R.id.etEvcDomain);
        etResourceDomain = findViewById(R.id.etResourceDomain);
        etResourcePath = findViewById(R.id.etResourcePath);
        etClientVersionUrl = findViewById(R.id.etClientVersionUrl);
        btnSave = findViewById(R.id.btnSave);
        btnCancel = findViewById(R.id.btnCancel);
        tvReset = findViewById(R.id.tvReset);
        devDomainCheckBox = findViewById(R.id.devDomainCheckbox);
        // Toggling rebuilds the settings through reloadSettings and refills the fields, then
        // enables Save again because setValues disabled it.
        devDomainCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EvcDemoSettings.setUatDevHostUsed(isChecked);
            EvcDemoState.current().reloadSettings();
            setValues(EvcDemoState.current().CurrentEvcDemoSettings);
            btnSave.setEnabled(true);
        });
        devVideoPodCheckBox = findViewById(R.id.devVideoCheckbox);
        // The initial state is set before the listener is attached, so restoring it does not
        // trigger a reload.
        devVideoPodCheckBox.setChecked(EvcDemoSettings.isShowVideoPodInfo());
        devVideoPodCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EvcDemoSettings.setShowVideoPodInfo(isChecked);
            EvcDemoState.current().reloadSettings();
            setValues(EvcDemoState.current().CurrentEvcDemoSettings);
            btnSave.setEnabled(true);
        });

        // Radio buttons are checked before their change listeners are attached below, so restoring
        // the saved selection does not store it again or reload settings. The default branch
        // selects UAT for any other environment.
        switch (EvcDemoState.current().CurrentEnvironment) {
            case Live:
                radioGroupEnv.check(R.id.rb_Env_Live);
                break;
            case Staging:
                radioGroupEnv.check(R.id.rb_Env_Staging);
                break;
            case UAT:
                radioGroupEnv.check(R.id.rb_Env_UAT);
                break;
            case QA:
                radioGroupEnv.check(R.id.rb_Env_QA);
                break;
            default:
                radioGroupEnv.check(R.id.rb_Env_UAT);
        }

        // Any data center other than CN or US shows the CN button without changing
        // CurrentDataCenter.
        switch (EvcDemoState.current().CurrentDataCenter) {
            case CN:
                radioGroupDataCenter.check(R.id.rb_DC_CN);
                break;
            case US:
                radioGroupDataCenter.check(R.id.rb_DC_US);
                break;
            default:
                radioGroupDataCenter.check(R.id.rb_DC_CN);
        }

        setValues(EvcDemoState.current().CurrentEvcDemoSettings);

        // The new environment is stored at once, apart from Save. The dev-domain checkbox is
        // hidden first and shown again only for UAT with CN; for example, choosing QA while on CN
        // leaves it hidden.
        radioGroupEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                devDomainCheckBox.setVisibility(View.INVISIBLE);
                if (checkedId == R.id.rb_Env_Live) {
                    EvcDemoState.current().CurrentEnvironment = EvcDemoSettings.Environment.Live;
                } else if (checkedId == R.id.rb_Env_Staging) {
                    EvcDemoState.current().CurrentEnvironment = EvcDemoSettings.Environment.Staging;
                } else if (checkedId == R.id.rb_Env_UAT) {
                    EvcDemoState.current().CurrentEnvironment = EvcDemoSettings.Environment.UAT;
                    if (EvcDemoSettings.DataCenter.CN.equals(EvcDemoState.current().CurrentDataCenter)) {
                        devDomainCheckBox.setVisibility(View.VISIBLE);
                    }
                } else if (checkedId == R.id.rb_Env_QA) {
                    EvcDemoState.current().CurrentEnvironment = EvcDemoSettings.Environment.QA;
                }
                EvcDemoSettingsManager.saveCurrentEnvironment(EvcDemoState.current().CurrentEnvironment);
                EvcDemoState.current().reloadSettings();
                setValues(EvcDemoState.current().CurrentEvcDemoSettings);
                btnSave.setEnabled(true);
            }
        });

        // Works like the environment listener: the checkbox becomes visible only when CN is chosen
        // while the environment is UAT, and the new data center is stored at once.
        radioGroupDataCenter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                devDomainCheckBox.setVisibility(View.INVISIBLE);
                if (checkedId == R.id.rb_DC_CN) {
                    EvcDemoState.current().CurrentDataCenter = EvcDemoSettings.DataCenter.CN;
                    if (EvcDemoSettings.Environment.UAT.equals(EvcDemoState.current().CurrentEnvironment)) {
                        devDomainCheckBox.setVisibility(View.VISIBLE);
                    }
                } else if (checkedId == R.id.rb_DC_US) {
                    EvcDemoState.current().CurrentDataCenter = EvcDemoSettings.DataCenter.US;
                }
                EvcDemoSettingsManager.saveCurrentDataCenter(EvcDemoState.current().CurrentDataCenter);
                EvcDemoState.current().reloadSettings();
                setValues(EvcDemoState.current().CurrentEvcDemoSettings);
                btnSave.setEnabled(true);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so it stays off until the next edit or selection change.
                btnSave.setEnabled(false);
                EvcDemoSettingsManager.saveCurrentEnvironment(EvcDemoState.current().CurrentEnvironment);
                EvcDemoSettingsManager.saveCurrentDataCenter(EvcDemoState.current().CurrentDataCenter);
                EvcDemoSettings settings = EvcDemoState.current().CurrentEvcDemoSettings;
                // No stored or fetched settings exist for this pair, so a new object is created
                // and placed in EvcDemoState before the fields are copied in.
                if (settings == null) {
                    settings = new EvcDemoSettings();
                    EvcDemoState.current().CurrentEvcDemoSettings = settings;
                }
                settings.EvcDomain = etEvcDomain.getText().toString();
                settings.ResourceDomain = etResourceDomain.getText().toString();
                settings.ResourcePath = etResourcePath.getText().toString();
                settings.ClientVersionUrl = etClientVersionUrl.getText().toString();
                // Saved under the current pair's key, so the next reloadSettings for this pair
                // returns these values ahead of the fetcher.
                EvcDemoSettingsManager.trySaveSettingsToLocalStorage(EvcDemoState.current().CurrentEnvironment, EvcDemoState.current().CurrentDataCenter, EvcDemoState.current().CurrentEvcDemoSettings);
                ToastUtil.showToast(SettingsActivity.this, "Success!");
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });

        // Watchers are attached after the first setValues so that filling the fields does not
        // count as an edit; Save then starts disabled.
        etEvcDomain.addTextChangedListener(mTextWatcher);
        etResourceDomain.addTextChangedListener(mTextWatcher);
        etResourcePath.addTextChangedListener(mTextWatcher);
        etClientVersionUrl.addTextChangedListener(mTextWatcher);
        btnSave.setEnabled(false);
    }

    /**
     * Null settings leave the fields as they are. setText fires the text watcher and enables Save,
     * so disabling it must come last.
     */
    private void setValues(EvcDemoSettings settings) {
        if (settings == null) return;
        etEvcDomain.setText(settings.EvcDomain);
        etResourceDomain.setText(settings.ResourceDomain);
        etResourcePath.setText(settings.ResourcePath);
        etClientVersionUrl.setText(settings.ClientVersionUrl);
        btnSave.setEnabled(false);
    }

    /**
     * The negative button has no listener and only dismisses the dialog.
     */
    private void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert!")
                .setMessage("Will clear customized settings and restore to default for the current environment, please confirm!")
                .setPositiveButton("OK", diaLogOnClickListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initialize, because every findViewById there looks up
        // views in it.
        setContentView(R.layout.activity_settings);  //装载其对应的布局文件
        initialize();
    }
}
