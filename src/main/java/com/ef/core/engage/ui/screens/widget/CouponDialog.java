/*
 * Dialog pinned to the bottom of the screen that lists coupons with their counts and offers close
 * and "got it" actions. onCreate sets the layout, binds the annotated fields through ButterKnife,
 * fills the translated texts and stretches the window. onStart then rebuilds the coupon rows from
 * the list given to setCouponData, so that list must be set before the dialog is shown. Each
 * button dismisses the dialog and then runs its optional callback, which is set through chainable
 * setters.
 */
package com.ef.core.engage.ui.screens.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;
import com.ef.efekta.baas.retrofit.model.response.Coupon;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CouponDialog extends Dialog {

    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.gotItBtn)
    Button gotItBtn;
    @BindView(R.id.couponTypeLayout)
    LinearLayout couponTypeLayout;
    private Runnable onCloseCallback;
    private Runnable onConfirmCallback;
    private List<Coupon> couponList;

    public CouponDialog(Context context) {
        this(context, R.style.BottomDialog);
    }

    public CouponDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Dismisses first, then runs the close callback if one was set; a null callback is skipped.
     */
    @OnClick(R.id.closeCouponsWindow)
    public void close() {
        dismiss();
        if (onCloseCallback != null) {
            onCloseCallback.run();
        }
    }

    /**
     * Same order as close, but runs the confirm callback.
     */
    @OnClick(R.id.gotItBtn)
    public void gotIt() {
        dismiss();
        if (onConfirmCallback != null) {
            onConfirmCallback.run();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popupwindow_coupons);
        ButterKnife.bind(this);

        descriptionTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_COUPON_MSG));
        titleTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURBS_COUPON_TITLE));
        gotItBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT));

        // A back press cancels the dialog but a touch outside does not. Cancelling dismisses
        // without calling close, so onCloseCallback does not run.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Copies the current window attributes and overrides only width and height with
        // MATCH_PARENT. This keeps the theme's other settings and the bottom gravity set above.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override protected void onStart() {
        super.onStart();
        // With no list set, onStart leaves the rows as they are.
        if (couponList == null) {
            return;
        }

        // Sorts the caller's list in place by ascending display order; for example, orders 3, 1, 2
        // become 1, 2, 3.
        Collections.sort(couponList, new Comparator<Coupon>() {
            @Override public int compare(Coupon coupon, Coupon otherCoupon) {
                return coupon.getDisplayOrder() - otherCoupon.getDisplayOrder();
            }
        });

        // Rows are rebuilt on every start, and clearing first keeps a second showing from
        // duplicating them.
        couponTypeLayout.removeAllViews();
        LayoutInflater layoutInflater = getLayoutInflater();
        for (int i = 0; i < couponList.size(); i++) {
            Coupon coupon = couponList.get(i);
            // A coupon with a zero count gets no row.
            if (coupon.getCount() == 0) {
                continue;
            }

            // Inflated with the container as parent so it gets matching layout params, but not
            // attached; it is added explicitly below.
            RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.coupon_item_layout,
                    couponTypeLayout, false);
            TextView couponNameTextView = view.findViewById(R.id.couponNameTextView);
            TextView couponCountTextView = view.findViewById(R.id.couponCountTextView);
            couponNameTextView.setText(coupon.getDisplayName());
            couponCountTextView.setText("+" + coupon.getCount());

            // The divider is removed only from the row for the list's final entry.
            if (i == couponList.size() - 1) {
                view.removeView(view.findViewById(R.id.bottomLineView));
            }

            couponTypeLayout.addView(view);
        }
    }

    public void setCouponData(List<Coupon> couponList) {
        this.couponList = couponList;
    }

    public CouponDialog setOnCloseCallback(Runnable callback) {
        this.onCloseCallback = callback;
        return this;
    }

    public CouponDialog setOnConfirmCallback(Runnable callback) {
        this.onConfirmCallback = callback;
        return this;
    }
}
