/*
 * Shows the image file named by the intent's imagePath extra in a touch-zoomable view and closes
 * when the image is tapped. A missing or empty path finishes the activity before any decoding. The
 * decoded bitmap is kept in a field so onDestroy can recycle it.
 */
package com.ef.core.engage.deprecatedui.screens.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.widget.TouchImageView;
import com.ef.core.engage.utils.Utils;

/**
 * 그림확대보기창조용 액티비티
 */

public class ZoomableImageViewActivity extends BaseSimpleActivity implements TouchImageView.OnClickImageViewListener {
    public static final String IMAGE_PATH = "imagePath";

    private TouchImageView imageView;
    private Bitmap bitmap;

    @Override
    protected void createView(Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        setContentView(R.layout.deprecated_activity_zoomable_imageview);

        imageView = (TouchImageView) findViewById(R.id.img);

        final String path = getIntent().getStringExtra(IMAGE_PATH);
        if (Utils.isStringEmpty(path)) {
            finish();
            return;
        }

        // decodeFile returns null for an unreadable file, so the view then gets a null bitmap and
        // onDestroy skips recycling.
        bitmap = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickImageViewListener(this);
    }

    @Override
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRecycled check keeps the bitmap from being recycled twice.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
