/*
 * Opens a URL passed in an intent extra in the web-view screen and records its host in the
 * inherited domain field. It also makes sure the inherited link carries "protocol=efmyec" as a
 * query parameter. An existing protocol parameter is rewritten through replaceQueryParameter, and
 * otherwise one is appended with Uri.Builder.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ef.efec.myec.ui.base.MyBaseWebViewActivity;
import com.ef.efec.myec.utils.LogCat;

import java.net.URL;

public class SettingsEEISurveyActivity extends MyBaseWebViewActivity {

    private static final String TAG = SettingsEEISurveyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentURL() {
        Intent intent = getIntent();
        this.link = intent.getStringExtra("intent_extra_param_survey_target_url");
        if(!TextUtils.isEmpty(link)){
            try {
                URL url = new URL(link);
                // If java.net.URL rejects the link, the method returns early: link keeps the raw
                // extra without the protocol parameter, and domain is not set.
                this.domain = url.getHost();
            } catch (Exception e) {
                e.printStackTrace();
                LogCat.e(TAG + "_setContentURL", "link is invalid!");
                return;
            }

            LogCat.e(TAG + "_setContentURL", "link = " + link);
            LogCat.e(TAG + "_setContentURL", "Domain = " + domain);
            Uri testUri = null;
            if (Uri.parse(link).getQueryParameter("protocol") != null) {
                testUri = Uri.parse(replaceQueryParameter(link, "protocol", "efmyec"));
            } else {
                Uri.Builder testUriBuilder = Uri.parse(link).buildUpon();
                testUriBuilder.appendQueryParameter("protocol", "efmyec");
                testUri = testUriBuilder.build();
            }
            LogCat.e(TAG + "_setContentURL", "testUri = " + testUri.toString());
            link = testUri.toString();
            LogCat.e(TAG + "_setContentURL", "NEW link = " + link);
        }
        else{
            // An empty or missing extra leaves link as that empty or null value and domain
            // untouched.
            LogCat.e(TAG + "_setContentURL", "link is empty!");
        }
    }

    /**
     * Returns uri unchanged when either it or the key is empty; otherwise it applies the regex
     * rewrite below.
     */
    private static String replaceQueryParameter(String uri, String query, String newValue) {
        if(!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(query)) {
            // Rewrites every "query=value" parameter whose name is exactly query. Example:
            // "a?protocol=x&b=1" becomes "a?protocol=efmyec&b=1". The key is inserted into the
            // regex as is.
            return uri.replaceAll("([?&])" + query + "=[^&]*", "$1" + query + "=" + newValue);
        }
        else {
            return uri;
        }

    }
}
