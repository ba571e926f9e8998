package com.xiaomi.onetrack.crypto;

/** Marks the constructor of {@link ConfigManager} that its singleton holder uses. */
public final class ConstructorTag {
    private ConstructorTag() {
    }
}
