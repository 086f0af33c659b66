package com.briroro.sdk.filepicker.activitys;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroro.sdk.filepicker.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChooseFileActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void pointExternalStorage() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
    }

    private static String rowName(RecyclerView list, int position) {
        TextView name = list.getChildAt(position).findViewById(R.id.fileNameTextView);
        return name.getText().toString();
    }

    @Test
    public void listsFoldersThenArchivesOfTheStorageRoot() throws Exception {
        storage.newFile("b.zip");
        storage.newFolder("docs");
        ChooseFileActivity activity = Robolectric.buildActivity(ChooseFileActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("docs", rowName(list, 0));
        assertEquals("b.zip", rowName(list, 1));
    }
}
