/*
 * Gives each thread its own "yyyy-MM-dd HH:mm:ss" formatter, created on its first get, since
 * SimpleDateFormat cannot be shared between threads.
 */
package com.bt.util;

import java.text.SimpleDateFormat;

final class DateTimeFormatThreadLocal extends ThreadLocal {
	protected SimpleDateFormat createFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
	
	@Override
    protected Object initialValue() {
        return createFormatter();
    } 
}
