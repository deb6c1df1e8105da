/*
 * Empty package-private class with no members or behavior.
 */
package com.bt.customview.toast;

class ToastPlaceholder {

}
