/*
 * Read-only set of three flags choosing which page or popup to show, plus a popup page URL. All
 * flags default to false and the URL to null.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class DisplayNewContentDTO
{
  String popupPageUrl;
  boolean showAcknowledgePage;
  boolean showContentUpgradePopup;
  boolean showLevelNameChangePage;

  public String getPopupPageUrl()
  {
    return this.popupPageUrl;
  }

  public boolean isShowAcknowledgePage()
  {
    return this.showAcknowledgePage;
  }

  public boolean isShowContentUpgradePopup()
  {
    return this.showContentUpgradePopup;
  }

  public boolean isShowLevelNameChangePage()
  {
    return this.showLevelNameChangePage;
  }
}
