/*
 * Stores each value in one static map, paired with its deadline: the put time plus the timeout in
 * milliseconds. The typed getters only cast what the shared lookup returns, and expired entries
 * stay in the map until removed.
 */
package kd.bos.message.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Values kept until their timeout; an expired key reads as null.
 */
public class MsgCacheUtil {

    private static final Map<String, Object[]> cache = new ConcurrentHashMap<>();

    public static void putCache(String key, Object value, int timeout, TimeUnit unit) {
        cache.put(key, new Object[]{value, System.currentTimeMillis() + unit.toMillis(timeout)});
    }

    public static Map<String, String> getAll(String key) {
        // A stored value that is not a Map throws ClassCastException here.
        return (Map<String, String>) get(key);
    }

    public static String getString(String key) {
        return (String) get(key);
    }

    public static void remove(String key) {
        cache.remove(key);
    }

    private static Object get(String key) {
        Object[] entry = cache.get(key);
        // Reaching the deadline counts as expired, so a timeout of 0 reads as null at once.
        if (entry == null || (Long) entry[1] <= System.currentTimeMillis()) {
            return null;
        }
        return entry[0];
    }
}
