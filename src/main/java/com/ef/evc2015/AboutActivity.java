package com.ef.evc2015;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ef.evc2015.utils.Utils;
import com.ef.evc2015.utils.UtilsKt;

/**
 * The developer screen's about page: the app's name and version and the classroom web container
 * version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView aboutText = new TextView(this);
        int padding = Utils.dpToPixels(this, 16);
        aboutText.setPadding(padding, padding, padding, padding);
        aboutText.setText(Utils.appNameWithVersion() + "\n" + UtilsKt.getAppVersionInfoStr(this));
        setContentView(aboutText);
    }
}
