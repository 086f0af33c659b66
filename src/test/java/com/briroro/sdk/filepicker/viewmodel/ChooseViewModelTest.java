/*
 * Checks that the view model's add, remove-by-index and clear change the files inside its
 * ChooseData and publish it again, so an observer gets one notice for each change.
 */
package com.briroro.sdk.filepicker.viewmodel;

import static org.junit.Assert.assertEquals;

import com.briroro.sdk.filepicker.models.ChooseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseViewModelTest {
    @Test
    public void addRemoveAndClearChangeTheFilesAndNotify() {
        ChooseViewModel model = new ChooseViewModel();
        model.getChooseData().setValue(new ChooseData());
        List<List<File>> seen = new ArrayList<>();
        // Each notice is copied, because the ChooseData and its list can be the same objects from
        // one notice to the next.
        model.getChooseData().observeForever(data -> seen.add(new ArrayList<>(data.getFiles())));

        model.add(new File("/s/a.zip"));
        model.add(new File("/s/b.rar"));
        model.remove(0);
        assertEquals(Arrays.asList(new File("/s/b.rar")), model.getChooseData().getValue().getFiles());
        model.clear();

        // Five notices: the current empty value on observing, then one each for the two adds, the
        // remove and the clear, giving [], [a], [a, b], [b], [].
        assertEquals(5, seen.size());
        assertEquals(Arrays.asList(new File("/s/a.zip"), new File("/s/b.rar")), seen.get(2));
        assertEquals(Arrays.asList(new File("/s/b.rar")), seen.get(3));
        assertEquals(Arrays.asList(), seen.get(4));
    }
}
