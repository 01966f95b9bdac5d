/*
 * Displays the version-1 elite card, filling a name, an elite code and an avatar from the static
 * session fields of UserSessionDataStudentContext. onCreate binds the views once and then
 * registers eliteCardReceiver, and onDestroy unregisters it, so the registration spans the
 * activity's lifetime. On a reload broadcast the page closes when eliteCardVersion is 0 or lower
 * and hands over to SettingsEliteCardV2Activity for any other version than 1; for version 1 the
 * views already bound are left as they are.
 */
package com.ef.efec.myec.ui.activity;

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
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ImageLoadUtil;

public class SettingsEliteCardActivity extends MyBaseActivity {
	private static final String TAG = SettingsEliteCardActivity.class.getSimpleName();
	
	private ImageView photoView;
	private TextView nameView;
	private TextView eliteCardView;
	
    /**
     * Called on the main thread for each reload broadcast; version 1 needs no work because this
     * page already shows that card.
     */
    private final BroadcastReceiver eliteCardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if ("main_service_command_to_reload_elite_card".equals(intent.getAction())) {
        		// If elite card no-longer exist, close this page
        		if (UserSessionDataStudentContext.eliteCardVersion <= 0) {
        			SettingsEliteCardActivity.this.finish();
        		}
        		else if (UserSessionDataStudentContext.eliteCardVersion != 1) {
            		// Switch to the V2 card page
        			Intent intentV2Page = new Intent();
        			// The V2 page is started before this one finishes, so the card screen is
        			// replaced rather than stacked on top of this page.
        			intentV2Page.setClass(SettingsEliteCardActivity.this, SettingsEliteCardV2Activity.class);
        			startActivity(intentV2Page);
        			SettingsEliteCardActivity.this.finish();
        		}
        	}
        }
    };
    
    private void registerEliteCardReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("main_service_command_to_reload_elite_card");
        registerReceiver(eliteCardReceiver, intentFilter);
    }
    
    private void unregisterEliteCardReceiver() {
        unregisterReceiver(eliteCardReceiver);
    }
	
	/**
	 * Builds the display name from the trimmed parts, e.g. firstName " Ann " and lastName "Lee"
	 * give "Ann Lee"; when both are empty or null the name view is set to "".
	 */
	private void initWidget() {
		nameView = (TextView) findViewById(R.id.tv_name);
		String firstName = UserSessionDataStudentContext.firstName;
	  	String lastName = UserSessionDataStudentContext.lastName;
	  	
	  	String fullName = "";
		if (!TextUtils.isEmpty(firstName)) {
			fullName = fullName.concat(firstName.trim());
		}
		if (!TextUtils.isEmpty(lastName)) {
			fullName = fullName.concat(" ").concat(lastName.trim());
		}
		
		nameView.setText(fullName);
		
		eliteCardView = (TextView) findViewById(R.id.tv_elite_card);
		eliteCardView.setText(UserSessionDataStudentContext.eliteCode);
		
		photoView = (ImageView) findViewById(R.id.iv_photo);
		ImageLoadUtil.loadRemoteImage(this, photoView, UserSessionDataStudentContext.avatarUrl);
	}
	
	public void onClickClosePage(View view) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initWidget();
		// Registered only after the views are bound, so a reload cannot reach the receiver first;
		// onDestroy depends on this call, because unregistering a receiver that was never
		// registered throws.
		registerEliteCardReceiver();
	}
	
	@Override
	protected void onDestroy() {
		unregisterEliteCardReceiver();
		super.onDestroy();
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_settings_elite_card);
	}
}
