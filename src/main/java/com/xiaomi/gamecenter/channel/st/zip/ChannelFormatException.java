/*
 * Checked failure for a channel block whose format cannot be read.
 */
package com.xiaomi.gamecenter.channel.st.zip;

public class ChannelFormatException extends Exception {
    public ChannelFormatException(String message) {
        super(message);
    }
}
