/*
 * Shrinks a bitmap so that its longer side equals dstWidth, then re-encodes it as JPEG at falling
 * quality until the bytes fit within limit.
 */
package com.bt.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public class ImageCompressor {
	public static byte[] compressToBytes(Bitmap image, int dstWidth, int limit) 
	{
		int srcWidth = image.getWidth();
		int srcHeight = image.getHeight();
		int width = dstWidth;
		// For example, a 2000x1000 image with dstWidth 500 gives scale 0.25, producing a 500x250
		// copy.
		float scale = (float)width / (srcWidth >srcHeight?srcWidth:srcHeight);

		Matrix matrix = new Matrix(); 
		matrix.postScale(scale, scale);
		Bitmap scaled = Bitmap.createBitmap(image, 0, 0, srcWidth, srcHeight, matrix, false);

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The first encoding is the unscaled source as PNG; if that already fits within limit, the
		// loop is skipped and those bytes are returned.
		image.compress(Bitmap.CompressFormat.PNG, 100, os);
		int size = 0;
		int quality = 40;
		size = os.size();

		// Tries qualities 40, 30, 20, 10 and 0; if even quality 0 exceeds limit, that last
		// encoding is returned anyway.
		while(quality >= 0&&size > limit)
		{
			if(quality < 0) quality = 0;
			os.reset();
			scaled.compress(Bitmap.CompressFormat.JPEG, quality, os);
			size = os.size();
			quality -= 10;
		}

		byte[] bytes = os.toByteArray();

		return bytes;
	}
}
