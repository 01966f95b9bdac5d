/*
 * Shows the student's elite card, with name, elite code and avatar, from the static
 * UserSessionDataStudentContext. It closes or replaces itself when the card is reloaded. A
 * receiver registered in onCreate and unregistered in onDestroy listens for the reload broadcast.
 * On that broadcast, a version of zero or less closes the page, any version other than 1 opens
 * SettingsEliteCardV2Activity and closes this one, and version 1 leaves the page as it is.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseActivity;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.utils.ImageLoadUtil;

public class SettingsEliteCardActivity extends MyBaseActivity
{
    private static final String TAG = SettingsEliteCardActivity.class.getSimpleName();

    private ImageView photoView;
    private TextView nameView;
    private TextView eliteCardView;

    /**
     * For receiving the message.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("main_service_command_to_reload_elite_card".equals(action))
            {
                // Example: version 0 closes the page, version 2 switches to the V2 screen, and
                // version 1 keeps this page without refreshing its views.
                long eliteCardVersion = UserSessionDataStudentContext.eliteCardVersion;
                if (eliteCardVersion <= 0)
                {
                    SettingsEliteCardActivity.this.finish();
                    return;
                }

                if (eliteCardVersion != 1L)
                {
                    Intent intentCardV2 = new Intent();
                    intentCardV2.setClass(SettingsEliteCardActivity.this, SettingsEliteCardV2Activity.class);
                    startActivity(intentCardV2);

                    SettingsEliteCardActivity.this.finish();
                }
            }
        }
    };

    /**
     * Register reload receiver.
     */
    private void registerReloadReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("main_service_command_to_reload_elite_card");
        // Registered in onCreate and removed in onDestroy, so the receiver lives exactly as long
        // as this activity.
        registerReceiver(reloadReceiver, filter);
    }

    /**
     * Unregister reload receiver.
     */
    private void unregisterReloadReceiver()
    {
        unregisterReceiver(reloadReceiver);
    }

    /**
     * Init widgets.
     */
    private void initWidget()
    {
        nameView = findViewById(R.id.tv_name);

        String firstName = UserSessionDataStudentContext.firstName;
        String lastName = UserSessionDataStudentContext.lastName;

        // Names are trimmed and joined with a space. An empty first name with last name "Y" gives
        // " Y", including the leading space.
        String name = "";

        if (!TextUtils.isEmpty(firstName))
        {
            firstName = firstName.trim();
            name = name.concat(firstName);
        }

        if (!TextUtils.isEmpty(lastName))
        {
            lastName = lastName.trim();
            name = name.concat(" ").concat(lastName);
        }

        nameView.setText(name);

        eliteCardView = this.findViewById(R.id.tv_elite_card);
        eliteCardView.setText(UserSessionDataStudentContext.eliteCode);

        photoView = findViewById(R.id.iv_photo);
        // The avatar is fetched remotely from the URL stored in the session context.
        ImageLoadUtil.loadRemoteImage(this, photoView, UserSessionDataStudentContext.avatarUrl);
    }

    /**
     * Close current activity.
     */
    public void onClickClosePage(View v)
    {
        this.finish();
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.deprecated_activity_settings_elite_card);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Init widgets.
        initWidget();

        // Register broadcast receiver
        registerReloadReceiver();
    }

    @Override
    protected void onDestroy()
    {
        // Undoes the registration made in onCreate, before the parent's teardown runs.
        unregisterReloadReceiver();

        super.onDestroy();
    }
}
