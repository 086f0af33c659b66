/*
 * Exercises the module's page-facing methods against a plain host Activity: chooseFile with and
 * without storage permission, the permission answer, the picker's result arriving through
 * onActivityResult, and log. Each test first points external storage at a fresh temporary folder
 * and empties the shared ChooseManger, so a selection left by an earlier test does not carry over.
 * Every answer the module gives the page is collected in a list, so tests can count the answers as
 * well as read them.
 */
package com.briroro.sdk.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briroro.sdk.filepicker.activitys.ChooseFileActivity;
import com.briroro.sdk.filepicker.common.ChooseFileConst;
import com.briroro.sdk.filepicker.common.ChooseManger;
import com.briroro.sdk.filepicker.models.UniResult;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class UniPluginPickFileTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private Activity host;
    private final UniPluginPickFile module = new UniPluginPickFile();
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void startHost() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        module.mUniSDKInstance = new UniSDKInstance(host);
        ChooseManger.getInstance().removeAll();
    }

    private void chooseFile(String options) {
        // Every callback invocation is kept, so a test can assert that the module answered exactly
        // once or not at all.
        module.chooseFile(JSONObject.parseObject(options), answers::add);
    }

    private void allowStorage() {
        shadowOf(host.getApplication()).grantPermissions(READ);
    }

    /** The next activity started with a component: the system's permission dialog has none. */
    private ShadowActivity.IntentForResult pickerStarted() {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(host).getNextStartedActivityForResult();
        } while (started != null && started.intent.getComponent() == null);
        return started;
    }

    @Test
    public void chooseFileAnswersThePagedFilesOnce() throws Exception {
        allowStorage();
        // The file gets three bytes so its expected size, 3, differs from an empty file's 0.
        Files.write(storage.newFile("a.zip").toPath(), new byte[]{1, 2, 3});
        storage.newFile("b.rar");
        chooseFile("{\"maxCount\":2}");
        ShadowActivity.IntentForResult started = pickerStarted();

        ChooseFileActivity picker = Robolectric.buildActivity(ChooseFileActivity.class, started.intent).setup().get();
        // Idling the main looper lets the list lay out its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        // Row 0 is a.zip, which sorts before b.rar.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        picker.findViewById(R.id.navigation_btn_select).performClick();
        module.onActivityResult(started.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The same result is delivered a second time to check that only the first delivery reaches
        // the page.
        module.onActivityResult(started.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals(1, answers.size());
        JSONObject page = JSON.parseObject(JSON.toJSONString(answers.get(0)));
        assertEquals(UniResult.SUCCESS_CODE, page.getIntValue("code"));
        JSONArray files = page.getJSONArray("result");
        assertEquals(1, files.size());
        // The path is the file's full path under the temporary storage root.
        assertEquals(new File(storage.getRoot(), "a.zip").getPath(), files.getJSONObject(0).getString("path"));
        assertEquals(3, files.getJSONObject(0).getIntValue("size"));
        assertEquals("a.zip", files.getJSONObject(0).getString("name"));
        // The type comes from the .zip extension.
        assertEquals("application/zip", files.getJSONObject(0).getString("type"));
    }

    @Test
    public void asksForStorageAndReplaysTheCallOnceGranted() {
        // No permission is granted yet, so chooseFile asks for it instead of opening the picker.
        chooseFile("{\"maxCount\":2}");
        assertNull(pickerStarted());
        assertEquals(READ, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);

        allowStorage();
        // The answer reuses the request code the module asked with, as the system would.
        module.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
                new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});

        // A granted answer replays the earlier call: the picker opens, and the maxCount of 2 from
        // the first options takes effect.
        assertEquals(ChooseFileConst.DOC_PICKER, pickerStarted().requestCode);
        assertEquals(2, ChooseManger.getInstance().getMaxCount());
    }

    @Test
    public void deniedStorageToastsAndNeverAnswers() {
        chooseFile("{}");
        module.onRequestPermissionsResult(shadowOf(host).getLastRequestedPermission().requestCode,
                new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});

        // A denial ends in a toast only: no picker opens and the page's callback is never invoked.
        assertEquals("您拒绝了权限", ShadowToast.getTextOfLatestToast());
        assertNull(pickerStarted());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void emptyPickAnswersTheErrorAndCancelAnswersNothing() {
        allowStorage();
        chooseFile("{}");
        // With no maxCount in the options, the builder's default count is used.
        assertEquals(ChooseFileBuilder.DEFAULT_PICK_MAX_COUNT, ChooseManger.getInstance().getMaxCount());

        // A cancelled picker with no data sends the page nothing.
        module.onActivityResult(ChooseFileConst.DOC_PICKER, Activity.RESULT_CANCELED, null);
        assertTrue(answers.isEmpty());
        // A successful result that carries an empty URI list is answered as an error, not as an
        // empty success.
        Intent empty = new Intent().putParcelableArrayListExtra(ChooseFileConst.KEY_SELECTED, new ArrayList<Uri>());
        module.onActivityResult(ChooseFileConst.DOC_PICKER, Activity.RESULT_OK, empty);

        // The answer is the UniResult object itself, so the test casts it instead of parsing JSON.
        UniResult<?> result = (UniResult<?>) answers.get(0);
        assertEquals(UniResult.ERROR_CODE, result.getCode());
        assertEquals("ERROR", result.getMessage());
    }

    @Test
    public void logShowsTheTextInALongToast() {
        module.log(JSONObject.parseObject("{\"text\":\"你好\"}"));

        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // Logged text is expected to show as a long toast.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
