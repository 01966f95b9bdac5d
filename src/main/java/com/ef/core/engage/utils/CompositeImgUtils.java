/*
 * Draws a composite bitmap. It copies the background into a new ARGB_8888 bitmap of the same size,
 * draws each image at its position, then draws each text label with its own size, font, colour and
 * anchor. Inputs come in through the Builder. Each call to creatCompositeImg returns a new bitmap
 * and leaves the background unchanged. Both typefaces are loaded from assets on first use and
 * shared by all instances.
 */
package com.ef.core.engage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.model.TextLabel;

import java.util.List;

import timber.log.Timber;

public class CompositeImgUtils {

    /**
     *Source bitmap of background
     */
    private Bitmap backgroundBitmap;

    /**
     * Must not be null whenever a background is set, because creatCompositeImg calls isEmpty on it
     * without a null check.
     */
    private List<TextLabel> labels;
    private List<ImageInfo> imageInfos;
    /**
     * Static caches filled by loadTypeface, so each font file is read at most once per process in
     * normal use.
     */
    private static Typeface boldTypeface;
    private static Typeface bookTypeface;

    /**
     * Pixel position of one image on the background. The anchor type "central" centres the image
     * on that point; any other value makes the point the top-left corner.
     */
    public static class ImageInfo{
        private Bitmap imageBitmap;
        private String badgeAnchorPointType;
        private int badgeWidth;
        private int badgeHeight;
        private int imagePxLeft;
        private int imagePxTop;

        public String getBadgeAnchorPointType() {
            return badgeAnchorPointType;
        }

        public int getBadgeHeight() {
            return badgeHeight;
        }

        public int getBadgeWidth() {
            return badgeWidth;
        }

        public Bitmap getImageBitmap() {
            return imageBitmap;
        }

        public int getImagePxLeft() {
            return imagePxLeft;
        }

        public int getImagePxTop() {
            return imagePxTop;
        }

        public void setBadgeAnchorPointType(String badgeAnchorPointType) {
            this.badgeAnchorPointType = badgeAnchorPointType;
        }

        public void setBadgeHeight(int badgeHeight) {
            this.badgeHeight = badgeHeight;
        }

        public void setBadgeWidth(int badgeWidth) {
            this.badgeWidth = badgeWidth;
        }

        public void setImageBitmap(Bitmap imageBitmap) {
            this.imageBitmap = imageBitmap;
        }

        public void setImagePxLeft(int imagePxLeft) {
            this.imagePxLeft = imagePxLeft;
        }

        public void setImagePxTop(int imagePxTop) {
            this.imagePxTop = imagePxTop;
        }
    }

    /**
     * Fields left unset stay null. A null background makes creatCompositeImg return null, and null
     * image infos draw no images.
     */
    public static class Builder{

        private Bitmap bgBitmap;
        private List<TextLabel> content;
        private List<ImageInfo> imageInfos;

        public Builder setImageInfos(List<ImageInfo> imageInfos) {
            this.imageInfos = imageInfos;
            return this;
        }

        public Builder setBgBitmap(Bitmap bitmap) {
            this.bgBitmap = bitmap;
            return this;
        }

        public Builder setContent(List<TextLabel> content) {
            this.content = content;
            return this;
        }

        public CompositeImgUtils build(){
            return new CompositeImgUtils(this);
        }
    }

    /**
     * Keeps the builder's lists by reference, so changes made to them later show up in the next
     * composite.
     */
    public CompositeImgUtils(Builder builder) {

        labels = builder.content;
        backgroundBitmap = builder.bgBitmap;
        imageInfos = builder.imageInfos;

    }


    public Bitmap creatCompositeImg() {

        if (backgroundBitmap == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888); // 背景
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        //draw image on canvas
        if(imageInfos!=null&&!imageInfos.isEmpty()){
            for(ImageInfo imageInfo:imageInfos){
                if (!TextUtils.isEmpty(imageInfo.badgeAnchorPointType) && imageInfo.badgeAnchorPointType.equals("central")) {
                    // The image is centred on the point. For example, a 40x20 image at (100, 50)
                    // is drawn from (80, 40). Halving uses integer division, so odd sizes round
                    // down.
                    canvas.drawBitmap(imageInfo.imageBitmap, imageInfo.imagePxLeft - imageInfo.imageBitmap.getWidth() / 2, imageInfo.imagePxTop - imageInfo.imageBitmap.getHeight() / 2, null);
                }else {
                    // Without a central anchor, the point is the image's top-left corner.
                    canvas.drawBitmap(imageInfo.imageBitmap, imageInfo.imagePxLeft, imageInfo.imagePxTop, null);
                }
            }
        }
        //draw text on canvas
        if (!labels.isEmpty()) {
            TextPaint textPaint = new TextPaint(); // 画笔
            textPaint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < labels.size(); i++) {// 在图片上顺序添加文字
                TextLabel nextText = labels.get(i);
                // One paint serves every label, so size, typeface and colour are set for each
                // label so that nothing carries over from the one before.
                textPaint.setTextSize(nextText.getTextSize());

                // Only the exact value "bold" chooses the bold font. A null or any other value
                // chooses the book font.
                if (nextText.getFontType() != null && nextText.getFontType().equals("bold")) {
                    textPaint.setTypeface(loadTypeface(true));
                } else {
                    textPaint.setTypeface(loadTypeface(false));
                }

                // A colour int with no alpha byte is taken as RGB and drawn opaque. For example,
                // 0xFF3366CC is used as is, while 0x00FF00 becomes 0xFF00FF00.
                int textColor = nextText.getTextColor();
                textPaint.setColor((textColor & 0xFF000000) == 0 ? (textColor | 0xFF000000) : textColor);
                String text =  nextText.getDisplayText();

                // save and restore bracket the translate below, so each label is placed relative
                // to the untranslated origin.
                canvas.save();

                StaticLayout layout;
                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                float layout_x;
                float txtWidth = textPaint.measureText(text);
                int canvasWidth = canvas.getWidth();

                // text wider than the canvas is wrapped and centred in 80% of the width
                if (txtWidth >= canvasWidth) {
                    alignment = Layout.Alignment.ALIGN_CENTER;
                    // layout_x holds the width used to centre the text for the central anchor. For
                    // example, on a 1000 px canvas, text measuring 1200 px wraps to 800 px, and a
                    // central anchor shifts it left by 400.
                    layout_x = canvasWidth * 0.8F;
                    int textLength = text.length();

                    Timber.d(">>> wrapped txt width %d, canvas width: %d", (int)txtWidth, canvasWidth);
                    layout = new StaticLayout(text, 0, textLength, textPaint,
                            (int) layout_x, alignment, 1.0F, 0.0F, false);
                } else {
                    // Text narrower than the canvas gets a canvas-wide layout, so it does not
                    // wrap. layout_x is the measured width, so text 300 px wide centred at x 500
                    // starts at 350.
                    layout_x = txtWidth;
                    layout = new StaticLayout(text, textPaint, canvasWidth, alignment, 1.0F, 0.0F, false);
                }

                float translateX;
                float translateY;

                if (nextText.getAnchorPointType() != null) {
                    String anchorPointType = nextText.getAnchorPointType();
                    switch (anchorPointType) {
                        case "central":
                            translateX = nextText.getTextX() - layout_x / 2;
                            // The layout height is an int, so halving it rounds down before the
                            // subtraction.
                            translateY = nextText.getTextY() - layout.getHeight() / 2;
                            break;
                        // The point marks the text's bottom-left corner. For example, y 400 with a
                        // 60 px layout puts the top at 340. The default case, like a null anchor,
                        // uses the point as the top-left corner.
                        case "bottom-left":
                            translateX = nextText.getTextX();
                            translateY = nextText.getTextY() - layout.getHeight();
                            break;
                        default:
                            translateX = nextText.getTextX();
                            translateY = nextText.getTextY();
                            break;
                    }

                } else {
                    translateX = nextText.getTextX();
                    translateY = nextText.getTextY();
                }
                canvas.translate(translateX, translateY);

                layout.draw(canvas);

                canvas.restore();
            }
        }

        return bitmap;
    }

    /**
     * Uses the application context, and takes the font file paths inside assets from string
     * resources.
     */
    private static Typeface loadTypeface(boolean bold) {
        Context context = EFDroidApp.get();
        if (bold) {
            if (boldTypeface == null) {
                boldTypeface = Typeface.createFromAsset(context.getAssets(),
                        context.getString(R.string.base_lib_circular_bold));
            }
            return boldTypeface;
        } else {
            if (bookTypeface == null) {
                bookTypeface = Typeface.createFromAsset(context.getAssets(),
                        context.getString(R.string.base_lib_circular_book));
            }
            return bookTypeface;
        }
    }
}
