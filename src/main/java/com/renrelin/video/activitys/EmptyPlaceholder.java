/*
 * Declares an empty class with no fields or methods.
 */
package com.renrelin.video.activitys;

class EmptyPlaceholder {
}
