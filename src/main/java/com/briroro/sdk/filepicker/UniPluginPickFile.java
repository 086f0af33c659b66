/*
 * Exposes a file picker to uni-app JavaScript. chooseFile stores the options and callback, asks
 * for read-storage permission when needed, then opens the picker through ChooseFileBuilder. Picked
 * URIs come back through onActivityResult, are converted to UniRFile records and are delivered
 * once through the stored callback. When permission has to be requested,
 * onRequestPermissionsResult re-enters chooseFile with the stored options and callback, so those
 * fields must hold between the two calls.
 */
package com.briroro.sdk.filepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.briroro.sdk.filepicker.common.ChooseFileConst;
import com.briroro.sdk.filepicker.common.UriToUniRFileConverter;
import com.briroro.sdk.filepicker.models.UniRFile;
import com.briroro.sdk.filepicker.models.UniResult;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;

/**
 * 文档选择器插件
 */
public class UniPluginPickFile extends UniModule {
    private String TAG = "UniPluginPickFile";
    // 选择文件回调方法
    public UniJSCallback pickFileCallBack = null;
    private final int PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 6;
    private JSONObject pickFileOptions;

    /**
     * 选择文件
     *
     * @param options  参数
     * @param callback 回调
     */
    @UniJSMethod(uiThread = true)
    public void chooseFile(JSONObject options, UniJSCallback callback) {
        this.pickFileOptions = options;
        this.pickFileCallBack = callback;
        // 大于等于23的需要检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(
                    getContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                // 申请权限
                getContext().requestPermissions(
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                // Returns without opening the picker; the flow resumes only from
                // onRequestPermissionsResult once the user answers.
                return;
            }
        }
        // Falls back to DEFAULT_PICK_MAX_COUNT, which is 3 unless changed, when options has no
        // maxCount; the value must arrive as an Integer for the cast to succeed.
        Integer maxCount = (Integer) options.getOrDefault("maxCount",ChooseFileBuilder.DEFAULT_PICK_MAX_COUNT);

        pickFileCallBack = callback;
        ChooseFileBuilder.getInstance().setMaxCount(maxCount).chooseFile(this.getContext());


    }

    /**
     * 以 Toast 显示文本
     *
     * @param options
     */
    @UniJSMethod(uiThread = true)
    public void log(JSONObject options) {
        String text = options.getString("text");
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }


    private Activity getContext() {
        // The host context has to be an Activity, because permission requests and
        // startActivityForResult are made on it.
        return (Activity) mUniSDKInstance.getContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled picker, or a result for another request code, falls through to the
        // superclass and leaves the callback in place.
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseFileConst.DOC_PICKER && pickFileCallBack != null) {
            ArrayList<Uri> paths = intent.getParcelableArrayListExtra(ChooseFileConst.KEY_SELECTED);
            UniResult<ArrayList<UniRFile>> result = new UniResult <>();
            result.setResult(UriToUniRFileConverter.convertFiles(paths));

            // An empty or absent selection still reaches JavaScript, marked with ERROR_CODE and
            // the message "ERROR".
            if (paths == null || paths.size() == 0) {
                result.setCode(UniResult.ERROR_CODE);
                result.setMessage("ERROR");
            }

            pickFileCallBack.invoke(result);
            // Clearing the callback makes delivery one-shot, so a later result is not forwarded to
            // it.
            pickFileCallBack = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // 判断是否授权成功
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.chooseFile(this.pickFileOptions, pickFileCallBack);
            } else {
                // On denial the stored callback is not invoked, so JavaScript gets no reply for
                // this call.
                Toast.makeText(getContext(), "您拒绝了权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
