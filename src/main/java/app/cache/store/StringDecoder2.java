/*
 * Carries seven string values as a plain data object. One constructor sets only the client, the
 * other sets nothing, and the remaining fields are filled through setters or by direct assignment.
 * toString joins decoded fragments with every value.
 */
package app.cache.store;

import app.util.text.codec.decoder.StringCipher;
import app.util.text.codec.decoder.StringCipher2;

public class StringDecoder2 {
    /**
     * All fields start null, and no method derives one field from another.
     */
    public String value;
    public String TAG;
    public String config;
    public String instance;
    public String NO_TIMEOUT;
    public String lock;
    public String client;

    public StringDecoder2() {}

    /**
     * Only client is set here; the other six stay null until assigned.
     */
    public StringDecoder2(String client) {
        this.client = client;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and an unset field prints as null.
        return StringCipher.decode(new byte[]{}, 47) + client + "'"
                + StringCipher.decode(new byte[]{}, 104)
                + config + "'"
                + StringCipher.decode(new byte[]{}, 123)
                + NO_TIMEOUT + "'"
                + StringCipher.decode(new byte[]{}, 178) + TAG + "'"
                + StringCipher.decode(new byte[]{}, 133) + instance + "'"
                + StringCipher.decode(new byte[]{}, 156)
                + lock + "'"
                + StringCipher2.decode(new byte[]{}, 223) + value + "'}";
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * The fields TAG and NO_TIMEOUT keep upper-case names, but their accessors are setTag/getTag
     * and setNoTimeout/getNoTimeout.
     */
    public void setTag(String TAG) {
        this.TAG = TAG;
    }

    public String getNoTimeout() {
        return NO_TIMEOUT;
    }

    public void setNoTimeout(String no_timeout) {
        this.NO_TIMEOUT = no_timeout;
    }

    public String getInstance() {
        return instance;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getClient() {
        return client;
    }

    public String getLock() {
        return lock;
    }

    public String getTag() {
        return TAG;
    }

    public String getValue() {
        return value;
    }
}
