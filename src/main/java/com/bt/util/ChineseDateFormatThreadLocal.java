/*
 * Gives each thread its own year-month-day formatter using Chinese date units, since
 * SimpleDateFormat cannot be shared between threads.
 */
package com.bt.util;

import java.text.SimpleDateFormat;

final class ChineseDateFormatThreadLocal extends ThreadLocal{
	protected SimpleDateFormat createFormatter() {
        return new SimpleDateFormat("yyyy年MM月dd日");
    }
	
	@Override
    protected Object initialValue() {
        return createFormatter();
    } 
}
