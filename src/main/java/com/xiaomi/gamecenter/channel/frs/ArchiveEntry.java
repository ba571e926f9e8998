package com.xiaomi.gamecenter.channel.frs;

/** One id-value pair of an APK signing block. */
public class ArchiveEntry {
    private final int id;
    private final byte[] data;

    public ArchiveEntry(int id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public int getId() {
        return this.id;
    }

    public byte[] getData() {
        return this.data;
    }
}
