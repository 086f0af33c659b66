/*
 * Drives one whole pick from the command line under Robolectric. It points external storage at the
 * -Dstorage folder and calls the module's chooseFile with the -Doptions JSON. It then answers any
 * permission request the way the person and the system would. Next it opens the picker from the
 * very intent the module started, taps the rows named in -Dpick and presses select. Finally it
 * feeds the picker's result back to the module, whose callback prints the JSON answer. With -Dlog
 * set, it only calls log and prints the resulting toast.
 */
package com.briroro.sdk.filepicker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briroro.sdk.filepicker.activitys.ChooseFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * The start: plays the uni-app host's and the phone's part around the module, as plainly as it
 * can. Run by the README's command (mvn test -Dtest=PickFileExample -Dstorage=DIR ...).
 */
@RunWith(RobolectricTestRunner.class)
public class PickFileExample {
    @Test
    public void run() {
        // With no -Dstorage, the working directory becomes external storage.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage", ".")).toAbsolutePath());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UniPluginPickFile module = new UniPluginPickFile();
        // The module takes its host Activity from this instance's context, so the instance is set
        // before any module call.
        module.mUniSDKInstance = new UniSDKInstance(host);

        // The log path ends the run after one toast and never opens the picker.
        if (System.getProperty("log") != null) {
            JSONObject options = new JSONObject();
            options.put("text", System.getProperty("log"));
            module.log(options);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }

        // Options default to an empty JSON object, and the callback prints whatever the module
        // answers, serialised by fastjson.
        module.chooseFile(JSONObject.parseObject(System.getProperty("options", "{}")),
                data -> System.out.println("callback: " + JSON.toJSONString(data)));

        // A request exists only when the module found the permission missing; the pick then waits
        // for onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        if (asked != null) {
            // The system's dialog: the person allows unless -Dallow=false.
            boolean allow = !"false".equals(System.getProperty("allow"));
            // The permission is granted on the shadow application before the answer is delivered,
            // as the system would do, so the replayed call finds it held.
            if (allow) {
                shadowOf(host.getApplication()).grantPermissions(asked.requestedPermissions);
            }
            int answer = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            // The dialog's answer is handed back to the module the way the host Activity would
            // forward it.
            module.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
            if (!allow) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        ShadowActivity.IntentForResult started;
        // Skips started intents that have no component, such as the system's permission dialog, to
        // reach the picker's explicit intent.
        do {
            started = shadowOf(host).getNextStartedActivityForResult();
        } while (started != null && started.intent.getComponent() == null);
        // Null here means the permission was denied or the module started nothing.
        if (started == null) {
            System.out.println("no picker was opened");
            return;
        }
        // The picker is built from the intent the module started, so that intent's extras reach
        // it.
        ChooseFileActivity picker = Robolectric.buildActivity(ChooseFileActivity.class, started.intent).setup().get();
        // -Dpick is a comma-separated list of shown names. Empty entries are skipped, including
        // the single empty string that "".split(",") gives when -Dpick is absent.
        for (String name : System.getProperty("pick", "").split(",")) {
            if (!name.isEmpty()) {
                tap(picker, name);
            }
        }
        // Pressing select sets the picker's result. The result is then passed to onActivityResult
        // by hand, because Robolectric does not deliver it to the host.
        picker.findViewById(R.id.navigation_btn_select).performClick();
        module.onActivityResult(started.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The person's tap on the row showing that name. */
    private static void tap(ChooseFileActivity picker, String name) {
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling to row i and idling the main looper make the RecyclerView bind that row,
            // so findViewHolderForAdapterPosition does not return null for rows that start off
            // screen.
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.fileNameTextView)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Reached only when no row's shown name matches exactly.
        throw new IllegalArgumentException("no row named " + name);
    }
}
