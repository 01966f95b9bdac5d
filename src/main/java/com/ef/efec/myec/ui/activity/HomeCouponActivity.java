/*
 * Shows the user's coupons in a two-column staggered grid. launch passes an optional coupon list
 * as a serializable extra, and onCreate converts it into CouponValue items for the adapter. When
 * no list or an empty list was passed, it shows a progress bar, fetches the remaining coupons,
 * converts them and notifies the adapter. Both failure callbacks hide the bar and show a
 * no-internet toast.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.CouponValue;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.HomeLoadAppHomeResponseBean;
import com.ef.efec.myec.ui.adapter.HomeCouponRecyclerViewAdapter;
import com.ef.efec.myec.ui.base.MyBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCouponActivity extends MyBaseActivity {

    private RecyclerView recyclerView;

    private HomeCouponRecyclerViewAdapter adapter;
    /**
     * Backing list handed to the adapter. It is appended to rather than replaced, so the adapter
     * sees every addition made by initData.
     */
    private List<CouponValue> couponValues = new ArrayList<>();
    private List<HomeLoadAppHomeResponseBean.Body.Coupon> coupons;
    private ProgressBar progressBar;

    private void showNoInternetMessage() {
        progressBar.setVisibility(View.GONE);
        showLongToast(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
    }

    /**
     * The runtime list must implement Serializable or the cast throws. With a null list no extra
     * is set and the screen fetches the coupons itself.
     */
    public static void launch(@NonNull Context context, @Nullable List<HomeLoadAppHomeResponseBean.Body.Coupon> coupons) {
        Intent intent = new Intent(context, HomeCouponActivity.class);
        intent.setClass(context, HomeCouponActivity.class);
        if (coupons != null) {
            intent.putExtra("object_data_coupon_list", (Serializable)coupons);
        }
        context.startActivity(intent);
    }

    /**
     * Appends one CouponValue per coupon without clearing couponValues first. It runs once in
     * onCreate and once more after a fetch, which only happens when the first call added nothing.
     */
    protected void initData() {
        if (this.coupons != null && this.coupons.size() >= 1) {
            for (HomeLoadAppHomeResponseBean.Body.Coupon iCoupon: this.coupons) {
                CouponValue couponValue = new CouponValue();
                couponValue.setCouponName(iCoupon.getName());
                couponValue.setCouponNum(iCoupon.getCount());
                couponValue.setImage(iCoupon.getImage());
                couponValue.setIcon(iCoupon.getIcon());
                couponValue.setForegroundColor(iCoupon.getForegroundColor());
                couponValue.setBackgroundColor(iCoupon.getBackgroundColor());
                couponValue.setExpiryDate(iCoupon.getExpiryDate());
                this.couponValues.add(couponValue);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launcher passed no list.
        this.coupons = (List<HomeLoadAppHomeResponseBean.Body.Coupon>)getIntent().getSerializableExtra("object_data_coupon_list");
        this.initData();
        recyclerView = (RecyclerView)findViewById(R.id.id_recyclerview);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputing span assignments on each scroll state change lets the staggered grid
                // close gaps left when items move between columns.
                layoutManager.invalidateSpanAssignments();
            }
        });
        adapter = new HomeCouponRecyclerViewAdapter(this, couponValues);
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) findViewById(R.id.loadingView);
        if (this.coupons == null || this.coupons.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            BackEnd.getInstance().loadCouponInfo(new BackEnd.ResponseCallback<HomeLoadAppHomeResponseBean>() {

                @Override
                public void onSucceed(final HomeLoadAppHomeResponseBean obj) {
                    // The reply can arrive while the screen is finishing, and these checks skip
                    // the UI work then.
                    if (isFinishing() || HomeCouponActivity.this.recyclerView == null) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    if (coupons == null) {
                        coupons = new ArrayList<>();
                    }
                    // The response's remaining coupons are appended to whatever coupons already
                    // held.
                    coupons.addAll(obj.getBody().getRemainCoupons());
                    initData();
                    // couponValues was empty before this fetch, so its whole range counts as newly
                    // inserted from position 0.
                    adapter.notifyItemRangeInserted(0, HomeCouponActivity.this.couponValues.size());
                }

                @Override
                public void onError(final int serviceCode, final String content, Map<String, String> header) {
                    if (isFinishing() || HomeCouponActivity.this.recyclerView == null) {
                        return;
                    }

                    HomeCouponActivity.this.showNoInternetMessage();
                }

                @Override
                public void onNetworkError(final int httpResponseCode, Throwable exception) {
                    if (isFinishing() || HomeCouponActivity.this.recyclerView == null) {
                        return;
                    }

                    HomeCouponActivity.this.showNoInternetMessage();
                }
            });
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_water_fall);
        initTop(UserSessionDataBlurbResource.getStringByKey("main-coupon"));
    }
}
