/*
 * Keeps a single MutableLiveData per string key, created on first request. Any code that asks for
 * the same key posts to and observes the same object.
 */
package com.brameria.supercommunity.easemob.common.livedatas;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide event bus: one MutableLiveData per key.
 */
public class LiveDataBus {
    private static final LiveDataBus instance = new LiveDataBus();
    /**
     * A plain HashMap; with() is synchronized so two first calls for one key cannot create two
     * channels.
     */
    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new MutableLiveData<>();
            bus.put(key, data);
        }
        // The type argument is only a label: the stored object is returned as it is, so all users
        // of one key must agree on its value type.
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }
}
