/*
 * Lazily creates one shared ModelBridge using double-checked locking on the class, and accepts a
 * SettingsModel only if it is a SettingsEntry.
 */
package app.core.service.bridge;

import app.core.api.common.settings.model.settings.SettingsModel;

public class ModelBridge {

    public static volatile ModelBridge client;

    /**
     * The volatile field lets the outer unlocked null check see a fully built instance.
     */
    public static ModelBridge client() {
        if (client == null) {
            synchronized (ModelBridge.class) {
                if (client == null) {
                    client = new ModelBridge();
                }
            }
        }
        return client;
    }

    public void config(SettingsModel model) {
        // Only checks that the model is a SettingsEntry; throws ClassCastException otherwise.
        SettingsEntry entry = (SettingsEntry) model;
    }
}
