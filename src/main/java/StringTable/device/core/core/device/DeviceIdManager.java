/*
 * Derives a stable client id for the device and keeps it, with a matching source tag, in MMKV
 * storage. initClientId tries a cascade of device identifiers and hashes the first usable one into
 * a name-based UUID. updateClientId and getClientId reload the stored id first and only rebuild it
 * when it fails isValid. All of them share the singleton's client, config and attempts fields.
 * getHashedConfig hands out the Base64 form of the source tag.
 */
package StringTable.device.core.core.device;

import android.os.Build;
import android.text.TextUtils;

import com.app.netstate.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Pattern;

import StringTable.core.core.support.support.StringDecoder;
import StringTable.core.core.support.support.TextDecoder;
import StringTable.device.core.core.support.InstallSource;
import app.cache.ip.city.util.Base64Codec;
import app.cache.ip.city.util.Logger2;
import app.cache.ip.city.util.PrefsStore;

public class DeviceIdManager {

    public static DeviceIdManager instance;
    public String client;
    public long firstQueryTime;
    public String config;
    public int attempts;

    /**
     * Lazily creates the shared instance on first call, so every caller sees the same client,
     * config and attempts state.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            instance = new DeviceIdManager();
        }
        return instance;
    }

    // Tries each identifier source in turn until a valid client id is found.
    public final void initClientId() {
        // The first source runs only below API 26, and the serial-number source runs only at 26 or
        // above, so each device skips one of the two.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 26) {
            // Because the two parts are concatenated, the emptiness check passes whenever either
            // part is non-empty.
            String uniqueId = DeviceInfo.getPrimaryId() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(uniqueId)) {
                config = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 126);
                // nameUUIDFromBytes is deterministic, so the same identifier string always yields
                // the same UUID across runs.
                client = UUID.nameUUIDFromBytes(uniqueId.getBytes()).toString();
            }
            // The log happens even when uniqueId was empty and the id was left unset.
            String logId = TextDecoder.decode(new byte[]{}, 135) + uniqueId;
            Logger2.log(StringDecoder.decode(new byte[]{}, 54), logId);
        }

        if (!isValid(client)) {
            String uniqueId = DeviceInfo.getContentResolverId();
            if (!TextUtils.isEmpty(uniqueId)) {
                config = uniqueId + TextDecoder.decode(new byte[]{}, 213);
                client = UUID.nameUUIDFromBytes(uniqueId.getBytes()).toString();
            }
            String logId = TextDecoder.decode(new byte[]{}, 48) + uniqueId;
            Logger2.log(StringDecoder.decode(new byte[]{}, 231), logId);
        }

        if (!isValid(client)) {
            String uniqueId = DeviceInfo.getFallbackId();
            if (!TextUtils.isEmpty(uniqueId)) {
                config = uniqueId + TextDecoder.decode(new byte[]{}, 245);
                client = UUID.nameUUIDFromBytes(uniqueId.getBytes()).toString();
            }
            String logId = TextDecoder.decode(new byte[]{}, 88) + uniqueId;
            Logger2.log(StringDecoder.decode(new byte[]{}, 172), logId);
        }

        // This stage only applies when the lower-cased brand equals one of two decoded values;
        // other brands fall through to the next source.
        if (!isValid(client)) {
            String brand = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase()
                    .equals(TextDecoder.decode(new byte[]{}, 151)) || brand.toLowerCase()
                    .equals(StringDecoder.decode(new byte[]{}, 189)))) {
                String uniqueId = DeviceInfo.getBuildProperty("") + DeviceInfo.getHardware();
                if (!TextUtils.isEmpty(uniqueId)) {
                    config = DeviceInfo.getHardware() + StringDecoder.decode(new byte[]{}, 170);
                    client = UUID.nameUUIDFromBytes(uniqueId.getBytes()).toString();
                }
                String logId = TextDecoder.decode(new byte[]{}, 133) + uniqueId;
                Logger2.log(TextDecoder.decode(new byte[]{}, 238), logId);
            }
        }

        if (!isValid(client) && sdkInt >= 26) {
            String serial = DeviceInfo.getSerialNumber();
            // A serial equal to the decoded constant is treated like an empty one and skipped.
            if (!TextUtils.isEmpty(serial)
                    && !serial.equals(StringDecoder.decode(new byte[]{}, 16))) {
                String uniqueId = DeviceInfo.getSerialNumber() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(uniqueId)) {
                    config = DeviceInfo.getBuildId() + TextDecoder.decode(new byte[]{}, 157);
                    client = UUID.nameUUIDFromBytes(uniqueId.getBytes()).toString();
                }
                String logId = StringDecoder.decode(new byte[]{}, 13) + uniqueId;
                Logger2.log(TextDecoder.decode(new byte[]{}, 88), logId);
            }
        }

        if (!isValid(client)) {
            String uniqueId = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(uniqueId)) {
                config = DeviceInfo.getHardware() + TextDecoder.decode(new byte[]{}, 235);
                client = UUID.nameUUIDFromBytes(uniqueId.getBytes()).toString();
            }
            String logId = TextDecoder.decode(new byte[]{}, 51) + uniqueId;
            Logger2.log(StringDecoder.decode(new byte[]{}, 235), logId);
        }

        // When every source fails, client gets a fixed decoded value rather than staying empty, so
        // the equals call below never sees null.
        if (!isValid(client)) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 209),
                    StringDecoder.decode(new byte[]{}, 218));
            client = StringDecoder.decode(new byte[]{}, 214);
        }

        // The id and tag are persisted only when client differs from the decoded constant.
        if (!client.equals(StringDecoder.decode(new byte[]{}, 108))) {
            MMKV prefs = PrefsStore.getMMKV();
            String clientId = client;
            prefs.putString(StringDecoder.decode(new byte[]{}, 58), clientId);

            MMKV configPrefs = PrefsStore.getMMKV();
            String hashed = config;
            configPrefs.putString(StringDecoder.decode(new byte[]{}, 221), hashed);
        }
    }

    public void updateClientId(String codename, boolean force) {
        // The stored value overwrites whatever client held in memory, so the rebuild below runs
        // only when storage has no valid id.
        client = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 152), "");
        if (!isValid(client)) {
            // The first call with no codename is absorbed by bumping attempts; a later empty call
            // (attempts now 1) goes on to the fallbacks.
            if (attempts <= 0 && TextUtils.isEmpty(codename)) {
                attempts++;
                return;
            }

            String logStr = StringDecoder.decode(new byte[]{}, 124) + codename;
            Logger2.log(TextDecoder.decode(new byte[]{}, 36), logStr);

            if (isValid(codename)) {
                config = TextDecoder.decode(new byte[]{}, 80);
                client = UUID.nameUUIDFromBytes(codename.getBytes()).toString();
                MMKV prefs = PrefsStore.getMMKV();
                String clientId = client;
                prefs.putString(StringDecoder.decode(new byte[]{}, 72), clientId);

                MMKV configPrefs = PrefsStore.getMMKV();
                String hashed = config;
                configPrefs.putString(StringDecoder.decode(new byte[]{}, 33), hashed);
            } else if (InstallSource.getInstance().getChannelId() != null || force) {
                initClientId();
            }
        }
    }

    public String getClientId() {
        client = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 251), "");
        // The rebuild waits for InstallSource to be ready, and then for a grace window after the
        // first empty read.
        if (TextUtils.isEmpty(client) && InstallSource.getInstance().isReady()) {
            long now = System.currentTimeMillis();
            if (firstQueryTime == 0L) {
                firstQueryTime = now;
            } else if (now - firstQueryTime > 1500L) {
                attempts++;
                updateClientId(DeviceInfo.getDeviceSignature(), true);
            }
        }
        // Returns the field, which updateClientId may have just replaced.
        return client;
    }

    /**
     * Returns true only for a non-empty id that does not fully match the decoded pattern, so the
     * pattern describes rejected ids.
     */
    public boolean isValid(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        String regex = TextDecoder.decode(new byte[]{}, 186);
        Pattern pattern = Pattern.compile(regex);
        boolean matches = pattern.matcher(deviceId).matches();
        return !matches;
    }

    public String getHashedConfig() {
        // The assignment inside the condition caches the persisted tag in config when memory was
        // empty, and a decoded default is used when both are empty.
        if (TextUtils.isEmpty(config)
                && TextUtils.isEmpty(config = PrefsStore.getMMKV()
                .getString(TextDecoder.decode(new byte[]{}, 38), ""))) {
            config = TextDecoder.decode(new byte[]{}, 16);
        }

        // getBytes uses the platform default charset before Base64 encoding.
        byte[] data = config.getBytes();
        String encoded = Base64Codec.encode(data);

        String logStr = StringDecoder.decode(new byte[]{}, 232) + encoded;
        Logger2.log(TextDecoder.decode(new byte[]{}, 223), logStr);
        return encoded;
    }

    public void refreshClientId(String codename) {
        // Non-forced, so the device cascade runs here only when InstallSource reports a channel
        // id.
        updateClientId(codename, false);
    }
}
