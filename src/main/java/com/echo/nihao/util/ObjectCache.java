/*
 * Stores objects in a thread-safe map under string keys.
 */
package com.echo.nihao.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectCache {
    private Map store = new ConcurrentHashMap();

    public Object get(String key) {
        return key != null ? store.get(key) : null;
    }

    public void put(String key, Object object) {
        // Null or empty keys and null objects are ignored. A repeated key replaces the earlier
        // object.
        if (key != null && !"".equals(key) && object != null) {
            store.put(key, object);
        }
    }
}
