/*
 * Checks FileUtil.getFileExtension on a path with several dots, on null, on blank text and on a
 * name with no dot.
 */
package com.bt.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Test
    public void extensionIsWhatFollowsTheLastDotOrTheWholeName() {
        assertEquals("jpg", FileUtil.getFileExtension("/sdcard/DCIM/a.b.jpg"));
        assertEquals("", FileUtil.getFileExtension(null));
        assertEquals("", FileUtil.getFileExtension(" "));
        // With no dot, the whole name comes back instead of an empty string.
        assertEquals("photo", FileUtil.getFileExtension("photo"));
    }
}
