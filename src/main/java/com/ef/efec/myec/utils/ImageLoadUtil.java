/*
 * Wraps Glide loads into an ImageView or a bitmap target; the fit-width variants size the view to
 * a given width and a height derived from an aspect ratio, first from defaults and then from the
 * loaded bitmap.
 */
package com.ef.efec.myec.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads remote images with Glide.
 */
public class ImageLoadUtil {

    public static void loadRemoteImage(Context context, ImageView imageView, String url) {
        // An empty URL leaves the view as it is.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadRemoteImage(Context context, ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            // With no URL the placeholder is shown at once; it also serves as the error image.
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadRemoteImage(Context context, String url, SimpleTarget<Bitmap> target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(context).load(url).asBitmap().into(target);
    }

    /** Shows the image at the given width; until it arrives the view is fitWidth x defaultHeight. */
    public static void loadRemoteImageFitWidth(Context context, ImageView imageView, String url, int fitWidth,
                                               int defaultHeight) {
        // Passing fitWidth as defaultWidth makes the placeholder height exactly defaultHeight.
        loadRemoteImageFitWidth(context, imageView, url, fitWidth, fitWidth, defaultHeight);
    }

    /**
     * Shows the image at the given width with its own aspect ratio; until it arrives, the view keeps
     * the ratio defaultWidth:defaultHeight.
     */
    public static void loadRemoteImageFitWidth(Context context, final ImageView imageView, String url,
                                               final int fitWidth, int defaultWidth, int defaultHeight) {
        if (defaultWidth > 0 && defaultHeight > 0) {
            // Integer math: fitWidth 300 with 16:9 defaults gives 300*9/16 = 168 px. Skipped when
            // either default is 0 or less.
            resize(imageView, fitWidth, fitWidth * defaultHeight / defaultWidth);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Loaded as a bitmap so its own size is known before it is shown.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (bitmap.getWidth() > 0) {
                    // An 800x600 bitmap at width 300 gives 225 px; the width check avoids dividing
                    // by zero.
                    resize(imageView, fitWidth, fitWidth * bitmap.getHeight() / bitmap.getWidth());
                }
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    private static void resize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view not yet in a layout may have no params, so new ones are made.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        imageView.setLayoutParams(params);
    }
}
