package com.bt.base;

import java.io.Serializable;

/**
 * Base of the app's models. type picks the row layout in list adapters (0 by default).
 */
public class BaseModel implements Serializable {
	private String cacheKey;
	/**
	 * Both fields are written with the model, since BaseModel is Serializable.
	 */
	private int type;
	
	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
