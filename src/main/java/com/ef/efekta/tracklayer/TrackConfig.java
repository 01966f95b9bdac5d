/*
 * Loads the tracking setup either from the app asset config_trackers.json or from a given JSON
 * string. ConfigData parses the JSON into a global on/off flag and a map of tool name to boolean,
 * and loadConfig turns that into trackingEnabled and the set of tools whose flag is true. When the
 * asset cannot be read or is empty, loadConfig never runs: tracking stays enabled and
 * getEnabledTools returns null.
 */
package com.ef.efekta.tracklayer;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackConfig{
	private boolean trackingEnabled = true;
	private Set<String> enabledTools;
	private ConfigData configData;
	
	public TrackConfig(Context context) {
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			inputStream = context.getAssets().open("config_trackers.json");
			byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int getCount = 0;
			while ((getCount =inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, getCount);
				byteArrayOutputStream.flush();
			}
			// The bytes are decoded with the platform default charset.
			String config = new String(byteArrayOutputStream.toByteArray());
			if(TextUtils.isEmpty(config)){
				return;
			}
			this.loadConfig(config);
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				if(inputStream != null){
					inputStream.close();
				}
				if(byteArrayOutputStream != null){
					byteArrayOutputStream.close();
				}
			} 
			catch (IOException e) {}
		}
	}
	
	private void loadConfig(String config) {
		configData = new ConfigData(config);
		// If the JSON failed to parse, ConfigData keeps its defaults, so tracking stays enabled
		// and toolStates may still be null, which the check below covers.
		trackingEnabled = configData.enableTracking;
		enabledTools = new HashSet<String>();
		if (configData.toolStates == null) {
			return;
		}
		Set<String> allTools = configData.toolStates.keySet();
		for (Iterator<String> it = allTools.iterator(); it.hasNext();) {
			String tool = it.next();
			// Unboxing is safe here because every stored value comes from optBoolean and is never
			// null.
			if(configData.toolStates.get(tool)){
				enabledTools.add(tool);
			}
		}
	}
	
	public Set<String> getEnabledTools(){
		return enabledTools;
	}
	
	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}
	
	public void setTrackingEnabled(boolean trackingEnabled) {
		this.trackingEnabled = trackingEnabled;
	}
	
	public TrackConfig(String config) {
		loadConfig(config);
	}

	static class ConfigData{
		boolean enableTracking = true;
		HashMap<String, Boolean> toolStates;

		public ConfigData(String config) {
			try {
				JSONObject jsonObj = new JSONObject(config);
				JSONArray enableArray = jsonObj.optJSONArray("ToolEnabled");
				// A missing EnableTracking key counts as true.
				enableTracking = jsonObj.optBoolean("EnableTracking", true);
				toolStates = new HashMap<String, Boolean>();
				// A missing ToolEnabled array gives null, so the loop is skipped and the map stays
				// empty.
				for (int i = 0; enableArray != null && i < enableArray.length(); i++) {
					JSONObject tmp = (JSONObject) enableArray.get(i);
					// A missing tool name becomes the empty string, and a missing enable flag
					// becomes false; a repeated tool name keeps its last entry, e.g. a=true then
					// a=false leaves a disabled.
					String tool = tmp.optString("tool");
					boolean toolEnable = tmp.optBoolean("enable");
					toolStates.put(tool, toolEnable);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
