package com.bt.customview.dialog;

import android.app.Dialog;
import android.content.Context;

public class DetachedDialog extends Dialog {

  /**
   * Builds the Dialog with no Context. Only subclasses can call this.
   */
  protected DetachedDialog() {
    super((Context) null);
  }
}
