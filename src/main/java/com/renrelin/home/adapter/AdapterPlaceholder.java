/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renrelin.home.adapter;

class AdapterPlaceholder{

}
