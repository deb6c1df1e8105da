/*
 * Turns a JSON response into a list of comment objects, each with its text, author name, avatar
 * address and creation time. parseList is the only producer: it walks data.items, copies the
 * string fields of each entry and reads the author from a nested userBasic object.
 */
package com.renrelin.comments.model;

import com.bt.util.CommonUtil;

import com.renrelin.config.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentItem {

	private String commentId;
	private String message;
	private String userName;
	private String imageUrl;
    private String createTime;

	
	/**
	 * Returns a raw ArrayList of CommentItem in the array's order. It is empty, never null, when
	 * data or data.items is absent.
	 */
	public static ArrayList parseList(JSONObject result){
		ArrayList list = new ArrayList();
		JSONObject data = CommonUtil.getObject(result, "data");
		if(data != null){
			JSONArray items = CommonUtil.getArray(data, "items");
			if(items != null){
				for(int i = 0 ; i< items.length(); i ++){
					JSONObject item = CommonUtil.getObjectAt(items, i);
					CommentItem comment = new CommentItem();
					comment.commentId = CommonUtil.getString(item, "commentId");
					comment.message = CommonUtil.getString(item, "message");
                    comment.createTime = CommonUtil.getString(item,"createTime");
					JSONObject userBasic = CommonUtil.getObject(item, "userBasic");
					// Without userBasic the name and image stay null, but the comment is still
					// added.
					if(userBasic != null){
						comment.userName = CommonUtil.getString(userBasic, "name");
		                String imageUrl = CommonUtil.getString(userBasic, "imageUrl");
						comment.imageUrl = AppConstants.imageBaseUrl + imageUrl;
					}
					list.add(comment);
				}
			}
		}
		return list;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}


	public String getImageUrl() {
		return imageUrl;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateTime() {
		return createTime;
	}
}
