/*
 * Checks that map applies a function to each item in order and returns a new list, leaving the
 * input list unchanged.
 */
package com.briroro.sdk.filepicker.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class ArrayListUtilTest {
    @Test
    public void mapsEachItemInOrderIntoANewList() {
        ArrayList<String> names = new ArrayList<>(Arrays.asList("a.zip", "bb.rar", "c"));

        ArrayList<Integer> lengths = new ArrayListUtil<String, Integer>().map(names, String::length);

        assertEquals(Arrays.asList(5, 6, 1), lengths);
        assertEquals(Arrays.asList("a.zip", "bb.rar", "c"), names);
    }
}
