/*
 * Checks that UserModel.parseUserResponse caches the user found at data.userData.user and prefixes
 * the header image path with AppConstants.imageHeaderBaseUrl. It also checks that the cached user
 * is left untouched when any level of that path is missing.
 */
package com.renrelin.login.model;

import static org.junit.Assert.*;

import com.renrelin.config.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserModelTest {
    @Test
    public void parseUserResponseCachesUserAndKeepsItWhenALevelIsMissing() throws Exception {
        UserModel.parseUserResponse(new JSONObject(
                "{data:{userData:{user:{userId:'1001',name:'小明',headerUrl:'a.png'}}}}"));
        UserModel user = UserModel.getCachedUser();
        assertEquals("1001", user.getUserId());
        assertEquals("小明", user.getName());
        assertEquals(AppConstants.imageHeaderBaseUrl + "a.png", user.getHeaderUrl());
        // Each of these stops one level short of user, and each must leave the cached user as it
        // was.
        for (String missing : new String[] {"{}", "{data:{}}", "{data:{userData:{}}}"}) {
            UserModel.parseUserResponse(new JSONObject(missing));
        }
        assertEquals("小明", UserModel.getCachedUser().getName());
        UserModel.parseUserResponse(new JSONObject(
                "{data:{userData:{user:{userId:'1002',name:'阿花',headerUrl:''}}}}"));
        user = UserModel.getCachedUser();
        assertEquals("阿花", user.getName());
        // An empty headerUrl gives null rather than the bare base URL.
        assertNull(user.getHeaderUrl());
    }
}
