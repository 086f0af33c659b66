/*
 * Checks the navigation bar's default title and how setSelectCount formats the count text.
 */
package com.briroro.sdk.filepicker.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.briroro.sdk.filepicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileNavigationTest {
    @Test
    public void formatsTheSelectCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileNavigation navigation = new FileNavigation(activity, null);
        TextView count = navigation.findViewById(R.id.navigation_select_count);
        assertEquals("标题", ((TextView) navigation.findViewById(R.id.navigation_title)).getText().toString());

        // With both values set, the text reads (picked/max).
        navigation.setSelectCount(2, 3);
        assertEquals("(2/3)", count.getText().toString());
        // A null picked count leaves the earlier text in place.
        navigation.setSelectCount(null, null);
        assertEquals("(2/3)", count.getText().toString());
        // A null maximum shows the picked count alone.
        navigation.setSelectCount(4, null);
        assertEquals("4", count.getText().toString());
        // With 5 picked, a maximum of -1 also shows the count alone.
        navigation.setSelectCount(5, -1);
        assertEquals("5", count.getText().toString());
        // With 0 picked, the -1 is written out, giving (0/-1).
        navigation.setSelectCount(0, -1);
        assertEquals("(0/-1)", count.getText().toString());
    }
}
