/*
 * Turns a server JSON response into a list of Product models for display. parseList is the only
 * place the fields get set. It reads data.items and copies each item's string fields. It also
 * prefixes the image path with AppConstants.imageBaseUrl, takes the type name from a nested
 * productType object and picks image dimensions from the images array. The getters then expose
 * these values, and with no setters a Product does not change after parsing.
 */
package com.renrelin.home.products;

import com.bt.base.BaseModel;
import com.bt.util.CommonUtil;

import com.renrelin.config.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Product extends BaseModel implements Serializable {

    private String productId;            // 商品ID
    private String cateId;               // 商品分类ID
    private String name;                 // 商品名称
    private String imageUrl;             // 商品图片地址
    private String playId;               // 播放ID
    private String videoUrl;             // 视频路径
    private String shortDes;             // 商品简短描述
    private String longDes;              // 商品详细描述
    private String productTypeName;      // 商品类型名称
    private String productTag;           // 商品标签
    private String createTime;           // 创建日期
    /**
     * Both are filled from the first image whose imageType name is PRODUCT; parseList replaces any
     * value of zero or below with 100, so after parsing both are at least 1.
     */
    private int width;                   // 图片宽度
    private int height;                  // 图片高度

    /**
     * Expects a shape like {"data":{"items":[...]}}; when data or items is absent the returned raw
     * ArrayList is empty rather than null, and each item becomes one Product in array order.
     */
    public static ArrayList parseList(JSONObject jsonData) {

        JSONArray array;
        JSONObject jObj;
        ArrayList products = new ArrayList();
        JSONObject data = CommonUtil.getObject(jsonData, "data");
        if (null != data) {
            array = CommonUtil.getArray(data, "items");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    jObj = CommonUtil.getObjectAt(array, i);
                    Product product = new Product();
                    product.productId = CommonUtil.getString(jObj, "productId");
                    product.cateId = CommonUtil.getString(jObj, "cateId");
                    product.name = CommonUtil.getString(jObj, "name");
                    String imageUrl = CommonUtil.getString(jObj, "imageUrl");
                    // The item's imageUrl is treated as a path to append, so the stored value is
                    // the configured base followed by that path exactly as given.
                    product.imageUrl = AppConstants.imageBaseUrl + imageUrl;

                    product.playId = CommonUtil.getString(jObj, "playId");
                    product.videoUrl = CommonUtil.getString(jObj, "videoUrl");
                    product.shortDes = CommonUtil.getString(jObj, "shortDes");
                    product.longDes = CommonUtil.getString(jObj, "longDes");
                    // productTypeName stays null when the item has no productType object.
                    JSONObject productTypeObj = CommonUtil.getObject(jObj, "productType");
                    if (null != productTypeObj) {
                        product.productTypeName = CommonUtil.getString(productTypeObj, "name");
                    }
                    product.productTag = CommonUtil.getString(jObj, "productTag");
                    product.createTime = CommonUtil.getString(jObj, "createTime");
                    // Scans images in order and stops at the first PRODUCT entry. For example,
                    // [{imageType:{name:THUMB},width:50},{imageType:{name:PRODUCT},width:320,height:0}]
                    // gives width 320 and, after the fallback below, height 100.
                    JSONArray imagesArray = CommonUtil.getArray(jObj, "images");
                    if (null != imagesArray) {
                        for (int j = 0; j < imagesArray.length(); j ++) {
                            JSONObject obj = CommonUtil.getObjectAt(imagesArray, j);
                            JSONObject typeObj = CommonUtil.getObject(obj, "imageType");
                            if (null != typeObj) {
                                String name = CommonUtil.getString(typeObj, "name");
                                if (name.equals("PRODUCT")) {
                                    product.width = CommonUtil.getInt(obj, "width");
                                    product.height = CommonUtil.getInt(obj, "height");
                                    break;
                                }
                            }
                        }
                    }
                    // Fallback when no PRODUCT image was found or its size was missing or
                    // non-positive, so layout code always gets a positive size.
                    if (product.width <= 0) product.width = 100;
                    if (product.height <= 0) product.height = 100;
                    products.add(product);
                }
            }
        }
        return products;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlayId() {
        return playId;
    }

    public String getShortDes() {
        return shortDes;
    }

    public String getLongDes() {
        return longDes;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
