package com.bt.customview.dialog;

import android.app.Dialog;
import android.content.Context;

public class UnattachedDialog extends Dialog {

  /**
   * Builds the Dialog on the given Context. Only subclasses can call this.
   */
  protected UnattachedDialog(Context context) {
    super(context);
  }
}
