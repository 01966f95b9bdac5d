/*
 * Shows an expiry notice built from two translated blurbs: the tips text holds a %s slot and the
 * days text a %d slot that takes the model's day count. refreshStaticBlurbs caches both blurbs,
 * refresh combines them into HTML with the count in red bold and renders it, and showSelf only
 * switches the container's visibility.
 */
package com.ef.core.engage.ui.screens.components;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.util.LogCat;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.viewmodels.LevelZeroExpireTipsViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroExpireTipsComponent extends LevelZeroBaseComponent<LevelZeroExpireTipsViewModel> {

    private static final String TAG = "LevelZeroExpireTipsComponent";

    @BindView(R.id.ll_level_zero_expire_tips)
    LinearLayout llExpireTips;
    @BindView(R.id.tv_expire_tips)
    TextView tvTips;


    private String strExpireTipsBlurb;
    private String strDaysBlurb;

    public LevelZeroExpireTipsComponent(BaseSimpleActivity parent, View root) {
        super(parent, root);
    }

    @Override
    protected void initView() {

    }


    private String formatExpireTipsString(String src, String replaceStr, int days) {
        // Both replace calls swap every occurrence; for example src 'Expires in %s', replaceStr
        // '%d days' and days 3 give 'Expires in <font color='red'><b>3 days</b></font>'.
        return src.replace("%s", "<font color='red'><b>"+replaceStr.replace("%d", String.valueOf(days))+"</b></font>");
    }

    @Override
    protected void refresh() {
        // Without a model there is no day count, so the earlier text is left as is.
        if (viewModel == null) {
            return;
        }
        int days = viewModel.getExpireDays();

        refreshStaticBlurbs();

        // An empty tips blurb also leaves the earlier text on screen.
        if (TextUtils.isEmpty(strExpireTipsBlurb)) {
            return;
        }

        String strFormattedExpireTips = formatExpireTipsString(strExpireTipsBlurb, strDaysBlurb, days);
        LogCat.e(TAG+"_refresh", "strFormattedExpireTips = "+ strFormattedExpireTips);
        // Parses the font and bold tags into spans so the count renders red and bold.
        Spanned span = Html.fromHtml(strFormattedExpireTips);
        tvTips.setText(span);
    }

    @Override
    protected void refreshStaticBlurbs() {
        strExpireTipsBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_EXPIRE_TIPS);
        strDaysBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_EXPIRE_TIPS_DAYS_PLACEHOLDER);
    }

    public void showSelf(boolean isShow) {
        if (isShow) {
            llExpireTips.setVisibility(View.VISIBLE);
        } else {
            llExpireTips.setVisibility(View.GONE);
        }
    }


    @Override
    protected void setData(LevelZeroExpireTipsViewModel viewModel) {
        this.viewModel = viewModel;

    }
}
