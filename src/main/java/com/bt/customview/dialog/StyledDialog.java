/*
 * Dialog whose only addition is a constructor taking an explicit theme resource id.
 */
package com.bt.customview.dialog;

import android.app.Dialog;
import android.content.Context;

public class StyledDialog extends Dialog {

  public StyledDialog(Context context, int theme) {
    super(context, theme);
  }
}
