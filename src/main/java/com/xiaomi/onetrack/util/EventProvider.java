package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** Supplies the extra properties the app adds to every event header. */
public interface EventProvider {
    JSONObject getExtra();
}
