/*
 * Checks the FileUtils write, exists and read helpers against a temporary folder. It also covers
 * the false or null results for a folder target, null data, an empty path and a missing file, plus
 * IoUtils.readBytes on an in-memory stream.
 */
package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import textguard.runtime.decode.cipher.impl.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesAndReadsBackAFile() throws Exception {
        File file = new File(tmp.getRoot(), "ad.txt");
        // The file does not exist before the first write; writeString creates it and returns true.
        assertFalse(FileUtils.exists(file.getPath()));
        assertTrue(FileUtils.writeString("cached ad", file));
        assertTrue(FileUtils.exists(file.getPath()));
        // writeString ends the text with a hidden suffix
        assertEquals("cached ad" + StringDecoder.decode(new byte[]{}, 153), FileUtils.readText(file));
    }

    @Test
    public void failedWriteLeavesNoFile() throws Exception {
        File dir = tmp.newFolder("busy");
        // A folder path cannot be written as a file, so writeBytes returns false.
        assertFalse(FileUtils.writeBytes(new byte[]{1}, dir));
        assertFalse(FileUtils.writeBytes(null, new File(tmp.getRoot(), "none")));
        assertFalse(FileUtils.exists(""));
        // Reading a missing file returns null instead of throwing.
        org.junit.Assert.assertNull(FileUtils.readText(new File(tmp.getRoot(), "missing")));
        // readBytes returns the whole content of the stream.
        assertArrayEquals(new byte[]{4, 5}, IoUtils.readBytes(new ByteArrayInputStream(new byte[]{4, 5})));
    }
}
