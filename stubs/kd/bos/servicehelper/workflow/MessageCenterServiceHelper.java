// Stand-in for the host's message center: the popup flag of each message and user.
package kd.bos.servicehelper.workflow;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessageCenterServiceHelper {

    private static final Map<String, Boolean> popups = new ConcurrentHashMap<>();

    public static void setMessagePopup(Long msgId, List<Long> userIds, Boolean popup) {
        userIds.forEach(userId -> popups.put(msgId + "_" + userId, popup));
    }

    public static Boolean getMessagePopup(Long msgId, Long userId) {
        return popups.get(msgId + "_" + userId);
    }
}
