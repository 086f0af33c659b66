/*
 * Checks the builder that opens the picker. With storage read permission granted, it starts the
 * picker activity for a result under the DOC_PICKER request code and stores the max count in the
 * shared ChooseManger. Without that permission it shows a toast and starts nothing. Each test runs
 * on a fresh plain host Activity.
 */
package com.briroro.sdk.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.briroro.sdk.filepicker.activitys.ChooseFileActivity;
import com.briroro.sdk.filepicker.common.ChooseFileConst;
import com.briroro.sdk.filepicker.common.ChooseManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseFileBuilderTest {
    private Activity host;

    @Before
    public void startHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void opensThePickerForResultWithTheMaxCount() {
        // The grant comes before chooseFile because the builder checks permission when it is
        // called.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ChooseFileBuilder.getInstance().setMaxCount(5).chooseFile(host);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ChooseFileConst.DOC_PICKER, started.requestCode);
        assertEquals(ChooseFileActivity.class.getName(), started.intent.getComponent().getClassName());
        // The count is read back from the ChooseManger singleton, which the builder sets.
        assertEquals(5, ChooseManger.getInstance().getMaxCount());
    }

    @Test
    public void withoutStoragePermissionOnlyToasts() {
        // No permission is granted here, so the Robolectric application does not hold storage
        // read.
        ChooseFileBuilder.getInstance().chooseFile(host);

        assertEquals("访问文件需要存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
