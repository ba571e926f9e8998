package com.xiaomi.gamecenter.channel.signature;

import java.nio.ByteBuffer;

/** A section of an archive: its bytes and the offset in the file where they start. */
public final class ArchiveFooter {
    private final ByteBuffer buffer;
    private final Long offset;

    private ArchiveFooter(ByteBuffer buffer, Long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static ArchiveFooter of(ByteBuffer buffer, Long offset) {
        return new ArchiveFooter(buffer, offset);
    }

    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public Long getOffset() {
        return this.offset;
    }
}
