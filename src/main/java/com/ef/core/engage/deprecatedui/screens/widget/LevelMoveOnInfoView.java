/*
 * Fills the header message and the item list of the level move-on panel from a
 * CheckLevelMoveOnInfo, with the result depending on whether the product policy unlocks by stage.
 * Under that policy, a user on the last level who passed all levels gets coupon rows and a
 * congratulation header. Otherwise they get one row per optional item, or per failure item when
 * there are no optional ones. Without that policy the optional or failure rows are always used,
 * under a failure header, and the all-levels-passed case swaps in its own header and message. The
 * header is hidden when it ends up empty.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.policy.UserProductManager;
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.execution.model.CouponDisplay;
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

        LayoutInflater.from(context).inflate(R.layout.deprecated_view_level_move_on_info, this);
    }

    /**
     * Types not listed keep icon_take_gl.
     */
    private int iconForType(CheckLevelMoveOnInfo.CheckLevelMoveOnType type) {
        int resId = R.drawable.icon_take_gl;
        switch (type) {
            case OPTIONAL_LevelQuiz:
            case OPTIONAL_LevelTest:
            case ERROR_LevelTestNotPassed:
                resId = R.drawable.icon_pass_leveltest;
                break;
            case ERROR_MoreF2FPLClassesNeededToTake:
                resId = R.drawable.icon_take_pl;
                break;
            case ERROR_MoreApplyClassesNeededToTake:
                resId = R.drawable.icon_take_apply;
                break;
            case OPTIONAL_StageTest:
            case ERROR_StageTestNotPassed:
                resId = R.drawable.icon_pass_leveltest;
                break;
            case ERROR_StageAssessmentNotPassed:
                resId = R.drawable.icon_stage;
                break;
            case ERROR_PassedAllLevels:
                resId = R.drawable.icon_contact_ec;
                break;
            default:
                break;
        }
        return resId;
    }

    public void initView(CheckLevelMoveOnInfo moveOnInfo) {
        // Starts null under the stage policy, where only the coupon path sets it, and as the
        // failure header otherwise.
        String divider = UserProductManager.getPolicy().isUnlockByStage() ? null : Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_MOVE_ON_FAILURE_HEADER);
        List<LevelMoveOnInfoList.Item> items = new LinkedList<>();

        if (UserProductManager.getPolicy().isUnlockByStage()) {
            // Coupons are shown only when both hold: this is the last enrolled level and all
            // levels are passed.
            boolean shouldGiveCoupon = moveOnInfo.isLastLevelOfEnrollment() && moveOnInfo.passedAllLevel();
            if (shouldGiveCoupon) {
                List<CouponDisplay> couponList = moveOnInfo.getSortedCouponDisplays();

                for (CouponDisplay display : couponList) {
                    // Only coupons marked for display with a positive count become rows, with the
                    // count as the number text.
                    if (display.getShouldDisplay() && (display.getCount() > 0)) {
                        items.add(new LevelMoveOnInfoList.Item(R.drawable.coupon, display.getDisplayName(), display.getCount().toString()));
                    }
                }

                // The header mentions unused coupons only if at least one coupon row was added;
                // otherwise it asks the user to share the news and get in touch.
                if (items.size() > 0) {
                    divider = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONGRATULATIONS)
                            + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PASSED_STAGE_ASSESSMENT)
                            + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_UNUSED_COUPONS);
                }
                else {
                    divider = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONGRATULATIONS)
                            + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_DONE_WELL)
                            + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SHARE_NEWS)
                            + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTACT_US);

                }
            }
            else {
                // hasOptional picks the optional list over the failure list, and the same choice
                // is made again for each type and message read below.
                final int size = moveOnInfo.hasOptional() ? moveOnInfo.getOptionalItemsSize() : moveOnInfo.getFailureItemsSize();
                for (int i = 0; i < size; i++) {
                    CheckLevelMoveOnInfo.CheckLevelMoveOnType type = moveOnInfo.hasOptional() ? moveOnInfo.getOptionalType(i) : moveOnInfo.getFailureType(i);
                    int iconRsId = iconForType(type);
                    String content = moveOnInfo.hasOptional() ? moveOnInfo.getOptionalMessage(i) : moveOnInfo.getFailureMessage(i);
                    // Non-coupon rows carry an empty number text.
                    items.add(new LevelMoveOnInfoList.Item(iconRsId, content, ""));
                }
            }
        }
        else {
            final int size = moveOnInfo.hasOptional() ? moveOnInfo.getOptionalItemsSize() : moveOnInfo.getFailureItemsSize();
            for (int i = 0; i < size; i++) {
                CheckLevelMoveOnInfo.CheckLevelMoveOnType type = moveOnInfo.hasOptional() ? moveOnInfo.getOptionalType(i) : moveOnInfo.getFailureType(i);
                int iconRsId = iconForType(type);
                String content = moveOnInfo.hasOptional() ? moveOnInfo.getOptionalMessage(i) : moveOnInfo.getFailureMessage(i);
                // For all levels passed, the row text becomes the contact-staff message and the
                // header becomes the well-done text; rows after it keep that header.
                if (type.equals(CheckLevelMoveOnInfo.CheckLevelMoveOnType.ERROR_PassedAllLevels)) {
                    divider = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WELL_DONE) + "\n" + Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ALL_LEVELS_FINISHED);
                    content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONTACT_EC_STAFF);
                }
                items.add(new LevelMoveOnInfoList.Item(iconRsId, content, ""));
            }

        }

        TextView dividerMsg = (TextView) findViewById(R.id.message_text);
        // A null or empty header is hidden, e.g. under the stage policy when it is not on the
        // coupon path.
        if (TextUtils.isEmpty(divider)) {
            dividerMsg.setVisibility(GONE);
        }
        else {
            dividerMsg.setText(divider);
            dividerMsg.setVisibility(VISIBLE);
        }

        LevelMoveOnInfoList itemList = (LevelMoveOnInfoList) findViewById(R.id.check_level_move_on_info_layout);
        // addItems replaces earlier rows, so calling initView again does not duplicate the list.
        itemList.addItems(items);
    }
}
