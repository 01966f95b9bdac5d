/*
 * Holds two ClassesProgressDTO values, one for offline and one for online classes, read and
 * written directly through plain getters and setters; either stays null until set.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class WeeklyProgressDTO {
	
	private ClassesProgressDTO offlineClasses;
	private ClassesProgressDTO onlineClasses;
	
	public ClassesProgressDTO getOfflineClasses() {
		return offlineClasses;
	}
	public ClassesProgressDTO getOnlineClasses() {
		return onlineClasses;
	}
	public void setOfflineClasses(ClassesProgressDTO offlineClasses) {
		this.offlineClasses = offlineClasses;
	}
	public void setOnlineClasses(ClassesProgressDTO onlineClasses) {
		this.onlineClasses = onlineClasses;
	}
	
}
