/*
 * Loads an image URL into an ImageView with Glide, center-cropped and faded in, using the same
 * default drawable as both placeholder and error image. When grayScale is set, a second
 * transformation after the crop removes the color through toGrayScale.
 */
package com.ef.core.engage.ui.screens.widget.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ef.core.engage.R;

public class ImageHelper {
    public static void loadImage(Context context, ImageView imageQuestion, String urlImage, boolean grayScale) {
        if (grayScale) {
            Glide.with(context)
                    .load(urlImage)
                    .transform(new CenterCrop(context), new BitmapTransformation(context) {
                        @Override public String getId() {
                            // Glide uses this id in the cache key of the transformed result, so
                            // each URL caches its own gray version.
                            return urlImage;
                        }

                        @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
                                int outHeight) {
                            // Returns a new bitmap rather than changing toTransform in place.
                            return toGrayScale(toTransform);
                        }
                    }).error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .animate(android.R.anim.fade_in)
                    .into(imageQuestion);
        } else {
            Glide.with(context)
                    .load(urlImage)
                    .centerCrop()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .animate(android.R.anim.fade_in)
                    .into(imageQuestion);
        }
    }

    public static Bitmap toGrayScale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // RGB_565 has no alpha channel, and the new bitmap starts out black, so transparent parts
        // of the source come out black.
        Bitmap bmpGrayScale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayScale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 turns each pixel into a gray that keeps its brightness.
        cm.setSaturation(0);

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayScale;
    }
}
