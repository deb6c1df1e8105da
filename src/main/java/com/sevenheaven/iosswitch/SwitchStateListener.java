/*
 * Callback that receives the switch's new on state after it changes.
 */
package com.sevenheaven.iosswitch;

/**
 * 开关状态监听器
 */
public interface SwitchStateListener {
    void onStateChanged(boolean isOn);
}
