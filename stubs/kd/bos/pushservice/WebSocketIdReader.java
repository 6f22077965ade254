// Stand-in for the host's web socket registry: open sessions by account and user.
package kd.bos.pushservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WebSocketIdReader {

    private static final Map<String, Map<String, List<String>>> sessions = new ConcurrentHashMap<>();

    public static String[] getWSSessionIdByUser(String accountId, String userId) {
        List<String> sessionIds = users(accountId).get(userId);
        return sessionIds == null ? null : sessionIds.toArray(new String[0]);
    }

    public static List<String> getOnlineUserIds(String accountId) {
        return new ArrayList<>(users(accountId).keySet());
    }

    public static void open(String accountId, String userId, String sessionId) {
        sessions.computeIfAbsent(accountId, key -> new ConcurrentHashMap<>())
                .computeIfAbsent(userId, key -> new ArrayList<>()).add(sessionId);
    }

    private static Map<String, List<String>> users(String accountId) {
        return sessions.getOrDefault(accountId, Collections.emptyMap());
    }
}
