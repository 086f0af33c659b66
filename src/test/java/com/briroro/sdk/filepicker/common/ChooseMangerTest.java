/*
 * Checks the selection manager on its own instance. The manager holds at most the maximum count,
 * ignores a file already chosen and matches files by path. It tells each registered observer once
 * for each change that actually alters the list.
 */
package com.briroro.sdk.filepicker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;

public class ChooseMangerTest {
    private final ChooseManger manger = new ChooseManger();
    private int notices = 0;
    /**
     * Counts notices; it is registered twice below to show that a repeated observer is still told
     * only once.
     */
    private final Observer<ArrayList<File>> counter = files -> notices++;

    @Test
    public void capsTheSelectionAndMatchesFilesByPath() {
        manger.setMaxCount(2);
        manger.add(new File("/s/a.zip"));
        // Files with equal paths count as one, so this second add changes nothing.
        manger.add(new File("/s/a.zip"));
        manger.add(new File("/s/b.zip"));
        // Refused, because the cap of 2 is already reached.
        manger.add(new File("/s/c.zip"));

        assertEquals(2, manger.getSelectedFiles().size());
        assertTrue(manger.isSelected(new File("/s/b.zip")));
        assertFalse(manger.isSelected(new File("/s/c.zip")));
        manger.remove(new File("/s/a.zip"));
        // Once a.zip is removed, b.zip moves up to index 0.
        assertEquals(0, manger.findIndex(new File("/s/b.zip")));
    }

    @Test
    public void notifiesEachObserverOnceForEachChange() {
        // This observer throws, yet the observers after it are still told.
        manger.observe(files -> {
            throw new IllegalStateException("a failing observer");
        });
        manger.observe(counter);
        manger.observe(counter);

        manger.add(new File("/s/a.zip"));
        manger.add(new File("/s/a.zip"));
        manger.remove(new File("/s/other.zip"));
        // Only the first add changed the list; the duplicate add and the removal of an absent file
        // notify nobody.
        assertEquals(1, notices);

        manger.removeObserve(counter);
        manger.clear();
        // With counter removed, clear reaches no counted observer.
        assertEquals(1, notices);
    }

    @Test
    public void removeAllNotifiesTheEmptyListThenDropsObservers() {
        manger.add(new File("/s/a.zip"));
        manger.observe(counter);

        // removeAll tells observers about the empty list and then drops them, so the later add
        // goes unseen.
        manger.removeAll();
        assertEquals(1, notices);
        assertTrue(manger.getSelectedFiles().isEmpty());

        manger.add(new File("/s/b.zip"));
        assertEquals(1, notices);
    }
}
