/*
 * Finds the ZIP end of central directory record at the tail of a file, and reads or rewrites the
 * central directory offset and size fields inside it. findEndRecord first reads only the last 22
 * bytes. If that fails, it reads up to 65535 further bytes of possible comment and scans that
 * window backwards for the record signature. The record found is passed to ArchiveFooter.of as a
 * little-endian slice, together with its absolute file offset. The field accessors read relative
 * to the buffer's position and require little-endian order.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipFile;

import com.xiaomi.gamecenter.channel.signature.ArchiveFooter;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92;
import u8975u8070u8070u6b1au77d8u8975u77d8.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2;

public abstract class ZipEndRecordReader {

    /**
     * Masking drops the sign extension, so a stored 0xFFFF reads as 65535 rather than -1.
     */
    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & '\uffff';
    }

    /**
     * The field sits at position plus ZipFile.ENDOFF (16), so the buffer position must be at the
     * record start, as it is at index 0 of the slices made by searchEndRecord.
     */
    public static long getCentralDirectoryOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + ZipFile.ENDOFF);
    }

    public static ArchiveFooter findEndRecord(RandomAccessFile file) throws IOException {
        // 22 bytes is the size of an end of central directory record without a comment
        if (file.length() < ZipFile.ENDHDR) {
            return null;
        } else {
            ArchiveFooter footer;
            // Try a record without a comment first, then search the largest possible comment range
            if (null != (footer = searchEndRecord(file, 0))) {
                return footer;
            }
            // The scan starts at comment length 0, so this pass also rechecks the comment-free
            // spot that the first pass already rejected.
            return searchEndRecord(file, 65535);
        }
    }

    private static ArchiveFooter searchEndRecord(RandomAccessFile file, int maxCommentSize) throws IOException {
        if (maxCommentSize >= 0 && maxCommentSize <= '\uffff') {
            long fileSize = file.length();
            if (fileSize < ZipFile.ENDHDR) {
                return null;
            } else {
                // Example: a 100-byte file gives min(65535, 78) + 22 = 100, the whole file, while
                // a 1 MB file gives 65557 bytes; the min keeps the cast within int range.
                ByteBuffer buffer = ByteBuffer.allocate((int)Math.min(maxCommentSize, fileSize - ZipFile.ENDHDR) + ZipFile.ENDHDR);
                ByteOrder order = ByteOrder.LITTLE_ENDIAN;
                buffer.order(order);
                // This is the file offset of buffer index 0, so adding the record's index yields
                // the record's absolute offset.
                long bufferOffsetInFile = fileSize - buffer.capacity();
                file.seek(bufferOffsetInFile);
                file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
                int recordOffset;
                if (-1 == (recordOffset = locateEndOfCentralDirectory(buffer))) {
                    return null;
                } else {
                    ((Buffer) buffer).position(recordOffset);
                    ByteBuffer record;
                    (record = buffer.slice()).order(order);
                    return ArchiveFooter.of(record, bufferOffsetInFile + recordOffset);
                }
            }
        } else {
            // Only sizes from 0 to 65535 are accepted, matching the 16-bit comment length field;
            // the rejected value is appended to the message.
            throw new IllegalArgumentException(u6b1au77d8u6b1au77d8u8975u77d8u7e92u8975u7e92.欚矘欚矘襵矘纒襵纒(new byte[]{}, 198) + maxCommentSize);
        }
    }

    /**
     * The field is overwritten in place; the int cast keeps the low 32 bits, so 3000000000 is
     * stored as -1294967296 and read back by readUnsignedInt as 3000000000.
     */
    public static void setCentralDirectoryOffset(ByteBuffer buffer, long offset) {
        checkLittleEndian(buffer);
        int fieldOffset = buffer.position() + ZipFile.ENDOFF;
        if (offset >= 0L && offset <= 4294967295L) {
            buffer.putInt(fieldOffset, (int)offset);
        } else {
            throw new IllegalArgumentException(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 10) + offset);
        }
    }

    /**
     * Returns false when the record starts less than 20 bytes into the file, and otherwise leaves
     * the file pointer 4 bytes past the locator start, so callers must seek again before reading.
     */
    public static final boolean hasZip64Locator(RandomAccessFile file, long endRecordOffset) throws IOException {
        // The ZIP64 end of central directory locator is 20 bytes long and precedes the end record
        long locatorOffset = endRecordOffset - 20L;
        if (locatorOffset < 0L) {
            return false;
        }
        file.seek(locatorOffset);
        // Locator signature "PK\6\7" read big-endian
        return file.readInt() == 1347094023;
    }

    /**
     * The size field sits at position plus ZipFile.ENDSIZ (12) and is read as unsigned.
     */
    public static long getCentralDirectorySize(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + ZipFile.ENDSIZ);
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        // Widening to long and masking turns a negative int such as -1 into 4294967295.
        return buffer.getInt(offset) & 4294967295L;
    }

    /**
     * Returns the record's index within the buffer, or -1 when no candidate matches.
     */
    private static int locateEndOfCentralDirectory(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int capacity;
        if ((capacity = buffer.capacity()) < ZipFile.ENDHDR) {
            return -1;
        } else {
            int lastPossibleOffset;
            // With a 22-byte buffer, lastPossibleOffset is 0 and only a comment length of 0 is
            // tried.
            int maxCommentLength = Math.min(lastPossibleOffset = capacity - ZipFile.ENDHDR, 65535);

            // Scan backwards for the record signature "PK\5\6" whose comment length field matches its distance to the end
            for(int commentLength = 0; commentLength <= maxCommentLength; ++commentLength) {
                int recordOffset;
                // The first match, the one nearest the end of the buffer, wins; ZipFile.ENDCOM
                // (20) is where the record's comment length field sits.
                if (buffer.getInt(recordOffset = lastPossibleOffset - commentLength) == ZipFile.ENDSIG && readUnsignedShort(buffer, recordOffset + ZipFile.ENDCOM) == commentLength) {
                    return recordOffset;
                }
            }

            return -1;
        }
    }

    /**
     * The accessors and the scan all pass through this check, so a big-endian buffer fails at once
     * instead of yielding byte-swapped values.
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(u8975u7e92u8070u8975u8070u7e92u6b1au8975u7e92u8070_2.欚矘欚矘襵矘纒襵纒(new byte[]{}, 187));
        }
    }
}
