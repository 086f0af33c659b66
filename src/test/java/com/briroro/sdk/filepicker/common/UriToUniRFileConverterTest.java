/*
 * Checks the conversion from file URIs to the page's file records. Each record gets the path, the
 * byte size, the last path segment as its name, and a MIME type looked up from the extension.
 */
package com.briroro.sdk.filepicker.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.briroro.sdk.filepicker.models.UniRFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UriToUniRFileConverterTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void convertsEachUriToPathSizeNameAndType() throws Exception {
        File zip = dir.newFile("pack.zip");
        Files.write(zip.toPath(), new byte[]{1, 2, 3, 4, 5});
        File rar = dir.newFile("old.rar");

        ArrayList<UniRFile> files = UriToUniRFileConverter.convertFiles(
                new ArrayList<>(Arrays.asList(Uri.fromFile(zip), Uri.fromFile(rar))));

        assertEquals(2, files.size());
        assertEquals(zip.getPath(), files.get(0).getPath());
        assertEquals(5, files.get(0).getSize());
        assertEquals("pack.zip", files.get(0).getName());
        assertEquals("application/zip", files.get(0).getType());
        assertEquals("old.rar", files.get(1).getName());
        // An empty file reports size 0.
        assertEquals(0, files.get(1).getSize());
    }

    @Test
    public void typeComesFromTheLastExtensionLowerCased() {
        // Only the text after the last dot counts, lower-cased, so A.ZIP and a.tar.zip both map to
        // application/zip.
        assertEquals("application/zip", UriToUniRFileConverter.getFileType(new File("/s/A.ZIP")));
        assertEquals("application/zip", UriToUniRFileConverter.getFileType(new File("/s/a.tar.zip")));
        // A trailing dot, no dot at all, or an unknown extension each give a null type.
        assertNull(UriToUniRFileConverter.getFileType(new File("/s/a.zip.")));
        assertNull(UriToUniRFileConverter.getFileType(new File("/s/zip")));
        assertNull(UriToUniRFileConverter.getFileType(new File("/s/a.nosuchext")));
    }

    @Test
    public void nameIsNullForAPathWithoutSeparator() {
        // A bare name with no slash gives a null name.
        assertNull(UriToUniRFileConverter.convertUriToUniRFile(Uri.parse("pack.zip")).getName());
    }
}
