/*
 * Mutable holder for a member's profile: bio, tips, level, member id and the integer values apply,
 * gl, workShop, pl and f2f. Each field has a matching getter and setter with no checks. Any value
 * is stored as given, including null strings and negative numbers.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class BuddyInfoDTO {
 private String bio;
 private int level;
 private int memberId;
 private String tips;
 private int apply;
 private int gl;
 private int workShop;
 private int pl;
 private int f2f;

 public int getApply() {
  return apply;
 }

 public String getBio() {
  return bio;
 }

 public int getF2f() {
  return f2f;
 }

 public int getGl() {
  return gl;
 }

 public int getLevel() {
  return level;
 }

 public int getMemberId() {
  return memberId;
 }

 public int getPl() {
  return pl;
 }

 public String getTips() {
  return tips;
 }

 public int getWorkShop() {
  return workShop;
 }

 public void setApply(int apply) {
  this.apply = apply;
 }

 public void setBio(String bio) {
  this.bio = bio;
 }

 public void setF2f(int f2f) {
  this.f2f = f2f;
 }

 public void setGl(int gl) {
  this.gl = gl;
 }

 public void setLevel(int level) {
  this.level = level;
 }

 public void setMemberId(int memberId) {
  this.memberId = memberId;
 }

 public void setPl(int pl) {
  this.pl = pl;
 }

 public void setTips(String tips) {
  this.tips = tips;
 }

 public void setWorkShop(int workShop) {
  this.workShop = workShop;
 }
}
