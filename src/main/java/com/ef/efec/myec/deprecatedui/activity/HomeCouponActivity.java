/*
 * Shows coupons in a two-column staggered grid. The coupon beans come from the launch intent, or
 * from BackEnd.loadCouponInfo when the extra is missing or empty. initData converts each bean into
 * a CouponValue and appends it to couponValues, the same list the adapter was given. After a
 * fetch, the adapter is told that the new range was inserted.
 */
package com.ef.efec.myec.deprecatedui.activity;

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
import com.ef.efec.myec.deprecatedui.adapter.HomeCouponRecyclerViewAdapter;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.entity.CouponValue;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.HomeLoadAppHomeResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeCouponActivity extends MyBaseActivity {
    /**
     * Source beans, taken from the intent extra or filled from the fetch response.
     */
    private List<HomeLoadAppHomeResponseBean.Body.Coupon> coupons;
    /**
     * List shared with the adapter. initData only appends to it, so adapter notifications must
     * cover the added range.
     */
    private List<CouponValue> couponValues=new ArrayList<>();
    private ProgressBar loadingView;
    private RecyclerView recyclerView;
    private HomeCouponRecyclerViewAdapter adapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_water_fall);
        initTop(UserSessionDataBlurbResource.getStringByKey("main-coupon"));

    }

    private void showNoInternetError() {
        loadingView.setVisibility(View.GONE);
        showLongToast(UserSessionDataBlurbResource.getStringByKey("main-no-internet"));
    }

    /**
     * With null coupons no extra is added, and the screen fetches coupons itself. The cast fails
     * at runtime if the given list is not Serializable.
     */
    public static void launch(@NonNull Context context, @Nullable List<HomeLoadAppHomeResponseBean.Body.Coupon> coupons) {
        Intent intent = new Intent(context, HomeCouponActivity.class);
        intent.setClass(context, HomeCouponActivity.class);
        if (coupons != null) {
            intent.putExtra("object_data_coupon_list", (Serializable) coupons);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
        // Null when launched without the extra.
        coupons = (List<HomeLoadAppHomeResponseBean.Body.Coupon>) getIntent().getSerializableExtra("object_data_coupon_list");
        // Runs before the adapter exists, so passed-in coupons are already in couponValues when
        // the adapter is created.
        initData();
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        //Set the layout manager to waterfall layout
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);//Reduce the flash strategy of the items of the waterfall flow (no flash)
        recyclerView.setLayoutManager(layoutManager);

        // Reduce the flashing phenomenon generated when sliding
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Recomputes span assignments whenever the scroll state changes, to go with the
                // gap strategy set above.
                layoutManager.invalidateSpanAssignments();
            }
        });

        adapter = new HomeCouponRecyclerViewAdapter(HomeCouponActivity.this,couponValues);
        recyclerView.setAdapter(adapter);

        loadingView = findViewById(R.id.loadingView);
        // The fetch happens only when no coupons were passed in, so couponValues is still empty at
        // that point.
        if (coupons == null || coupons.isEmpty()) {
            loadingView.setVisibility(View.VISIBLE);
            BackEnd.getInstance().loadCouponInfo(new BackEnd.ResponseCallback<HomeLoadAppHomeResponseBean>() {
                @Override
                public void onSucceed(HomeLoadAppHomeResponseBean obj) {
                    // Ignores the response once the activity is finishing.
                    if (isFinishing() || recyclerView == null) return;

                    loadingView.setVisibility(View.GONE);
                    if (coupons == null) {
                        coupons = new ArrayList<>();
                    }

                    // Appends the fetched remaining coupons. initData then walks the whole list
                    // again, which adds no duplicates because couponValues was empty before.
                    coupons.addAll(obj.getBody().getRemainCoupons());
                    initData();

                    // The new items occupy positions 0 to size-1, matching the inserted range.
                    adapter.notifyItemRangeInserted(0, couponValues.size());
                }

                @Override
                public void onError(int url, String errorCode, Map<String, String> headers) {
                    if (isFinishing() || recyclerView == null) return;
                    showNoInternetError();
                }

                @Override
                public void onNetworkError(int code, Throwable arg1) {
                    if (isFinishing() || recyclerView == null) return;
                    showNoInternetError();
                }
            });
        }




    }


    /**
     * Appends one CouponValue per coupon without clearing first. A null or empty coupon list adds
     * nothing.
     */
    protected void initData(){
        if(coupons!=null && coupons.size()>=1) {
            for (HomeLoadAppHomeResponseBean.Body.Coupon coupon : coupons) {
                CouponValue couponValueObject = new CouponValue();
                couponValueObject.setCouponName(coupon.getName());
                couponValueObject.setCouponNum(coupon.getCount());
                couponValueObject.setImage(coupon.getImage());
                couponValueObject.setIcon(coupon.getIcon());
                couponValueObject.setForegroundColor(coupon.getForegroundColor());
                couponValueObject.setBackgroundColor(coupon.getBackgroundColor());
                couponValueObject.setExpiryDate(coupon.getExpiryDate());
                HomeCouponActivity.this.couponValues.add(couponValueObject);
            }
        }
    }
}
