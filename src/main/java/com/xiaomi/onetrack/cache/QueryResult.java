package com.xiaomi.onetrack.cache;

import java.util.ArrayList;

import org.json.JSONArray;

/** One batch read from the event store: the decrypted events, their row ids and whether it ends the priority's rows. */
public class QueryResult {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLastBatch;

    public QueryResult(JSONArray events, int count, ArrayList<Long> ids, boolean isLastBatch) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLastBatch = isLastBatch;
    }
}
