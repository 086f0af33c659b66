/*
 * Checks a folder's listing as the picker shows it. Hidden entries and files other than .zip and
 * .rar are left out, with the extension matched regardless of case. Folders come before files, and
 * within each group names starting with Chinese characters come first. The other names follow
 * without regard to case, so a.zip sorts before z.ZIP.
 */
package com.briroro.sdk.filepicker.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileDocumentTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static List<String> names(List<FileDocument> documents) {
        List<String> names = new ArrayList<>();
        for (FileDocument document : documents) {
            names.add(document.getName());
        }
        return names;
    }

    @Test
    public void showsVisibleFoldersThenArchivesChineseNamesFirst() throws Exception {
        dir.newFolder("b");
        dir.newFolder(".hidden");
        dir.newFolder("文档");
        dir.newFolder("A");
        dir.newFile("z.ZIP");
        dir.newFile("notes.txt");
        dir.newFile("a.zip");
        dir.newFile("甲.rar");
        dir.newFile("a.zip.bak");
        // The root is built with a null parent.
        FileDocument root = new FileDocument(null, dir.getRoot());

        List<FileDocument> children = root.getChildren();

        assertEquals(Arrays.asList("文档", "A", "b", "甲.rar", "a.zip", "z.ZIP"), names(children));
        // Each child records the document that listed it as its parent.
        assertEquals(root, children.get(0).getParent());
        assertTrue(children.get(5).isZip());
        // An archive is a leaf, so listing its children gives an empty list.
        assertTrue(children.get(5).getChildren().isEmpty());
    }
}
