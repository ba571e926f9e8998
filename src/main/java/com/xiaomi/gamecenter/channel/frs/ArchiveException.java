/*
 * Checked failure for an archive whose signing block cannot be read.
 */
package com.xiaomi.gamecenter.channel.frs;

public class ArchiveException extends Exception {
    public ArchiveException(String message) {
        super(message);
    }
}
