/*
 * Holds two public string fields, client and config, which can be set directly or through setters
 * of the same names, and prints both in toString.
 */
package app.core.service.bridge;

import app.core.api.common.settings.model.settings.SettingsModel;
import app.util.text.codec.strings.StringDecoder;

public class SettingsEntry implements SettingsModel {
    public String client;

    public String config;

    @Override
    public String toString() {
        // The text fragments come from StringDecoder. Each field value is followed by a single
        // quote, and the output ends with a closing brace.
        final StringBuilder sb = new StringBuilder(StringDecoder.client(new byte[]{}, 20));
        sb.append(client).append('\'');
        sb.append(StringDecoder.client(new byte[]{}, 45)).append(config).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public void client(String s) {
        client = s;
    }

    public void config(String s) {
        config = s;
    }
}
