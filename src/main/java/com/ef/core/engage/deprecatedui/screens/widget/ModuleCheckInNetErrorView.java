/*
 * Builds a vertical panel that shows a check-in failure title, a network error message and a
 * got-it button, with all three texts taken from static translations. The button dismisses the
 * confirm popup of the hosting activity, so the panel is meant to be shown inside that popup.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.utils.Utils;

public class ModuleCheckInNetErrorView extends LinearLayout {

    /**
     * Kept from the constructor because initView and the click handler both read it. The handler
     * casts it to BaseActivity, so a context of any other type makes the click throw
     * ClassCastException.
     */
    private Context   context;

    public ModuleCheckInNetErrorView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root element's XML layout params are ignored. The params
        // passed to addView below decide the panel's size instead.
        View           netErrorView = inflater.inflate(R.layout.deprecated_popupwindow_modle_net_error, null);

        TextView title   = (TextView) netErrorView.findViewById(R.id.title);
        TextView content = (TextView) netErrorView.findViewById(R.id.content);
        title.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_FALLED));
        content.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_NETWORK_ERROR));

        Button gotItBtn = (Button) netErrorView.findViewById(R.id.got_it_button);
        gotItBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));
        gotItBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).getAlertMessageComponent().dismissConfirmPopupWindow();
            }
        });
        addView(netErrorView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
