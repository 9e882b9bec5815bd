// Stand-in for the Pollfish survey SDK, a survey service that can't be had here: it delivers no survey,
// fires no listener and pays nothing; it keeps the Params it was last set up with.
package com.pollfish;

import android.app.Activity;
import android.util.Log;

import com.pollfish.builder.Params;

public class Pollfish {
    public static Params params;

    public static void initWith(Activity activity, Params params) {
        Pollfish.params = params;
    }

    public static void show() {
        Log.i("Pollfish", "no survey to show");
    }
}
