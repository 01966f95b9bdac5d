/*
 * Carries one tracking event as a type, a name and a property map. TrackManager reads the
 * package-private fields directly to choose which SDK call receives the event, and the
 * two-argument constructor fixes the type to ACTION.
 */
package com.ef.efekta.tracklayer;

import java.util.Map;

public class TrackEntity {
	
	public static enum TrackType{
		ACTION,
		STATE,
		//The following 3 types of event belong together as one timed action.
		TIMED_START, TIMED_UPDATE, TIMED_END,
		APP_DATA;
	}
	
	TrackType type;
	String name;
	Map<String, Object> properties;
	
	public TrackEntity(TrackType type, String name, Map<String, Object> properties) {
		super();
		this.type = type;
		this.name = name;
		this.properties = properties;
	}
	
	public TrackEntity(String name, Map<String, Object> properties) {
		super();
		this.type = TrackType.ACTION;
		this.name = name;
		this.properties = properties;
	}
}
