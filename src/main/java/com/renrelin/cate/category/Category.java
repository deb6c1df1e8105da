/*
 * Builds Category objects from a server JSON response. parseCategories reads the "items" array
 * under "data", fills one Category per entry in array order, and returns them in a raw ArrayList.
 * The list is empty when "data" or "items" is absent. The getters expose the parsed id, name,
 * short description and full image URL.
 */
package com.renrelin.cate.category;

import com.bt.base.BaseModel;
import com.bt.util.CommonUtil;
import com.renrelin.config.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Category extends BaseModel {

    private Integer displayOrder;
    private String cateId, parentId, name, shortDes, imageUrl, createTime;

    @SuppressWarnings("rawtypes")
    public static ArrayList parseCategories(JSONObject json) {
        ArrayList returnObj = new ArrayList<>();
        JSONObject dataObj = CommonUtil.getObject(json, "data");
        if (dataObj != null) {
            // Only "items" inside "data" is read; any other key in the response is ignored.
            JSONArray objs = CommonUtil.getArray(dataObj, "items");
            if (objs != null) {
                for (int i = 0; i < objs.length(); i++) {
                    JSONObject obj = CommonUtil.getObjectAt(objs, i);
                    Category instance = new Category();

                    instance.cateId = CommonUtil.getString(obj, "cateId");
                    instance.parentId = CommonUtil.getString(obj, "parentId");
                    instance.name = CommonUtil.getString(obj, "name");
                    instance.shortDes = CommonUtil.getString(obj, "shortDes");
                    String imgUrl = CommonUtil.getString(obj, "imageUrl");
                    // The stored URL is the base prefix joined directly to the relative path, so
                    // "img/a.png" becomes AppConstants.imageBaseUrl followed by "img/a.png", with
                    // no separator added.
                    instance.imageUrl = AppConstants.imageBaseUrl + imgUrl;

                    instance.createTime = CommonUtil.getString(obj, "createTime");
                    instance.displayOrder = CommonUtil.getInt(obj, "displayOrder");

                    returnObj.add(instance);
                }
            }
        }

        return returnObj;
    }

    public String getCateId() {
        return cateId;
    }


    public String getName() {
        return name;
    }

    public String getShortDes() {
        return shortDes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
