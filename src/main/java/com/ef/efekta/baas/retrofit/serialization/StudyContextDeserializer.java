/*
 * Builds a GetStudyContextResponse by hand from the nested context object of a study-context
 * response. deserialize requires siteVersion, profile, bootstrap settings and features, throwing
 * JsonParseException for the first one missing. It passes profile, course types and blurb
 * translations to the Gson context. The bootstrap settings object goes to parseSetting, which
 * unpacks list values sent as JSON text inside strings, fills string defaults and validates the
 * sync interval. Only constant key names are shared between calls.
 */
package com.ef.efekta.baas.retrofit.serialization;

import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationDTO;
import com.ef.efekta.baas.retrofit.model.response.BootstrapDTO;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.MaxCourseVersionDTO;
import com.ef.efekta.baas.retrofit.model.response.ProfileDTO;
import com.ef.efekta.baas.retrofit.model.response.SettingsDTO;
import com.ef.efekta.baas.retrofit.model.response.StudyContextDTO;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class StudyContextDeserializer implements JsonDeserializer<GetStudyContextResponse> {

	private static final String BLURB_TRANSLATIONS = "blurbTranslations";
	private static final String BOOTSTRAP = "bootstrap";
	private static final String CONTEXT = "context";
	private static final String COUPON_AWARDING_STATUS = "couponAwardingStatus";
	private static final String COUPON_AWARDING__POPUP_URL = "couponAwardingPopupUrl";
	private static final String ENABLE_UPDATE_APK = "enableUpdateApkInApp";
	private static final String FEATURES = "features";
	private static final String MAX_COURSE_VERSION = "maxCourseVersion";
	private static final String MIN_APP_VERSION = "minAppVersion";
	private static final String NEW_APP_APK_MD5 = "newAppApkMD5";
	private static final String NEW_APP_APK_URL = "newAppApkURL";
	private static final String NEW_APP_URL = "newAppURL";
	private static final String NEW_APP_VERSION = "newAppVersion";
	private static final String PHOENIX_MIGRATION_POPUP_URL = "s18PhoenixMigrationPopupUrl";
	private static final String PHOENIX_MIGRATION_STATUS = "s18PhoenixMigrationStatus";
	private static final String PROFILE = "profile";
	private static final String SETTINGS = "settings";
	private static final String SHARING_BLACK_LIST = "sharingBlackList";
	private static final String SHARING_WHITE_LIST = "sharingWhiteList";
	private static final String SITE_VERSION = "siteVersion";
	private static final String SUPPORTED_COURSE_TYPES = "supportedCourseTypes";
	private static final String UNLOCK_BY_STAGE = "unlockByStage";
	private static final String WRITING_SYNC_INTERVAL_MINUTE = "writingSyncIntervalMinute";
	
	/**
	 * Always throws, so a missing required member stops deserialization at once and no partly
	 * filled context is returned.
	 */
	private void fireParsingException(String fieldName) throws JsonParseException {
		throw new JsonParseException(String.format("Missing field %s when deserializing StudyContext object", fieldName));
	}
	
	/**
	 * Returns the member as a string, or defaultValue when the key is absent. A present key whose
	 * value is not a JSON primitive, including an explicit null, fails the cast inside
	 * getAsJsonPrimitive.
	 */
	private static String getStringValue(JsonObject json, String key, String defaultValue) {
		if (json.has(key)) {
			return json.getAsJsonPrimitive(key).getAsString();
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * This method tries to handle the weirdness of the syncSettings response:
	 * list values arrive as escaped JSON strings.
	 */
	private SettingsDTO parseSetting(JsonObject syncSettingsJson, Gson gson) {
		// Setters for absent optional members are never called, so those fields keep whatever
		// SettingsDTO starts with.
		SettingsDTO settings = new SettingsDTO();
		
		if (syncSettingsJson.has(SHARING_BLACK_LIST)) {
			// The value is a string holding a JSON array, and every backslash is stripped before
			// parsing: the text [\"a\",\"b\"] becomes ["a","b"] and yields a list of a and b.
			// Backslashes inside element text are removed too.
			String[] bl = gson.fromJson(syncSettingsJson.get(SHARING_BLACK_LIST).getAsString().replace("\\", ""), String[].class);
			settings.setSharingBlackList(Arrays.asList(bl));
		}
		
		if (syncSettingsJson.has(SHARING_WHITE_LIST)) {
			String[] wl = gson.fromJson(syncSettingsJson.get(SHARING_WHITE_LIST).getAsString().replace("\\", ""), String[].class);
			settings.setSharingWhiteList(Arrays.asList(wl));
		}
		
		if (syncSettingsJson.has(MAX_COURSE_VERSION)) {
			// Uses the same string-wrapped array handling as the sharing lists, parsed into
			// MaxCourseVersionDTO objects by the Gson passed in.
			MaxCourseVersionDTO[] maxCourseVersions = gson.fromJson(syncSettingsJson.get(MAX_COURSE_VERSION).getAsString().replace("\\", ""), MaxCourseVersionDTO[].class);
			settings.setMaxCourseVersions(Arrays.asList(maxCourseVersions));
		}
		
		settings.setMinAppVersion(getStringValue(syncSettingsJson, MIN_APP_VERSION, ""));
		settings.setNewAppVersion(getStringValue(syncSettingsJson, NEW_APP_VERSION, ""));
		settings.setNewAppURL(getStringValue(syncSettingsJson, NEW_APP_URL, ""));
		settings.setNewAppApkURL(getStringValue(syncSettingsJson, NEW_APP_APK_URL, ""));
		settings.setNewAppApkMD5(getStringValue(syncSettingsJson, NEW_APP_APK_MD5, ""));
		
		// These four are set only when present, so absent ones keep the SettingsDTO value.
		if (syncSettingsJson.has(PHOENIX_MIGRATION_STATUS)) {
			settings.setS18PhoenixMigrationStatus(syncSettingsJson.get(PHOENIX_MIGRATION_STATUS).getAsString());
		}
		if (syncSettingsJson.has(PHOENIX_MIGRATION_POPUP_URL)) {
			settings.setS18PhoenixMigrationPopupUrl(syncSettingsJson.get(PHOENIX_MIGRATION_POPUP_URL).getAsString());
		}
		if (syncSettingsJson.has(COUPON_AWARDING_STATUS)) {
			settings.setCouponAwardingStatus(syncSettingsJson.get(COUPON_AWARDING_STATUS).getAsString());
		}
		if (syncSettingsJson.has(COUPON_AWARDING__POPUP_URL)) {
			settings.setCouponAwardingPopupUrl(syncSettingsJson.get(COUPON_AWARDING__POPUP_URL).getAsString());
		}
		
		// An absent key defaults to "True" and so enables in-app updates. The comparison is exact,
		// so "true" or "False" leave the setter uncalled and the SettingsDTO value unchanged.
		String enable_apk = getStringValue(syncSettingsJson, ENABLE_UPDATE_APK, "True");
		if (enable_apk.equals("True")) 
			settings.setEnableUpdateApkInApp(true);
		
		// An empty or absent value skips the setter. "15" sets 15, and "-5" throws the
		// negative-value JsonParseException, which passes the catch untouched. "abc" raises
		// NumberFormatException, which is rethrown as JsonParseException with its message.
		String intervalMinute = getStringValue(syncSettingsJson, WRITING_SYNC_INTERVAL_MINUTE, "");
		if (!intervalMinute.isEmpty()) {
			try {
				int val = Integer.parseInt(intervalMinute);
				if (val >= 0) {
					settings.setWritingSyncIntervalMinute(val);
				} else {
					throw new JsonParseException(String.format("%s shouldn't be negative.", WRITING_SYNC_INTERVAL_MINUTE));
				}
			} catch (NumberFormatException e) {
				throw new JsonParseException(e.getMessage());
			}
		}
		
		
		return settings;
	}
	@Override
	public GetStudyContextResponse deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		
		GetStudyContextResponse getStudyContextResponse = new GetStudyContextResponse();
		StudyContextDTO studyContext = null;
		
		// If the response has no context member, getAsJsonObject returns null, and the response
		// comes back with a null context and no error.
		JsonObject jsonObject = json.getAsJsonObject().getAsJsonObject(CONTEXT);
		if (jsonObject != null) {
			studyContext = new StudyContextDTO();
			
			// Each required check throws before later members are read, so with siteVersion and
			// profile both absent only siteVersion is reported.
			if (jsonObject.has(SITE_VERSION)) {
				studyContext.setSiteVersion(jsonObject.get(SITE_VERSION).getAsString());
			} else {
				fireParsingException(SITE_VERSION);
			}
			
			if (jsonObject.has(UNLOCK_BY_STAGE)) {
				studyContext.setUnlockByStage(jsonObject.get(UNLOCK_BY_STAGE).getAsBoolean());
			}
			
			if (jsonObject.has(PROFILE)) {
				JsonObject profile = jsonObject.getAsJsonObject(PROFILE);
				// Delegating to the context lets any adapter registered for ProfileDTO on the
				// calling Gson apply.
				studyContext.setProfile((ProfileDTO) context.deserialize(profile, ProfileDTO.class));
			} else {
				fireParsingException(PROFILE);
			}
			
			if (jsonObject.has(BOOTSTRAP)) {
				JsonObject bootstrapJson = jsonObject.getAsJsonObject(BOOTSTRAP);
				if (bootstrapJson.has(SETTINGS)) {
					// A fresh default Gson is used here, so adapters registered on the calling
					// Gson do not apply inside parseSetting.
					SettingsDTO settings = parseSetting(bootstrapJson.getAsJsonObject(SETTINGS), new Gson());
					BootstrapDTO bootstrap = new BootstrapDTO();
					bootstrap.setSettings(settings);
					studyContext.setBootstrap(bootstrap);
				} else {
					fireParsingException(SETTINGS);
				}
			} else {
				fireParsingException(BOOTSTRAP);
			}
			
			if (jsonObject.has(FEATURES)) {
				JsonObject features = jsonObject.getAsJsonObject(FEATURES);
				// Features are kept as raw JSON text rather than parsed; a features value that is
				// not an object fails the cast in getAsJsonObject.
				studyContext.setFeatures(features.toString());
			} else {
				fireParsingException(FEATURES);
			}
			
			if (jsonObject.has(SUPPORTED_COURSE_TYPES)) {
				JsonArray array = jsonObject.getAsJsonArray(SUPPORTED_COURSE_TYPES);
				// The anonymous TypeToken subclass keeps the Set<String> element type that erasure
				// would otherwise lose, so the context builds a set of strings.
				Type type = new TypeToken<Set<String>>(){}.getType();
				Set<String> supportedCourseTypes = context.deserialize(array, type);
				studyContext.setSupportedCourseTypes(supportedCourseTypes);
			}
			
			// getAsJsonArray returns null for an absent key, and that null check takes the place
			// of the has() test used elsewhere, since translations are optional.
			JsonArray array = jsonObject.getAsJsonArray(BLURB_TRANSLATIONS);
			if (array != null) {
				Type type = new TypeToken<List<BlurbTranslationDTO>>(){}.getType();
				List<BlurbTranslationDTO> blurbTranslations = context.deserialize(array, type);
				studyContext.setBlurbTranslations(blurbTranslations);
			}
		}
		getStudyContextResponse.setContext(studyContext);
		return getStudyContextResponse;
	}

}
