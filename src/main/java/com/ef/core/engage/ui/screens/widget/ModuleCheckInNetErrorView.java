/*
 * Builds the body of a check-in failure popup: a translated title, a network-error message and a
 * got-it button that closes the confirm popup through the hosting BaseActivity. It holds no state
 * beyond the Context and is filled once in the constructor.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.utils.Utils;

public class ModuleCheckInNetErrorView extends LinearLayout {
    private Context context;

    public ModuleCheckInNetErrorView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View localView = inflater.inflate(R.layout.popupwindow_modle_net_error, null);
        // The title is looked up with butterknife.R.id.title, while the other views use the app's
        // own R ids.
        TextView mTextTitle = localView.findViewById(butterknife.R.id.title);
        TextView mContent = localView.findViewById(R.id.content);

        mTextTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_FALLED));
        mContent.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CHECK_IN_POPUP_NETWORK_ERROR));

        Button confirmButton = localView.findViewById(R.id.got_it_button);
        confirmButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNIT_ACHIEVEMENT_GOT_IT));
        // The click casts the Context to BaseActivity, so the view must be built with one, and
        // then closes the confirm popup.
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) context).getAlertMessageComponent().dismissConfirmPopupWindow();
            }
        });
        addView(localView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
