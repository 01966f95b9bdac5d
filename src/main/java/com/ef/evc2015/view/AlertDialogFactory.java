/*
 * Builds the app's alert dialogs and keeps at most one of them in its single shared instance.
 * Every create method first dismisses the dialog it holds, then builds a title-less,
 * transparent-backed dialog from a layout, fills its views and stores it with its context. The
 * dialog is returned without being shown, so the caller must show it. The short createAlert forms
 * fill in defaults and delegate to the six-argument form, and the dismiss and query methods all
 * act on the stored dialog.
 */
package com.ef.evc2015.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.evc2015.R;
import com.ef.evc2015.language.LanguageService;

/**
 * Singleton that creates alert dialogs; creating a new alert dismisses the previous one,
 * so there is only one alert instance at a time.
 *
 */
public class AlertDialogFactory {
	/**
	 * Dialog from the most recent create call; each create replaces it, dismissing the old one
	 * first if it is still showing.
	 */
	private Dialog dialog;
    /**
     * Context passed to the most recent create call, kept so destoryAlertDialog can tell whether
     * the current alert belongs to a given caller.
     */
    private Context context;

	private static AlertDialogFactory instance;
	
	private AlertDialogFactory(){
		
	}
	
	/**
	 * Lazily creates the shared instance; synchronized so two threads calling at once cannot each
	 * build one.
	 */
	public static synchronized AlertDialogFactory getIntance(){
		if(instance == null)
			instance = new AlertDialogFactory();
		return instance;
	}
    /**
     * Alert with a single close button that dismisses it; with no ok listener, the six-argument
     * form hides the ok button and labels the close button with the localized CLOSE string.
     */
    public Dialog createAlert(Context ctx, String title, String text) {
        return createAlert(ctx, title, text, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAlert();
            }
        }, null);
    }

    /**
     * Unlike createAlert, this dialog cannot be cancelled with back, and both buttons take their
     * text and listeners straight from the caller, so a listener must dismiss the dialog itself if
     * the click should close it.
     */
    public Dialog createImageAlert(Context ctx, String title, String text, Drawable drawable, String primaryButtonText,
                                   String secondaryButtonText, View.OnClickListener primaryButtonClickListener, View.OnClickListener secondaryButtonClickListener) {
        dismissAlert();
        dialog = new Dialog(ctx, android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_image);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setCancelable(false);
        this.context = ctx;

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtAlertTitle);
        TextView txtText = (TextView) dialog.findViewById(R.id.txtAlertText);
        Button btnOk = (Button) dialog.findViewById(R.id.primaryButton);
        Button btnClose = (Button) dialog.findViewById(R.id.secondaryButton);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imageView);

        txtTitle.setText(title);
        txtText.setText(text);
        btnOk.setText(primaryButtonText);
        btnOk.setOnClickListener(primaryButtonClickListener);
        btnClose.setText(secondaryButtonText);
        btnClose.setOnClickListener(secondaryButtonClickListener);
        imageView.setImageDrawable(drawable);
        return dialog;
    }

    /**
     * The close button dismisses, and the given listener becomes the ok action, which shows the ok
     * button with the localized OK label and relabels close as CANCEL. A null listener gives the
     * plain close-only alert.
     */
    public Dialog createOkCancelAlert(Context ctx, String title, String text, View.OnClickListener listener) {
        return createAlert(ctx, title, text, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismissAlert();
            }
        }, listener);
    }
	
	/**
	 * Non-cancelable dialog showing only the title and the progress view, with the text and both
	 * buttons hidden, so it has no button to close it; the caller must dismiss it through this
	 * factory or the returned dialog.
	 */
	public Dialog createProgressAlert(Context ctx, String title){
		dismissAlert();
		dialog = new Dialog(ctx,android.R.style.Theme_Light);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert);

		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		dialog.setCancelable(false);
        this.context = ctx;
		
		Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		TextView txtTitle = (TextView) dialog.findViewById(R.id.txtAlertTitle);
		TextView txtText = (TextView) dialog.findViewById(R.id.txtAlertText);
		
		View workingProgress = dialog.findViewById(R.id.workingProgress);
		workingProgress.setVisibility(View.VISIBLE);
		
		btnClose.setVisibility(View.GONE);
		txtText.setVisibility(View.GONE);
		btnOk.setVisibility(View.GONE);
		
		txtTitle.setText(title);
		
		btnClose.setOnClickListener(null);

		return dialog;
	}

    //dismisses the alert only if it was created with the given context
    public void destoryAlertDialog(Context ctx) {
        // Comparing against the stored context lets a screen close only an alert it created,
        // leaving one opened from another context alone; ctx must not be null.
        if (this.dialog != null && ctx.equals(this.context) && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

	public void dismissAlert() {
		if(this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
		}
	}
	
	public boolean isAlertShowing(){
		boolean showing = false;
		if(this.dialog != null && this.dialog.isShowing()){
			showing = true;
		}
		return showing;
	}

    public Dialog createAlert(Context ctx, String title,
      String text, View.OnClickListener closeListener, View.OnClickListener okListener) {
        // Supplies the localized OK string as the ok button text.
        return createAlert(ctx, title, text, LanguageService.getInstance().getString("OK"), closeListener, okListener);
    }

    public Dialog createAlert(Context ctx, String title, String text, String okText, View.OnClickListener closeListener, View.OnClickListener okListener){
        dismissAlert();
        dialog = new Dialog(ctx,android.R.style.Theme_Light);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Cancelable, unlike the progress and image alerts, so back can close this one without any
        // button listener running.
        dialog.setCancelable(true);
        this.context = ctx;

        // A non-null ok listener switches to two buttons, with close reading CANCEL and ok showing
        // okText; otherwise ok is removed with GONE and close reads CLOSE.
        boolean isOkAvailable = okListener != null;
        Button btnClose  = (Button) dialog.findViewById(R.id.btnClose);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        if (isOkAvailable) {
            btnClose.setText(LanguageService.getInstance().getString("CANCEL"));
            btnClose.setVisibility(View.VISIBLE);
            btnOk.setText(okText);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnClose.setText(LanguageService.getInstance().getString("CLOSE"));
            btnOk.setVisibility(View.GONE);
        }

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtAlertTitle);
        TextView txtText = (TextView) dialog.findViewById(R.id.txtAlertText);

        View workingProgress = dialog.findViewById(R.id.workingProgress);
        workingProgress.setVisibility(View.GONE);

        // The close button and text are made visible in both branches; only the ok button's
        // visibility depends on the listener.
        btnClose.setVisibility(View.VISIBLE);
        txtText.setVisibility(View.VISIBLE);


        txtTitle.setText(title);
        txtText.setText(text);
        btnClose.setOnClickListener(closeListener);
        btnOk.setOnClickListener(okListener);

        return dialog;
    }
}
