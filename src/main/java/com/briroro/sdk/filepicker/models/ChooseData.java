/*
 * Holds the chosen files in one list that callers read and change in place.
 */
package com.briroro.sdk.filepicker.models;

import java.io.File;
import java.util.ArrayList;

/**
 * 已选择的文件
 */
public class ChooseData {
    private final ArrayList<File> files = new ArrayList<>();

    public ArrayList<File> getFiles() {
        return files;
    }
}
