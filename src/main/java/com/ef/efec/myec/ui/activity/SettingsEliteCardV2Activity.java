/*
 * Displays the version-2 elite card: a themed background, a decorative image, five text lines, the
 * avatar and a logo. Session values in UserSessionDataStudentContext are first copied into the
 * static holders EliteCardText and EliteCardTheme by loadCardText and loadCardTheme.
 * bindTextContent and initThemeBackground then push the holders into the views, and each reloads
 * its holder first, so every call reflects the current session. onCreate must set the activity
 * field before initWidget because the image loads use it as their context. On a reload broadcast
 * the page closes for version 0 or lower, switches to the V1 page for version 1, and otherwise
 * rebinds theme and text in place.
 */
package com.ef.efec.myec.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ef.efec.myec.R;
import com.ef.efec.myec.application.EFECApplication;
import com.ef.efec.myec.global.UserSessionDataRemoteImages;
import com.ef.efec.myec.global.UserSessionDataStudentContext;
import com.ef.efec.myec.ui.base.MyBaseActivity;
import com.ef.efec.myec.utils.ImageLoadUtil;
import com.ef.efec.myec.utils.LogCat;
import com.makeramen.roundedimageview.RoundedImageView;

public class SettingsEliteCardV2Activity extends MyBaseActivity {
	private static final String TAG = SettingsEliteCardV2Activity.class.getSimpleName();
	
	/**
	 * Null until onCreate assigns it; the image loads and the switch to the V1 page use it as
	 * their Context.
	 */
	private SettingsEliteCardV2Activity activity;
	
    /**
     * Unlike the V1 page, a version above 1 is handled in place: theme and text are rebuilt from
     * the session, while the avatar and logo keep their first load.
     */
    private final BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if ("main_service_command_to_reload_elite_card".equals(intent.getAction())) {
        		if (UserSessionDataStudentContext.eliteCardVersion <= 0) {
        			SettingsEliteCardV2Activity.this.finish();
        		}
        		else if (UserSessionDataStudentContext.eliteCardVersion == 1) {
            		// Switch to the V1 card page
        			Intent intentV1Page = new Intent();
        			intentV1Page.setClass(SettingsEliteCardV2Activity.this.activity, SettingsEliteCardActivity.class);
        			startActivity(intentV1Page);
        			SettingsEliteCardV2Activity.this.finish();
        		}
        		else {
        			// V2 refresh the background and the text only
        			initThemeBackground();
        			bindTextContent();
        		}
        	}
        }
    };
	
    private void registerEliteCardReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("main_service_command_to_reload_elite_card");
        registerReceiver(reloadReceiver, intentFilter);
    }
    
    /**
     * Field-to-view mapping: title goes to tv_legal_name, subtitle to tv_user_name, content to
     * tv_student_type and comment to tv_information.
     */
    private void bindTextContent() {
    	loadCardText();
    	TextView headerView = (TextView) findViewById(R.id.tv_header);
    	headerView.setText(EliteCardText.header);
    	
    	TextView titleView = (TextView) findViewById(R.id.tv_legal_name);
    	titleView.setText(EliteCardText.title);
    	
    	TextView subtitleView = (TextView) findViewById(R.id.tv_user_name);
    	subtitleView.setText(EliteCardText.subtitle);
    	
    	TextView contentView = (TextView) findViewById(R.id.tv_student_type);
    	contentView.setText(EliteCardText.content);
    	
    	TextView commentView = (TextView) findViewById(R.id.tv_information);
    	commentView.setText(EliteCardText.comment);
    }
    
    /**
     * loadCardTheme refreshes EliteCardTheme first; the scroll frame then gets the background
     * color, the band the overlay color and the star image the background image URL.
     */
    private void initThemeBackground() {
    	loadCardTheme();
    	
    	ScrollView scrollView = (ScrollView) findViewById(R.id.sv_content_frame);
    	scrollView.setBackgroundColor(EliteCardTheme.backgroundColor);
    	
    	View bandView = findViewById(R.id.v_decorate_band);
    	bandView.setBackgroundColor(EliteCardTheme.overlayColor);
    	
    	ImageView starView = (ImageView) findViewById(R.id.iv_decorate_stars);
    	starView.setTag(EliteCardTheme.backgroundImageUrl);
    	// The cast drops any fractional part of the stored screen width, so the decorative image
    	// is loaded at the screen's full pixel width.
    	int width = (int) EFECApplication.screenWidth; // Match screen width
    	int height = 1;
    	LogCat.e(TAG + "_initThemeBackground", "fitWidth = " + width + " defaultHeight = " + height);
    	ImageLoadUtil.loadRemoteImageFitWidth(this.activity, starView, 
    			EliteCardTheme.backgroundImageUrl, width, height, 2);
    }
	
    private void unregisterEliteCardReceiver() {
        unregisterReceiver(reloadReceiver);
    }
    
	private void initWidget() {
		initThemeBackground();
		bindTextContent();
		
		RoundedImageView photoView = (RoundedImageView) findViewById(R.id.riv_photo);
		String photoURL = UserSessionDataStudentContext.avatarUrl;
		ImageLoadUtil.loadRemoteImage(this, photoView, photoURL);
		
		// The logo URL comes from an image-key lookup, and the bundled elite-card logo drawable is
		// also passed to the loader.
		String eliteCardLogoURL = UserSessionDataRemoteImages.getImageUrlByKey(UserSessionDataStudentContext.eliteCardLogoImageKey);
		ImageView logoView = (ImageView) findViewById(R.id.iv_ef_logo);
		ImageLoadUtil.loadRemoteImage(activity, logoView, eliteCardLogoURL, R.drawable.logo_ef_elite_card);
	}
	
	private void loadCardText() {
		EliteCardText.header = UserSessionDataStudentContext.eliteCardHeader;
		EliteCardText.title = UserSessionDataStudentContext.eliteCardTitle;
		EliteCardText.subtitle = UserSessionDataStudentContext.eliteCardSubtitle;
		EliteCardText.content = UserSessionDataStudentContext.eliteCardContent;
		EliteCardText.comment = UserSessionDataStudentContext.eliteCardComment;
	}
	
	/**
	 * Color.parseColor accepts forms such as "#336699", which gives opaque 0xFF336699, or
	 * "#80336699" with alpha; an unrecognised or null string throws, and the catch turns only that
	 * area transparent instead of stopping the page.
	 */
	private void loadCardTheme() {
		// Parse color strings to color int codes
		try {
			EliteCardTheme.backgroundColor = Color.parseColor(UserSessionDataStudentContext.eliteCardBackground);
		}
		catch (Exception e) {
			e.printStackTrace();
			EliteCardTheme.backgroundColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
		}
		
		try {
			EliteCardTheme.overlayColor = Color.parseColor(UserSessionDataStudentContext.eliteCardBackgroundOverlay);
		}
		catch (Exception e) {
			e.printStackTrace();
			EliteCardTheme.overlayColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
		}
		
		// The background image is stored in the session as a key; getImageUrlByKey turns it into
		// the URL that initThemeBackground loads.
		String backGroundImageURLKey = UserSessionDataStudentContext.eliteCardBackgroundImageKey;
		LogCat.e(TAG + "_updateEliteCardTheme", "imageKey = "+backGroundImageURLKey);
		EliteCardTheme.backgroundImageUrl = UserSessionDataRemoteImages.getImageUrlByKey(backGroundImageURLKey);
		LogCat.e(TAG + "_updateEliteCardTheme", "backGroundImageURL = "+ EliteCardTheme.backgroundImageUrl);
	}
	
	public void onClickClosePage(View view) {
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before initWidget, which passes activity to the image loader for the star
		// background and the logo.
		activity = this;
		initWidget();
		registerEliteCardReceiver();
	}
	
	@Override
	protected void onDestroy() {
		unregisterEliteCardReceiver();
		super.onDestroy();
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_settings_elite_card_v2);
	}
	
	/**
	 * Static holder shared by every instance and kept after the activity is gone; each
	 * loadCardTheme call overwrites it. Its static initializer runs on first access and reads
	 * EFECApplication.applicationContext, so that context must already be set by then.
	 */
	static class EliteCardTheme {
		static int backgroundColor;
		static int overlayColor;
		static String backgroundImageUrl;
		
		static {
			backgroundColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
			overlayColor = ContextCompat.getColor(EFECApplication.applicationContext, R.color.transparent);
			backgroundImageUrl = "";
		}
	}
	
	/**
	 * Static text holder whose fields start as empty strings and then hold whatever loadCardText
	 * last copied from the session.
	 */
	static class EliteCardText {
		static String header = "";
		static String title = "";
		static String subtitle = "";
		static String content = "";
		static String comment = "";
	}
}
