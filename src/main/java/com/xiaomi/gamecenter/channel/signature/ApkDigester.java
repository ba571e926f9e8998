/*
 * Computes a hex digest of an APK as if one entry, ID 1296648281, had been removed from its
 * signing block. It locates the end-of-central-directory record, checks the central directory and
 * signing block layout, and parses the block into an ordered ID-to-value map. It then rebuilds the
 * block without that entry and streams the file through a MessageDigest. On the way it swaps the
 * rebuilt block in for the original and patches the EOCD central directory offset to match the
 * shorter file. It returns null when the file is missing or that entry is absent, and throws
 * SignatureException on layout errors.
 */
package com.xiaomi.gamecenter.channel.signature;

import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.gamecenter.channel.frs.ArchiveFile;
import com.xiaomi.gamecenter.channel.st.zip.SignatureException;
import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecordReader;

import guard.runtime.support.strings.decoder.StringDecoder;
import guard.runtime.support.strings.decoder.StringDecoder2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipFile;

public class ApkDigester {
    private final ByteBuffer contentBuffer;
    private final long centralDirOffset;
    private final long centralDirSize;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    /**
     * Stores the given buffers and offsets by reference; nothing is validated or copied here, and
     * the static digest path below does not read these fields.
     */
    public ApkDigester(ByteBuffer contentBuffer, long centralDirOffset, long centralDirSize, long eocdOffset, ByteBuffer eocdBuffer) {
        this.contentBuffer = contentBuffer;
        this.centralDirOffset = centralDirOffset;
        this.centralDirSize = centralDirSize;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Returns null rather than throwing when the path does not exist; the file handle is closed in
     * finally even when parsing throws.
     */
    public static String computeDigest(String apkPath, String digestAlgorithm) throws SignatureException, IOException, NoSuchAlgorithmException {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return null;
        }
        RandomAccessFile apk = new RandomAccessFile(apkFile, StringDecoder.decode(new byte[]{}, 84));
        try {
            return computeDigest(apk, apkPath, digestAlgorithm);
        } finally {
            apk.close();
        }
    }

    private static String computeDigest(RandomAccessFile apk, String apkPath, String digestAlgorithm) throws SignatureException, IOException, NoSuchAlgorithmException {
        //读取EOCD
        ArchiveFooter eocd = ZipEndRecordReader.findEndRecord(apk);
        //EOCD的内容
        ByteBuffer eocdBuffer = eocd.getBuffer();
        //EOCD在Apk的偏移
        long eocdOffset = eocd.getOffset();

        //检查 ZIP64 定位记录
        if (ZipEndRecordReader.hasZip64Locator(apk, eocdOffset)) {
            // An archive with a ZIP64 locator is rejected outright, so only the classic 32-bit
            // EOCD layout is handled.
            throw new SignatureException(StringDecoder2.decode(new byte[]{}, 225));
        }

        //中央目录偏移量不能超过 EOCD 偏移量
        long centralDirOffset = ZipEndRecordReader.getCentralDirectoryOffset(eocdBuffer);
        if (centralDirOffset > eocdOffset) {
            throw new SignatureException(StringDecoder.decode(new byte[]{}, 128) + centralDirOffset
                    + StringDecoder2.decode(new byte[]{}, 190) + eocdOffset);
        }
        //检查中央目录偏移量+中央目录大小=eocd偏移量
        if (centralDirOffset + ZipEndRecordReader.getCentralDirectorySize(eocdBuffer) != eocdOffset) {
            throw new SignatureException(StringDecoder2.decode(new byte[]{}, 106));
        }
        //检查中央目录偏移量不能小于32
        if (centralDirOffset < 32) {
            throw new SignatureException(
                    StringDecoder.decode(new byte[]{}, 240)
                            + centralDirOffset);
        }

        //读取签名块魔数
        ByteBuffer sigEnd = ByteBuffer.allocate(24);
        sigEnd.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - sigEnd.capacity());
        apk.readFully(sigEnd.array(), sigEnd.arrayOffset(), sigEnd.capacity());
        //检查签名块魔数是否正确 "APK Sig Block 42"
        if ((sigEnd.getLong(8) != 2334950737559900225L)
                || (sigEnd.getLong(16) != 3617552046287187010L)) {
            throw new SignatureException(StringDecoder2.decode(new byte[]{}, 193));
        }

        //读取签名块大小
        long signingBlockSize = sigEnd.getLong(0);
        if ((signingBlockSize < sigEnd.capacity()) || (signingBlockSize > 2147483639L)) {
            throw new SignatureException(StringDecoder.decode(new byte[]{}, 223) + signingBlockSize);
        }

        //读取完整的签名块，包括签名块开头的数据大小字段
        int bytesToSkip = (int)(8L + signingBlockSize);
        long signingBlockOffset = centralDirOffset - bytesToSkip;
        if (signingBlockOffset < 0L) {
            throw new SignatureException(StringDecoder2.decode(new byte[]{}, 30) + signingBlockOffset);
        }
        ByteBuffer fullSigningBlock = ByteBuffer.allocate(bytesToSkip);
        fullSigningBlock.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(signingBlockOffset);
        apk.readFully(fullSigningBlock.array(), fullSigningBlock.arrayOffset(), fullSigningBlock.capacity());

        long signingBlockSize2 = fullSigningBlock.getLong(0);
        // The leading and trailing size fields must agree, otherwise the block boundaries are
        // inconsistent.
        if (signingBlockSize2 != signingBlockSize) {
            throw new SignatureException(StringDecoder.decode(new byte[]{}, 138)
                    + signingBlockSize2 + StringDecoder2.decode(new byte[]{}, 26) + signingBlockSize);
        }
        ArchiveFooter dataBlock = ArchiveFooter.of(fullSigningBlock, Long.valueOf(signingBlockOffset));
        //读取中央目录内容
        ArchiveFooter centralDirectoryContent = ArchiveFooter.of(
                    readBytes(apk, centralDirOffset, (int)(eocdOffset - centralDirOffset)),
                    Long.valueOf(centralDirOffset));
        //读取签名块之前的内容
        ArchiveFooter remainingContent = ArchiveFooter.of(readBytes(apk,
                    0L,
                    (int) dataBlock.getOffset().longValue()), Long.valueOf(0L));
        // Groups the four archive sections in file order: entries before the block, the block
        // itself, the central directory and the EOCD.
        ApkChannelComment comment = new ApkChannelComment();
        comment.zipEntries = remainingContent;
        comment.signingBlock = dataBlock;
        comment.centralDirectory = centralDirectoryContent;
        comment.endRecord = eocd;

        //解析签名块内容，读入 ID-数据块映射
        Map<Integer, ByteBuffer> entry_values =  parseSigningBlock(dataBlock.getBuffer());

        // An entry with ID -262969152 is required; without it the block is rejected with an
        // exception instead of returning null.
        if (!entry_values.containsKey(-262969152)) {
            throw new SignatureException(StringDecoder.decode(new byte[]{}, 232));
        }

        if (!entry_values.containsKey(1296648281)) {
            return null;
        }
        //移除该数据块
        entry_values.remove(Integer.valueOf(1296648281));

        //从 ID-数据块映射重新生成签名块
        ByteBuffer digestBlock = buildSigningBlock(entry_values);
        byte[] data = digestBlock.array();

        // Byte count of the section before the signing block, i.e. where streaming must stop to
        // substitute the rebuilt block.
        long entriesSectionLength = comment.zipEntries.getBuffer().remaining();
        long zipEntrySection2Length = comment.signingBlock.getBuffer().remaining();
        long zipEntrySection3Offset = comment.centralDirectory.getOffset().longValue();
        // ZipFile.ENDOFF is 16, the offset of the 4-byte central directory offset field inside the
        // EOCD, so this is its absolute file position.
        int cdOffsetFieldPosition = (int) comment.endRecord.getOffset().longValue() + ZipFile.ENDOFF;

        RandomAccessFile apk2 = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 145));
        try {
            byte[] buffer = new byte[8192];
            int bytesRead = 0;
            long apkContentLength = apk2.length();
            MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
            int position = 0;
            boolean isSigningBlockReached = false;
            boolean isCdOffsetReplaced = false;
            boolean isCdOffsetFieldReached = false;
            boolean isSigningBlockProcessed = false;
            // position tracks offsets in the original file, not bytes hashed, so skipped and
            // substituted regions advance it by their original length.
            while ( position < apkContentLength ) {

                //用重新生成的签名块替换原签名块
                if (isSigningBlockReached && !isSigningBlockProcessed) {
                    isSigningBlockProcessed = true;
                    messageDigest.update(data);
                    apk2.seek(zipEntrySection3Offset);
                    position += zipEntrySection2Length;
                }
                //EOCD 中的中央目录偏移量按新签名块的长度修正
                if (isCdOffsetFieldReached && !isCdOffsetReplaced) {

                    isCdOffsetReplaced = true;
                    // The hashed offset shrinks by the bytes removed, e.g. 10000 - (4096 - 3000) =
                    // 8904. It is written as 4 little-endian bytes while the original 4 bytes are
                    // skipped.
                    long centralDirOffsetForDigest = comment.centralDirectory.getOffset().longValue() - (zipEntrySection2Length - digestBlock.remaining());
                    byte[] centralDirOffset32 = new byte[] {
                            (byte) (centralDirOffsetForDigest & 0xFF),
                            (byte) ((centralDirOffsetForDigest >> 8) & 0xFF),
                            (byte) ((centralDirOffsetForDigest >> 16) & 0xFF),
                            (byte) ((centralDirOffsetForDigest >>> 24) & 0xFF)
                    };
                    messageDigest.update(centralDirOffset32);
                    apk2.skipBytes(4);
                    position += 4;
                }
                int countLeft;
                // A chunk that would cross the block start is truncated to end there, so the
                // substitution above fires on the next pass. The else-if ensures the EOCD field,
                // which lies later in the file, is handled only afterwards.
                if (!isSigningBlockReached && position + buffer.length > entriesSectionLength) {
                    isSigningBlockReached = true;
                    countLeft = (int) (entriesSectionLength - position);
                } else if (!isCdOffsetFieldReached &&  position + buffer.length > cdOffsetFieldPosition) {
                    isCdOffsetFieldReached = true;
                    countLeft = (int) (cdOffsetFieldPosition - position);
                } else {
                    countLeft = (int) Math.min(buffer.length, apkContentLength - position);
                }

                // With countLeft 0 (position already at a boundary) read returns 0 and the loop
                // simply proceeds to the substitution step.
                bytesRead = apk2.read(buffer, 0, countLeft);

                if (bytesRead == -1) {
                    break;
                }
                position += bytesRead;
                messageDigest.update(buffer, 0, bytesRead);
            }
            return IoUtils.toHex(messageDigest.digest());
        } finally {
            apk2.close();
        }
    }


    /**
     * Reads exactly size bytes from offset into a new little-endian buffer; readFully throws if
     * the file ends early.
     */
    private static ByteBuffer readBytes(RandomAccessFile apk, long offset, int size) throws IOException
    {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(offset);
        apk.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Serializes the map back into signing block layout: leading size, each pair, trailing size,
     * then the two magic longs. The LinkedHashMap order from parsing keeps pairs in their original
     * order.
     */
    private static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> mapValues) {
        if ((mapValues == null) || (mapValues.isEmpty())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 231));
        }
        long totalPairLen = 0L;
        for (Map.Entry<Integer, ByteBuffer> entry : mapValues.entrySet()) {
            // Each pair costs an 8-byte length, a 4-byte ID and its value bytes.
            totalPairLen += 12L + entry.getValue().remaining();
        }

        //总的（counter + entry_values）长度
        long totalLen = 16L + (0L + totalPairLen) + 8L;
        ByteBuffer result = ByteBuffer.allocate((int) (8L + totalLen));
        result.order(ByteOrder.LITTLE_ENDIAN);

        result.putLong(totalLen);
        for (Map.Entry<Integer, ByteBuffer> entry : mapValues.entrySet()) {
            ByteBuffer entryData = entry.getValue();
            long entryLength = 4L + entryData.remaining();
            result.putLong(entryLength);
            result.putInt(entry.getKey());
            // Copies from the backing array without moving the source buffer's position, so map
            // values stay unread; each value must be array-backed.
            result.put(entryData.array(), entryData.arrayOffset() + entryData.position(), entryData.remaining());
        }
        //写入大小和魔数
        result.putLong(totalLen);
        result.putLong(2334950737559900225L);
        result.putLong(3617552046287187010L);

        // The computed size must be filled exactly; leftover space means the length arithmetic is
        // out of step with what was written.
        if (result.remaining() > 0) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 72));
        }
        ((Buffer) result).flip();
        return result;
    }


    /**
     * Splits the block's pair region into an ID-to-value map of slices sharing the block's bytes.
     * Every length is bounds-checked before slicing, and an empty pair list is an error.
     */
    private static Map<Integer, ByteBuffer> parseSigningBlock(ByteBuffer signingBlockDataBlock) throws SignatureException {
        if (signingBlockDataBlock.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 221));
        }

        //跳过开头的大小字段，以及末尾的大小字段和魔数
        ByteBuffer pairs = ArchiveFile.sliceBody(signingBlockDataBlock, 8, signingBlockDataBlock.capacity() - 24);
        //id-value
        Map<Integer, ByteBuffer> signingBlockMap = new LinkedHashMap();
        // counter is the 1-based pair index, reported in each error message.
        int counter = 0;
        while (pairs.hasRemaining()) {
            counter++;
            if (pairs.remaining() < 8) {
                throw new SignatureException(StringDecoder2.decode(new byte[]{}, 126) + counter);
            }
            //条目长度，包含 4 字节的 ID
            long totalKVSize = pairs.getLong();

            if ((totalKVSize < 4L) || (totalKVSize > 2147483647L)) {
                throw new SignatureException(StringDecoder.decode(new byte[]{}, 186) + counter + StringDecoder.decode(new byte[]{}, 195) + totalKVSize);
            }
            int pairLength = (int) totalKVSize;
            // The next pair starts after this whole pair, so the position is set explicitly after
            // slicing regardless of how slice moves it.
            int nextEntryPos = pairs.position() + pairLength;
            if (nextEntryPos > pairs.limit()) {
                throw new SignatureException(StringDecoder2.decode(new byte[]{}, 21) + counter + StringDecoder.decode(new byte[]{}, 13) + totalKVSize + StringDecoder2.decode(new byte[]{}, 58) + pairs.remaining());
            }
            int id = pairs.getInt();
            pairLength -= 4;
            // A repeated ID replaces the earlier value but keeps its original place in the
            // insertion order.
            signingBlockMap.put(id, ArchiveFile.slice(pairs, pairLength));
            ((Buffer) pairs).position(nextEntryPos);
        }
        if (signingBlockMap.isEmpty()) {
            throw new SignatureException(StringDecoder.decode(new byte[]{}, 54) + counter);
        }
        return signingBlockMap;
    }
}
