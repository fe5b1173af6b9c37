// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served): the values a receiver group
// shares between its covers (e.g. "isLandscape"); listeners hear each update of their keys.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupValue {
    private final Map<String, Object> values = new HashMap<>();
    private final List<OnGroupValueUpdateListener> listeners = new ArrayList<>();

    public void putBoolean(String key, boolean value) {
        putObject(key, value);
    }

    public void putObject(String key, Object value) {
        values.put(key, value);
        for (OnGroupValueUpdateListener listener : new ArrayList<>(listeners)) {
            if (Arrays.asList(listener.filterKeys()).contains(key)) {
                listener.onValueUpdate(key, value);
            }
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public <T> T get(String key) {
        @SuppressWarnings("unchecked") T value = (T) values.get(key);
        return value;
    }

    public void registerOnGroupValueUpdateListener(OnGroupValueUpdateListener listener) {
        listeners.add(listener);
    }

    public void unregisterOnGroupValueUpdateListener(OnGroupValueUpdateListener listener) {
        listeners.remove(listener);
    }

    public interface OnGroupValueUpdateListener {
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
