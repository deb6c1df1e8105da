/*
 * Checks that Product.parseList turns a response's data.items array into Product objects. It
 * returns an empty list when data or items is absent, and falls back to defaults when a product
 * lacks images or a type.
 */
package com.renrelin.home.products;

import static org.junit.Assert.*;

import com.renrelin.config.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    @Test
    public void parsesItemsWithSizeRulesAndToleratesMissingLevels() throws Exception {
        assertTrue(Product.parseList(new JSONObject()).isEmpty());
        assertTrue(Product.parseList(new JSONObject("{data:{}}")).isEmpty());
        // Product 1 has a cover image, an untyped image and two PRODUCT images. Product 2 has one
        // PRODUCT image with zero width. Product 3 has nothing but an id.
        ArrayList list = Product.parseList(new JSONObject("{data:{items:["
                + "{productId:'1',name:'n',imageUrl:'a.png',productType:{name:'TEXT_TYPE'},createTime:'2025-03-01 08:00:00',"
                + "images:[{imageType:{name:'COVER'},width:1,height:2},{width:3,height:4},"
                + "{imageType:{name:'PRODUCT'},width:600,height:400},{imageType:{name:'PRODUCT'},width:7,height:8}]},"
                + "{productId:'2',images:[{imageType:{name:'PRODUCT'},width:0,height:250}]},"
                + "{productId:'3'}]}}"));
        assertEquals(3, list.size());
        Product first = (Product) list.get(0), second = (Product) list.get(1), third = (Product) list.get(2);
        assertEquals("n", first.getName());
        // The image path is prefixed with AppConstants.imageBaseUrl.
        assertEquals(AppConstants.imageBaseUrl + "a.png", first.getImageUrl());
        assertEquals("TEXT_TYPE", first.getProductTypeName());
        assertEquals("2025-03-01 08:00:00", first.getCreateTime());
        // Only the first PRODUCT-typed image sizes the product: 600x400 wins over the cover, the
        // untyped image and the later 7x8.
        assertEquals(600, first.getWidth());
        assertEquals(400, first.getHeight());
        // A zero width becomes 100 while the non-zero height 250 is kept; a product with no images
        // gets 100x100 and a null type name.
        assertEquals(100, second.getWidth());
        assertEquals(250, second.getHeight());
        assertNull(third.getProductTypeName());
        assertEquals(100, third.getWidth());
        assertEquals(100, third.getHeight());
    }
}
