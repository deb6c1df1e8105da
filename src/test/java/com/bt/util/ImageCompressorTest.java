/*
 * Checks ImageCompressor.compressToBytes on two bitmaps. A seeded noise bitmap is scaled to 100
 * pixels wide and its JPEG bytes shrink as the byte limit tightens. A blank bitmap under a
 * generous limit comes back at its full 400-pixel width.
 */
package com.bt.util;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCompressorTest {
    @Test
    public void lowersJpegQualityUntilTheScaledImageFits() {
        int[] pixels = new int[400 * 200];
        Random random = new Random(1);
        // ORing with 0xFF000000 makes every pixel opaque, and random colours compress poorly, so
        // each quality step shows in the byte count.
        for (int i = 0; i < pixels.length; i++) pixels[i] = random.nextInt() | 0xFF000000;
        Bitmap noise = Bitmap.createBitmap(pixels, 400, 200, Bitmap.Config.ARGB_8888);
        byte[] first = ImageCompressor.compressToBytes(noise, 100, 100000);
        // A limit one byte below the first result forces at least one lower quality step; a limit
        // of 1 pushes it further still.
        byte[] lower = ImageCompressor.compressToBytes(noise, 100, first.length - 1);
        byte[] last = ImageCompressor.compressToBytes(noise, 100, 1);
        assertTrue(lower.length < first.length && last.length < lower.length);
        for (byte[] jpeg : new byte[][]{first, lower, last}) {
            // 0xD8 in the second byte is the second half of the JPEG start-of-image marker 0xFFD8.
            assertEquals((byte) 0xD8, jpeg[1]);
            assertEquals(100, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
        Bitmap plain = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        byte[] png = ImageCompressor.compressToBytes(plain, 100, 100000);
        assertEquals(400, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
    }
}
