/*
 * Opens the document picker screen for a calling activity after setting a maximum selection count.
 * setMaxCount writes the limit into the shared ChooseManger singleton rather than into this
 * builder, so the picker screen sees it whichever builder instance set it. chooseFile then
 * launches ChooseFileActivity for a result under request code DOC_PICKER.
 */
package com.briroro.sdk.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.briroro.sdk.filepicker.activitys.ChooseFileActivity;
import com.briroro.sdk.filepicker.common.ChooseFileConst;
import com.briroro.sdk.filepicker.common.ChooseManger;

public class ChooseFileBuilder {
    public static int DEFAULT_PICK_MAX_COUNT = 3;
    private static ChooseFileBuilder instance;

    public static ChooseFileBuilder getInstance() {
        if (null == instance) instance = new ChooseFileBuilder();
        return instance;
    }

    public ChooseFileBuilder(){

    }

    public void chooseFile(Activity activity){
        start(activity, ChooseFileConst.DOC_PICKER);
    }
    public ChooseFileBuilder setMaxCount(int count){
        ChooseManger.getInstance().setMaxCount(count);
        return this;
    }
    /**
     * On Android 6.0 and later, a missing storage permission only shows a toast and returns, so no
     * screen opens and no result comes back to the caller.
     */
    private void start(Activity activity, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, ChooseFileConst.PERMISSIONS_FILE_PICKER) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "访问文件需要存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(activity, ChooseFileActivity.class);
        activity.startActivityForResult(intent, type);

    }

}
