/*
 * Carries one picked file's path, size in bytes, name and type as plain properties, which are
 * serialised under those names when the answer is sent to the page.
 */
package com.briroro.sdk.filepicker.models;

/**
 * 返回给页面的文件信息
 */
public class UniRFile {
    private String path;
    /**
     * Size in bytes: a five-byte file gives 5 and an empty file gives 0.
     */
    private long size;
    private String name;
    /**
     * A MIME type such as application/zip, or null when the extension is not known.
     */
    private String type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
