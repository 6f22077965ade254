/*
 * Drives BaseMessageServiceImpl.showMessage against in-memory host classes and reads back each
 * recorded push, parsing its content as a JSON action whose params carry pageId, lang and
 * customParams. Sessions, saved rows, popup flags and the local cache are static and never reset.
 * For that reason each test uses its own user and message ids, and only the push list and the
 * account are reset before each test.
 */
package kd.bos.message.service;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.LongStream;

import kd.bos.basmsg.api.MessageInfo;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.message.PushMessage;
import kd.bos.exception.KDException;
import kd.bos.message.util.MsgLocalCacheUtils;
import kd.bos.pushservice.PushMessagePublisher;
import kd.bos.pushservice.WebSocketIdReader;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.session.SessionDAOFactory;

import org.junit.Before;
import org.junit.Test;

public class BaseMessageServiceImplTest {

    private final BaseMessageServiceImpl service = new BaseMessageServiceImpl();
    /**
     * This is the publisher's static list, shared by every test; setUp clears it so push indexes
     * start at 0 in each test.
     */
    private final List<PushMessage> sent = PushMessagePublisher.getSent();

    @Before
    public void setUp() {
        // One test switches the account to "all"; resetting it here keeps the others on "acct".
        RequestContext.get().setAccountId("acct");
        sent.clear();
    }

    private static MessageInfo message(long id, Long... users) {
        MessageInfo message = new MessageInfo();
        message.setId(id);
        message.setShowType("modal");
        message.setTitle("title");
        message.setContent("content");
        // The list is copied into an ArrayList because Arrays.asList is fixed-size, and one test
        // appends to it.
        message.setUserList(new ArrayList<>(Arrays.asList(users)));
        return message;
    }

    private JSONObject action(int index) {
        return JSON.parseObject(sent.get(index).getContent());
    }

    private String pageId(int index) {
        return action(index).getJSONObject("params").getString("pageId");
    }

    private JSONObject customParams(int index) {
        return action(index).getJSONObject("params").getJSONObject("customParams");
    }

    @Test
    public void showsFormInEachSessionInItsLanguage() {
        WebSocketIdReader.open("acct", "1", "s1");
        WebSocketIdReader.open("acct", "1", "s1en");
        SessionDAOFactory.getSessionDAO("s1en").setAttribute("language", "en_US");
        // User 1 has two sessions and user 2 has none, so two pushes are expected, in the order
        // the sessions were opened.
        MessageInfo message = message(11, 1L, 2L);
        message.setUrl("/page");
        // Only en_US text is set. The session without a language is expected to get the plain
        // title and no lang, and the en_US session the localized title. Its content falls back to
        // the plain text.
        message.setMessageTitle(new LocaleString());
        message.getMessageTitle().put("en_US", "Title");
        service.showMessage(message);
        assertEquals(2, sent.size());
        assertEquals("s1en", sent.get(1).getTarget());
        assertEquals("showForm", action(0).getString("actionName"));
        assertEquals("title", customParams(0).getString("title"));
        assertEquals(11L, customParams(0).getLongValue("msgId"));
        assertEquals("/page", customParams(0).getString("url"));
        assertNull(action(0).getJSONObject("params").get("lang"));
        assertEquals("en_US", action(1).getJSONObject("params").getString("lang"));
        assertEquals("Title", customParams(1).getString("title"));
        assertEquals("content", customParams(1).getString("message"));
        assertEquals("kd.bos.message.op.MsgNoticeClick", message.getClickClassName());
    }

    @Test
    public void showsNoticeFormWithOnePagePerSession() {
        // A msg_notice row with a matching messageid is expected to mark message 21 as a notice in
        // customParams.
        QueryServiceHelper.save("msg_notice", Collections.singletonMap("messageid", 21L));
        WebSocketIdReader.open("acct", "3", "s3a");
        WebSocketIdReader.open("acct", "3", "s3b");
        service.showMessage(message(21, 3L));
        assertEquals(21L, customParams(0).getLongValue("msgId"));
        assertTrue(customParams(0).getBooleanValue("isMsgNotice"));
        // Page ids share a prefix and end with user id and session index, so user 3's two sessions
        // end in _3_0 and _3_1.
        assertTrue(pageId(0).endsWith("_3_0"));
        assertEquals(pageId(0).replace("_3_0", "_3_1"), pageId(1));
    }

    @Test
    public void replacesTheUsersEarlierPopup() {
        WebSocketIdReader.open("acct", "4", "s4");
        service.showMessage(message(31, 4L));
        // The second message to user 4 is expected to push indexes 1 and 2, where index 2 closes
        // the page of index 0 and sets message 31's popup to false.
        service.showMessage(message(32, 4L));
        assertEquals("closeWindow", action(2).getString("actionName"));
        assertEquals(pageId(0), pageId(2));
        assertEquals(Boolean.FALSE, MessageCenterServiceHelper.getMessagePopup(31L, 4L));
        // Resending 32 targets its own earlier page, push 1, yet leaves 32's popup flag unset.
        service.showMessage(message(32, 4L));
        assertEquals(pageId(1), pageId(4));
        assertNull(MessageCenterServiceHelper.getMessagePopup(32L, 4L));
    }

    @Test
    public void sendsToTheOnlineUsersOfTheAccount() {
        RequestContext.get().setAccountId("all");
        WebSocketIdReader.open("all", "5", "s5");
        MessageInfo message = message(41);
        // The list is empty, and toAll is expected to fill it with the account's online users,
        // here only 5.
        message.setToAll(true);
        service.showMessage(message);
        assertEquals(Collections.singletonList(5L), message.getUserList());
        assertEquals("s5", sent.get(0).getTarget());
        MessageInfo many = message(42);
        // rangeClosed adds users 1 to 10001 inclusive; without toAll, the list is still expected
        // to be narrowed to the one online user.
        LongStream.rangeClosed(1, 10001).forEach(many.getUserList()::add);
        service.showMessage(many);
        assertEquals(Collections.singletonList(5L), many.getUserList());
    }

    @Test
    public void stopsWhenTheMessageLeavesTheLocalCache() {
        WebSocketIdReader.open("acct", "7", "s7");
        WebSocketIdReader.open("acct", "8", "s8");
        MessageInfo message = message(51, 7L, 8L);
        // "51" is message 51's id as text. Removing it while user 7's form is built is expected to
        // let user 7's push out but none for user 8.
        message.setMessageTitle(new LocaleString() {
            @Override
            public String get(Object lang) {
                // a stop asked for while the first user's form is built
                MsgLocalCacheUtils.remove("51");
                return super.get(lang);
            }
        });
        service.showMessage(message);
        assertEquals(1, sent.size());
        assertEquals("s7", sent.get(0).getTarget());
    }

    @Test
    public void pushesNothingForWhatIsNotShown() {
        WebSocketIdReader.open("acct", "9", "s9");
        // A message id of 0 is expected to throw KDException before anything is pushed.
        assertThrows(KDException.class, () -> service.showMessage(message(0, 9L)));
        MessageInfo activity = message(61, 9L);
        activity.setMsgType("activity");
        MessageInfo unknown = message(62, 9L);
        // "banner" matches no ShowPosition, so getImplByShowType returns null. This message, the
        // activity message and one with no users are each expected to push nothing.
        unknown.setShowType("banner");
        service.showMessage(activity);
        service.showMessage(unknown);
        service.showMessage(message(63));
        assertTrue(sent.isEmpty());
    }
}
