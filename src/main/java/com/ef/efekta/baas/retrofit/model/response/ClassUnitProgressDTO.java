/*
 * Mutable holder for one class's unit progress: its name, finished and total counts and a sequence
 * order. The setters store values unchecked, so finishedCount is not kept at or below totalCount.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ClassUnitProgressDTO {
 private String className;
 private int finishedCount;
 private int sequenceOrder;
 private int totalCount;

 public String getClassName() {
  return className;
 }

 public int getFinishedCount() {
  return finishedCount;
 }

 public int getSequenceOrder() {
  return sequenceOrder;
 }

 public int getTotalCount() {
  return totalCount;
 }

 public void setClassName(String className) {
  this.className = className;
 }

 public void setFinishedCount(int finishedCount) {
  this.finishedCount = finishedCount;
 }

 public void setSequenceOrder(int sequenceOrder) {
  this.sequenceOrder = sequenceOrder;
 }

 public void setTotalCount(int totalCount) {
  this.totalCount = totalCount;
 }
}
