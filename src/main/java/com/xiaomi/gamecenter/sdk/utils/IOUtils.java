/*
 * Static helpers that turn bytes into hex text, close resources quietly, read whole streams into
 * byte arrays, and extract ZIP archives from a file or a stream into a directory. Every public
 * method, and the private directory helpers, first calls PatchProxy.a with its arguments and an
 * integer id. When the result's flag is set, the method returns the result's value instead of
 * running its own body. The three unzip methods follow one path: check toPath, walk the entries,
 * validate each target with resolveEntry, create directories through ensureDir or
 * createParentDirs, then copy bytes in 1024-byte chunks. They report failure by returning false
 * rather than throwing, and files written before a failure stay on disk.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import obfuscation.strings.runtime.codec.decoders.StringDecoder;
import obfuscation.strings.runtime.codec.decoders.StringDecoder2;

public class IOUtils {
    private static final String TAG = null;
    /**
     * Passed to the PatchProxy.a call at the start of every method except resolveEntry; no method
     * here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Converts a byte array into a String with hex values
     *
     * @param array the byte array to convert
     * @return the hex string
     */
    public static String bytesToHex(byte[] array) {
        PatchProxyResult hookResult = PatchProxy.a(new Object[]{array}, null, changeQuickRedirect, true, 1637, new Class[]{byte[].class}, String.class);

        // When the result's a flag is true, its b value is returned and the conversion below is
        // skipped; the same check opens most methods in this class.
        if (hookResult.a) {
            return (String) hookResult.b;
        }

        // A null array gives an empty string rather than an exception.
        if (array == null) return "";

        StringBuilder hex = new StringBuilder();


        for (byte b : array) {
            // Masking with 0xFF makes the byte unsigned first: byte -1 becomes 255 and gives "ff",
            // not the "ffffffff" that a sign-extended int would give.
            String str = Integer.toHexString(b & 0XFF);
            // toHexString drops leading zeros, so values under 16 yield one character (10 gives
            // "a"); the loop prepends the decoded padding while the string is shorter than two
            // characters.
            while (str.length() < 2) {
                str = StringDecoder.decode(new byte[]{}, 11) + str;
            }
            hex.append(str);
        }
        return hex.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.a(new Object[]{closeable}, null, changeQuickRedirect, true, 1643, new Class[]{Closeable.class}, void.class).a) return;

        // A null closeable is ignored, and any exception from close is printed and swallowed, so
        // this can run in finally blocks without replacing an earlier exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private static void ensureDir(String toPath, String name) {
        if (PatchProxy.a(new Object[]{toPath, name}, null, changeQuickRedirect, true, 1638, new Class[]{String.class, String.class}, void.class).a) return;

        // The path is toPath, a decoded joining string, then the entry name; mkdirs also creates
        // missing parents, and its result is not checked.
        File dir = new File(toPath + StringDecoder2.decode(new byte[]{}, 46) + name);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    private static File resolveEntry(String toPath, String entryName) throws IOException {
        // Both paths are canonicalised so that ".." segments and symbolic links are resolved
        // before they are compared.
        String base = new File(toPath).getCanonicalPath();
        File target = new File(toPath + entryName);
        String path = target.getCanonicalPath();
        // The target must equal the base or start with the base plus a separator, so a sibling
        // such as /data/outx does not pass for base /data/out. With toPath "/data/out/" and entry
        // "../x", the canonical path is "/data/x", so this throws and the calling unzip method
        // returns false.
        if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Entry is outside the target directory: " + entryName);
        }
        return target;
    }

    public static boolean unzip(File packageFile, String toPath) {
        PatchProxyResult hookResult = PatchProxy.a(new Object[]{packageFile, toPath}, null, changeQuickRedirect, true, 1641, new Class[]{File.class, String.class}, boolean.class);
        if (hookResult.a) {
            return (boolean) hookResult.b;
        }

        ZipFile zip = null;
        try {
            // resolveEntry joins toPath and the entry name with nothing between them. The
            // IllegalArgumentException is caught below and becomes a false result.
            if (toPath == null || !toPath.endsWith(StringDecoder.decode(new byte[]{}, 134))) {
                throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 107));
            }
            zip = new ZipFile(packageFile);

            Enumeration<? extends ZipEntry> entries = zip.entries();

            // One 1024-byte buffer is reused for every entry.
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {

                ZipEntry zipEntry = entries.nextElement();

                Logger.e(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 81) + zipEntry.getName());
                // Each entry is checked before anything is created for it, so a single entry that
                // resolves outside toPath stops the whole extraction.
                File entryFile = resolveEntry(toPath, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    ensureDir(toPath, zipEntry.getName());
                } else {
                    // Parent directories must exist before FileOutputStream can create the file,
                    // since the entry's own directory record may come later in the enumeration or
                    // be absent.
                    createParentDirs(toPath, zipEntry.getName());
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    InputStream in = new BufferedInputStream(zip.getInputStream(zipEntry));
                    // The finally closes both streams even when a read or write fails; the
                    // exception still reaches the outer catch.
                    try {
                        int readed = 0;
                        while ((readed = in.read(buffer, 0, 1024)) != -1) {
                            fileOutputStream.write(buffer, 0, readed);
                        }
                    } finally {
                        closeQuietly(in);
                        closeQuietly(fileOutputStream);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The archive is closed on success and on failure; an error from close is only
            // printed, so the true or false result already chosen stands.
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    public static boolean unzipMatching(File packageFile, String toPath, String toMatching) {
        PatchProxyResult hookResult = PatchProxy.a(new Object[]{packageFile, toPath, toMatching}, null, changeQuickRedirect, true, 1642, new Class[]{File.class, String.class, String.class}, boolean.class);


        if (hookResult.a) {
            return (boolean) hookResult.b;
        }

        ZipFile zip = null;
        try {
            if (toPath == null || !toPath.endsWith(StringDecoder.decode(new byte[]{}, 167))) {
                throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 115));
            }
            // An invalid or null regex throws here and is caught below, giving false before the
            // archive is opened.
            Pattern pattern = Pattern.compile(toMatching);
            zip = new ZipFile(packageFile);

            Enumeration<? extends ZipEntry> entries = zip.entries();

            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {

                ZipEntry zipEntry = entries.nextElement();

                Logger.e(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 242) + zipEntry.getName());


                Matcher matcher = pattern.matcher(zipEntry.getName());
                // find() accepts a match anywhere in the name, so pattern "lib/" selects both
                // "lib/a.so" and "assets/lib/a.so". Unmatched entries are skipped before the path
                // check, so they cannot stop the extraction.
                if (matcher == null || !matcher.find()) {
                    continue;
                }
                File entryFile = resolveEntry(toPath, zipEntry.getName());
                if (zipEntry.isDirectory()) {
                    ensureDir(toPath, zipEntry.getName());
                } else {
                    createParentDirs(toPath, zipEntry.getName());
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    InputStream in = new BufferedInputStream(zip.getInputStream(zipEntry));
                    try {
                        int readed = 0;
                        while ((readed = in.read(buffer, 0, 1024)) != -1) {
                            fileOutputStream.write(buffer, 0, readed);
                        }
                    } finally {
                        closeQuietly(in);
                        closeQuietly(fileOutputStream);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public static boolean unzipStream(InputStream inputStream, String toPath) {
        PatchProxyResult hookResult = PatchProxy.a(new Object[]{inputStream, toPath}, null, changeQuickRedirect, true, 1640, new Class[]{InputStream.class, String.class}, boolean.class);

        if (hookResult.a) {
            return (boolean) hookResult.b;
        }

        ZipInputStream zin = null;
        try {
            if (toPath == null || !toPath.endsWith(StringDecoder.decode(new byte[]{}, 174))) {
                throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 81));
            }
            byte[] buffer = new byte[1024];
            // Entries are read in order from the stream, so the archive never needs to be in a
            // file.
            zin = new ZipInputStream(inputStream);

            ZipEntry entry = null;

            while ((entry = zin.getNextEntry()) != null) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 172) + entry.getName());

                File entryFile = resolveEntry(toPath, entry.getName());
                if (entry.isDirectory()) {
                    ensureDir(toPath, entry.getName());
                    continue;
                }
                int readed;

                createParentDirs(toPath, entry.getName());
                FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                try {
                    // read on a ZipInputStream returns -1 at the end of the current entry, not of
                    // the whole stream; closeEntry then readies the stream for the next
                    // getNextEntry.
                    while ((readed = zin.read(buffer, 0, 1024)) != -1) {
                        fileOutputStream.write(buffer, 0, readed);
                    }
                    zin.closeEntry();
                } finally {
                    fileOutputStream.close();
                }
            }
            zin.close();
        } catch (Exception e) {
            // Unlike the file-based methods, this catch does not print the exception.
            return false;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The caller's stream is closed on every path, including when the toPath check fails
            // before the stream is wrapped.
            closeQuietly(inputStream);
        }
        return true;
    }

    public static byte[] readFully(InputStream input) throws IOException {
        PatchProxyResult hookResult = PatchProxy.a(new Object[]{input}, null, changeQuickRedirect, true, 1634, new Class[]{InputStream.class}, byte[].class);

        if (hookResult.a) {
            return (byte[]) hookResult.b;
        }

        // Delegates with a 1024-byte buffer, so the input is read to its end and closed.
        return readFullyBuffered(input, 1024);
    }

    public static byte[] readFullyBuffered(InputStream input, int bufferSize) throws IOException {
        PatchProxyResult hookResult = PatchProxy.a(new Object[]{input, new Integer(bufferSize)}, null, changeQuickRedirect, true, 1635, new Class[]{InputStream.class, int.class}, byte[].class);


        if (hookResult.a) {
            return (byte[]) hookResult.b;
        }

        // A null stream gives null, not an empty array.
        if (input == null) return null;

        // Sizes below 1 are raised to 1, because a zero-length buffer makes read return 0 every
        // time and the loop would never end; a bufferSize of 0 therefore reads one byte per call.
        int size = bufferSize < 1 ? 1 : bufferSize;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] buffer = new byte[size];
        int read;
        while ((read = input.read(buffer)) != -1) {
            baos.write(buffer, 0, read);
        }
        baos.close();
        // The input is closed once end of stream is reached; an IOException from read reaches the
        // caller before this point.
        input.close();
        return baos.toByteArray();
    }

    private static void createParentDirs(String basePath, String entryName) {
        if (PatchProxy.a(new Object[]{basePath, entryName}, null, changeQuickRedirect, true, 1639, new Class[]{String.class, String.class}, void.class).a) return;

        // A null name creates nothing.
        if (entryName == null) return;

        // Everything up to and including the last decoded separator is kept as the directory part:
        // with the separator at index 3, substring(0, 4) keeps the first four characters. A name
        // without it has no parent, and nothing is created.
        int lastIndexOf = entryName.lastIndexOf(StringDecoder.decode(new byte[]{}, 234));

        if (lastIndexOf >= 0) {
            entryName = entryName.substring(0, lastIndexOf + 1);

            // Joins basePath and the directory part with a decoded string, as ensureDir does.
            File dir = new File(basePath + StringDecoder.decode(new byte[]{}, 145) + entryName);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
        }
    }

    public static byte[] readStreamBytes(InputStream inputStream) {
        PatchProxyResult hookResult = PatchProxy.a(new Object[]{inputStream}, null, changeQuickRedirect, true, 1636, new Class[]{InputStream.class}, byte[].class);
        if (hookResult.a) {
            return (byte[]) hookResult.b;
        }

        byte[] result = null;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // An 8 KB buffer, larger than the 1024 bytes used by the other readers.
        byte[] buffer = new byte[8 * 1024];
        int len = 0;
        try {
            // The loop stops on any count not above 0, which for a normal stream is the -1 at end
            // of stream.
            while ((len = inputStream.read(buffer, 0, buffer.length)) > 0) {
                bos.write(buffer, 0, len);
            }
            // result is set only after the whole stream is read, so any failure returns null
            // rather than partial bytes; a null inputStream throws inside the try and also gives
            // null.
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed on every path, success or failure.
            closeQuietly(inputStream);
            closeQuietly(bos);
        }
        return result;
    }
}
