/*
 * Empty abstract base for callbacks; subclasses declare their own hooks.
 */
package com.bt.net;

public abstract class BaseCallback {
	
}
