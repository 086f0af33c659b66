/*
 * Runs the picker activity on a temporary folder used as external storage and checks what a person
 * sees and can do. It covers rows with icon, name, date and item count, opening folders, the
 * breadcrumb and back navigation, and picking up to the shared maximum with the result returned as
 * file URIs. ChooseManger keeps the selection across activities, so before each activity is built
 * its maximum is reset to 3 and its selection is emptied. The helpers read rows only after idling
 * the main looper, because the RecyclerView binds rows there.
 */
package com.briroro.sdk.filepicker.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroro.sdk.filepicker.R;
import com.briroro.sdk.filepicker.common.ChooseFileConst;
import com.briroro.sdk.filepicker.common.ChooseManger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseFileActivityTest {
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private ChooseFileActivity activity;

    @Before
    public void pointExternalStorageAndClearTheSharedSelection() {
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // Set before open() so the activity starts with this maximum; the picking test lowers it
        // to 2 before opening.
        ChooseManger.getInstance().setMaxCount(3);
        ChooseManger.getInstance().removeAll();
    }

    private ActivityController<ChooseFileActivity> open() {
        // setup() drives the activity through create, start and resume, so the first listing is
        // already requested when this returns.
        ActivityController<ChooseFileActivity> controller = Robolectric.buildActivity(ChooseFileActivity.class).setup();
        activity = controller.get();
        return controller;
    }

    private View row(int position) {
        // Idling lets pending layout run, so the view holder at that position exists.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rowNames() {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(i), R.id.fileNameTextView));
        }
        return names;
    }

    private List<String> crumbs() {
        // The breadcrumb's single child holds one item per folder level, starting with the root.
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.breadcrumb)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(text(items.getChildAt(i), R.id.dir_name));
        }
        return names;
    }

    private void tapCrumb(int index) {
        // A crumb is tapped through its item's first child, the view that takes the click.
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.breadcrumb)).getChildAt(0);
        ((ViewGroup) items.getChildAt(index)).getChildAt(0).performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static CheckBox checkBox(View row) {
        return row.findViewById(R.id.fileCheckBox);
    }

    @Test
    public void rowsShowIconNameDateAndCount() throws Exception {
        // Minute precision, though the rows show only the day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        File docs = storage.newFolder("docs");
        new File(docs, "inner.rar").createNewFile();
        File zip = storage.newFile("b.zip");
        // Dates are set after inner.rar is created, because adding a file changes the folder's
        // modification time.
        docs.setLastModified(day.parse("2024-03-05 12:00").getTime());
        zip.setLastModified(day.parse("2023-11-20 12:00").getTime());
        open();

        // Folders are listed before files.
        assertEquals(Arrays.asList("docs", "b.zip"), rowNames());
        // A folder's extra line joins its date with the number of entries it shows, here one,
        // inner.rar.
        assertEquals("2024-03-05 - 1 项", text(row(0), R.id.fileExtraTextView));
        assertEquals("2023-11-20", text(row(1), R.id.fileExtraTextView));
        assertEquals(R.drawable.icon_file_dir, iconOf(row(0)));
        assertEquals(R.drawable.icon_file_zip, iconOf(row(1)));
        // Only files get a checkbox; folders are opened, not picked.
        assertEquals(View.GONE, checkBox(row(0)).getVisibility());
        assertEquals(View.VISIBLE, checkBox(row(1)).getVisibility());
    }

    private static int iconOf(View row) {
        ImageView icon = row.findViewById(R.id.iconImageView);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void foldersOpenAndCrumbsAndBackNavigate() throws Exception {
        // Creates docs with an empty folder inside, giving three levels to walk.
        storage.newFolder("docs", "empty");
        open();
        // The root crumb reads 根目录, not the storage folder's name.
        assertEquals(Arrays.asList("根目录"), crumbs());

        row(0).performClick();
        assertEquals(Arrays.asList("根目录", "docs"), crumbs());
        assertEquals(Arrays.asList("empty"), rowNames());
        row(0).performClick();
        assertEquals(Arrays.asList("根目录", "docs", "empty"), crumbs());
        // An empty folder swaps the list for the no-data view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());

        // Tapping crumb 1 goes back to docs and drops every crumb after it.
        tapCrumb(1);
        assertEquals(Arrays.asList("根目录", "docs"), crumbs());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
        // Back climbs one level while below the root and finishes the activity only at the root.
        activity.onBackPressed();
        assertEquals(Arrays.asList("根目录"), crumbs());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crumbsScrollToTheCurrentFolder() throws Exception {
        // Two nested folders with 200-character names make the crumbs wider than the screen.
        String longName = new String(new char[200]).replace('\0', 'd');
        storage.newFolder(longName, longName);
        open();
        row(0).performClick();
        row(0).performClick();
        HorizontalScrollView breadcrumb = activity.findViewById(R.id.breadcrumb);
        // The scroll does not happen at once, so the looper is run a second ahead before the
        // offset is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(breadcrumb.getScrollX() > 0);
    }

    @Test
    public void navigationBackControlClosesWithoutResult() {
        open();
        // leftBack closes the picker without setting a result, so the result code stays
        // RESULT_CANCELED.
        activity.findViewById(R.id.leftBack).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void picksUpToMaxCountAndReturnsFileUris() throws Exception {
        File a = storage.newFile("a.zip");
        storage.newFile("b.rar");
        // c.ZIP has an upper-case extension and is still listed and can be picked.
        File c = storage.newFile("c.ZIP");
        // A limit of 2 with three files lets the test reach the cap.
        ChooseManger.getInstance().setMaxCount(2);
        ActivityController<ChooseFileActivity> controller = open();
        TextView count = activity.findViewById(R.id.navigation_select_count);

        // Clicking a row toggles its file just as its checkbox does, and the count reads picked
        // over maximum, here (1/2).
        row(0).performClick();
        assertTrue(checkBox(row(0)).isChecked());
        assertEquals("(1/2)", count.getText().toString());
        // Two clicks on b.rar's box select it and then release it, leaving one file picked.
        checkBox(row(1)).performClick();
        checkBox(row(1)).performClick();
        assertFalse(checkBox(row(1)).isChecked());
        row(2).performClick();
        assertEquals("(2/2)", count.getText().toString());
        // At the cap, the boxes of files not picked are disabled, while picked ones stay enabled
        // so they can be released.
        assertFalse(checkBox(row(1)).isEnabled());
        assertTrue(checkBox(row(0)).isEnabled());
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
        // After a full rebind, c.ZIP is still picked and keeps its box enabled.
        assertTrue(checkBox(row(2)).isEnabled());
        // A click on the disabled b.rar row adds nothing, so the selection stays at 2.
        row(1).performClick();
        assertEquals(2, ChooseManger.getInstance().getSelectedFiles().size());

        activity.findViewById(R.id.navigation_btn_select).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        ArrayList<Uri> picked = data.getParcelableArrayListExtra(ChooseFileConst.KEY_SELECTED);
        // The result lists the picked files' URIs, a.zip then c.ZIP.
        assertEquals(Arrays.asList(Uri.fromFile(a), Uri.fromFile(c)), picked);

        // Destroying the activity empties the shared selection, so the next picker starts with
        // nothing picked.
        controller.pause().stop().destroy();
        assertTrue(ChooseManger.getInstance().getSelectedFiles().isEmpty());
    }
}
