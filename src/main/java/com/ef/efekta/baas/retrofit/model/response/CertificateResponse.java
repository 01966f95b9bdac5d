/*
 * Describes certificates grouped by stage, plus the layout for drawing one certificate.
 * extractElements picks one certificate by group and position and builds its element list: user
 * name, signature, a pass image looked up by subType, then name and date texts. It writes those
 * texts into the shared element objects. getBackgroundImageUrl picks the stage or level big
 * background for the same pair. extractQRCode builds a QR image element from the qrCode fields,
 * and getRemoteUrls gathers the image URLs to fetch.
 */
package com.ef.efekta.baas.retrofit.model.response;

import android.graphics.Color;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CertificateResponse extends ServiceResponse {
  @SerializedName("certificates")
  List<StageItemBean> stageItems;

  private String qrCodeUrl;
  /**
   * Layout elements. extractElements indexes them by subType, and getRemoteUrls scans the
   * image-type ones; both skip this list when it is null.
   */
  List<DisplayableElement> elements;
  /**
   * This map is static, so it is shared by every instance. extractElements clears it and then adds
   * entries keyed by subType, and the last element with a given subType wins.
   */
  static Map<String, DisplayableElement> subTypeMap = new HashMap<>();

  /**
   * Always the first entry of an acquired certificate's element list; its text is not changed
   * here.
   */
  DisplayableElement userName;

  /**
   * Always the second entry of an acquired certificate's list. getRemoteUrls reads its image URL,
   * so it must be non-null when that method runs.
   */
  DisplayableElement signature;

  /**
   * Only groupIndex is bounds-checked. A bad index throws IndexOutOfBoundsException from List.get.
   * Elements come from the shared map, so setDisplayText changes objects inside this.elements, and
   * a later call for another certificate overwrites texts in lists returned earlier. Example: for
   * an acquired stage certificate with stagePass null, stageStrongPass is the lookup key; if it
   * and "day" match elements, the result is userName, signature, that image, day.
   */
  public List<DisplayableElement> extractElements(int groupIndex, int index) {
    if (groupIndex < 0 || groupIndex >= stageItems.size()) {
      throw new IllegalArgumentException("Out of boundary by group index : " + groupIndex);
    }

    // The map is filled before the acquired check. When elements is null, the map stays empty and
    // lookups find nothing.
    subTypeMap.clear();
    if (elements != null) {
      for (DisplayableElement e : elements) {
        subTypeMap.put(e.subType, e);
      }
    }
    StageItemBean item = stageItems.get(groupIndex);
    CertificateInfoBean bean = item.certificates.get(index);
    // Unacquired certificates get an immutable empty list, so callers must not add to it.
    if (!bean.acquired) {
      return Collections.emptyList();
    }
    // The order of the adds below is the order of the result.
    List<DisplayableElement> displayableElements = new LinkedList<>();
    displayableElements.add(userName);
    displayableElements.add(signature);
    if (bean.isStage()) {
      // Fall back to the strong pass when no regular stage pass is set
      String stagePass = bean.getStagePass();
      if (stagePass == null) {
        stagePass = bean.getStageStrongPass();
      }
      DisplayableElement stagePassImage = subTypeMap.get(stagePass);
      if (stagePassImage != null) {
        displayableElements.add(stagePassImage);
      }
    } else {
      DisplayableElement levelPassImage = subTypeMap.get(bean.getLevelPass());
      if (levelPassImage != null) {
        displayableElements.add(levelPassImage);
      }
    }
    // The name element is added only when the element exists and the bean has a name.
    DisplayableElement stageOrLevelName = subTypeMap.get("stageOrLevelName");
    if ((stageOrLevelName != null) && (bean.getStageOrLevelName() != null)) {
      stageOrLevelName.setDisplayText(bean.getStageOrLevelName());
      displayableElements.add(stageOrLevelName);
    }
    // Unlike the name, day, month and year are added whenever their element exists, even if the
    // bean's value is null.
    DisplayableElement day = subTypeMap.get("day");
    if (day != null) {
      day.setDisplayText(bean.getDay());
      displayableElements.add(day);
    }
    DisplayableElement month = subTypeMap.get("month");
    if (month != null) {
      month.setDisplayText(bean.getMonth());
      displayableElements.add(month);
    }
    DisplayableElement year = subTypeMap.get("year");
    if (year != null) {
      year.setDisplayText(bean.getYear());
      displayableElements.add(year);
    }
    return displayableElements;
  }

  /**
   * Builds a new element on each call. The anchor falls back to "up-left" when
   * qrCodeAnchorPointType is null, and the URL is whatever setQrCodeUrl last stored.
   */
  public DisplayableElement extractQRCode() {
    return DisplayableElement.fromQRCode(this.qrCodeX, this.qrCodeY, this.qrCodeAnchorPointType,
        this.qrCodeWidth, this.qrCodeHeight, this.qrCodeUrl);
  }

  /**
   * Uses the same group bounds check as extractElements, and index is likewise unchecked. The
   * certificate's isStage flag picks stageBigBkgImg when true and levelBigBkgImg when false.
   */
  public String getBackgroundImageUrl(int groupIndex, int index) {
    if (groupIndex < 0 || groupIndex >= stageItems.size()) {
      throw new IllegalArgumentException("Out of boundary by group index : " + groupIndex);
    }
    StageItemBean item = stageItems.get(groupIndex);
    CertificateInfoBean bean = item.certificates.get(index);
    return getBkgImageUrl(bean.isStage);
  }

  /**
   * Returned by getBkgImageHeight, and bigBkgImageWidth by getBkgImageWidth.
   */
  private int bigBkgImageHeight;

  private int bigBkgImageWidth;

  private String emptyBkgImg;

  private String emptySignImg;

  private String levelBigBkgImg;

  private String levelBkgImg;

  /**
   * Passed to fromQRCode together with the size and position fields below.
   */
  private String qrCodeAnchorPointType;

  private int qrCodeHeight;

  private int qrCodeWidth;
  private int qrCodeX;
  private int qrCodeY;

  private String signatureImg;

  private String stageBigBkgImg;

  private String stageBkgImg;

  public List<DisplayableElement> getElements() {
    return this.elements;
  }

  public int getBkgImageHeight() {
    return this.bigBkgImageHeight;
  }

  /**
   * Only the big backgrounds are chosen here; the smaller stageBkgImg and levelBkgImg have their
   * own getters.
   */
  public String getBkgImageUrl(boolean isStageBadge) {
    return isStageBadge ? this.stageBigBkgImg : this.levelBigBkgImg;
  }

  public int getBkgImageWidth() {
    return this.bigBkgImageWidth;
  }

  public String getEmptyBkgImg() {
    return this.emptyBkgImg;
  }

  public String getEmptySignImg() {
    return this.emptySignImg;
  }

  public String getLevelBigBkgImg() {
    return this.levelBigBkgImg;
  }

  public String getLevelBkgImg() {
    return this.levelBkgImg;
  }

  /**
   * The first three entries are always the stage big background, the level big background and the
   * signature image URL, added even when null. After them come the non-empty URLs of image
   * elements. Duplicates are kept, so a signature URL also present in elements appears twice.
   */
  public List<String> getRemoteUrls() {
    List<String> urls = new ArrayList<>();
    urls.add(this.stageBigBkgImg);
    urls.add(this.levelBigBkgImg);
    urls.add(this.signature.getImageUrl());
    if (this.elements != null) {
      for (DisplayableElement displayElement : this.elements) {
        // Calling equals on the constant means an element with a null type is skipped without an
        // exception.
        if (DisplayableElement.TYPE_IMAGE.equals(displayElement.getType())) {
          String url = displayElement.getImageUrl();
          if ((url != null) && (!url.isEmpty())) {
            urls.add(url);
          }
        }
      }
    }
    return urls;
  }

  public DisplayableElement getSignature() {
    return this.signature;
  }

  public String getSignatureImg() {
    return this.signatureImg;
  }

  public String getStageBigBkgImg() {
    return this.stageBigBkgImg;
  }

  public String getStageBkgImg() {
    return this.stageBkgImg;
  }

  public List<StageItemBean> getStageItems() {
    return this.stageItems;
  }

  public DisplayableElement getUserName() {
    return this.userName;
  }

  /**
   * One certificate. isStage decides whether the pass key comes from stagePass (or
   * stageStrongPass) or from levelPass, and acquired decides whether extractElements returns
   * anything.
   */
  public static class CertificateInfoBean {
    private String day;
    private String issuedDate;
    private String levelPass;
    private String stagePass;
    private String stageStrongPass;
    private String month;
    private String year;
    private String stageOrLevelName;
    private String levelName;
    private boolean isStage;
    private boolean acquired;

    public String getDay() {
      return day;
    }

    public String getIssuedDate() {
      return issuedDate;
    }

    public String getLevelName() {
      return levelName;
    }
    public String getLevelPass() {
      return levelPass;
    }

    public String getMonth() {
      return month;
    }

    public String getStageOrLevelName() {
      return stageOrLevelName;
    }

    public String getStagePass() {
      return stagePass;
    }

    public String getStageStrongPass() {
      return stageStrongPass;
    }

    public String getYear() {
      return year;
    }

    public boolean isAcquired() {
      return acquired;
    }

    public boolean isStage() {
      return isStage;
    }

    /**
     * Lists every field except levelName.
     */
    @Override
    public String toString() {
      return "CertificateInfoBean{" +
          "issuedDate='" + issuedDate + '\'' +
          ", levelPass='" + levelPass + '\'' +
          ", stagePass='" + stagePass + '\'' +
          ", stageStrongPass='" + stageStrongPass + '\'' +
          ", day=" + day +
          ", month='" + month + '\'' +
          ", year=" + year +
          ", stageOrLevelName='" + stageOrLevelName + '\'' +
          ", isStage=" + isStage +
          ", acquired=" +acquired+
          '}';
    }
  }

  /**
   * One drawable item, either image or text, placed by x, y and anchorPointType. subType is the
   * key extractElements looks it up by, and the setters return this so calls can be chained.
   */
  public static class DisplayableElement {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_TEXT = "text";

    private String anchorPointType;
    private String displayText;
    private String fontType;
    private String imageUrl;
    private int imgHeight;
    private int imgWidth;
    private String subType;
    private String type;
    private int x;
    private int y;
    private String textColor;
    private int textSize;

    /**
     * Sets only position, size, anchor, URL and the image type. Text fields and subType stay null
     * or zero.
     */
    public static DisplayableElement fromQRCode(int x, int y, String anchorPointType, int imgWidth,
        int imgHeight, String link) {
      DisplayableElement element = new DisplayableElement();
      element.x = x;
      element.y = y;
      element.type = TYPE_IMAGE;
      element.anchorPointType = anchorPointType == null ? "up-left" : anchorPointType;
      element.imgWidth = imgWidth;
      element.imgHeight = imgHeight;
      element.imageUrl = link;
      return element;
    }

    public String getAnchorPointType() {
      return this.anchorPointType;
    }

    public String getDisplayText() {
      return this.displayText;
    }

    public String getFontType() {
      return this.fontType;
    }

    public String getImageUrl() {
      return this.imageUrl;
    }

    public int getImgHeight() {
      return this.imgHeight;
    }

    public int getImgWidth() {
      return this.imgWidth;
    }

    public String getSubType() {
      return this.subType;
    }

    /**
     * Parses textColor with colorStrAARRGGBBToInt. On NumberFormatException it prints the stack
     * trace and returns Color.BLACK.
     */
    public int getTextColor() {
      try {
        return MethodExtKt.colorStrAARRGGBBToInt(textColor);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
      return Color.BLACK;
    }

    public int getTextSize() {
      return textSize;
    }

    public String getType() {
      return this.type;
    }

    public int getX() {
      return this.x;
    }

    public int getY() {
      return this.y;
    }

    public DisplayableElement setDisplayText(String displayText) {
      this.displayText = displayText;
      return this;
    }

    public DisplayableElement setImageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
      return this;
    }

    public DisplayableElement setImgHeight(int imgHeight) {
      this.imgHeight = imgHeight;
      return this;
    }

    public DisplayableElement setImgWidth(int imgWidth) {
      this.imgWidth = imgWidth;
      return this;
    }

    public DisplayableElement setTextColor(String textColor) {
      this.textColor = textColor;
      return this;
    }

    /**
     * Leaves out imageUrl and the image size.
     */
    @Override
    public String toString() {
      return "DisplayableElement{displayText='" + this.displayText + '\'' +
          ", anchorPointType='" + this.anchorPointType + '\'' +
          ", fontType='" + this.fontType + '\'' +
          ", textSize='" + this.textSize + '\'' +
          ", x='" + this.x + '\'' +
          ", y='" + this.y + '\'' +
          ", subType='" + this.subType + '\'' +
          ", type='" + this.type + '\'' +
          ", textColor='" + this.textColor + '\'' +
          '}';
    }
  }

  /**
   * A group of certificates that share one stageName.
   */
  public static class StageItemBean {
    List<CertificateInfoBean> certificates;
    String stageName;

    /**
     * Stage certificates take the group's stageName, and level ones their own levelName. index is
     * unchecked.
     */
    public String getName(int index) {
      CertificateInfoBean bean = certificates.get(index);
      return bean.isStage ? stageName : bean.getLevelName();
    }

    public List<CertificateInfoBean> getCertificates() {
      return certificates;
    }

    public String getStageName() {
      return stageName;
    }
  }

  /**
   * Replaces the URL that extractQRCode puts into the QR element, and returns this for chaining.
   */
  public CertificateResponse setQrCodeUrl(String url) {
    qrCodeUrl = url;
    return this;
  }
}
