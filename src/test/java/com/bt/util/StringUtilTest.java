/*
 * Pins down StringUtil.isEmpty: null, "" and the literal text "null" count as empty, a single
 * space does not, and isNotEmpty gives the opposite answer.
 */
package com.bt.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
    @Test
    public void emptyIsNullNoCharactersOrTheTextNull() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        assertTrue(StringUtil.isEmpty("null"));
        assertFalse(StringUtil.isEmpty(" "));
        assertFalse(StringUtil.isNotEmpty(null));
        assertFalse(StringUtil.isNotEmpty(""));
        assertTrue(StringUtil.isNotEmpty(" "));
    }
}
