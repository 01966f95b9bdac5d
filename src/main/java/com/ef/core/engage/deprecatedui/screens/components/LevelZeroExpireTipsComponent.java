/*
 * Shows the level-zero countdown tip: a translated sentence with the remaining day count spliced
 * in as red bold text. setData only stores the view model. refresh, called afterwards, reloads
 * both translation templates, fills them with the model's day count and renders the result as HTML
 * in tvTips. showSelf toggles the whole tip block, separately from the text.
 */
package com.ef.core.engage.deprecatedui.screens.components;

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
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.viewmodels.LevelZeroExpireTipsViewModel;
import com.ef.core.engage.utils.Utils;

public class LevelZeroExpireTipsComponent extends LevelZeroBaseComponent<LevelZeroExpireTipsViewModel> {

    @BindView(R.id.tv_expire_tips)
    TextView tvTips;

    @BindView(R.id.ll_level_zero_expire_tips)
    LinearLayout llExpireTips;

    private String expireTipsText;
    private String expireDaysText;

    private static final String TAG = LevelZeroExpireTipsComponent.class.getSimpleName();

    public LevelZeroExpireTipsComponent(BaseSimpleActivity activity, View view) {
        super(activity, view);
    }

    @Override
    protected void setData(LevelZeroExpireTipsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Replaces %d in the days template with the count and wraps the result in red bold font tags,
     * then puts that into the tips template's %s. For example, tips "Expires in %s", days "%d
     * days" and 3 give "Expires in <font color='red'><b>3 days</b></font>".
     */
    private String formatTips(String staticsTips, String staticsDays, int days) {
        String strDays="<font color='red'><b>"+staticsDays.replace("%d", String.valueOf(days)) +"</b></font>";
        return staticsTips.replace("%s", strDays);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void refresh() {
        // Nothing is drawn until setData has supplied a model.
        if (this.viewModel != null) {
            LevelZeroExpireTipsViewModel curModel = this.viewModel;
            int days = curModel.getExpireDays();
            // The templates are re-read on every refresh, so the current translation is used. If
            // the tips template is empty, the previous text stays in place.
            refreshStaticBlurbs();
            if (!TextUtils.isEmpty(expireTipsText)) {
                String strFormattedExpireTips = formatTips(expireTipsText, expireDaysText, days);
                LogCat.e(TAG + "_refresh", "strFormattedExpireTips = " + strFormattedExpireTips);
                // Html.fromHtml turns the font and b tags into styled spans, so the count appears
                // red and bold in the TextView.
                Spanned textSpan = Html.fromHtml(strFormattedExpireTips);
                tvTips.setText(textSpan);
            }
        }
    }

    @Override
    protected void refreshStaticBlurbs(){
        expireTipsText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_EXPIRE_TIPS);
        expireDaysText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOME_EXPIRE_TIPS_DAYS_PLACEHOLDER);
    }

    public void showSelf(boolean visible){
        if(visible){
            llExpireTips.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the block from layout entirely rather than leaving an empty gap.
            llExpireTips.setVisibility(View.GONE);
        }
    }
}
