/*
 * Binds a list of CouponValue entries into coupon cards in a RecyclerView. onCreateViewHolder
 * inflates one card layout, and onBindViewHolder copies the count, expiry text and colors from the
 * entry, then calls loadCouponImage twice: once for the icon beside the count and once for the
 * larger image. Each ImageView's tag holds the URL it should currently show. The Glide callbacks
 * compare against that tag, so a load that finishes after the view was rebound to another coupon
 * is dropped. Clicks go through handleItemClick to the listener from setOnItemClickLitener, which
 * only reaches rows bound after it was set.
 */
package com.ef.efec.myec.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.util.Util;
import com.ef.core.basecomponent.utils.KotlinUtils;
import com.ef.efec.myec.R;
import com.ef.efec.myec.entity.CouponValue;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.AnimationUtil;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.utils.DisplayUtil;
import com.ef.efec.myec.utils.GlideUrlWithToken;
import com.ef.efec.myec.utils.LogCat;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class HomeCouponRecyclerViewAdapter extends RecyclerView.Adapter<HomeCouponRecyclerViewAdapter.CouponViewHolder> {
    private static final String TAG = "HomeCouponRecyclerViewAdapter";
    /**
     * Built from the constructor's context by a cast, so a context that is not an Activity fails
     * there; it owns every Glide request this adapter starts.
     */
    private Activity activity;
    private List<CouponValue> coupons;
    private LayoutInflater inflater;
    /**
     * Read once when the adapter is built; auto-sized images are limited to a third of this width.
     */
    private int screenWidth = DisplayUtil.getDisplayWidthPixels();

    /**
     * Checked at each bind; while it is null, bound rows get no click handler.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Rows already bound keep no handler until the RecyclerView binds them again.
     */
    public void setOnItemClickLitener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public HomeCouponRecyclerViewAdapter(Context context, List<CouponValue> coupons) {
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    /**
     * Draws nothing and ignores alpha and filters, so it blanks an ImageView while its bitmap
     * loads and also serves as Glide's error image.
     */
    private Drawable placeholderDrawable = new Drawable() {
        @Override
        public void draw(@NonNull Canvas canvas) {
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int i) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Must be PixelFormat.UNKNOWN, TRANSLUCENT, TRANSPARENT, or OPAQUE
            return PixelFormat.TRANSLUCENT;
        }
    };

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(final CouponViewHolder holder, int position) {
        String couponCount = coupons.get(position).getCouponNum();
        String couponName = coupons.get(position).getCouponName();
        String couponIconUrl = coupons.get(position).getImage();

        String couponNumberIconUrl = coupons.get(position).getIcon();

        String couponTextColorStr = coupons.get(position).getForegroundColor();

        String couponBackgroundColorStr = coupons.get(position).getBackgroundColor();

        String couponExpireDate = coupons.get(position).getExpiryDate();

        LogCat.e("_onBindViewHolder", " ---- Coupon Name = " + couponName + " Count = " + couponCount);

        // Both count and name are required; otherwise only the card container is hidden, while the
        // row itself stays in the list with zero visible content.
        if (couponCount != null && couponName != null) {
            holder.container.setVisibility(View.VISIBLE);
            // The description reads, for example, "name:Gold" for a coupon named Gold.
            KotlinUtils.setAutomationDescription(holder.container,
                    String.format(Locale.ENGLISH, "name:%s", couponName));
            int couponForegroundColor;
            // An unparseable color string makes parseColor throw, so the card falls back to a
            // fixed color instead of failing the whole bind.
            try {
                couponForegroundColor = Color.parseColor(couponTextColorStr);
            }
            catch (Exception e) {
                e.printStackTrace();
                couponForegroundColor = Color.parseColor("#11FFFFFF");
            }

            holder.couponNumText.setText(couponCount);
            holder.couponNumText.setTextColor(couponForegroundColor);

            // Blanking the view and setting the tag before the load starts means a recycled view
            // never keeps the previous coupon's icon, and the callback can tell whether this URL
            // is still wanted.
            holder.couponIcon.setImageDrawable(placeholderDrawable);
            holder.couponIcon.setTag(couponNumberIconUrl);

            // false keeps the icon at its layout size.
            loadCouponImage(holder.couponIcon, couponNumberIconUrl, false);

            // Empty or null dates hide the expiry line, so a recycled card does not keep an
            // earlier coupon's date.
            if (TextUtils.isEmpty(couponExpireDate)) {
                holder.expiryText.setVisibility(View.GONE);
            }
            else {
                holder.expiryText.setVisibility(View.VISIBLE);
                String formattedExpireDate = formatExpiryDate(couponExpireDate);
                // Builds two lines: the localized expiry label, a space and the formatted date,
                // then the level note. If the date cannot be converted, formatExpiryDate yields an
                // empty string and the label is followed only by the space.
                String expireDateTip =
                        UserSessionDataBlurbResource.getStringByKey("expiry-date").concat(" ").concat(formattedExpireDate) +
                        "\n" + UserSessionDataBlurbResource.getStringByKey("coupon-only-level-one");

                holder.expiryText.setText(expireDateTip);
                holder.expiryText.setTextColor(couponForegroundColor);
            }
            // Same fallback as the text color, applied to the card background.
            int couponBackgroundColor;
            try {
                couponBackgroundColor = Color.parseColor(couponBackgroundColorStr);
            }
            catch (Exception e) {
                e.printStackTrace();
                couponBackgroundColor = Color.parseColor("#11FFFFFF");
            }
            // mutate() gives this card its own drawable state, so recoloring it does not recolor
            // other cards inflated from the same background resource. The cast requires the
            // layout's background to be a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.container.getBackground().mutate();
            gradientDrawable.setColor(couponBackgroundColor);

            holder.personIcon.setImageDrawable(placeholderDrawable);
            holder.personIcon.setTag(couponIconUrl);

            // true makes the image's height follow the loaded bitmap's proportions.
            loadCouponImage(holder.personIcon, couponIconUrl, true);

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> HomeCouponRecyclerViewAdapter.this.handleItemClick(holder, v));
            }
        }
        else {
            LogCat.e("_onBindViewHolder", "Invalid coupon name or coupon count");
            holder.container.setVisibility(View.GONE);
        }
    }


    private void handleItemClick(HomeCouponRecyclerViewAdapter.CouponViewHolder holder, View v) {
        // The position is read when the click happens, not captured at bind, so it follows the
        // item's current place in the layout.
        int position = holder.getLayoutPosition();
        itemClickListener.onItemClick(holder.itemView, position);
    }

    private void loadCouponImage(ImageView imageView, String url, boolean autoDetermineHeight) {
        final ImageView target = new WeakReference<>(imageView).get();
        // Glide.with must be called on the main thread; from any other thread no image is
        // requested.
        if (target != null && Util.isOnMainThread()) {
            try {
                // The request URL carries a token derived from the URL itself. Both source and
                // transformed data are cached on disk, and any exception while building the
                // request is only logged.
                Glide.with(activity).load(new GlideUrlWithToken(url, GlideUrlWithToken.makeUrlToken(url)))
                        .asBitmap()
                        .error(placeholderDrawable)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                Log.e(TAG + "_onResourceReady", "---- success ----");

                                // fix the order issue caused by scroll recycle
                                if (url.equals(target.getTag())) {
                                    // The ratio uses the bitmap's original width: hToW = pH * 1.1
                                    // / pW, or 1.0 when the width is zero.
                                    int pH = resource.getHeight();
                                    int pW = resource.getWidth();
                                    LogCat.e(TAG + "_onResourceReady", "pH = " + pH + " pW = " + pW);
                                    float hToW = pW != 0 ? ((pH * 1.1f) / pW) : 1.00f;
                                    LogCat.e(TAG + "_onResourceReady", "hToW = " + hToW);
                                    LogCat.e(TAG + "_onResourceReady", "mScreenWidth = " + screenWidth);

                                    // Example with screenWidth 1080: a bitmap 600 wide and 300
                                    // high gives hToW 0.55, its width is capped to 360, and the
                                    // view height becomes 198. A bitmap 100 wide and 200 high
                                    // keeps width 100 and gets height 220.
                                    if (autoDetermineHeight) {
                                        if (pW > screenWidth / 3) {
                                            pW = (screenWidth / 3);
                                        }

                                        // Only the height is fixed; the width stays WRAP_CONTENT.
                                        // The new params replace any set by the layout and assume
                                        // a LinearLayout parent.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (pW * hToW));
                                        target.setLayoutParams(params);
                                    }
                                    target.setImageBitmap(resource);
                                    // Scales the view with the same arguments on both axes once
                                    // the bitmap is shown.
                                    AnimationUtil.getInstance().scaleOutYReverseWidget(target, 1.0f, 0.95f, 500, 1);
                                    // width
                                    AnimationUtil.getInstance().scaleOutXReverseWidget(target, 1.0f, 0.95f, 500, 1);
                                }
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable drawable) {
                                Log.e(TAG + "_onLoadFailed", "---- failed ----");
                                // The drawable passed in is the configured error image; it is
                                // applied only if the view still wants this URL.
                                super.onLoadFailed(e, drawable);
                                if (url.equals(target.getTag())) {
                                    target.setImageDrawable(drawable);
                                }
                            }
                        });
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns DateUtil's simple form of the date, or an empty string when the conversion throws.
     */
    private String formatExpiryDate(String dateString) {
        String result = "";
        try {
            result = DateUtil.convertToSimpleDate(dateString);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, whatever viewType is passed.
        return new CouponViewHolder(inflater.inflate(R.layout.recyler_view_item_coupon, parent, false));
    }

    /**
     * Caches the five views of a coupon card, looked up once per inflated layout.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView personIcon;
        TextView couponNumText;
        ImageView couponIcon;
        TextView expiryText;

        CouponViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.ll_coupon_item);
            personIcon = itemView.findViewById(R.id.iv_person);
            couponNumText = itemView.findViewById(R.id.tv_coupon_num);
            couponIcon = itemView.findViewById(R.id.iv_coupon);
            expiryText = itemView.findViewById(R.id.tv_expiry_date);
        }
    }
}
