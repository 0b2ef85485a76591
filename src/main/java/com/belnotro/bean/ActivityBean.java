/*
 * Pairs a month string with an Activities value, set through the two-argument constructor or left
 * null by the no-argument constructor and filled later through the setters.
 */
package com.belnotro.bean;

public class ActivityBean {
	  
	  // 月份
    private String month;
    
    // 活动
    private Activities activities;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public Activities getActivities() {
		return activities;
	}

	public void setActivities(Activities activities) {
		this.activities = activities;
	}

	public ActivityBean(String month, Activities activities) {
		this.month = month;
		this.activities = activities;
	}
    
    public ActivityBean(){
    	
    }
    
}
