package com.allezo.test720.allezo.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer;

/** Test helper: what the server replacement now holds. */
final class Server {
    private Server() {
    }

    /** The first record of a data list whose fields hold the given key, value pairs, or null. */
    static JsonObject find(String list, String... kv) {
        for (JsonElement e : StubServer.get().store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) {
                all &= o.has(kv[i]) && o.get(kv[i]).getAsString().equals(kv[i + 1]);
            }
            if (all) {
                return o;
            }
        }
        return null;
    }

    /** The number of rows a list view shows. */
    static int rows(android.view.View list) {
        return ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount();
    }
}
