package com.bt.util;

public class PhoneUtil {
	/**
	 * A mainland mobile number: 11 digits starting with 1, nothing else (no spaces or prefix).
	 */
	public static boolean isValidPhone(String phone) {
		// matches requires the whole string to fit. 12345678901 passes, but +8612345678901 fails.
		return phone != null && phone.matches("1\\d{10}");
	}
}
