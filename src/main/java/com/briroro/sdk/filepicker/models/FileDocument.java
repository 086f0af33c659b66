/*
 * Models a node in a directory tree: each node wraps a File and links to the node it was listed
 * from. Children are rebuilt from disk on every getChildren call. The listing keeps only
 * directories not starting with a dot, plus .zip or .rar files. It then sorts directories before
 * files, then names containing CJK ideographs before others, then plain string order. Child nodes
 * point back to their parent, so callers can walk up to the root.
 */
package com.briroro.sdk.filepicker.models;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FileDocument {
    private FileDocument parent = null;
    private ArrayList<FileDocument> children = new ArrayList<FileDocument>();
    private File file;
    public FileDocument(FileDocument parent, File file){
        this.file = file;
        this.children = new ArrayList<>();
        this.parent = parent;
    }
    private void updateChildren(){
        this.children.clear();
        if(this.file == null){
            return ;
        }
        // listFiles returns null when the path is not a readable directory, which leaves children
        // empty.
        File[] files = this.file.listFiles(new FileDocumentFilter());
        if(files == null){
            return ;
        }
        for(int i = 0; i < files.length; i++){
            this.children.add(toFileItem(files[i]));
        }

        //自定义排序方式
        Collections.sort(children,new Comparator<FileDocument>() {
            @Override
            public int compare(FileDocument o1, FileDocument o2) {
                //先判断文件或文件夹
                if(o1.getFile().isDirectory() && !o2.getFile().isDirectory()){
                    // So a folder named zz still sorts ahead of a file named a.zip.
                    return -1;
                }else if(!o1.getFile().isDirectory() && o2.getFile().isDirectory()){
                    return 1;
                }else{
                    //同为文件或同为文件夹，先判断是否为中文，中文名排在数字和英文的前面
                    boolean isChineseO1 = containsChinese(o1.getName());
                    boolean isChineseO2 = containsChinese(o2.getName());
                    // If both names contain an ideograph, or neither does, the comparison falls
                    // through to compareTo, which orders by UTF-16 code unit, so uppercase sorts
                    // before lowercase.
                    if(isChineseO1 && !isChineseO2) {
                        return -1;
                    }
                    else if(!isChineseO1 && isChineseO2) {
                        return 1;
                    }
                }
                //最后默认比较
                return o1.getName().compareTo(o2.getName());
            }

            private boolean containsChinese(String text) {
                char[] chars = text.toCharArray();
                for (char c : chars) {
                    // Only the basic CJK Unified Ideographs block counts; extension blocks and CJK
                    // punctuation do not.
                    if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
    public ArrayList<FileDocument> getChildren(){
        // Each call clears and refills the same list object, so a list returned earlier changes as
        // well.
        updateChildren();
        return this.children;
    }
    public FileDocument getParent(){
        return this.parent;
    }
    private FileDocument toFileItem(File file){
        return new FileDocument(this, file);
    }
    public String getName(){
        if(this.file == null){
            return null;
        }
        return this.file.getName();
    }
    public File getFile(){
        return this.file;
    }
    public boolean isZip(){
        // Case-insensitive suffix test; it needs a node with a file, since getName returns null
        // otherwise.
        return this.getName().toLowerCase().endsWith(".zip") || this.getName().toLowerCase().endsWith(".rar");
    }

    static class FileDocumentFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            // The child path is joined with a slash only to test whether the entry is a directory;
            // plain files are kept only when they are archives.
            File file = new File(dir.getPath() + "/" + name);
            if (file.isDirectory()) {
                // 不接受以"."开头的文件夹
                return !name.startsWith(".");
            } else {
                return isZip(name);
            }
        }
        private boolean isZip(String name){
            return name.toLowerCase().endsWith(".zip") || name.toLowerCase().endsWith(".rar");
        }
    }
}
