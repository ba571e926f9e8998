/*
 * Tests the ZIP end-record and APK signing-block readers. Apks builds archives in memory, and the
 * tests write them to a temporary folder. ZipEndRecordReader locates the end-of-central-directory
 * record and reads its fields. ArchiveFile reads the comment length and central directory offset,
 * finds the signing block just before the central directory and splits it into entries keyed by
 * id. Out-of-range offsets, unsigned or broken blocks and the hex channel key parser are covered
 * too.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.frs.ArchiveEntry;
import com.xiaomi.gamecenter.channel.frs.ArchiveException;
import com.xiaomi.gamecenter.channel.frs.ArchiveFile;
import com.xiaomi.gamecenter.channel.signature.ApkChannelComment;
import com.xiaomi.gamecenter.channel.signature.ArchiveFooter;
import com.xiaomi.gamecenter.channel.st.zip.ZipEndRecordReader;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipToolsTest {
    /**
     * Entry ids for the two blocks the tests write; they only need to match between writing and
     * parsing.
     */
    private static final int V3_BLOCK = -262969152;
    private static final int CHANNEL_BLOCK = 1296648281;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A signing block holding two entries in the given order.
     */
    private static ArchiveFile block(int id1, byte[] data1, int id2, byte[] data2) {
        ArchiveFile block = new ArchiveFile();
        block.addEntry(new ArchiveEntry(id1, data1));
        block.addEntry(new ArchiveEntry(id2, data2));
        return block;
    }

    @Test
    public void findsTheEndRecordWithAndWithoutAComment() throws Exception {
        byte[] plain = Apks.zip(null, "a.txt", "b.txt");
        try (RandomAccessFile f = new RandomAccessFile(Apks.write(tmp.getRoot(), "plain.zip", plain), "r")) {
            ArchiveFooter eocd = ZipEndRecordReader.findEndRecord(f);
            // Without a comment, the end record is the last 22 bytes, its minimum size.
            assertEquals(plain.length - 22, eocd.getOffset().longValue());
            assertEquals(22, eocd.getBuffer().remaining());
            long cdOffset = ZipEndRecordReader.getCentralDirectoryOffset(eocd.getBuffer());
            // The central directory sits directly before the end record, so its offset plus its
            // size lands on the record.
            assertEquals(eocd.getOffset().longValue(), cdOffset + ZipEndRecordReader.getCentralDirectorySize(eocd.getBuffer()));
            // A small archive has no ZIP64 locator before the record.
            assertFalse(ZipEndRecordReader.hasZip64Locator(f, eocd.getOffset()));
        }
        byte[] commented = Apks.zip("kept comment", "a.txt");
        try (RandomAccessFile f = new RandomAccessFile(Apks.write(tmp.getRoot(), "c.zip", commented), "r")) {
            ArchiveFooter eocd = ZipEndRecordReader.findEndRecord(f);
            // The 12-byte comment "kept comment" follows the record, so the record starts 22 + 12
            // bytes from the end, and the comment-length field at offset 20 reads 12.
            assertEquals(commented.length - 22 - 12, eocd.getOffset().longValue());
            assertEquals(12, ZipEndRecordReader.readUnsignedShort(eocd.getBuffer(), 20));
        }
        // An empty archive is its end record alone
        try (RandomAccessFile f = new RandomAccessFile(Apks.write(tmp.getRoot(), "e.zip", Apks.zip(null)), "r")) {
            assertEquals(0L, ZipEndRecordReader.findEndRecord(f).getOffset().longValue());
        }
        // 64 zero bytes hold no end-record signature, so the search returns null.
        try (RandomAccessFile f = new RandomAccessFile(Apks.write(tmp.getRoot(), "x.bin", new byte[64]), "r")) {
            assertNull(ZipEndRecordReader.findEndRecord(f));
        }
    }

    @Test
    public void setsTheCentralDirectoryOffsetWithinRange() {
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        // 4294967295 is the largest unsigned 32-bit value, and it round-trips.
        ZipEndRecordReader.setCentralDirectoryOffset(eocd, 4294967295L);
        assertEquals(4294967295L, ZipEndRecordReader.getCentralDirectoryOffset(eocd));
        // One more, 2^32, does not fit the 4-byte field and is rejected.
        assertThrows(IllegalArgumentException.class, () -> ZipEndRecordReader.setCentralDirectoryOffset(eocd, 4294967296L));
        // A big-endian buffer is refused, because the record's fields are little-endian.
        assertThrows(IllegalArgumentException.class,
                () -> ZipEndRecordReader.getCentralDirectoryOffset(ByteBuffer.allocate(22).order(ByteOrder.BIG_ENDIAN)));
    }

    @Test
    public void writesAndParsesTheSigningBlock() throws Exception {
        byte[] zip = Apks.zip("note", "classes.dex", "res/a.xml");
        byte[] signer = {1, 2, 3, 4, 5};
        byte[] channel = "store-7".getBytes("UTF-8");
        // The comment "note" is 4 bytes, and withSigningBlock needs that length to find the end
        // record.
        byte[] apk = Apks.withSigningBlock(zip, 4, block(V3_BLOCK, signer, CHANNEL_BLOCK, channel));
        File file = Apks.write(tmp.getRoot(), "app.apk", apk);
        try (FileChannel ch = FileChannel.open(file.toPath(), StandardOpenOption.READ)) {
            long commentLength = ArchiveFile.readCommentLength(ch);
            assertEquals(4, commentLength);
            long cdOffset = ArchiveFile.readCentralDirectoryOffset(ch, commentLength);
            // The block is 8 + 24 + two entries of 12 bytes plus their data
            long blockSize = 8 + 24 + (12 + signer.length) + (12 + channel.length);
            // Here the block is 8 + 24 + (12 + 5) + (12 + 7) = 68 bytes, so it starts 68 bytes
            // before the central directory.
            ArchiveFooter footer = ArchiveFile.readFooter(ch, cdOffset);
            assertEquals(cdOffset - blockSize, footer.getOffset().longValue());
            // The map is keyed by entry id, and each value is a buffer over that entry's data.
            Map entries = ArchiveFile.parseEntries(footer.getBuffer());
            assertEquals(2, entries.size());
            assertArrayEquals(signer, bytes((ByteBuffer) entries.get(V3_BLOCK)));
            assertArrayEquals(channel, bytes((ByteBuffer) entries.get(CHANNEL_BLOCK)));
        }
    }

    @Test
    public void refusesMissingOrBrokenSigningBlocks() throws Exception {
        byte[] zip = Apks.zip(null, "classes.dex", "a", "b", "c");
        File file = Apks.write(tmp.getRoot(), "unsigned.apk", zip);
        try (FileChannel ch = FileChannel.open(file.toPath(), StandardOpenOption.READ)) {
            long cdOffset = ArchiveFile.readCentralDirectoryOffset(ch, ArchiveFile.readCommentLength(ch));
            // With no signing block before the central directory, readFooter throws.
            assertThrows(ArchiveException.class, () -> ArchiveFile.readFooter(ch, cdOffset));
            // An offset of 31 is also refused; it is less than the 8 + 24 bytes an empty block
            // takes.
            assertThrows(ArchiveException.class, () -> ArchiveFile.readFooter(ch, 31));
        }
        // An entry whose length runs past the end of the block
        ByteBuffer body = ByteBuffer.allocate(8 + 12 + 24).order(ByteOrder.LITTLE_ENDIAN);
        // The 44-byte buffer holds 36 at offset 0, an entry length of 99 at offset 8 and the V3 id
        // at offset 16; 99 bytes run far past its end.
        body.putLong(0, 36).putLong(8, 99).putInt(16, V3_BLOCK);
        assertThrows(ArchiveException.class, () -> ArchiveFile.parseEntries(body));
    }

    @Test
    public void parsesTheHexChannelKey() {
        // Each pair of hex digits becomes one byte, in order, in either case; "FF" comes back as
        // the signed byte -1.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff, 0x10}, ApkChannelComment.hexToBytes("0aFF10"));
        // An odd number of digits gives null.
        assertNull(ApkChannelComment.hexToBytes("abc"));
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        // duplicate() copies out the remaining bytes without moving the entry buffer's position,
        // so the buffer can be read again.
        buffer.duplicate().get(out);
        return out;
    }
}
