/*
 * BaseModel holding one string value with a plain getter and setter.
 */
package com.renrelin.mine.model;

import com.bt.base.BaseModel;

public class UserSettingItem extends BaseModel {

	private String value;

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
