package app.core.api.common.settings.model.settings;

/** Marker of a settings model (SettingsEntry). */
public interface SettingsModel {
}
