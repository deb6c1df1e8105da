/*
 * Robolectric test that CrashHandler appends one record per handled exception to a log under
 * StoragePaths.appDirectory, and returns false for a null throwable.
 */
package com.bt.crash;

import static org.junit.Assert.*;

import android.os.Environment;

import com.bt.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.*;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    @Test
    public void eachCrashAppendsARecordToTheLog() throws Exception {
        // Marks external storage as mounted before any record is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = new File(StoragePaths.appDirectory + "logs/swy_exception.log");
        // Deleting the old log makes the record count depend only on this test's calls.
        log.delete();
        CrashHandler handler = CrashHandler.getInstance();
        assertTrue(handler.handleException(new UnsupportedEncodingException("first"), "CommentsAdapter-->getView"));
        assertTrue(handler.handleException(new IOException("second"), "other"));
        assertFalse(handler.handleException(null, "none"));
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // Splitting on CREATE_TIME= leaves an empty piece before the first record plus one piece
        // per record. Three pieces therefore means two records, and the null call wrote none.
        String[] records = text.split("CREATE_TIME=");
        assertEquals(3, records.length);
        assertTrue(records[1].contains("BT_CRASH_INFO_TAG=CommentsAdapter-->getView\n"));
        assertTrue(records[1].contains("java.io.UnsupportedEncodingException: first"));
        assertTrue(records[2].contains("BT_CRASH_INFO_TAG=other\n"));
        assertTrue(records[2].contains("java.io.IOException: second"));
        assertTrue(records[2].contains("versionName=1.0\n"));
    }
}
