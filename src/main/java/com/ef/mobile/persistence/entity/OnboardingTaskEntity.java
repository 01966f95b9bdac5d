/*
 * Holds one onboarding task: its order, type, names, image, status, template, tutorial link and
 * self-study level and unit details. memberId links the task to its OnboardingEntity; getList in
 * that entity loads the tasks by passing its own memberId to the task DAO's query.
 */
package com.ef.mobile.persistence.entity;

public class OnboardingTaskEntity {

  /**
   * taskId is a Long and can be null. orderNo and the two self-study numbers are primitive int, so
   * they read 0 when not set.
   */
  Long taskId;
  int orderNo;
  String type;
  String trackingName;
  String displayName;
  String backgroundImage;
  String status;
  String templateType;
  String tutorialUrl;
  int selfStudyLevelNumber;
  int selfStudyUnitNumber;
  String selfStudyUnitName;
  String selfClassCategoryName;
  /**
   * This is the only private field; the others have package access, so code in this package can
   * read and change them directly, without the accessors.
   */
  private Long memberId;

  /**
   * Leaves every field at its Java default: null for the references and 0 for the int fields.
   */
  public OnboardingTaskEntity() {
    // do nothing
  }

  /**
   * Copies each argument straight into its field, without checking or converting any value.
   */
  public OnboardingTaskEntity(Long taskId, int orderNo, String type, String trackingName,
      String displayName, String backgroundImage, String status, String templateType,
      String tutorialUrl, int selfStudyLevelNumber, int selfStudyUnitNumber,
      String selfStudyUnitName, String selfClassCategoryName, Long memberId) {
    this.taskId = taskId;
    this.orderNo = orderNo;
    this.type = type;
    this.trackingName = trackingName;
    this.displayName = displayName;
    this.backgroundImage = backgroundImage;
    this.status = status;
    this.templateType = templateType;
    this.tutorialUrl = tutorialUrl;
    this.selfStudyLevelNumber = selfStudyLevelNumber;
    this.selfStudyUnitNumber = selfStudyUnitNumber;
    this.selfStudyUnitName = selfStudyUnitName;
    this.selfClassCategoryName = selfClassCategoryName;
    this.memberId = memberId;
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Long getMemberId() {
    return memberId;
  }

  public int getOrderNo() {
    return orderNo;
  }

  public String getSelfClassCategoryName() {
    return selfClassCategoryName;
  }

  public int getSelfStudyLevelNumber() {
    return selfStudyLevelNumber;
  }

  public String getSelfStudyUnitName() {
    return selfStudyUnitName;
  }

  public int getSelfStudyUnitNumber() {
    return selfStudyUnitNumber;
  }

  public String getStatus() {
    return status;
  }

  public Long getTaskId() {
    return taskId;
  }

  public String getTemplateType() {
    return templateType;
  }

  public String getTrackingName() {
    return trackingName;
  }

  public String getTutorialUrl() {
    return tutorialUrl;
  }

  public String getType() {
    return type;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setMemberId(Long memberId) {
    this.memberId = memberId;
  }

  public void setOrderNo(int orderNo) {
    this.orderNo = orderNo;
  }

  public void setSelfClassCategoryName(String selfClassCategoryName) {
    this.selfClassCategoryName = selfClassCategoryName;
  }

  public void setSelfStudyLevelNumber(int selfStudyLevelNumber) {
    this.selfStudyLevelNumber = selfStudyLevelNumber;
  }

  public void setSelfStudyUnitName(String selfStudyUnitName) {
    this.selfStudyUnitName = selfStudyUnitName;
  }

  public void setSelfStudyUnitNumber(int selfStudyUnitNumber) {
    this.selfStudyUnitNumber = selfStudyUnitNumber;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTaskId(Long taskId) {
    this.taskId = taskId;
  }

  public void setTemplateType(String templateType) {
    this.templateType = templateType;
  }

  public void setTrackingName(String trackingName) {
    this.trackingName = trackingName;
  }

  public void setTutorialUrl(String tutorialUrl) {
    this.tutorialUrl = tutorialUrl;
  }

  public void setType(String type) {
    this.type = type;
  }
}
