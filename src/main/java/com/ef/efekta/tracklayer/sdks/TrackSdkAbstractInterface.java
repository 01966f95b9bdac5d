package com.ef.efekta.tracklayer.sdks;

import android.app.Activity;
import android.content.Context;

import com.ef.efekta.tracklayer.sdks.exception.InvalidTokenException;

import java.util.Map;

/**
 * The interface that should be implement by track service provider.
 */
public interface TrackSdkAbstractInterface {
	/**
	 * TrackManager also calls this right before onUpdateProfile in initProfile.
	 */
	public void clearProfile();
	/**
	 * TrackManager also calls this right before onUpdateSuperProperty in initSuperProperty.
	 */
	public void clearSuperProperty();
	public void onFlush();
	/**
	 * Called once per tracker from TrackManager.onInit. Throwing InvalidTokenException ends that
	 * loop, so later trackers are never initialised.
	 */
	public void onInit(Context context, String appToken, boolean demo) throws InvalidTokenException;
	/**
	 * Forwarded by TrackManager only while tracking is enabled.
	 */
	public void onPause();
	/**
	 * Forwarded by TrackManager only while tracking is enabled.
	 */
	public void onResume();
	public void setIdentifier(String uniqueIdentifier);
	/**
	 * Track the screen currently shown.
	 * 
	 * @param aCurrentActivity the activity
	 * @param pScreenClassName the screen class name
	 * @param pName the page name
	 */
	public void trackCurrentScreen(Activity aCurrentActivity, String pScreenClassName, String pName);
	/**
	 * Track data for user created event.
	 * @param pAction the action
	 * @param pLabel the label
	 * @param valueMap extra info sent with the event
	 */
	public void trackAppData(String pAction, String pLabel, Map<String, Object> valueMap);
	/**
	 * Track the state of a page.
	 * @param pName
	 * @param traitMap extra traits reported with this event.
	 */
	public void trackState(String pName, Map<String, Object> traitMap);
	/**
	 * Start a timed action.
	 * @param pName
	 * @param traitMap extra traits reported with this event.
	 */
	public void trackTimedActionStart(String pName, Map<String, Object> traitMap);
	/**
	 * Update a timed action started by {@link #trackTimedActionStart(String, Map)}.
	 * @param pName
	 * @param traitMap extra traits reported with this event.
	 */
	public void trackTimedActionUpdate(String pName, Map<String, Object> traitMap);
	/**
	 * End a timed action started by {@link #trackTimedActionStart(String, Map)}.
	 * @param pName
	 * @param traitMap extra traits reported with this event.
	 */
	public void trackTimedActionEnd(String pName, Map<String, Object> traitMap);
	/**
	 * Track a user activity.
	 * @param pName the user activity name
	 * @param traitMap extra traits reported with this event.
	 */
	public void trackAction(String pName, Map<String, Object> traitMap);
	/**
	 * Update key-value based info to user-profile.
	 * 
	 * @param profileMap
	 */
	public void onUpdateProfile(Map<String, Object> profileMap);
	/**
	 * Update the super properties.
	 * 
	 * @param superPropMap
	 */
	public void onUpdateSuperProperty(Map<String, Object> superPropMap);
}
