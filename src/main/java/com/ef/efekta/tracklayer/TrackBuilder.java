/*
 * Static helpers that wrap an action and its properties in a TrackEntity, with type ACTION when no
 * type is passed.
 */
package com.ef.efekta.tracklayer;

import java.util.Map;

public class TrackBuilder {
	
	public static TrackEntity build(String action, Map<String, Object> properties){
		return new TrackEntity(action, properties);
	}
	
	public static TrackEntity build(TrackEntity.TrackType trackType, String action, Map<String, Object> properties){
		return new TrackEntity(trackType, action, properties);
	}
}
