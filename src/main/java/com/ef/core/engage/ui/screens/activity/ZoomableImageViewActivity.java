/*
 * Shows a bitmap file, whose path comes from the IMAGE_PATH extra, in a zoomable image view;
 * tapping the image closes the screen, and the decoded bitmap is recycled on destroy.
 */
package com.ef.core.engage.ui.screens.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.ef.core.engage.R;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.TouchImageView;
import com.ef.core.engage.utils.Utils;

public class ZoomableImageViewActivity extends BaseSimpleActivity implements TouchImageView.OnClickImageViewListener {

    public static final String IMAGE_PATH = "imagePath";
    private TouchImageView image;
    private Bitmap bitmap;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.activity_zoomable_imageview);

         image = (TouchImageView) findViewById(R.id.img);

        String imagePath = getIntent().getStringExtra(IMAGE_PATH);

        // With no path to load, the screen closes before decoding anything.
        if(Utils.isStringEmpty(imagePath) ){
            finish();
            return;
        }
        // The whole file is decoded at full size into one bitmap, which this activity owns until
        // onDestroy.
        bitmap = BitmapFactory.decodeFile(imagePath);
        image.setImageBitmap(bitmap);

        image.setOnClickImageViewListener( this );
    }

    @Override
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The check skips a null bitmap, which happens when createView finished early, and avoids
        // recycling a bitmap twice.
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
