/*
 * Holds the server's bootstrap reply, grouping endpoint paths, user profile, static resource
 * hosts, feature config and version data in nested classes, and turns them into usable URLs.
 * getEvcDomain picks a host by country code and prefixes https; the logging, media state and web
 * bootstrap getters reuse it and replace that URL's path with a stored path. The getters read the
 * nested sections directly, so the matching section must be populated before they are called.
 */
package com.ef.evc2015.retrofit.model;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ef.evc2015.AppConfig;
import com.google.gson.Gson;

import java.util.HashMap;

@Keep
public class BootstrapResponse {
   public EvcApi evcApi;

   public EtownApi etownApi;

   public UserContext userContext;

   public StaticResource staticResource;

   public Config config;

   public VersionInfo versionInfo;

   public int errorCode;

   public static class EtownApi {
      public String getSurveyClassesNotificationUrl;
      public String getPLClassesNotificationUrl;
      public String getGroupLessonContextUrl;
      public String getSurveyUrl;
      public String sendSurveyUrl;
      public String getWeeklyTopicsUrl;
      public String getClassEntranceTokenUrl;
      public String behaviorTrackingUrl;
      public String blurbUrl;
      public String evcTrackingDomain;
      public String getGroupLessonClassesUrl;
      public String joinGroupLessonClassUrl;
      public String exitGroupLessonClassUrl;
      public String cancelJoinGroupLessonClassUrl;
      public String getTechCheckTokenUrl;
      public String visitorTrackingUrl;
      public String classTrackingUrl;
      public String evcServerCode;
      public String mybookingsUrl;
   }

   public static class VersionInfo {
      public String downloadPath;
      public String latestVersion;
      public String minSupportedVersion;
   }

   public static class EvcApi {
      /**
       * Both maps are looked up by lowercase country code, because the getters lowercase their
       * input before the lookup.
       */
      public HashMap<String, String> dataStoreMappings;
      public HashMap<String, String> evcDomainMappings;
      public String loggingUrl;
      public String mediaServerLoggingUrl;
      public String logVerboseUrl;
      public String getClientVersionUrl;
      public String createTemporalClassUrl;
      public String loadStateUrl;
      public String evcApiDomainCN;
      public String evcApiDomainUS;
      public String webBootstrapUrl;
   }

   public static class StaticResource {
      public String resourceCdnDomain;
      public String webResourceVersionUrl;
   }

   public static class UserContext {
      public String userName;
      public String studentName;
      public String countryCode;
      public String partnerCode;
      public String gender;
      public String academicLevel;
      public String siteVersion;
      public String studentCountryCode;
      public String crocLevel;
      public boolean canAccessGL;
      public boolean canAccessPL;
      public boolean canAccessLifeClub;
      public String avatarImageUrl;
      public boolean hasInitialStudyPlan;
      public boolean defaultVideoOption;
      public boolean canAccessCROC;
   }

   public static class Config {
      public boolean enableOmniture;
   }

   public String getEvcDomain(String countryCode) {
      String host;
      // The mapping is consulted only when it has entries and a country code is given; for example
      // "CN" is looked up as "cn".
      if (evcApi.evcDomainMappings != null && !evcApi.evcDomainMappings.isEmpty() && !TextUtils.isEmpty(countryCode)) {
         host = evcApi.evcDomainMappings.get(countryCode.toLowerCase());
      } else {
         // Fallback when there is no usable mapping or code: AppConfig.isCNServer chooses between
         // the two fixed domains.
         host = AppConfig.isCNServer(countryCode)?evcApi.evcApiDomainCN:evcApi.evcApiDomainUS;
      }

      // Hosts are stored without a scheme, so https is always prefixed here.
      return "https://" + host;
   }

   /**
    * Returns null when the map is absent or empty or no country code is given, otherwise the value
    * mapped to the lowercased code.
    */
   public String getEvcServerCode(String countryCode) {
      return evcApi.dataStoreMappings != null && !evcApi.dataStoreMappings.isEmpty() && !TextUtils.isEmpty(countryCode)? evcApi.dataStoreMappings.get(countryCode.toLowerCase()):null;
   }

   public String getLoggingUrl(String countryCode) {
      return Uri.parse(getEvcDomain(countryCode)).buildUpon().path(evcApi.loggingUrl).build().toString();
   }

   public String getLoadMediaStateUrl(String countryCode) {
      return Uri.parse(getEvcDomain(countryCode)).buildUpon().path(evcApi.loadStateUrl).build().toString();
   }

   public String getClassAttendanceTokenUrl() {
      return etownApi.getClassEntranceTokenUrl;
   }

   public String getTechCheckTokenUrl() {
      return etownApi.getTechCheckTokenUrl;
   }

   public String getResourceCdnDomain() {
      // The CDN host is stored without a scheme, so https is prefixed as for the EVC domain.
      return "https://" + staticResource.resourceCdnDomain;
   }

   public String getWebResourceVersionUrl() {
      // Joined by plain string concatenation, so webResourceVersionUrl needs its own leading slash
      // to form a separate path.
      return getResourceCdnDomain() + staticResource.webResourceVersionUrl;
   }

   public String getBootstrapUrl(String countryCode) {
      return Uri.parse(getEvcDomain(countryCode)).buildUpon().path(evcApi.webBootstrapUrl).build().toString();
   }

   @Override
   public String toString() {
      // Serializes the whole response, nested sections included, as JSON.
      return new Gson().toJson(this);
   }
}
