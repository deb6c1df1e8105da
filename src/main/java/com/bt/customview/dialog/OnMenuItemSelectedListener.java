/*
 * Callback that receives the MenuItem a user taps in a PopupMenu dialog.
 */
package com.bt.customview.dialog;

public interface OnMenuItemSelectedListener {

  public void onItemSelected(MenuItem item);

}
