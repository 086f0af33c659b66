// Stand-in for the uni-app runtime (io.dcloud), which no registry serves: only what this plug-in
// calls. The host app brings the real runtime; these classes stay out of the packaged jar.
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Base of a native module. The host sets mUniSDKInstance and forwards its Activity's results.
 */
public class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
