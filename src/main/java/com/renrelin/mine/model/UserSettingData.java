/*
 * Empty BaseModel subclass that adds no fields or methods of its own.
 */
package com.renrelin.mine.model;

import com.bt.base.BaseModel;

public class UserSettingData extends BaseModel {
}
