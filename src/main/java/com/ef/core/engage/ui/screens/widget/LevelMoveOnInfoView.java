/*
 * Picks a header text and a list of rows from a CheckLevelMoveOnInfo and passes the rows to the
 * embedded LevelMoveOnInfoList. The constructor inflates the layout into this view, and initView
 * must be called afterwards to fill it. Under the stage-unlock policy there are two cases. If the
 * last enrollment level is passed, the rows are coupons and the header depends on whether any
 * coupon row exists. Otherwise the rows are the optional or failure entries with no header. Under
 * the other policy the header starts as the failure header, and a passed-all-levels entry
 * overrides it.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.execution.model.CouponDisplay;
import com.ef.core.engage.ui.policy.NewUserProductManager;
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.utils.Utils;

import java.util.LinkedList;
import java.util.List;

public class LevelMoveOnInfoView extends LinearLayout {

    public LevelMoveOnInfoView(Context context) {
        this(context, null);
    }

    public LevelMoveOnInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelMoveOnInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_level_move_on_info, this);
    }

    public void initView(CheckLevelMoveOnInfo levelMoveOnInfo) {
        String headerText = null;

        // The default header is used only outside stage-unlock mode. In stage mode it stays null
        // until the coupon branch sets it.
        if (!NewUserProductManager.getPolicy().isUnlockByStage())
            headerText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_MOVE_ON_FAILURE_HEADER);

        List<LevelMoveOnInfoList.Item> items = new LinkedList<>();

        if (NewUserProductManager.getPolicy().isUnlockByStage()) {
            if (levelMoveOnInfo.isLastLevelOfEnrollment() && levelMoveOnInfo.passedAllLevel()) {
                List<CouponDisplay> couponDisplays = levelMoveOnInfo.getSortedCouponDisplays();
                for (CouponDisplay display : couponDisplays) {
                    // A coupon is listed only when it is marked for display and its count is
                    // positive. A count of 0 is skipped, and a count of 3 shows the text "3".
                    if (display.getShouldDisplay() && display.getCount() > 0) {
                        items.add(new LevelMoveOnInfoList.Item(R.drawable.coupon, display.getDisplayName(), display.getCount().toString()));
                    }
                }
                // The unused-coupons header is used when at least one coupon row was added. With
                // no coupons, a congratulations and contact message is used instead.
                if (items.size() > 0) {
                    headerText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONGRATULATIONS) + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSED_STAGE_ASSESSMENT) + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNUSED_COUPONS);
                } else {
                    headerText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONGRATULATIONS) + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DONE_WELL) + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_NEWS) + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTACT_US);

                }
            } else {
                // When hasOptional() is true, the optional entries are used and the failure
                // entries are ignored entirely. The empty number string leaves the number view
                // blank.
                int size = levelMoveOnInfo.hasOptional() ? levelMoveOnInfo.getOptionalItemsSize() : levelMoveOnInfo.getFailureItemsSize();
                for (int i = 0; i < size; i++) {
                    int resId = getDrawableResIdBy(levelMoveOnInfo.hasOptional() ? levelMoveOnInfo.getOptionalType(i) : levelMoveOnInfo.getFailureType(i));
                    String message = levelMoveOnInfo.hasOptional() ? levelMoveOnInfo.getOptionalMessage(i) : levelMoveOnInfo.getFailureMessage(i);
                    items.add(new LevelMoveOnInfoList.Item(resId, message, ""));
                }
            }
        } else {
            int size = levelMoveOnInfo.hasOptional() ? levelMoveOnInfo.getOptionalItemsSize() : levelMoveOnInfo.getFailureItemsSize();
            for (int i = 0; i < size; i++) {
                CheckLevelMoveOnInfo.CheckLevelMoveOnType type = levelMoveOnInfo.hasOptional() ? levelMoveOnInfo.getOptionalType(i) : levelMoveOnInfo.getFailureType(i);
                int resId = getDrawableResIdBy(type);
                String message = levelMoveOnInfo.hasOptional() ? levelMoveOnInfo.getOptionalMessage(i) : levelMoveOnInfo.getFailureMessage(i);
                // A passed-all-levels entry replaces both the header and that row's message. If
                // several entries match, the last one sets the header.
                if (type.equals(CheckLevelMoveOnInfo.CheckLevelMoveOnType.ERROR_PassedAllLevels)) {
                    headerText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WELL_DONE) + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ALL_LEVELS_FINISHED);
                    message = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTACT_EC_STAFF);
                }
                items.add(new LevelMoveOnInfoList.Item(resId, message, ""));
            }
        }

        TextView headerTextView = (TextView) findViewById(R.id.message_text);
        // isEmpty treats null as empty. The stage path that is not at its last passed level leaves
        // headerText null, so the header is hidden.
        if (TextUtils.isEmpty(headerText)) {
            headerTextView.setVisibility(GONE);
        } else {
            headerTextView.setText(headerText);
            headerTextView.setVisibility(VISIBLE);
        }

        LevelMoveOnInfoList list = (LevelMoveOnInfoList) findViewById(R.id.check_level_move_on_info_layout);
        list.addItems(items);
    }

    /**
     * Maps each type to its row icon. Any type not listed keeps the icon_take_gl default.
     */
    private int getDrawableResIdBy(CheckLevelMoveOnInfo.CheckLevelMoveOnType type) {
        int resId = R.drawable.icon_take_gl;
        switch (type) {
            case ERROR_LevelTestNotPassed:
            case OPTIONAL_LevelTest:
            case OPTIONAL_LevelQuiz:
            case OPTIONAL_StageTest:
            case ERROR_StageTestNotPassed:
                resId = R.drawable.icon_pass_leveltest;
                break;
            case ERROR_StageAssessmentNotPassed:
                resId = R.drawable.icon_stage;
                break;
            case ERROR_MoreF2FPLClassesNeededToTake:
                resId = R.drawable.icon_take_pl;
                break;
            case ERROR_MoreApplyClassesNeededToTake:
                resId = R.drawable.icon_take_apply;
                break;
            case ERROR_PassedAllLevels:
                resId = R.drawable.icon_contact_ec;
                break;
        }

        return resId;
    }
}
