/*
 * Two helpers on the push path. One turns the online user ids of the request context's account
 * into Longs. The other wraps an action name and its parameters as a JSON object string.
 */
package kd.bos.message.util;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.pushservice.WebSocketIdReader;

public class MsgSessionUtil {

    /**
     * The users of the current account with an open web socket session.
     */
    public static List<Long> getOnLineUserIds() {
        List<Long> userIds = new ArrayList<>();
        for (String userId : WebSocketIdReader.getOnlineUserIds(RequestContext.get().getAccountId())) {
            // A user id that is not numeric throws NumberFormatException here.
            userIds.add(Long.valueOf(userId));
        }
        return userIds;
    }

    public static String buildWebSocketAction(String actionName, Map<String, Object> params) {
        JSONObject action = new JSONObject();
        action.put("actionName", actionName);
        action.put("params", params);
        // For example, ("closeWindow", {pageId: p}) gives a JSON object with actionName
        // "closeWindow" and a params object holding pageId.
        return action.toJSONString();
    }
}
