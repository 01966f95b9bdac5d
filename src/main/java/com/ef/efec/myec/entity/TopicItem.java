/*
 * Holds a topic's id, display name and selected state with plain getters and setters; nothing is
 * checked, so fields stay null or false until set.
 */
package com.ef.efec.myec.entity;

/**
 * One choosable topic of a private lesson.
 */
public class TopicItem {

	private String id;
	private String displayName;
	private boolean isSelected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
