/*
 * Holds the process-wide API base URL and turns relative API paths into full URLs.
 */
package com.ef.efekta.baas.retrofit;

public class ApiPathResolver {

  private static ApiPathResolver INSTANCE;
  private String apiBase;

  public static ApiPathResolver getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new ApiPathResolver();
    }
    return INSTANCE;
  }

  public String getApiBase() {
    return this.apiBase;
  }

  public void setApiBase(String apiBase) {
    this.apiBase = apiBase;
  }

  public String getApiUrl(String apiPath) {
    if (apiPath.startsWith("http")) {
      return apiPath;
    } else if (apiPath.startsWith("/")) {
      return this.apiBase + apiPath;
    } else {
      return this.apiBase + "/" + apiPath;
    }
  }

  public String getApiUrl(String apiPath, String queryCondition) {
    return getApiUrl(apiPath + "?" + queryCondition);
  }
}
