/*
 * One shared instance hands out one MutableLiveData per string key. Each is created on first
 * request, and nothing removes it.
 */
package com.garrario.onegametrade.event;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/** App-wide events by key: one MutableLiveData per key, shared by posters and observers. */
public class LiveDataBus {
    private static final LiveDataBus instance = new LiveDataBus();
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return instance;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        return (MutableLiveData<T>) data;
    }
}
