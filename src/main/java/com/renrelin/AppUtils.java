/*
 * Declares an empty final class that has no members.
 */
package com.renrelin;

public final class AppUtils {
}
