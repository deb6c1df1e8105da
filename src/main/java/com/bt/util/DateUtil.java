/*
 * Parses "yyyy-MM-dd HH:mm:ss" timestamps and turns them into Chinese relative-time labels, using
 * per-thread formatters from the two ThreadLocal holders. formatRelativeTime goes through
 * parseDate and returns "Unknown" for text it cannot parse. The file also holds the whitespace
 * check that FileUtil uses.
 */
package com.bt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class DateUtil {
	
	private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	
	private static final ThreadLocal DATE_TIME_FORMAT = new DateTimeFormatThreadLocal();
	
	private static final ThreadLocal CHINESE_DATE_FORMAT = new ChineseDateFormatThreadLocal();
	
	/**
	 * Returns null on ParseException; parse reads from the start and may stop early, so extra text
	 * after a full timestamp is ignored.
	 */
	public static Date parseDate(String date){
		Date d = null;
        try {
        	SimpleDateFormat formatter = (SimpleDateFormat) DATE_TIME_FORMAT.get();
            d = formatter.parse(date);
        } catch (ParseException e) {
        }
        return d;
	}
	
	/**
	 * Now as "yyyy-MM-dd HH:mm:ss", the format parseDate reads.
	 */
	public static String getCurrentTime(){
		return ((SimpleDateFormat) DATE_TIME_FORMAT.get()).format(new Date());
	}
	
	/**
	 * Same calendar day: minutes (at least 1) or hours ago. Otherwise the day count compares
	 * local day numbers.
	 */
	public static String formatRelativeTime(String date){
		String relativeTime = "";
		
		Date d = parseDate(date);
        if(d == null) {
        	relativeTime = "Unknown";
        	return relativeTime;
        }
		
		Calendar currentCal = Calendar.getInstance();
		
		SimpleDateFormat formatter = (SimpleDateFormat) CHINESE_DATE_FORMAT.get();
		String dateA = formatter.format(currentCal.getTime());
		String dateB = formatter.format(d);
		if(dateA.equals(dateB)){
			// For example, 90 minutes ago gives hour 1, which shows as "1小时前"; 30 seconds ago
			// gives 0 hours and 0 minutes, and max raises that to 1 minute.
			long hour = (currentCal.getTimeInMillis() - d.getTime()) / (1000*60*60);
			if(hour == 0){
				relativeTime = Math.max((currentCal.getTimeInMillis() - d.getTime()) / (1000*60), 1) + "分钟前";
			}else{
				relativeTime = hour + "小时前";
			}
		}else{
			// The zone offset is added before dividing by a day's milliseconds, so yesterday 23:00
			// and today 01:00 differ by one day although they are only two hours apart.
			long s1 = (d.getTime() + formatter.getTimeZone().getOffset(d.getTime())) / (1000*60*60*24);
            long s2 = (currentCal.getTimeInMillis() + formatter.getTimeZone().getOffset(currentCal.getTimeInMillis())) / (1000*60*60*24);
            int days = (int) (s2 - s1);
            if(days == 0){
    			long hour = (currentCal.getTimeInMillis() - d.getTime()) / (1000*60*60);
    			if(hour == 0){
    				relativeTime = Math.max((currentCal.getTimeInMillis() - d.getTime()) / (1000*60), 1) + "分钟前";
    			}else{
    				relativeTime = hour + "小时前";
    			}
            }else if(days == 1){
            	relativeTime = "昨天";
            }else if(days == 2) {
            	relativeTime = "前天";
            }else if(days > 2 && days <= 3){
            	relativeTime = days + "天前";
            }else if(days > 3){
            	relativeTime = formatter.format(d);
            }
		}
		
		return relativeTime;
	}
	
	/**
	 * Only space, tab, CR and LF count as blank; any other character, including other whitespace,
	 * makes the string non-blank.
	 */
	public static boolean isBlank(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char ch = str.charAt(i);
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }
}
