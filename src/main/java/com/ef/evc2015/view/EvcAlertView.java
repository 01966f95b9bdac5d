/*
 * Builds an alert as a plain object holding a white LinearLayout with an icon, a message and a row
 * of buttons, and lays that layout over a given root ViewGroup at full size. create returns an
 * instance whose setters return this for chaining. show adds the layout at most once and hide
 * removes it, so one instance can be shown and hidden repeatedly.
 */
package com.ef.evc2015.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert laid over a screen's root view: an icon, a message and one or two buttons.
 */
public class EvcAlertView {
    /**
     * The ViewGroup the alert is added to and removed from; it must accept MATCH_PARENT layout
     * params.
     */
    private final ViewGroup root;
    private final LinearLayout alertLayout;
    private final ImageView iconView;
    private final TextView messageText;
    private final LinearLayout buttonsLayout;

    private EvcAlertView(Activity activity, ViewGroup root) {
        this.root = root;
        alertLayout = new LinearLayout(activity);
        alertLayout.setOrientation(LinearLayout.VERTICAL);
        alertLayout.setGravity(Gravity.CENTER);
        alertLayout.setBackgroundColor(Color.WHITE);
        // Clickable so taps on the alert are consumed and do not reach the views beneath it.
        alertLayout.setClickable(true);
        iconView = new ImageView(activity);
        messageText = new TextView(activity);
        messageText.setGravity(Gravity.CENTER);
        messageText.setPadding(32, 32, 32, 32);
        buttonsLayout = new LinearLayout(activity);
        alertLayout.addView(iconView);
        alertLayout.addView(messageText);
        alertLayout.addView(buttonsLayout);
    }

    public static EvcAlertView create(Activity activity, ViewGroup root) {
        return new EvcAlertView(activity, root);
    }

    public EvcAlertView setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
        return this;
    }

    public EvcAlertView setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public EvcAlertView setLeftButton(String text, View.OnClickListener listener) {
        // Inserts at index 0, so a later left button is placed before an earlier one.
        return addButton(text, listener, 0);
    }

    public EvcAlertView setRightButton(String text, View.OnClickListener listener) {
        // Appends at the end; each call adds another button instead of replacing one, so two
        // setRightButton calls give two buttons.
        return addButton(text, listener, buttonsLayout.getChildCount());
    }

    private EvcAlertView addButton(String text, View.OnClickListener listener, int index) {
        // The alert layout's context is the activity passed to create.
        TextView button = new TextView(alertLayout.getContext());
        button.setText(text);
        button.setPadding(32, 24, 32, 24);
        button.setOnClickListener(listener);
        buttonsLayout.addView(button, index);
        return this;
    }

    public void show() {
        // Prevents adding the same view twice, which would throw IllegalStateException; if the
        // layout already has another parent, show does nothing.
        if (alertLayout.getParent() == null) {
            root.addView(alertLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hide() {
        // Removing a view that root does not hold has no effect, so calling hide before show is
        // harmless.
        root.removeView(alertLayout);
    }
}
