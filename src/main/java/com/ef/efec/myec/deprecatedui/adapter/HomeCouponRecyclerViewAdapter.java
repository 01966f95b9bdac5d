/*
 * Shows a list of coupons, each drawn as a card with a count, an optional expiry line, a
 * background tinted by the coupon's own colors, and two remote images. onBindViewHolder hides any
 * coupon that lacks a name or count; otherwise it colors the card and starts two Glide loads
 * through loadCouponImage. Each ImageView is tagged with its URL before the load starts, so a
 * callback that finishes after the holder has been recycled for another row leaves the view alone.
 * Person images are also resized from the bitmap's aspect ratio, capped at a third of the screen
 * width.
 */
package com.ef.efec.myec.deprecatedui.adapter;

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

/**
 * The adapter reads from the caller's list and keeps no copy, so changes to that list show only
 * after the caller notifies the adapter.
 */
public class HomeCouponRecyclerViewAdapter extends RecyclerView.Adapter<HomeCouponRecyclerViewAdapter.CouponViewHolder> {

    private static final String TAG = HomeCouponRecyclerViewAdapter.class.getSimpleName();

    private List<CouponValue> coupons;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    private Activity activity;
    /**
     * Read once in the constructor and used in onResourceReady to cap person image widths.
     */
    private int screenWidth;

    /**
     * An empty, translucent drawable that draws nothing; it blanks an image while its load runs
     * and is also Glide's error image.
     */
    private Drawable placeholderDrawable = new Drawable() {

        @Override
        public void setAlpha(@IntRange(from = 0L, to = 255L) int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {

        }

    };

    public HomeCouponRecyclerViewAdapter(Context context, List<CouponValue> coupons) {
        screenWidth = DisplayUtil.getDisplayWidthPixels();
        // The context must be an Activity, because the cast throws otherwise; Glide.with(activity)
        // ties image loads to that Activity.
        activity = (Activity) context;
        inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.deprecated_recyler_view_item_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {

        // Each field is read from the same list entry; the checks below cover only name and count,
        // so the other fields may still be null.
        String mCouponCount = coupons.get(position).getCouponNum();
        String mCouponName = coupons.get(position).getCouponName();
        String mCouponPersonImage = coupons.get(position).getImage();
        String mCouponImage = coupons.get(position).getIcon();
        String foreground = coupons.get(position).getForegroundColor();
        String background = coupons.get(position).getBackgroundColor();
        String expiryDate = coupons.get(position).getExpiryDate();

        LogCat.e("_onBindViewHolder", " ---- Coupon Name = " + mCouponName + " Count = " + mCouponCount);

        // A recycled holder may hold a previous coupon's card, so an invalid entry hides the whole
        // container rather than leaving old content visible.
        if (mCouponCount == null || mCouponName == null) {

            LogCat.e("_onBindViewHolder", "Invalid coupon name or coupon count");

            holder.container.setVisibility(View.GONE);

            return;
        }

        // Needed because this holder may have been hidden by an earlier invalid coupon.
        holder.container.setVisibility(View.VISIBLE);

        KotlinUtils.setAutomationDescription(holder.container,
                String.format(Locale.ENGLISH,"name:%s",mCouponName));

        //add dynamic color for coupon display
        int foreGroundColor;
        int backGroundColor;
        // Color.parseColor throws on a null or malformed string, so a bad server color falls back
        // to a fixed color instead of failing the bind.
        try {
            foreGroundColor = Color.parseColor(foreground);
        } catch (Exception e) {
            e.printStackTrace();
            foreGroundColor = Color.parseColor("#11FFFFFF");
        }
        holder.couponNumText.setText(mCouponCount);
        holder.couponNumText.setTextColor(foreGroundColor);
        // The placeholder clears the image left by the coupon this holder showed before, and the
        // URL tag set next is what the Glide callbacks compare against.
        holder.couponImage.setImageDrawable(placeholderDrawable);
        holder.couponImage.setTag(mCouponImage);
        loadCouponImage(holder.couponImage, mCouponImage, false);
        if (!TextUtils.isEmpty(expiryDate)) {
            holder.expiryText.setVisibility(View.VISIBLE);
            String expiry_date = formatExpiryDate(expiryDate);

            // The localized label and the formatted date are joined with a space, and a second
            // localized line goes below; if the date fails to format, only the label and that line
            // remain.
            expiry_date = UserSessionDataBlurbResource.getStringByKey("expiry-date").concat(" ").concat(expiry_date);
            String onlyLevelOneStr = UserSessionDataBlurbResource.getStringByKey("coupon-only-level-one");
            expiry_date += "\n" + onlyLevelOneStr;
            holder.expiryText.setText(expiry_date);
            holder.expiryText.setTextColor(foreGroundColor);
        } else {
            holder.expiryText.setVisibility(View.GONE);
        }
        // Same fallback as the foreground color: an unparseable background string gets the fixed
        // fallback color.
        try {
            backGroundColor = Color.parseColor(background);
        } catch (Exception e) {
            e.printStackTrace();
            backGroundColor = Color.parseColor("#11FFFFFF");
        }
        // mutate() gives this card its own copy of the background, so setting the color does not
        // tint other cards that share the drawable. The layout background must be a
        // GradientDrawable, or the cast throws.
        GradientDrawable containerDrawable = (GradientDrawable) holder.container.getBackground().mutate();
        containerDrawable.setColor(backGroundColor);
        holder.personImage.setImageDrawable(placeholderDrawable);

        holder.personImage.setTag(mCouponPersonImage);

        loadCouponImage(holder.personImage, mCouponPersonImage, true);

        // The listener is read at bind time, so one set after a row is bound reaches that row only
        // when it is bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> {
                onItemClicked(holder, view);
            });
        }
    }

    private void onItemClicked(CouponViewHolder holder, View view) {
        // The layout position is read at click time, so it reflects moves made after the holder
        // was bound.
        int pos = holder.getLayoutPosition();
        onItemClickListener.onItemClick(holder.itemView, pos);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView personImage, couponImage;
        TextView couponNumText, expiryText;

        CouponViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.ll_coupon_item);
            personImage = view.findViewById(R.id.iv_person);
            couponNumText = view.findViewById(R.id.tv_coupon_num);
            couponImage = view.findViewById(R.id.iv_coupon);
            expiryText = view.findViewById(R.id.tv_expiry_date);
        }
    }

    /**
     * Starts an asynchronous bitmap load for url and applies the result only if the view's tag
     * still equals url when the load ends. isPersonImage also replaces the view's layout params
     * with a height taken from the bitmap's shape.
     */
    private void loadCouponImage(ImageView imageView, final String url, boolean isPersonImage) {

        final WeakReference<ImageView> targetImage = new WeakReference<>(imageView);

        final ImageView image = targetImage.get();
        if (image == null) {
            return;
        }

        // Glide is not started from a background thread; the view keeps the placeholder in that
        // case.
        if (!Util.isOnMainThread()) {
            return;
        }

        try {
            Glide.with(activity)
                    .load(new GlideUrlWithToken(url, GlideUrlWithToken.makeUrlToken(url)))
                    .asBitmap()
                    .error(placeholderDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Log.e(TAG + "_onResourceReady", "---- success ----");

                            // only set the final image if the view's tag still matches this url
                            if (url.equals(image.getTag())) {
                                int pH = bitmap.getHeight();
                                int pW = bitmap.getWidth();
                                LogCat.e(TAG + "_onResourceReady", "pH = " + pH + " pW = " + pW);
                                // The height-to-width ratio defaults to 1 when the width is 0,
                                // which avoids dividing by zero.
                                float hToW = 1F;
                                if (pW != 0) {
                                    // height ratio plus 10%
                                    hToW = pH * 1.1F / pW;
                                }
                                LogCat.e(TAG + "_onResourceReady", "hToW = " + hToW);
                                LogCat.e(TAG + "_onResourceReady", "mScreenWidth = " + screenWidth);
                                if (isPersonImage) {
                                    // Width can't be more than 1/3 of the screen width
                                    int widthLimitedForApp = pW > screenWidth / 3 ? screenWidth / 3 : pW;
                                    ViewGroup.LayoutParams laParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (hToW * widthLimitedForApp));
                                    image.setLayoutParams(laParams);
                                }

                                image.setImageBitmap(bitmap);
                                // Two separate calls scale Y and X over 500 ms with the same
                                // values, for a brief shrink-and-return effect on the new image.
                                AnimationUtil.getInstance().scaleOutYReverseWidget(image, 1.0f, 0.95f, 500, 1);
                                AnimationUtil.getInstance().scaleOutXReverseWidget(image, 1.0f, 0.95f, 500, 1);
                            }

                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            Log.e(TAG + "_onLoadFailed", "---- failed ----");
                            super.onLoadFailed(e, errorDrawable);
                            // The same tag check stops a failed load from blanking a view that now
                            // shows another coupon.
                            if (url.equals(image.getTag())) {
                                image.setImageDrawable(errorDrawable);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when DateUtil cannot parse the date, so the bind continues without a
     * date.
     */
    private String formatExpiryDate(String date) {
        String convertToSimpleDate = "";
        try {
            convertToSimpleDate = DateUtil.convertToSimpleDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertToSimpleDate;
    }
}
