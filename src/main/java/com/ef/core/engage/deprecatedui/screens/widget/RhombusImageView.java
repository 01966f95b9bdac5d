/*
 * Diamond-shaped image view that, when its fill colour attribute is non-zero, draws a solid
 * diamond of that colour while it has no image bitmap. The colour is read once in the constructor.
 * When the shader helper asks getBitmap for a bitmap, it falls back to a filled one built at the
 * view's size.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.ef.core.engage.R;
import com.github.siyamed.shapeimageview.DiamondImageView;
import com.github.siyamed.shapeimageview.shader.ShaderHelper;
import com.github.siyamed.shapeimageview.shader.SvgShader;

public class RhombusImageView extends DiamondImageView {

  /**
   * A value of zero means no fill, so a fully transparent colour also turns the fallback off.
   */
  private int fillColor;


  public RhombusImageView(Context context) {
    this(context, null);
  }

  public RhombusImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RhombusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Without attrs, as with the one-argument constructor, fillColor stays 0 and no fill is drawn.
    if(attrs != null){
      TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RhombusImageView, defStyleAttr, 0);
      // index 0 holds the fill color
      fillColor = ta.getColor(0, 0);
      ta.recycle();
    }
  }

  @Override
  public ShaderHelper createImageViewHelper() {
    return new SvgShader(R.raw.imgview_diamond){
      @Override
      protected Bitmap getBitmap() {
        Bitmap b = super.getBitmap();
        if(b == null && fillColor != 0){
          // Uses the laid-out size, or fixed pixel sizes in the layout params before layout.
          // MATCH_PARENT and WRAP_CONTENT are negative, so no bitmap is built until the view has
          // a size. For example, 100 × 80 gives 8000
          // pixels.
          int w = RhombusImageView.this.getWidth() > 0
              ? RhombusImageView.this.getWidth() : RhombusImageView.this.getLayoutParams().width;
          int h = RhombusImageView.this.getHeight() > 0
              ? RhombusImageView.this.getHeight() : RhombusImageView.this.getLayoutParams().height;
          if (w <= 0 || h <= 0) {
            return b;
          }
          // Holds one int per pixel, each set to the fill colour, which createBitmap reads as
          // ARGB.
          int[] pixels = new int[w * h];
          for (int i = 0; i < pixels.length; i++) {
            pixels[i] = fillColor;
          }
          return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }
        return b;
      }
    };
  }
}
