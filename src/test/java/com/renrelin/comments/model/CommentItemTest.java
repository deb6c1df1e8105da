/*
 * Checks CommentItem.parseList. No items gives an empty list, and message and createTime are
 * copied as given. The user's name and image come from the nested userBasic object, with imageUrl
 * prefixed by AppConstants.imageBaseUrl.
 */
package com.renrelin.comments.model;

import static org.junit.Assert.*;

import com.renrelin.config.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommentItemTest {
    @Test
    public void parsesCommentsAndToleratesMissingUser() throws Exception {
        assertTrue(CommentItem.parseList(new JSONObject("{data:{}}")).isEmpty());
        ArrayList list = CommentItem.parseList(new JSONObject("{data:{items:["
                + "{message:'好',createTime:'2025-03-01 08:00:00',userBasic:{name:'小明',imageUrl:'h.png'}},"
                + "{message:'无名',imageUrl:'h.png'}]}}"));
        CommentItem named = (CommentItem) list.get(0), anonymous = (CommentItem) list.get(1);
        assertEquals("好", named.getMessage());
        assertEquals("2025-03-01 08:00:00", named.getCreateTime());
        assertEquals("小明", named.getUserName());
        assertEquals(AppConstants.imageBaseUrl + "h.png", named.getImageUrl());
        assertEquals("无名", anonymous.getMessage());
        assertNull(anonymous.getUserName());
        // The top-level imageUrl on the second item is ignored: without userBasic, both user
        // fields stay null.
        assertNull(anonymous.getImageUrl());
    }
}
