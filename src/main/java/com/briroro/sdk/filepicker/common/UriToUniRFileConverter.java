/*
 * Turns URIs into UniRFile records by treating each URI's path as a local file path. Size is read
 * from disk, the name is taken after the last slash, and the type is a MIME type looked up from
 * the extension.
 */
package com.briroro.sdk.filepicker.common;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.briroro.sdk.filepicker.models.UniRFile;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述：系统文件返回url====>转换到UniRFile
 * 1. 可以全部包含文件、图片
 * 2. 也可部分包含文件
 */
public class UriToUniRFileConverter {
    //    不管是图片还是文件，都转换
    public static ArrayList<UniRFile> convertFiles(ArrayList<Uri> uris){
        ArrayList<UniRFile> uniRFiles = new ArrayList<>();
        for(int i = 0; i < uris.size(); i++){
            uniRFiles.add(convertUriToUniRFile(uris.get(i)));
        }
        return  uniRFiles;
    }
    public static UniRFile convertUriToUniRFile(Uri uri){
        UniRFile uniRFile = new UniRFile();
        // Only the path part of the URI is used, and File.length returns 0 when that path does not
        // exist.
        File file = new File(uri.getPath());
        uniRFile.setPath(file.getPath());
        uniRFile.setSize(file.length());
        uniRFile.setName(getFileName(file.getPath()));
        uniRFile.setType(getFileType(file));
        return uniRFile;
    }
    public static String getFileType(File file){
        String extension = getFileExtension(file);
        // MimeTypeMap returns null for an unknown or empty extension, so the type can be null;
        // report.PDF gives pdf and its MIME type.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
    private static String getFileExtension(File file) {
        String filename = file.getName();
        int dotPosition = filename.lastIndexOf(".");
        // A name without a dot, or with a trailing dot, yields an empty extension: for archive.
        // the dot is at length minus one, so the test fails.
        if (dotPosition != -1 && dotPosition < filename.length() - 1) {
            return filename.substring(dotPosition + 1);
        } else {
            return "";
        }
    }
    private static String getFileName(String filePath) {
        if (filePath != null) {
            // A path with no slash gives a null name.
            int lastSeparatorPosition = filePath.lastIndexOf("/");
            if (lastSeparatorPosition != -1) {
                return filePath.substring(lastSeparatorPosition + 1);
            }
        }
        return null;
    }
}
