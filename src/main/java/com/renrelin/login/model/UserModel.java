/*
 * Turns a login response into a UserModel and keeps one instance in the app-wide cache under the
 * key CACHE_USER_MODEL. parseUserResponse walks response.data.userData.user and hands the
 * innermost object to cacheUser. cacheUser copies the fields, replaces any earlier cached user and
 * saves the new one. hasCachedUser, getCachedUser and clearCachedUser all act on that same key, so
 * other screens read the current user through getCachedUser.
 */
package com.renrelin.login.model;

import com.bt.base.BaseModel;
import com.bt.cache.CacheUtil;
import com.bt.util.CommonUtil;
import com.bt.util.StringUtil;
import com.renrelin.RootApplication;
import com.renrelin.config.AppConstants;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Logged-in user, cached locally under "CACHE_USER_MODEL".
 */
public class UserModel extends BaseModel implements Serializable {

	private String userId;
	private String name;
	private String password;
	private String mobilePhone;
	/**
	 * Holds the image base URL followed by the server's relative path, or stays null when the
	 * response gives none.
	 */
	private String headerUrl;
	
	/**
	 * If any of data, userData or user comes back null, nothing is cached and any earlier cached
	 * user stays.
	 */
	public static void parseUserResponse(JSONObject response) {
		JSONObject data = CommonUtil.getObject(response, "data");
		if (data != null) {
			JSONObject userData = CommonUtil.getObject(data, "userData");
			if (userData != null) {
				JSONObject user = CommonUtil.getObject(userData, "user");
				if (user != null) {
					UserModel.cacheUser(user);
				}
			}
		}
	}
	
	public static void cacheUser(JSONObject user) {
		UserModel userModel = new UserModel();
		userModel.setUserId(CommonUtil.getString(user, "userId"));
		String headerUrl = CommonUtil.getString(user, "headerUrl");
		if (StringUtil.isNotEmpty(headerUrl)) {
			userModel.setHeaderUrl(AppConstants.imageHeaderBaseUrl + headerUrl);
		}
		userModel.setName(CommonUtil.getString(user, "name"));
		userModel.setPassword(CommonUtil.getString(user, "password"));
		userModel.setMobilePhone(CommonUtil.getString(user, "mobilePhone"));
		// The old entry is removed before saving. The new model is built only from the JSON, so no
		// field of the old user carries over.
		if (UserModel.getCachedUser() != null) {
			UserModel.clearCachedUser();
		}
		userModel.setCacheKey("CACHE_USER_MODEL");
		CacheUtil.saveObject(RootApplication.getInstance(), userModel, "CACHE_USER_MODEL");
	}
	
	public static boolean hasCachedUser() {
		UserModel user = (UserModel) CacheUtil.readObject(RootApplication.getInstance(), "CACHE_USER_MODEL");
		return (user != null);
	}
	
	public static UserModel getCachedUser() {
		UserModel user = (UserModel) CacheUtil.readObject(RootApplication.getInstance(), "CACHE_USER_MODEL");
		return user;
	}
	
	public static void clearCachedUser() {
		CacheUtil.removeObject(RootApplication.getInstance(), "CACHE_USER_MODEL");
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getHeaderUrl() {
		return headerUrl;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	
	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
}
