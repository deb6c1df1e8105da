// Stand-in for the obfuscated analytics SDK (class com.d.a.b_2): session pause / resume hooks,
// no-ops here.
package com.d.a;

import android.content.Context;

public class b_2 {
    /** Activity paused. */
    public static void a(Context context) {
    }

    /** Activity resumed. */
    public static void b(Context context) {
    }
}
