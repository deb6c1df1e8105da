/*
 * Checks Category.parseCategories. A reply without data or without items gives an empty list,
 * every item becomes a row, and imageUrl is prefixed with AppConstants.imageBaseUrl.
 */
package com.renrelin.cate.category;

import static org.junit.Assert.*;

import com.renrelin.config.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Test
    public void parsesRowsAndToleratesMissingLevels() throws Exception {
        assertTrue(Category.parseCategories(new JSONObject()).isEmpty());
        assertTrue(Category.parseCategories(new JSONObject("{data:{}}")).isEmpty());
        ArrayList list = Category.parseCategories(new JSONObject(
                "{data:{items:[{cateId:'3',name:'文具',shortDes:'写写',imageUrl:'gold.png'},{}]}}"));
        // Two items give two rows, even though the second is an empty object.
        assertEquals(2, list.size());
        Category row = (Category) list.get(0);
        assertEquals("3", row.getCateId());
        assertEquals("文具", row.getName());
        assertEquals("写写", row.getShortDes());
        assertEquals(AppConstants.imageBaseUrl + "gold.png", row.getImageUrl());
        // The empty item yields a row with null fields rather than an error.
        assertNull(((Category) list.get(1)).getName());
    }
}
