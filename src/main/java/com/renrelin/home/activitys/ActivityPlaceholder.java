/*
 * Declares an empty package-private class with no members at all.
 */
package com.renrelin.home.activitys;

class ActivityPlaceholder{

}
