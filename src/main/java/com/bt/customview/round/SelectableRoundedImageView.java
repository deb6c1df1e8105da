package com.bt.customview.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, once given the image's width and height, sizes its own height to keep that
 * ratio at whatever width it is measured to.
 */
public class SelectableRoundedImageView extends ImageView {
	private int imageWidth;
	private int imageHeight;
	
	public SelectableRoundedImageView(Context context) {
		super(context);
	}
	
	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
		// requestLayout makes onMeasure run again with the new size.
		requestLayout();
	}
	
	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
		requestLayout();
	}
	
	/**
	 * Without both sizes set (above 0) the normal ImageView measuring applies.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0) {
			int width = getMeasuredWidth();
			// Multiplying before dividing keeps precision. For example, a 640x480 image measured
			// 320 wide gets 320 * 480 / 640 = 240. The remainder is truncated.
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		}
	}
}
