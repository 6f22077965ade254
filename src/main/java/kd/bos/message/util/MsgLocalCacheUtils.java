/*
 * One static ConcurrentHashMap with no expiry, which rejects null, so a null key or value throws
 * NullPointerException.
 */
package kd.bos.message.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in this JVM only.
 */
public class MsgLocalCacheUtils {

    private static final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        cache.put(key, value);
    }

    public static Object get(String key) {
        return cache.get(key);
    }

    public static void remove(String key) {
        cache.remove(key);
    }
}
