/*
 * Supplies a configuration object holding two ids, looking first in memory, then in an encrypted
 * copy kept through AccountUtil and decrypted with KeyStoreCipher, and otherwise fetching it from
 * the config URL. A fetch makes a fresh AES key, wraps it with RsaEncryptor, sends it as a signed
 * GET parameter, and unwraps the returned value with that same key. A successful fetch is cached
 * in memory and saved back encrypted with a timestamp, so later loads skip the network. getIds
 * reads this state under the instance lock and writes into one shared array.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.app.AppContext;
import com.xiaomi.onetrack.net.HttpUtil;
import com.xiaomi.onetrack.util.AccountUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.FeatureSwitch;
import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import deobfuscation.runtime.strings.decoder.internal.ObfuscatedStrings;
import deobfuscation.runtime.strings.decoder.internal.StringDecoder;

public class ConfigManager {
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String KEY_B = ObfuscatedStrings.decode(new byte[]{}, 153);
    private static final String KEY_C = ObfuscatedStrings.decode(new byte[]{}, 127);
    private static final String KEY_D = ObfuscatedStrings.decode(new byte[]{}, 230);
    private static final String KEY_E = ObfuscatedStrings.decode(new byte[]{}, 44);
    private Context appContext;
    private JSONObject cachedConfig = null;
    private String[] cachedIds = new String[2];

    // Lazily created singleton holder.
    public static final class Holder {
        /**
         * Built when Holder is first initialized, which the JVM does once and under its class-init
         * lock on the first getInstance call.
         */
        private static final ConfigManager instance = new ConfigManager((ConstructorTag) null);

        private Holder() {
        }

        public static ConfigManager getInstance() {
            return instance;
        }
    }

    public static ConfigManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Delegates to the private constructor so the application context is captured once.
     */
    public ConfigManager(ConstructorTag tag) {
        this();
    }

    private ConfigManager() {
        this.appContext = AppContext.getContext();
    }

    /**
     * Prints one of two debug messages, depending on whether either id is empty; it does nothing
     * unless debug logging is on.
     */
    private void logIds() {
        if (Logger2.debugEnabled) {
            if (TextUtils.isEmpty(this.cachedIds[0]) || TextUtils.isEmpty(this.cachedIds[1])) {
                Logger2.debug(ObfuscatedStrings.decode(new byte[]{}, 86), ObfuscatedStrings.decode(new byte[]{}, 240));
            } else {
                Logger2.debug(StringDecoder.decode(new byte[]{}, 194), ObfuscatedStrings.decode(new byte[]{}, 74));
            }
        }
    }

    /**
     * A stored config that reads back is kept in memory, so it is decrypted only once. If memory
     * and storage both give null, the network fetch decides the result, which may be null.
     */
    private JSONObject loadConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                this.cachedConfig = config;
            }
        }
        return config == null ? fetchConfig() : config;
    }

    /**
     * A missing stored value, a decryption failure or bad JSON all return null, which sends
     * loadConfig on to a network fetch.
     */
    private JSONObject readCachedConfig() {
        try {
            String encrypted = AccountUtil.getSecretConfig();
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            String json = KeyStoreCipher.decrypt(this.appContext, encrypted);
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every call returns the same array and overwrites its two slots. A caller that keeps the
     * reference sees the next call's values. A null config gives two empty strings.
     */
    public synchronized String[] getIds() {
        JSONObject config = loadConfig();
        this.cachedIds[0] = config != null ? config.optString(ObfuscatedStrings.decode(new byte[]{}, 164)) : "";
        this.cachedIds[1] = config != null ? config.optString(ObfuscatedStrings.decode(new byte[]{}, 204)) : "";
        logIds();
        return this.cachedIds;
    }

    public JSONObject fetchConfig() {
        try {
            // When this switch is on, the shared empty object is returned without touching the
            // cache or storage, so getIds then reads two empty strings.
            if (FeatureSwitch.isEnabled(ObfuscatedStrings.decode(new byte[]{}, 126))) {
                return EMPTY_CONFIG;
            }
            // The AES key stays local, because it is needed again below to decrypt the server's
            // reply.
            byte[] byteAesKey = AesCrypto.generateKey();
            byte[] encryptByte = RsaEncryptor.encryptWithPublicKey(byteAesKey);
            String strAesKey = Base64Util.encode(encryptByte);
            Map<String, String> mapParam = new HashMap<>();
            mapParam.put(StringDecoder.decode(new byte[]{}, 68), strAesKey);
            String response = HttpUtil.getWithSignOption(AppInfo.getInstance().getConfigUrl(), mapParam, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject root = new JSONObject(response);
                int code = root.optInt(StringDecoder.decode(new byte[]{}, 209));
                JSONObject data = root.optJSONObject(ObfuscatedStrings.decode(new byte[]{}, 66));
                // Only a zero code with a data object is accepted. Any other reply leaves the
                // cache as it was.
                if (code == 0 && data != null) {
                    String strResultKey = data.optString(ObfuscatedStrings.decode(new byte[]{}, 64));
                    String strSign = data.optString(StringDecoder.decode(new byte[]{}, 44));
                    if (!TextUtils.isEmpty(strResultKey) && !TextUtils.isEmpty(strSign)) {
                        byte[] byteEncryptedResult = Base64Util.decode(strResultKey);
                        byte[] byteDecryptedResult = AesCrypto.decrypt(byteEncryptedResult, byteAesKey);
                        // The decrypted bytes are stored Base64-encoded, not as text.
                        String strJson = Base64Util.encode(byteDecryptedResult);
                        JSONObject configJson = new JSONObject();
                        configJson.put(ObfuscatedStrings.decode(new byte[]{}, 242), strJson);
                        configJson.put(StringDecoder.decode(new byte[]{}, 188), strSign);
                        // Order: memory first, then the encrypted persisted copy, then the save
                        // time.
                        this.cachedConfig = configJson;
                        AccountUtil.setSecretConfig(KeyStoreCipher.encrypt(this.appContext, configJson.toString()));
                        AccountUtil.setSecretConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 118) + e.toString());
        }
        // Returns the new config on success. After a rejected reply or an exception it returns
        // whatever was cached before, which may be null.
        return this.cachedConfig;
    }
}
