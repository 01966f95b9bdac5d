/*
 * Mutable pair of counts: classes finished so far and classes that should be finished. The setters
 * store values as given, with no check relating the two.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class ClassesProgressDTO {
 private int currentFinishedClasses;
 private int shouldFinishedClasses;

 public int getCurrentFinishedClasses() {
  return currentFinishedClasses;
 }

 public int getShouldFinishedClasses() {
  return shouldFinishedClasses;
 }

 public void setCurrentFinishedClasses(int currentFinishedClasses) {
  this.currentFinishedClasses = currentFinishedClasses;
 }

 public void setShouldFinishedClasses(int shouldFinishedClasses) {
  this.shouldFinishedClasses = shouldFinishedClasses;
 }
}
