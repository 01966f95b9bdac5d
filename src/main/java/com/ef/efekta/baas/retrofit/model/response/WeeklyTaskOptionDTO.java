/*
 * Holds one weekly task choice, its number and whether it is the default; setDefault writes the
 * isDefault field.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class WeeklyTaskOptionDTO {
	
	private int weeklyTaskNum;

	private boolean isDefault;

	public int getWeeklyTaskNum() {
		return weeklyTaskNum;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean is_default) {
		this.isDefault = is_default;
	}

	public void setWeeklyTaskNum(int weeklyTaskNum) {
		this.weeklyTaskNum = weeklyTaskNum;
	}
}
