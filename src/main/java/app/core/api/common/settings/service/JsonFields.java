package app.core.api.common.settings.service;

/** Marker service type of DefaultServiceImpl (no members). */
public interface JsonFields {
}
