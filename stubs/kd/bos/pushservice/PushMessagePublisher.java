// Stand-in for the host's push service: keeps what is sent, in order.
package kd.bos.pushservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kd.bos.dataentity.message.PushMessage;

public class PushMessagePublisher {

    private static final List<PushMessage> sent = new CopyOnWriteArrayList<>();

    public static void sendPushMessage(PushMessage message) {
        sent.add(message);
    }

    public static List<PushMessage> getSent() {
        return sent;
    }
}
