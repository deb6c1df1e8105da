package com.bt.customview.dialog;

import android.app.Dialog;
import android.content.Context;

public class DetachedDialog extends Dialog {

  /**
   * Builds the Dialog on the given Context. Only subclasses can call this.
   */
  protected DetachedDialog(Context context) {
    super(context);
  }
}
