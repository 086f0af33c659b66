/*
 * Shared constants: a key string, a request code value and the Android external-storage read
 * permission name.
 */
package com.briroro.sdk.filepicker.common;

import android.Manifest;

public class ChooseFileConst {
    public static String KEY_SELECTED = "KEY_SELECTED";
    public static int DOC_PICKER = 0x01;
    public static String PERMISSIONS_FILE_PICKER = Manifest.permission.READ_EXTERNAL_STORAGE;
}
