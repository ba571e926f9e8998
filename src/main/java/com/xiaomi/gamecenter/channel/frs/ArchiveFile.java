/*
 * Reads and writes a size-framed block of id-tagged entries stored in a ZIP file.
 * readCommentLength and readCentralDirectoryOffset locate the central directory from the
 * end-of-central-directory record. readFooter reads a block that ends at a given offset and checks
 * its framing, and parseEntries splits a block buffer into an id-to-data map. writeTo emits the
 * same layout from entries added with addEntry: an 8-byte size, each entry as length, id and data,
 * then the size again and two magic longs, all little-endian.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import com.xiaomi.gamecenter.channel.signature.ArchiveFooter;

import textguard.runtime.decode.cipher.impl.StringDecoder;
import textguard.runtime.decode.cipher.impl.StringDecoder2;

public class ArchiveFile {
    private final List entries = new ArrayList();

    /**
     * Scans backwards one byte per step from the last possible record start for the
     * end-of-central-directory signature, accepting a hit only when its stored comment length
     * equals the distance i. For a 1000-byte file with a 10-byte comment, the 22-byte record
     * starts at 968, found at i=10 with stored length 10, so 10 is returned.
     */
    public static long readCommentLength(FileChannel channel) throws IOException {
        long dataSize = channel.size();
        if (dataSize < ZipFile.ENDHDR) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 246));
        }
        long lastRecordOffset = dataSize - ZipFile.ENDHDR;
        // The comment length field is unsigned 16-bit, so no record lies more than 65535 bytes
        // further back.
        long maxCommentSize = Math.min(dataSize - ZipFile.ENDHDR, 65535);
        for (int i = 0; i <= maxCommentSize; i++) {
            long fromPosition = lastRecordOffset - i;
            ByteBuffer intBuf = ByteBuffer.allocate(4);
            channel.position(fromPosition);
            channel.read(intBuf);
            intBuf.order(ByteOrder.LITTLE_ENDIAN);
            // end of central directory record signature
            if (intBuf.getInt(0) == ZipFile.ENDSIG) {
                ByteBuffer shortBuf = ByteBuffer.allocate(2);
                channel.position(ZipFile.ENDCOM + fromPosition);
                channel.read(shortBuf);
                shortBuf.order(ByteOrder.LITTLE_ENDIAN);
                int commentLength = shortBuf.getShort(0) & 0xFFFF;
                if (commentLength == i) {
                    return commentLength;
                }
            }
        }
        throw new IOException(StringDecoder.decode(new byte[]{}, 218));
    }

    public static long readCentralDirectoryOffset(FileChannel channel, long commentLength) throws IOException {
        ByteBuffer offsetBuf = ByteBuffer.allocate(4);
        offsetBuf.order(ByteOrder.LITTLE_ENDIAN);
        // The central directory offset is the 4 bytes just before the 2-byte comment length that
        // ends the record, hence size minus comment minus 6.
        channel.position((channel.size() - commentLength) - 6);
        channel.read(offsetBuf);
        return offsetBuf.getInt(0);
    }

    /**
     * Cuts the next sliceSize bytes at inBuf's position into a view sharing its content and
     * advances inBuf past them, with the limit restored in finally. slice() resets byte order, so
     * the source order is copied.
     */
    public static ByteBuffer slice(ByteBuffer inBuf, int sliceSize) {
        if (sliceSize < 0) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder2.decode(new byte[]{}, 141)).append(sliceSize).toString());
        }
        int originalLimit = inBuf.limit();
        int originalPosition = inBuf.position();
        int limit = sliceSize + originalPosition;
        // The first test catches int overflow of position plus size.
        if (limit < originalPosition || limit > originalLimit) {
            throw new BufferUnderflowException();
        }
        try {
            ((Buffer) inBuf).limit(limit);
            ByteBuffer result = inBuf.slice();
            result.order(inBuf.order());
            ((Buffer) inBuf).position(limit);
            return result;
        } finally {
            ((Buffer) inBuf).limit(originalLimit);
        }
    }

    /**
     * Returns a view of bytes from offset up to totalSize, both counted from index 0, and leaves
     * archiveBuf's position and limit as they were. An offset past totalSize makes position()
     * throw.
     */
    public static ByteBuffer sliceBody(ByteBuffer archiveBuf, int offset, int totalSize) {
        if (totalSize < 8) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder2.decode(new byte[]{}, 165)).append(totalSize).append(StringDecoder.decode(new byte[]{}, 82)).toString());
        } else if (totalSize > archiveBuf.capacity()) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decode(new byte[]{}, 208)).append(totalSize).append(StringDecoder.decode(new byte[]{}, 210)).append(archiveBuf.capacity()).toString());
        } else {
            int originalLimit = archiveBuf.limit();
            int originalPosition = archiveBuf.position();
            try {
                ((Buffer) archiveBuf).position(0);
                ((Buffer) archiveBuf).limit(totalSize);
                ((Buffer) archiveBuf).position(offset);
                ByteBuffer result = archiveBuf.slice();
                result.order(archiveBuf.order());
                return result;
            } finally {
                ((Buffer) archiveBuf).position(0);
                ((Buffer) archiveBuf).limit(originalLimit);
                ((Buffer) archiveBuf).position(originalPosition);
            }
        }
    }

    /**
     * Needs a little-endian buffer laid out as writeTo writes it. Each entry is an 8-byte length
     * covering the 4-byte id plus data, then the id, then the data. Values are views into body.
     * The map keeps file order, and a repeated id replaces the earlier data but keeps its first
     * position.
     */
    public static Map parseEntries(ByteBuffer body) throws ArchiveException {
        if (body.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 209));
        }
        // Skips the leading size and the 24-byte tail. For one 10-byte entry the body is 54 bytes
        // and bytes 8..30 hold length 14, the id and the data; a body under 32 bytes makes
        // sliceBody throw.
        ByteBuffer entryBuf = sliceBody(body, 8, body.capacity() - 24);
        Map result = new LinkedHashMap();
        int entryIndex = 0;
        while (entryBuf.hasRemaining()) {
            entryIndex++;
            if (entryBuf.remaining() < 8) {
                throw new ArchiveException(new StringBuilder(StringDecoder.decode(new byte[]{}, 187)).append(entryIndex).toString());
            }
            long size = entryBuf.getLong();
            // Below 4 cannot hold the id; above Integer.MAX_VALUE cannot be cast to int.
            if (size < 4 || size > 2147483647L) {
                throw new ArchiveException(new StringBuilder(StringDecoder.decode(new byte[]{}, 252)).append(entryIndex).append(StringDecoder.decode(new byte[]{}, 202)).append(size).toString());
            }
            int entrySize = (int) size;
            int nextEntryPosition = entryBuf.position() + entrySize;
            if (entrySize > entryBuf.remaining()) {
                throw new ArchiveException(new StringBuilder(StringDecoder2.decode(new byte[]{}, 99)).append(entryIndex).append(StringDecoder2.decode(new byte[]{}, 205)).append(entrySize).append(StringDecoder.decode(new byte[]{}, 175)).append(entryBuf.remaining()).toString());
            }
            result.put(Integer.valueOf(entryBuf.getInt()), slice(entryBuf, entrySize - 4));
            ((Buffer) entryBuf).position(nextEntryPosition);
        }
        return result;
    }

    /**
     * footerOffset is the exclusive end of the block. The 24 bytes before it must be the size and
     * the two magic longs. That size, counting everything after the leading size field, locates
     * the start, whose leading size must match. For offset 1000 and size 46, 54 bytes are read
     * from 946 and passed to ArchiveFooter.of with 946.
     */
    public static ArchiveFooter readFooter(FileChannel channel, long footerOffset) throws ArchiveException, IOException {
        // 32 is the smallest block: a leading size plus the 24-byte tail with no entries.
        if (footerOffset < 32) {
            throw new ArchiveException(new StringBuilder(StringDecoder2.decode(new byte[]{}, 129)).append(footerOffset).toString());
        }
        ByteBuffer footerPrefixBuf = ByteBuffer.allocate(24);
        channel.position(footerOffset - 24);
        channel.read(footerPrefixBuf);
        footerPrefixBuf.order(ByteOrder.LITTLE_ENDIAN);
        // block magic, stored as two little-endian longs
        if (footerPrefixBuf.getLong(8) != 2334950737559900225L || footerPrefixBuf.getLong(16) != 3617552046287187010L) {
            throw new ArchiveException(StringDecoder2.decode(new byte[]{}, 195));
        }
        long footerSize = footerPrefixBuf.getLong(0);
        // The upper bound keeps 8 + footerSize within int for the allocation.
        if (footerSize < footerPrefixBuf.capacity() || footerSize > 2147483639) {
            throw new ArchiveException(new StringBuilder(StringDecoder.decode(new byte[]{}, 189)).append(footerSize).toString());
        }
        int fullFooterSize = (int) (8 + footerSize);
        long footerStart = footerOffset - fullFooterSize;
        if (footerStart < 0) {
            throw new ArchiveException(new StringBuilder(StringDecoder.decode(new byte[]{}, 250)).append(footerStart).toString());
        }
        ByteBuffer fullFooterBuf = ByteBuffer.allocate(fullFooterSize);
        channel.position(footerStart);
        channel.read(fullFooterBuf);
        fullFooterBuf.order(ByteOrder.LITTLE_ENDIAN);
        long footerSizeAgain = fullFooterBuf.getLong(0);
        if (footerSizeAgain == footerSize) {
            return ArchiveFooter.of(fullFooterBuf, Long.valueOf(footerStart));
        }
        throw new ArchiveException(new StringBuilder(StringDecoder.decode(new byte[]{}, 218)).append(footerSizeAgain).append(StringDecoder2.decode(new byte[]{}, 177)).append(footerSize).toString());
    }

    /**
     * Writes entries in list order and returns outputSize, which excludes the leading size field,
     * so outputSize + 8 bytes are written in all.
     */
    public long writeTo(DataOutput output) throws IOException {
        // 24 covers the trailing size and magic; each entry adds 8 for its length, 4 for its id
        // and its data, so 10 data bytes give 24 + 22 = 46.
        long outputSize = 24;
        for (int i = 0; i < this.entries.size(); i++) {
            outputSize += ((ArchiveEntry) this.entries.get(i)).getData().length + 12;
        }
        ByteBuffer longBuf = ByteBuffer.allocate(8);
        longBuf.order(ByteOrder.LITTLE_ENDIAN);
        longBuf.putLong(outputSize);
        ((Buffer) longBuf).flip();
        output.write(longBuf.array());
        int k = 0;
        while (k < this.entries.size()) {
            ArchiveEntry entry = (ArchiveEntry) this.entries.get(k);
            byte[] data = entry.getData();
            ByteBuffer entrySizeBuf = ByteBuffer.allocate(8);
            entrySizeBuf.order(ByteOrder.LITTLE_ENDIAN);
            // The length counts the id with the data, matching the size >= 4 check in
            // parseEntries.
            entrySizeBuf.putLong(data.length + 4);
            ((Buffer) entrySizeBuf).flip();
            output.write(entrySizeBuf.array());
            ByteBuffer idBuf = ByteBuffer.allocate(4);
            idBuf.order(ByteOrder.LITTLE_ENDIAN);
            idBuf.putInt(entry.getId());
            ((Buffer) idBuf).flip();
            output.write(idBuf.array());
            output.write(data);
            k++;
        }
        // The trailing size sits just before the magic so readFooter can find the block start from
        // its end.
        ByteBuffer endSizeBuf = ByteBuffer.allocate(8);
        endSizeBuf.order(ByteOrder.LITTLE_ENDIAN);
        endSizeBuf.putLong(outputSize);
        ((Buffer) endSizeBuf).flip();
        output.write(endSizeBuf.array());
        ByteBuffer magicLowBuf = ByteBuffer.allocate(8);
        magicLowBuf.order(ByteOrder.LITTLE_ENDIAN);
        magicLowBuf.putLong(2334950737559900225L);
        ((Buffer) magicLowBuf).flip();
        output.write(magicLowBuf.array());
        ByteBuffer magicHighBuf = ByteBuffer.allocate(8);
        magicHighBuf.order(ByteOrder.LITTLE_ENDIAN);
        magicHighBuf.putLong(3617552046287187010L);
        ((Buffer) magicHighBuf).flip();
        output.write(magicHighBuf.array());
        return outputSize;
    }

    /**
     * Returns the live list, so changes through it reach later writeTo calls.
     */
    public List getEntries() {
        return this.entries;
    }

    /**
     * Ids are not checked, so repeated ids are all written.
     */
    public void addEntry(ArchiveEntry entry) {
        this.entries.add(entry);
    }
}
