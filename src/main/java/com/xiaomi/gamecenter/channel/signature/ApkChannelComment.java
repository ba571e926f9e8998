/*
 * Stores an encrypted channel string in the trailing comment of an APK's zip end record, and
 * reads, strips or hashes around it. The channel block sits at the very end of the file: the
 * encrypted bytes, a two-byte little-endian length of those bytes, then the six-byte
 * TrailerMarker.MAGIC. The end record's comment length is raised to cover the block. writeChannel
 * builds the block through encrypt, readChannel finds it from the end and runs decrypt, and
 * removeChannel and resetChannel shrink the comment length and truncate the file.
 * ZipEndRecordReader locates the end record for each method that edits or hashes around it.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.gamecenter.channel.st.zip.ChannelFormatException;
import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecordReader;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

/**
 * Static helpers do the work; instances only carry the four footer fields, which this class never
 * assigns and which toString joins into one string.
 */
public class ApkChannelComment {

    /**
     * Four archive sections held as ArchiveFooter values, read only by toString in this class.
     */
    public ArchiveFooter zipEntries;
    public ArchiveFooter signingBlock;
    public ArchiveFooter centralDirectory;
    public ArchiveFooter endRecord;
    /**
     * Reads the channel from the file's tail without parsing the zip. It reads the magic from the
     * last 6 bytes and the block length from the 2 bytes before it, then reads that many bytes
     * before the length field, decrypts them and builds a String. Throws if the magic is absent or
     * the length is not positive.
     */
    public static String readChannel(File file)throws Exception{
        RandomAccessFile rand = null;
        try {
            // Use RandomAccessFile to read apk file
            rand = new RandomAccessFile(file,
                    u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 195));

            // Check the trailing magic
            byte[] magicBuffer = new byte[6];
            // A file shorter than six bytes gives a negative offset, and seek then throws
            // IOException.
            long magicOffset = rand.length()
                    - 6L;
            rand.seek(magicOffset);
            rand.readFully(magicBuffer);
            if (!isMagic(magicBuffer)) {
                throw new Exception(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 186));
            }

            // The length field sits just before the magic, 8 bytes from the end.
            int commentLengthOff = 6 + 2;
            long commentLengthOffset = rand.length() - commentLengthOff;
            rand.seek(commentLengthOffset);
            // The read is signed, so a stored length of 0x8000 or more comes back negative and is
            // rejected by the next check, like zero.
            short commentLength = readLittleEndianShort(rand);
            if (commentLength <= 0) {
                throw new Exception(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 87));
            }
            // Example: a 16-byte block in a 1000-byte file has its length field at 992 and starts
            // at 976.
            commentLengthOffset = commentLengthOffset - commentLength;
            rand.seek(commentLengthOffset);
            byte[] commentBuffer = new byte[commentLength];
            rand.readFully(commentBuffer);
            // decrypt wraps any cipher failure in an Exception with the cause attached, so a
            // damaged block fails here.
            byte[] bytes = decrypt(commentBuffer);
            return new String(bytes, u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 200));
        } finally {
            if(rand!=null){
                rand.close();
            }
        }
    }
    /**
     * Returns the hex digest of the archive with its comment left out, or null when there is no
     * channel trailer or its length is not positive. The comment bytes are skipped and the length
     * field is hashed as zero, so changes confined to the comment, such as writing a different
     * channel, leave the result unchanged.
     */
    public static String computeDigest(String apkfilepath, String algorithm) throws IOException, NoSuchAlgorithmException {
        RandomAccessFile f = new RandomAccessFile(apkfilepath, u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 238));
        try {
            byte[] magicBuffer = new byte[6];

            long magicOffset = f.length() - 6L;
            f.seek(magicOffset);
            f.readFully(magicBuffer);
            if (isMagic(magicBuffer)) {
                int commentLengthOff = 6 + 2;
                long commentLengthOffset = f.length() - commentLengthOff;
                f.seek(commentLengthOffset);
                short commentLength = readLittleEndianShort(f);
                if (commentLength <= 0) {
                    return null;
                }

                long offset = 0;
                // Hash everything before the zip comment length field, then hash that field as zero
                long totalBytesRemaining = ZipEndRecordReader.findEndRecord(f).getOffset() + ZipFile.ENDCOM;
                // Reads from the start of the file up to, but not including, the two-byte comment
                // length field.
                f.seek(offset);
                MessageDigest md = MessageDigest.getInstance(algorithm);
                byte[] buf = new byte[8192];
                long rbytes = 0;
                while(rbytes < totalBytesRemaining) {
                    long toRead = totalBytesRemaining - rbytes;
                    // Reads in chunks of at most the buffer size, so the cast to int cannot
                    // overflow after this cap.
                    if (toRead > 8192) {
                        toRead = 8192;
                    }
                    int read = f.read(buf, 0, (int)toRead);
                    // Stops early if the file ends before the expected count, hashing only what
                    // was read.
                    if(read == -1) {
                        break;
                    }
                    rbytes += read;
                    md.update(buf, 0, read);
                }
                // These two zero bytes take the place of the comment length field, and the comment
                // itself is never hashed.
                md.update((byte)0);
                md.update((byte)0);

                return  IoUtils.toHex(md.digest());
            }

            return null;
        } finally {
            f.close();
        }
    }
    /**
     * Reads exactly two bytes and combines them low byte first, so bytes 0x18 0x00 give 24.
     * readFully throws EOFException if fewer bytes remain.
     */
    private static short readLittleEndianShort(DataInput in)
            throws IOException {
        byte[] buf = new byte[2];
        in.readFully(buf);
        ByteBuffer b = ByteBuffer.wrap(buf);
        b.order(ByteOrder.LITTLE_ENDIAN);
        return b.getShort(0);
    }

    /**
     * Keeps only the low 16 bits of shortVal and writes them low byte first, so 24 becomes 0x18
     * 0x00.
     */
    private static void writeLittleEndianShort(int shortVal, DataOutput out)
            throws IOException {
        ByteBuffer b = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) shortVal);
        out.write(b.array());
    }
    /**
     * Appends an encrypted channel block to the end record comment. Rejects a missing file or an
     * empty channel, and rejects Zip64 archives. Does nothing when a trailer is already present.
     */
    public static void writeChannel(File file, String channel) throws Exception {
        if (file == null || !file.exists() || !file.isFile() || channel == null
                || channel.isEmpty()) {
            throw new Exception(
                    new StringBuilder(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 30)).append(file)
                            .append(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 211)).append(channel).toString());
        }

        // Encrypting first means a key or cipher failure throws before the file is opened for
        // writing.
        byte[] bytes = encrypt(channel);

        ArchiveFooter footer;
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile footerFile = new RandomAccessFile(file,
                    u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 230));
            try {
                // The footer gives the end record's offset and a buffer over its bytes, which the
                // two branches below use to tell an empty comment from an existing one.
                footer = ZipEndRecordReader.findEndRecord(footerFile);
                // Archives with a Zip64 locator are refused with ChannelFormatException before any
                // byte is written.
                if (ZipEndRecordReader.hasZip64Locator(footerFile, footer.getOffset())) {
                    throw new ChannelFormatException(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 46));
                }
            } finally {
                // The read handle is closed before the file is reopened for writing below.
                footerFile.close();
            }
        } else {
            footer = null;
        }

        /*
         * This APK file doesn't contain a comment yet.
         */
        if (footer.getBuffer().remaining() == ZipFile.ENDHDR) {
            // With an empty comment the end record is the last 22 bytes, so its length field is
            // the file's last two bytes, and writing from there appends the block straight after
            // it.
            RandomAccessFile raf = new RandomAccessFile(file,
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 149));
            // Write actual length
            raf.seek(file.length()
                    - 2L);
            // Example: 16 encrypted bytes give 18 here and a stored comment length of 24, which
            // covers the data, the length field and the magic.
            int commentLength = bytes.length + 2;

            // Write the new comment length
            writeLittleEndianShort(commentLength + 6, raf);
            // Write comment to file
            raf.write(bytes);
            // Write length after the channel
            writeLittleEndianShort(bytes.length, raf);
            // Write Magic after channel comment
            raf.write(TrailerMarker.MAGIC);
            // Returns here so the existing-comment branch below is not reached.
            raf.close();
            return;
        }

        // With an existing comment and no trailer yet, the block goes after the original comment;
        // if a trailer is already present the method returns without writing.
        if (!ApkChannelComment.hasTrailer(file)) {
            int originalCommentLength = ZipEndRecordReader.readUnsignedShort(
                    footer.getBuffer(),
                    ZipFile.ENDCOM);
            // Example: an original 10-byte comment and 16 encrypted bytes give 28 here, stored as
            // 34.
            int commentLength = bytes.length + originalCommentLength
                    + 2;
            RandomAccessFile raf = new RandomAccessFile(file,
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 151));
            // Set the position
            raf.seek(footer.getOffset() + ZipFile.ENDHDR
                    - 2L);
            // Write the new comment length
            writeLittleEndianShort(commentLength + 6, raf);

            // Move to the end of the original comment
            raf.seek(footer.getOffset() + ZipFile.ENDHDR
                    + originalCommentLength);
            // Write comment to file
            raf.write(bytes);
            // Write length after the channel
            writeLittleEndianShort(bytes.length, raf);
            // Write Magic after channel comment
            raf.write(TrailerMarker.MAGIC);
            raf.close();
        }
    }
    /**
     * Encrypts the channel's bytes with a 16-byte key parsed from a hex string; the key,
     * algorithm, transformation and charset all come from the lookup calls. Any failure, including
     * a bad key, is printed and rethrown as an Exception carrying the original cause.
     */
    public static byte[] encrypt(String channel) throws Exception {
        try {
            byte[] raw = hexToBytes(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 44));
            if (raw == null){
                System.out.print(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 72));
                throw new Exception(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 143));
            }
            // A key of any length other than 16 bytes is rejected before the cipher is built.
            if (raw.length != 16) {
                throw new Exception(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 95));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 90));
            Cipher cipher = Cipher.getInstance(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 192));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(channel.getBytes(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 250)));
            return encrypted;
        } catch (Exception ex) {
            System.out.println(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 128));
            throw new Exception(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 135), ex);
        }
    }
    /**
     * Works like encrypt, with the same key checks, but in DECRYPT_MODE; it returns the raw
     * plaintext bytes, which readChannel turns into a String.
     */
    public static byte[] decrypt(byte[] encrypted) throws Exception {
        try {
            byte[] raw = hexToBytes(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 182));
            if(raw == null){
                System.out.print(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 22));
                throw new Exception(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 178));
            }
            if (raw.length != 16) {
                throw new Exception(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 238));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 185));
            Cipher cipher = Cipher.getInstance(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 58));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] decrypted = cipher.doFinal(encrypted);
            return decrypted;
        } catch (Exception ex) {
            System.out.println(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 125));
            throw new Exception(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 83), ex);
        }
    }
    /**
     * Strips the channel block from the end of the file and shrinks the end record's comment
     * length by the same amount. Throws if no trailer is found, and returns true whenever it
     * finishes.
     */
    public static boolean removeChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(
                    new StringBuilder(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 111)).append(file).toString());
        }
        RandomAccessFile rand = null;
        try {
            // Use RandomAccessFile to read apk file
            rand = new RandomAccessFile(file, u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 91));

            // Check the trailing magic
            byte[] magicBuffer = new byte[6];
            long magicOffset = rand.length()
                    - 6L;
            rand.seek(magicOffset);
            rand.readFully(magicBuffer);
            if (!isMagic(magicBuffer)) {
                throw new Exception(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 238));
            }

            int commentLengthOff = 6 + 2;
            long commentLengthOffset = rand.length() - commentLengthOff;
            rand.seek(commentLengthOffset);
            short commentLength = readLittleEndianShort(rand);
            if (commentLength <= 0) {
                throw new Exception(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 41));
            }
            // The end record's comment length counts the channel block too: take the block off it
            ArchiveFooter footer = ZipEndRecordReader.findEndRecord(rand);
            // findEndRecord runs before truncation, while the end record comment still spans the
            // block.
            rand.seek(footer.getOffset() + ZipFile.ENDCOM);
            // Example: a 16-byte block removes 16 + 6 + 2 = 24 bytes, and a stored length of 24
            // becomes 0, restoring an empty comment. file.length() is read before setLength, so
            // the same 24 bytes are cut from the end.
            writeLittleEndianShort(ZipEndRecordReader.readUnsignedShort(footer.getBuffer(), ZipFile.ENDCOM) - (commentLength + 6 + 2), rand);

            // Truncate the file data
            rand.setLength(file.length() - (commentLength + 6 + 2));
            return true;
        } finally {
            if (rand != null)
                rand.close();
        }
    }
    /**
     * True only for a six-byte buffer equal byte for byte to the first six bytes of
     * TrailerMarker.MAGIC.
     */
    private static boolean isMagic(byte[] buffer) {
        if (buffer.length != 6)
            return false;
        for (int i = 0; i < 6; ++i) {
            if (buffer[i] != TrailerMarker.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }
    /**
     * Parses two hex digits per byte, in upper or lower case, so "ab01" gives 0xAB 0x01. An odd
     * length returns null, which encrypt and decrypt check for; a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        if (len % 2 == 1) {
            return null;
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i != data.length; i++) {
            int index = i * 2;
            // Values above 0x7F wrap to negative bytes through the cast but keep the same bit
            // pattern.
            data[i] = (byte) Integer.parseInt(s.substring(index, index + 2), 16);
        }
        return data;
    }
    /**
     * Follows the same removal steps as removeChannel, but readChannel runs first. The block must
     * therefore decrypt successfully before anything is truncated; the read result is discarded.
     */
    public static boolean resetChannel(File file) throws Exception {
        if (file == null || !file.exists() || !file.isFile()) {
            throw new Exception(
                    new StringBuilder(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 191)).append(file).toString());
        }

        readChannel(file);

        RandomAccessFile rand = null;
        try {
            // Use RandomAccessFile to read apk file
            rand = new RandomAccessFile(file,
                    u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 94));

            // Check the trailing magic
            byte[] magicBuffer = new byte[6];
            long magicOffset = rand.length()
                    - 6L;
            rand.seek(magicOffset);
            rand.readFully(magicBuffer);
            if (!isMagic(magicBuffer)) {
                throw new Exception(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 50));
            }

            int commentLengthOff = 6 + 2;
            long commentLengthOffset = rand.length() - commentLengthOff;
            rand.seek(commentLengthOffset);
            short commentLength = readLittleEndianShort(rand);
            if (commentLength <= 0) {
                throw new Exception(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 173));
            }
            // The end record's comment length counts the channel block too: take the block off it
            ArchiveFooter footer = ZipEndRecordReader.findEndRecord(rand);
            rand.seek(footer.getOffset() + ZipFile.ENDCOM);
            writeLittleEndianShort(ZipEndRecordReader.readUnsignedShort(footer.getBuffer(), ZipFile.ENDCOM) - (commentLength + 6 + 2), rand);

            // Truncate the file data
            rand.setLength(file.length() - (commentLength + 6 + 2));
            return true;
        } finally {
            if (rand != null)
                rand.close();
        }
    }
    /**
     * Opens the file as a jar, looks up one named entry and scans for the first entry whose name
     * matches a pattern. It returns true on each path, including after an IOException, which is
     * printed.
     */
    public static boolean checkJar(File apkFile) {
        try (JarFile apkFileJar = new JarFile(apkFile)) {
            JarEntry appEntry = apkFileJar.getJarEntry(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 223));

            JarEntry signatureEntry = null;
            for (Enumeration<JarEntry> entries = apkFileJar.entries(); entries
                    .hasMoreElements(); ) {
                JarEntry je = entries.nextElement();
                // String.matches tests the whole entry name against the regular expression, not a
                // substring.
                if (je.getName().matches(
                        u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 143))) {
                    signatureEntry = apkFileJar.getJarEntry(je.getName());
                    break;
                }
            }
            if (appEntry != null && signatureEntry != null) {
                return true;
            }
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return true;
    }
    /**
     * Reports whether the last six bytes are the magic; writeChannel uses it to decide whether to
     * append a block after an existing comment.
     */
    private static boolean hasTrailer(File file) throws IOException {
        RandomAccessFile rand = null;
        try {
            rand = new RandomAccessFile(file, u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 114));
            byte[] magicBuffer = new byte[6];
            long magicOffset = rand.length()
                    - 6L;
            rand.seek(magicOffset);
            rand.readFully(magicBuffer);
            return isMagic(magicBuffer);
        } finally {
            if (rand != null)
                rand.close();
        }
    }
    /**
     * Joins the four footer fields with labels from the lookup calls; null fields print as "null".
     */
    @Override
    public String toString() {
        return new StringBuilder(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 238)).append(zipEntries).append(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 37)).append(signingBlock)
                .append(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 92)).append(centralDirectory).append(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 66)).append(endRecord).toString();
    }
}
