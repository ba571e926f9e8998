/*
 * Checked failure for an archive whose signature data is unusable.
 */
package com.xiaomi.gamecenter.channel.st.zip;

public class SignatureException extends Exception {
    public SignatureException(String message) {
        super(message);
    }
}
