/*
 * Prepares the host state that sending reads, then sends one modal message and prints the outcome.
 * The account is set on the request context and every session is registered under that same
 * account. The language is set on a session, not on a user. All of this happens before showMessage
 * runs.
 */
package kd.bos.message;

import java.util.ArrayList;
import java.util.Arrays;

import kd.bos.basmsg.api.MessageInfo;
import kd.bos.context.RequestContext;
import kd.bos.message.service.BaseMessageServiceImpl;
import kd.bos.pushservice.PushMessagePublisher;
import kd.bos.pushservice.WebSocketIdReader;
import kd.bos.session.SessionDAOFactory;

/**
 * Does the host's part: shows the message given as id, title and content to users 1, 2 (en_US) and
 * 3 (no session), and prints each push.
 */
public class ShowMessageExample {

    public static void main(String[] args) {
        RequestContext.get().setAccountId("demo");
        WebSocketIdReader.open("demo", "1", "session-1a");
        WebSocketIdReader.open("demo", "1", "session-1b");
        WebSocketIdReader.open("demo", "2", "session-2");
        SessionDAOFactory.getSessionDAO("session-2").setAttribute("language", "en_US");
        MessageInfo message = new MessageInfo();
        // args needs three entries; a first argument that is not a whole number makes parseLong
        // throw NumberFormatException.
        message.setId(Long.parseLong(args[0]));
        message.setTitle(args[1]);
        message.setContent(args[2]);
        message.setShowType("modal");
        message.setUserList(new ArrayList<>(Arrays.asList(1L, 2L, 3L)));
        new BaseMessageServiceImpl().showMessage(message);
        PushMessagePublisher.getSent().forEach(System.out::println);
    }
}
