package com.xiaomi.gamecenter.channel.signature;

/** The six bytes that end a channel block written into an APK's ZIP comment. */
public final class TrailerMarker {
    public static final byte[] MAGIC = {'C', 'H', 'N', 'L', 'v', '1'};

    private TrailerMarker() {
    }
}
