package com.ef.efec.myec.deprecatedui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ef.efec.myec.deprecatedui.base.MyBaseWebViewActivity;
import com.ef.efec.myec.utils.LogCat;

import java.net.URL;

/**
 * Survey Web View
 */
public class SettingsEEISurveyActivity extends MyBaseWebViewActivity
{
    private static final String TAG = SettingsEEISurveyActivity.class.getSimpleName();

    /**
     * Replaces the value of each parameter named exactly key, up to the next '&'. An empty uri or
     * key is returned unchanged. Example: "a?protocol=http&x=1" with "efmyec" gives "a?protocol=efmyec&x=1".
     */
    private static String replaceQueryParameter(String uri, String paramKey, String newParamValue)
    {
        if (!TextUtils.isEmpty(uri) && !TextUtils.isEmpty(paramKey))
        {
            // Replace the parameter's value
            String regex = "([?&])" + paramKey + "=[^&]*";
            uri = uri.replaceAll(regex, "$1" + paramKey + "=" + newParamValue);
        }

        return uri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Get Web Page Content URL
     */
    protected void setContentURL()
    {
        Intent    intent;
        Uri.Builder builder;

        intent = getIntent();

        link = intent.getStringExtra("intent_extra_param_survey_target_url");

        // With an empty or malformed link the method returns early, and link is left unchanged.
        if (TextUtils.isEmpty(link))
        {
            LogCat.e(TAG + "_setContentURL", "link is empty!");
            return;
        }

        // Extract the domain from the link
        try
        {
            // Only the host is kept as domain; a link java.net.URL cannot parse stops here.
            URL url = new URL(link);
            domain = url.getHost();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            LogCat.e(TAG + "_setContentURL", "link is invalid!");
            return;
        }

        LogCat.e(TAG + "_setContentURL", "link = " + link);
        LogCat.e(TAG + "_setContentURL", "Domain = " + domain);

        Uri testUri;

        // Already has a 'protocol' parameter
        if (Uri.parse(link).getQueryParameter("protocol") != null)
        {
            testUri = Uri.parse(replaceQueryParameter(link, "protocol", "efmyec"));
        }
        else
        {
            builder = Uri.parse(link).buildUpon();
            builder.appendQueryParameter("protocol", "efmyec");

            testUri = builder.build();
        }

        LogCat.e(TAG + "_setContentURL", "testUri = " + testUri.toString());
        link = testUri.toString();
        LogCat.e(TAG + "_setContentURL", "NEW link = " + link);
    }
}
