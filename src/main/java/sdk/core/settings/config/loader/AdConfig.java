/*
 * Builds an ad configuration from JSON. load first tries a bundled asset, then falls back to a
 * JSON string stored inside an XML file in the app's files directory when the asset is missing,
 * does not parse, or is not flagged valid. parseJson fills three lists (networks with their ad
 * items, placements, and metadata entries) and succeeds only when all three array parses ran and
 * each found a non-empty array. getAdItem then finds an item by network name and item name, both
 * compared without regard to case.
 */
package sdk.core.settings.config.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.cache.ip.city.util.JsonFields;

public class AdConfig {
    /**
     * Filled by parseNetworks, which keeps only the networks whose own parse accepted them.
     */
    public final NetworkList networks = new NetworkList();
    public final PlacementList placements = new PlacementList();
    public final MetaDataList metaDataList = new MetaDataList();
    public String rawJson; //原始配置
    /**
     * Set only by parseJson, from an integer field equal to 1. It stays false when that field is
     * absent or parsing stops earlier, and load then tries the XML fallback.
     */
    public boolean valid = false;

    public AdConfig() {
        // the decoded value is not used
        sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 196);
    }

    /**
     * Lists the asset root and opens the config asset only when its name is listed, so a missing
     * asset returns null rather than throwing. An IOException also gives null.
     */
    public static String readAssetFile(@NonNull Context context) {
        String configName = sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 56);
        try {
            String filePaths[] = context.getAssets().list("");
            boolean exist = false;
            if (filePaths != null) {
                for (String s : filePaths) {
                    if (s.equals(configName)) {
                        exist = true;
                        break;
                    }
                }
            }
            if (exist) {
                InputStream is = context.getAssets().open(configName);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                // Bytes are decoded as UTF-8.
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: the asset parses but its validity field is 0, so the XML source is tried. If that
     * also yields nothing, the invalid asset config is still returned, so callers must check valid
     * themselves. The result is null only when neither source parses.
     */
    public static AdConfig load(@NonNull Context context) {
        AdConfig decoder = parse(readAssetFile(context));
        if ((decoder == null) || (!decoder.valid)) {
            AdConfig decoderInner = parse(readConfigXml(context));
            return decoderInner == null ? decoder : decoderInner;
        }
        return decoder;
    }

    /**
     * Returns null for null or empty input and when parseJson fails, and keeps rawJson only on
     * success. Parse success and valid are separate: a config can parse and still have valid
     * false.
     */
    public static AdConfig parse(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        AdConfig decoder = new AdConfig();
        boolean result = decoder.parseJson(jsonData);
        if (result) {
            decoder.rawJson = jsonData;
            return decoder;
        }
        return null;
    }


    /**
     * Parses the file under getFilesDir as XML and returns the text of the first element anywhere
     * under the root that has the decoded tag name. A missing file, bad XML or an absent element
     * all give null.
     */
    public static String readConfigXml(@NonNull Context context) {
        String configFullPath = context.getFilesDir().getAbsolutePath() + File.separator + sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 94);
        File configFile = new File(configFullPath);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try (InputStream is = new FileInputStream(configFile)) {
            Document doc = dbf.newDocumentBuilder().parse(is);
            Element root = doc.getDocumentElement();
            Element checkedNode = (Element) root.getElementsByTagName(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 196)).item(0);
            if (checkedNode != null) {
                return checkedNode.getTextContent();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stops at the first network whose name matches adChannel ignoring case and returns that
     * network's findItem result, even when it is null, so later networks with the same name are
     * never searched. Returns null when either argument is empty or no networks are loaded.
     */
    public AdItem getAdItem(String adChannel, String adType) {
        if (networks.size() > 0) {
            if (!TextUtils.isEmpty(adChannel) && !TextUtils.isEmpty(adType)) {
                for (int i = 0; i < networks.size(); i++) {
                    AdNetwork network = networks.get(i);
                    if (network != null) {
                        String name = AdNetwork.getName(network);
                        if (name.toLowerCase().equals(adChannel.toLowerCase()))
                            return networks.get(i).findItem(adType);
                    }
                }
            }
        }
        return null;
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * Each section is read only when its key is present, in a fixed order. A JSONException in one
     * step skips every later step, and the flags already set stay as they are. Example: networks
     * parse, then the placements lookup throws, so config and time stay false and the result is
     * false. The validity field comes after the three arrays, so it is never read in that case and
     * valid stays false.
     */
    public final boolean parseJson(String json) {
        JSONObject selfObject;
        boolean client = false;
        boolean config = false;
        boolean time = false;
        try {
            selfObject = new JSONObject(json);
            boolean ret = selfObject.has(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 140));
            if (ret) {
                client = parseNetworks(selfObject.getJSONArray(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 57)));
            }
            ret = selfObject.has(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 172));
            if (ret) {
                config = this.parsePlacements(selfObject.getJSONArray(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 15)));
            }
            ret = selfObject.has(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 54));
            if (ret) {
                time = parseMetaData(selfObject.getJSONArray(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 149)));
            }
            ret = selfObject.has(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 69));
            if (ret) {
                valid = selfObject.getInt(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 172)) == 1;
            }
            ret = selfObject.has(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 188));
            if (ret) {
                selfObject.getString(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 247));
            }
            ret = selfObject.has(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 252));
            if (ret) {
                selfObject.getString(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 189));
            }
            ret = selfObject.has(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 82));
            if (ret) {
                selfObject.getString(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 32));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return client && config && time;
    }


    /**
     * Clears first, so parsing again replaces the list instead of appending to it. A bad element
     * is skipped and the loop continues. The result depends only on the array length: an array
     * whose one entry has no items array still returns true, with networks empty.
     */
    public final boolean parseNetworks(JSONArray jsonArray) {
        networks.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                AdNetwork item = new AdNetwork();
                boolean ret = item.parse(jsonArray.getJSONObject(i));
                if (ret) {
                    networks.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }


    /**
     * Follows the same pattern as parseNetworks. Since Placement.parse always accepts, every
     * element that is a JSON object is kept.
     */
    public final boolean parsePlacements(JSONArray jsonArray) {
        placements.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Placement item = new Placement();
                boolean ret = item.parse(jsonArray.getJSONObject(i));
                if (ret)
                    placements.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }


    /**
     * Follows the same pattern as parseNetworks. MetaData.parse always accepts, so each element
     * that is a JSON object is kept, even when its arrays failed to read.
     */
    public final boolean parseMetaData(JSONArray jsonArray) {
        metaDataList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                MetaData metaData = new MetaData();
                boolean ret = metaData.parse(jsonArray.getJSONObject(i));
                if (ret)
                    metaDataList.add(metaData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }


    /**
     * One placement. Its strings default to empty and its priority defaults to 100, and params
     * holds a flat string copy of every field plus all extras.
     */
    public static class Placement {
        public final HashMap<String, String> params = new HashMap<>();
        public String url;
        public String id;
        public String label;
        public String[] keys = null;
        public HashMap<String, String> extras = null;
        public int priority;

        public boolean parse(JSONObject jsonObject) {
            String key;
            id = JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 10), "");
            label = JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 179), "");
            url = JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 47), "");
            priority = JsonFields.getIntOrDefault(jsonObject, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 35), 100);
            key = JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 1), "");
            if (!TextUtils.isEmpty(key)) {
                // String.split treats the decoded separator as a regular expression.
                keys = key.split(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 209));
            }
            params.put(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 184), id);
            params.put(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 224), label);
            params.put(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 125), url);
            params.put(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 62), priority + "");
            // Joins the parts again with a second decoded separator and then drops the last
            // character, which removes the trailing separator only when that separator is one
            // character long.
            key = "";
            if (keys != null) {
                for (String k : keys) {
                    key += k;
                    key += sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 127);
                }
                key = key.substring(0, key.length() - 1);
                params.put(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 37), key);
            }
            // Each extra goes into both extras and params, so an extra named like one of the fixed
            // param keys overwrites that entry. A JSONException stops the copy part-way and keeps
            // the entries already added.
            if (jsonObject.has(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 105))) {
                try {
                    extras = new HashMap<>();
                    JSONObject extra = jsonObject.getJSONObject(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 124));
                    JSONArray names = extra.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            extras.put(names.getString(i), extra.getString(names.getString(i)));
                            params.put(names.getString(i), extra.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always true, whether or not the extras were read completely.
            return true;
        }
    }

    public static class MetaData {
        public final ArrayList<Integer> numbers = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        /**
         * Always returns true. A JSONException from either array keeps whatever was added before
         * it. Example: a numbers array whose third element is not an int keeps the first two
         * numbers, and a missing names array leaves both lists empty.
         */
        public boolean parse(JSONObject json) {
            JsonFields.getStringOrDefault(json, sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 110), "");
            try {
                JSONArray data = json.getJSONArray(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{78, 70, 48, 53, 83, 103, 61, 61, 10}, 71));
                for (int i = 0; i < data.length(); i++) {
                    names.add(data.getString(i));
                }
                if (json.has(sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 13))) {
                    data = json.getJSONArray(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 3));
                    for (int i = 0; i < data.length(); i++) {
                        numbers.add(data.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    public static class AdNetwork {
        public final ArrayList<AdItem> items = new ArrayList<>();
        public String name;

        public static String getName(AdNetwork view) {
            return view.name;
        }

        /**
         * Accepts the network only when its items key is present. An exception while reading the
         * items still counts as accepted, with items empty or partly filled.
         */
        public boolean parse(JSONObject json) {
            name = JsonFields.getStringOrDefault(json, sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 135), "");
            JsonFields.getStringOrDefault(json, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 199), "");
            JsonFields.getStringOrDefault(json, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 153), "");
            if (json.has(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 200))) {
                try {
                    parseItems(json.getJSONArray(sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 176)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Appends without clearing. Before each item parses, setName stores the network's name in
         * that item's key field.
         */
        public void parseItems(JSONArray data) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    AdItem item = new AdItem();
                    AdItem.setName(item, name);
                    boolean ret = item.parse(data.getJSONObject(i));
                    if (ret)
                        items.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Linear search that returns the first item whose name field equals adType ignoring case,
         * or null when none matches.
         */
        public AdItem findItem(String adType) {
            if (items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    AdItem next = items.get(i);
                    String n = AdItem.getName(next);
                    if (n.equalsIgnoreCase(adType)) {
                        return next;
                    }
                }
            }
            return null;
        }
    }

    /**
     * One ad item of a network. key holds the owning network's name, and name is the item type
     * that findItem matches. getLabelText returns name, not label.
     */
    public static class AdItem {
        public String key;
        public String value;
        public String name;
        public int number;
        public String label;

        public static String getName(AdItem item) {
            return item.name;
        }


        public static String setName(AdItem item, String key) {
            return item.key = key;
        }

        public boolean parse(JSONObject jsonObject) {
            name = JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 4), "");
            label = JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 105), "");
            JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 39), "");
            value = JsonFields.getStringOrDefault(jsonObject, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 139), "");
            JsonFields.getIntOrDefault(jsonObject, sdk.support.text.codec.strings.StringCipher.decode(new byte[]{}, 85), -1);
            // Missing strings become empty, and number becomes -1 when its field is absent.
            number = JsonFields.getIntOrDefault(jsonObject, sdk.support.text.codec.strings.AltStringCipher.decode(new byte[]{}, 7), -1);
            return true;
        }

        public String getLabel() {
            return label;
        }

        public int getNumber() {
            return number;
        }

        public String getKey() {
            return key;
        }

        public String getLabelText() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Unlike the other two lists, this one is an inner class, so each instance is tied to an
     * enclosing AdConfig.
     */
    public class PlacementList extends ArrayList<Placement> {
    }

    public static class NetworkList extends ArrayList<AdNetwork> {
    }

    public static class MetaDataList extends ArrayList<MetaData> {
    }

}
