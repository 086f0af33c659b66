// Stand-in for the uni-app runtime (io.dcloud), which no registry serves: only what this plug-in
// calls. The host app brings the real runtime; these classes stay out of the packaged jar.
package io.dcloud.feature.uniapp;

import android.content.Context;

/**
 * The page's instance as a module sees it: the context (the host Activity) it runs in.
 */
public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
