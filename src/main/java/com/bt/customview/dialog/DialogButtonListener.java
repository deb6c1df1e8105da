/*
 * Callback pair that DialogBuilder invokes when its positive or negative button is clicked.
 */
package com.bt.customview.dialog;

public interface DialogButtonListener 
{
	public void onPositiveClick();
	
	public void onNegativeClick();
}
