/*
 * Holds the most recent sticky arguments for each topic, and put replaces any earlier ones.
 * Because it is backed by ConcurrentHashMap, a null topic or a null argument array makes put
 * throw.
 */
package com.quavador.bus2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StickyCache {

    public Map<String, Object[]> stickys = new ConcurrentHashMap<>();

    public StickyCache() {

    }

    public void put(String topic, Object[] msg) {
        stickys.put(topic, msg);
    }

    public Object[] get(String topic) {
       return stickys.get(topic);
    }

    public void remove(String topic) {
        stickys.remove(topic);
    }

    public boolean contains(String topic) {
      return stickys.containsKey(topic);
    }

    public void clear() {
        if (stickys != null) {
            stickys.clear();
        }
    }
}
