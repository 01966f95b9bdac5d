/*
 * A process-wide singleton that forwards each call to the list of tracker SDK objects built in
 * onInit. onInit must run first: it loads TrackConfig from assets and sets enabled, and only when
 * tracking is on does it build the trackers through ConfiguredTrackerFactory and initialise each
 * with the app token. Each interface method other than onInit returns at once while enabled is
 * false; otherwise it loops over the trackers in list order. trackEvent maps the entity type onto
 * a single SDK method through dispatchEvent.
 */
package com.ef.efekta.tracklayer;

import android.app.Activity;
import android.content.Context;

import com.ef.efekta.tracklayer.sdks.TrackManagerAbstractInterface;
import com.ef.efekta.tracklayer.sdks.TrackSdkAbstractInterface;
import com.ef.efekta.tracklayer.sdks.exception.InvalidTokenException;
import com.ef.efekta.tracklayer.sdks.factory.ConfiguredTrackerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The tracking manager take the responsibility for maintain internal list.
 * And play the main control role.
 * The control console hold the 1-N relation to all track service providers.
 * And it provide a facilities for when the cross product's global tracking control by app config.
 */
public class TrackManager implements TrackManagerAbstractInterface{
	/**
	 * Starts true, so a call made before onInit passes the check and then reaches a null trackers
	 * list.
	 */
	private boolean enabled = true;
	/**
	 * Null until onInit builds it, and left unbuilt when the config turns tracking off.
	 */
	private List<TrackSdkAbstractInterface> trackers;
	private TrackConfig trackConfig;
	private static TrackManager instance;
	
	/**
	 * Returns an empty map when the key or the value is null, e.g. ("email", null) gives {}, so
	 * trackers still get an update call with a non-null map.
	 */
	private Map<String, Object> toPropertyMap(String pKey, String pValue){
		Map<String, Object> pMap = new HashMap<String, Object>();
		if(pKey != null && pValue != null){
			pMap.put(pKey, pValue);
		}
		return pMap;
	}
	
	private TrackManager(){}
	
	private void dispatchEvent(TrackEntity.TrackType type, String action, Map<String, Object> properties){
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			// A null type makes the switch throw NullPointerException, which trackEvent catches.
			switch (type) {
			case ACTION:
				tsai.trackAction(action, properties);
				break;
			case STATE:
				tsai.trackState(action, properties);
				break;
			case TIMED_START:
				tsai.trackTimedActionStart(action, properties);
				break;
			case TIMED_UPDATE:
				tsai.trackTimedActionUpdate(action, properties);
				break;
			case TIMED_END:
				tsai.trackTimedActionEnd(action, properties);
				break;
			// APP_DATA reaches no tracker here; app data goes through trackData instead.
			default:
				break;
			}
		}
	}
	
	/**
	 * Created lazily on the first call and kept for the life of the process.
	 */
	public static TrackManager getInstance(){
		if(instance == null){
			instance = new TrackManager();
		}
		return instance;
	}

	@Override
	public void clearProfile() {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.clearProfile();
		}
	}
	@Override
	public void clearSuperProperty() {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.clearSuperProperty();
		}
	}
	/**
	 * Does nothing beyond the enabled check.
	 */
	@Override
	public void getUserInfoFromServerIfNeed() {
		if(!enabled){
			return;
		}
	}
	@Override
	public void initProfile(Map<String, Object> profileMap) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			// Clearing before applying replaces each tracker's profile instead of merging into it.
			tsai.clearProfile();
			tsai.onUpdateProfile(profileMap);
		}
	}
	@Override
	public void initSuperProperty(Map<String, Object> superPropMap) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			// Clearing first replaces the super properties instead of merging into them.
			tsai.clearSuperProperty();
			tsai.onUpdateSuperProperty(superPropMap);
		}
	}
	@Override
	public void onFlush() {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.onFlush();
		}
	}
	@Override
	public void onInit(Context context, String appToken, boolean demo) throws InvalidTokenException{
		// The asset is read again on every call, so calling onInit again rebuilds the config and
		// the trackers.
		trackConfig = new TrackConfig(context);
		enabled = trackConfig.isTrackingEnabled();
		if(!enabled){
			return;
		}
		// When the config asset could not be read, the enabled-tools set passed here is null.
		trackers = new ConfiguredTrackerFactory(context, trackConfig.getEnabledTools()).createTrackers();
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			// An InvalidTokenException from one tracker propagates at once, leaving the later
			// trackers uninitialised while enabled and trackers are already set.
			tsai.onInit(context, appToken, demo);
		}
	}
	@Override
	public void onPause() {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.onPause();
		}
	}
	@Override
	public void onResume() {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.onResume();
		}
	}
	@Override
	public void setIdentifier(String uniqueIdentifier) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.setIdentifier(uniqueIdentifier);
		}
	}
	
	/**
	 * Replaces the config and its enabled flag but keeps the trackers that onInit built. Tracking
	 * stays off when onInit built no trackers.
	 */
	public void setTrackConfig(TrackConfig trackConfig){
		this.trackConfig = trackConfig;
		enabled = trackConfig.isTrackingEnabled() && trackers != null;
	}

	@Override
	public void trackCurrentScreen(Activity aCurrentActivity, String pScreenClassName, String pName) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.trackCurrentScreen(aCurrentActivity, pScreenClassName, pName);
		}
	}

	@Override
	public void trackData(String pAction, String pLabel, Map<String, Object> pMap) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			// Each tracker gets its own try, so one failing tracker does not stop the rest.
			try{
				tsai.trackAppData(pAction, pLabel, pMap);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void updateProfile(Map<String, Object> valueMap) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.onUpdateProfile(valueMap);
		}
	}

	@Override
	public void updateSuperProperty(Map<String, Object> pMap) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			tsai.onUpdateSuperProperty(pMap);
		}
	}

	@Override
	public void trackEvent(TrackEntity trackEntity) {
		if(!enabled){
			return;
		}
		// The single try wraps the whole loop, so an exception from one tracker skips all trackers
		// after it.
		try{
			dispatchEvent(trackEntity.type, trackEntity.name, trackEntity.properties);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateProfile(String pKey, String pValue) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			// A new map is built for each tracker, so no two trackers share the same map instance.
			tsai.onUpdateProfile(toPropertyMap(pKey, pValue));
		}
	}

	@Override
	public void updateSuperProperty(String pKey, String pValue) {
		if(!enabled){
			return;
		}
		for (Iterator<TrackSdkAbstractInterface> it = trackers.iterator(); it.hasNext();) {
			TrackSdkAbstractInterface tsai = it.next();
			// As in updateProfile, each tracker receives its own single-entry map.
			tsai.onUpdateSuperProperty(toPropertyMap(pKey, pValue));
		}
	}
}
