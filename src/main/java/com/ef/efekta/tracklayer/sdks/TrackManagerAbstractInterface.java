package com.ef.efekta.tracklayer.sdks;

import android.app.Activity;
import android.content.Context;

import com.ef.efekta.tracklayer.TrackEntity;
import com.ef.efekta.tracklayer.sdks.exception.InvalidTokenException;

import java.util.Map;

/**
 * The tracking manager take the responsibility for maintain internal list.
 * And play the main control role.
 * The control console hold the 1-N relation to all track service providers.
 * And it provide a facilities for when the cross product's global tracking control by app config.
 */
public interface TrackManagerAbstractInterface {
	public void clearProfile();
	public void clearSuperProperty();
	public void getUserInfoFromServerIfNeed();
	/**
	 * In TrackManager this clears each tracker's profile before applying profileMap.
	 */
	public void initProfile(Map<String, Object> profileMap);
	/**
	 * In TrackManager this clears each tracker's super properties before applying superPropMap.
	 */
	public void initSuperProperty(Map<String, Object> superPropMap);
	public void onFlush();
	/**
	 * Reads the tracking config and sets up the trackers; must run before the other calls. May
	 * throw a tracker's InvalidTokenException.
	 */
	public void onInit(Context context, String appToken, boolean demo) throws InvalidTokenException;
	public void onPause();
	public void onResume();
	public void setIdentifier(String uniqueIdentifier);
	/**
	 * Reports the screen now shown to every tracker.
	 */
	public void trackCurrentScreen(Activity aCurrentActivity, String pScreenClassName, String pName);
	/**
	 * Track data for user created event.
	 * @param pAction the action
	 * @param pLabel the label
	 * @param valueMap extra info sent with the event
	 */
	public void trackData(String pAction, String pLabel, Map<String, Object> valueMap);
	/**
	 * Adds to the existing profile without clearing it; initProfile replaces it instead.
	 */
	public void updateProfile(Map<String, Object> valueMap);
	/**
	 * Adds to the existing super properties without clearing them; initSuperProperty replaces them
	 * instead.
	 */
	public void updateSuperProperty(Map<String, Object> pMap);
	/**
	 * Track for user activity event.
	 * @param trackEntity
	 */
	public void trackEvent(TrackEntity trackEntity);
	/**
	 * Update key-value based info to user-profile. 
	 * 
	 * @param pKey
	 * @param pValue
	 */
	public void updateProfile(String pKey, String pValue);
	/**
	 * Update key-value based info to super-property. 
	 * 
	 * @param pKey
	 * @param pValue
	 */
	public void updateSuperProperty(String pKey, String pValue);
}
