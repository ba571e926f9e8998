package com.xiaomi.gamecenter.channel;

import com.xiaomi.gamecenter.channel.frs.ArchiveFile;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Builds small ZIP/APK files for the tests. */
final class Apks {
    private Apks() {
    }

    /** A ZIP whose entries hold their own names, with the given archive comment (null for none). */
    static byte[] zip(String comment, String... names) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes("UTF-8"));
                zip.closeEntry();
            }
            if (comment != null) {
                zip.setComment(comment);
            }
        }
        return out.toByteArray();
    }

    /** The ZIP with the signing block put before its central directory and the EOCD's offset moved past it. */
    static byte[] withSigningBlock(byte[] zip, int commentLength, ArchiveFile block) throws IOException {
        ByteBuffer eocd = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN);
        int eocdOffset = zip.length - 22 - commentLength;
        int cdOffset = eocd.getInt(eocdOffset + 16);
        ByteArrayOutputStream blockBytes = new ByteArrayOutputStream();
        block.writeTo(new DataOutputStream(blockBytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(zip, 0, cdOffset);
        blockBytes.writeTo(out);
        out.write(zip, cdOffset, zip.length - cdOffset);
        byte[] apk = out.toByteArray();
        ByteBuffer.wrap(apk).order(ByteOrder.LITTLE_ENDIAN).putInt(eocdOffset + blockBytes.size() + 16, cdOffset + blockBytes.size());
        return apk;
    }

    static File write(File dir, String name, byte[] bytes) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
