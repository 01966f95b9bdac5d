/*
 * Shows a restore-progress prompt with translated text and continue and cancel buttons. It reports
 * which button was pressed to one optional listener. The constructor inflates and binds the
 * layout, and clicks reach the two handlers through the ButterKnife binding.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;

public class RestoreProgressView extends LinearLayout {
    @BindView(R.id.restore_content)
    TextView restoreProgressText;

    @BindView(R.id.continue_button)
    Button continueBtn;

    @BindView(R.id.cancel_button)
    Button cancelBtn;

    /**
     * Null until setRestoreProgressListener is called; clicks before that are silently ignored by
     * both handlers.
     */
    private RestoreProgressListener progressListener;
    public interface RestoreProgressListener {
        void onRestoreClicked();
        void onCancellClicked();
    }

    public RestoreProgressView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so the binding searches the whole component.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.deprecated_popupwindow_restore_progress, this));

        String content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_CONTENT);
        restoreProgressText.setText(content);

        continueBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_BUTTON_CONTINUE));
        cancelBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_BUTTON_CANCEL));
    }

    @OnClick(R.id.continue_button)
    void onRestoreClick(View v) {
        if (progressListener != null) {
            progressListener.onRestoreClicked();
        }
    }

    @OnClick(R.id.cancel_button)
    void onCancelClick(View v) {
        if (progressListener != null) {
            progressListener.onCancellClicked();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops further click reports.
     */
    public void setRestoreProgressListener(RestoreProgressListener listener) {
        this.progressListener = listener;
    }
}
