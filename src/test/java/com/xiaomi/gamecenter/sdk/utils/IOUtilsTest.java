/*
 * Exercises the IOUtils unzip helpers against archives built in memory, and its whole-stream
 * readers. Each unzip case builds an archive with zip() and hands it over either as a file from
 * zipFile() or as a stream. It extracts into a folder from target(), then reads the files back. An
 * entry whose name climbs out of the folder with ../ must make the call return false. The
 * TemporaryFolder rule owns every file and folder, so each test starts from an empty root.
 */
package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import obfuscation.strings.runtime.codec.decoders.StringDecoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The target folder must end with a hidden suffix: the tests name it by its placeholder, and entry names start
// with a separator so that the target path joined with the entry name is a path inside that folder. Folders are
// made under hidden path parts, so the entries here lie at the top of the target.
@RunWith(RobolectricTestRunner.class)
public class IOUtilsTest {
    /**
     * JUnit makes a fresh root before each test and deletes it afterwards, so archive and folder
     * names never clash across tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each name becomes one entry, in the given order. A file entry's content is its own name in
     * UTF-8, which is why the tests can compare extracted text with the entry name. A name ending
     * in / becomes a directory entry with no content.
     */
    private static byte[] zip(String... names) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the ZipOutputStream before toByteArray writes the central directory. Bytes taken
        // before the close would not form a readable archive.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                if (!name.endsWith("/")) {
                    zip.write(name.getBytes(StandardCharsets.UTF_8));
                }
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /**
     * The folder name is the decoder's string for suffixKey. The assertTrue on mkdirs fails if
     * that folder already exists, so each test passes its own key.
     */
    private File target(int suffixKey) {
        File dir = new File(tmp.getRoot(), StringDecoder.decode(new byte[]{}, suffixKey));
        assertTrue(dir.mkdirs());
        return dir;
    }

    /**
     * tmp.newFile throws if the name is already taken, so every archive within a test needs a
     * distinct name such as ok.zip or slip.zip.
     */
    private File zipFile(String name, byte[] bytes) throws IOException {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipsFilesAndStopsAtAnEntryOutsideTheTarget() throws IOException {
        File to = target(134);
        // Entry /a.txt lands as a.txt directly in the target, and its content reads back as
        // /a.txt.
        assertTrue(IOUtils.unzip(zipFile("ok.zip", zip("/a.txt", "/b.txt")), to.getPath()));
        assertEquals("/a.txt", read(new File(to, "a.txt")));
        assertEquals("/b.txt", read(new File(to, "b.txt")));

        // Joined to the target, /../escaped.txt resolves to the temporary root, one level above
        // the target. The call must return false, and the next line checks that no escaped.txt was
        // written there.
        assertFalse(IOUtils.unzip(zipFile("slip.zip", zip("/../escaped.txt")), to.getPath()));
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        // A target path without the required suffix is refused
        assertFalse(IOUtils.unzip(zipFile("any.zip", zip("/c.txt")), tmp.getRoot().getPath()));
    }

    @Test
    public void unzipsOnlyMatchingEntries() throws IOException {
        File to = target(167);
        // The pattern \\.so$ keeps x.so and skips y.txt. Skipping an entry still lets the call
        // return true.
        assertTrue(IOUtils.unzipMatching(zipFile("m.zip", zip("/x.so", "/y.txt")), to.getPath(), "\\.so$"));
        assertTrue(new File(to, "x.so").isFile());
        assertFalse(new File(to, "y.txt").exists());
        // /../../x.so matches the pattern, so it is not filtered out. It resolves two levels up,
        // to the parent of the temporary root, and the call must therefore fail.
        assertFalse(IOUtils.unzipMatching(zipFile("s.zip", zip("/../../x.so")), to.getPath(), "\\.so$"));
    }

    @Test
    public void unzipsAStreamWithTheSameGuard() throws IOException {
        File to = target(174);
        // Reading from a stream instead of a file must give the same layout and the same refusal
        // of the climbing entry.
        assertTrue(IOUtils.unzipStream(new ByteArrayInputStream(zip("/q.txt")), to.getPath()));
        assertEquals("/q.txt", read(new File(to, "q.txt")));
        assertFalse(IOUtils.unzipStream(new ByteArrayInputStream(zip("/../z.txt")), to.getPath()));
        assertFalse(new File(tmp.getRoot(), "z.txt").exists());
    }

    @Test
    public void readsStreamsFully() throws IOException {
        // Only the last byte is non-zero, so reading index 4999 as 7 fails if the final bytes are
        // dropped or left unfilled.
        byte[] data = new byte[5000];
        data[4999] = 7;
        assertEquals(5000, IOUtils.readFully(new ByteArrayInputStream(data)).length);
        assertEquals(7, IOUtils.readStreamBytes(new ByteArrayInputStream(data))[4999]);
        // A null stream must give null rather than an exception.
        org.junit.Assert.assertNull(IOUtils.readFullyBuffered(null, 8));
    }
}
