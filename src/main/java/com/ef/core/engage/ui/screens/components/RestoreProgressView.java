/*
 * A LinearLayout popup body that inflates the restore-progress layout into itself, fills the
 * message and both buttons with translated text, and passes button taps on to an optional
 * RestoreProgressListener.
 */
package com.ef.core.engage.ui.screens.components;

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
     * May stay null, and then button taps are ignored.
     */
    private RestoreProgressListener listener;

    public RestoreProgressView(Context context) {
        super(context);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View contentView = layoutInflater.inflate(R.layout.popupwindow_restore_progress, this);
        // Binding comes before the text is set, since the view fields are null until bound.
        ButterKnife.bind(this, contentView);

        String content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_CONTENT);
        restoreProgressText.setText(content);
        continueBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_BUTTON_CONTINUE));
        cancelBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_STORE_PROGRESS_BUTTON_CANCEL));
    }

    public void setRestoreProgressListener(RestoreProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onRestoreClicked only when a listener has been set.
     */
    @OnClick(R.id.continue_button)
    void onRestoreClick(View view) {
        if (listener != null) {
            listener.onRestoreClicked();
        }
    }

    @OnClick(R.id.cancel_button)
    void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancellClicked();
        }
    }

    /**
     * Callbacks for the two buttons: continue maps to onRestoreClicked and cancel maps to
     * onCancellClicked.
     */
    public interface RestoreProgressListener {
        void onRestoreClicked();

        void onCancellClicked();
    }
}
