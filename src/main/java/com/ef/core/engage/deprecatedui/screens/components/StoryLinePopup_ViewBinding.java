/*
 * Connects a StoryLinePopup's story line text, description, start button and content container to
 * views in the inflated popup layout. It also routes start button taps to startRolePlay. unbind
 * clears these fields and the tap listener once; a second call throws.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public class StoryLinePopup_ViewBinding implements Unbinder {
    private StoryLinePopup target;

    private View startRolePlayBtnView;

    @UiThread
    public StoryLinePopup_ViewBinding(final StoryLinePopup target, View source) {
        this.target = target;

        View view;
        target.storyLineTextView = Utils.findRequiredViewAsType(source, R.id.storyLine, "field 'storyLineTextView'", TextView.class);
        // The description id comes from the second resource class, matching the popup's own
        // annotation for that field.
        target.descriptionTextView = Utils.findRequiredViewAsType(source, com.ef.core.engage.smartenglish.R.id.description, "field 'descriptionTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.startRolePlayBtn, "field 'startRolePlayBtn' and method 'startRolePlay'");
        target.startRolePlayBtn = Utils.castView(view, R.id.startRolePlayBtn, "field 'startRolePlayBtn'", Button.class);
        startRolePlayBtnView = view;
        // Debouncing collapses rapid repeat taps, so startRolePlay, which hides the popup and
        // notifies the listener, runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startRolePlay();
            }
        });
        target.storyLineContent = Utils.findRequiredViewAsType(source, R.id.storyLineContent, "field 'storyLineContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryLinePopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storyLineTextView = null;
        target.descriptionTextView = null;
        target.startRolePlayBtn = null;
        target.storyLineContent = null;

        // Detaching the listener drops its reference to the popup, so the button no longer keeps
        // the popup reachable.
        startRolePlayBtnView.setOnClickListener(null);
        startRolePlayBtnView = null;
    }
}
