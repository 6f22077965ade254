// Stand-in for the host's session factory: one SessionDAO a session.
package kd.bos.session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionDAOFactory {

    private static final Map<String, SessionDAO> sessions = new ConcurrentHashMap<>();

    public static SessionDAO getSessionDAO(String sessionId) {
        return sessions.computeIfAbsent(sessionId, key -> new SessionDAO());
    }
}
