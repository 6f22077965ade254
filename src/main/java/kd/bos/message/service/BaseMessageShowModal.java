/*
 * Pushes a message to each recipient's open websocket sessions as a modal form. For each user it
 * closes the modal opened earlier and records the ones opened now. The send sets a flag in a local
 * cache and checks it before each user, so if that entry is removed while the loop runs, the loop
 * stops. Notice messages, which have a msg_notice row, reuse one form parameter whose page id gets
 * a suffix per user and session. Other messages build a form for each session, with title and
 * content resolved for that session's language. For each user, two cache keys hold, for one day,
 * the last message id and a map from session id to the page id of the open modal.
 */
package kd.bos.message.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kd.bos.basmsg.api.MessageInfo;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.message.PushMessage;
import kd.bos.dataentity.message.PushMessageRange;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.util.MsgCacheUtil;
import kd.bos.message.util.MsgLocalCacheUtils;
import kd.bos.message.util.MsgSessionUtil;
import kd.bos.message.utils.BaseMessageUtils;
import kd.bos.mvc.FormConfigFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.portal.util.ILocalStringUtil;
import kd.bos.pushservice.PushMessagePublisher;
import kd.bos.pushservice.WebSocketIdReader;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.workflow.MessageCenterServiceHelper;
import kd.bos.session.SessionDAOFactory;

public class BaseMessageShowModal implements BaseMessageShow {

    private static Log logger = LogFactory.getLog(BaseMessageShowModal.class);
    /**
     * This single shared instance has no instance fields, so each send keeps its state in local
     * variables and caches.
     */
    private static BaseMessageShow instance = new BaseMessageShowModal();

    public static BaseMessageShow getInstance() {
        return instance;
    }

    public void send(MessageInfo message) {
        logger.info("sendMsg start");
        List<Long> userList = message.getUserList();
        BaseMessageUtils.setDefaultLang(message);
        long msgId = message.getId();
        String accountId = RequestContext.get().getAccountId();
        String msgIdStr = msgId + "";
        // Only the presence of this value matters. It is the stop flag checked at the top of each
        // loop pass.
        MsgLocalCacheUtils.put(msgIdStr, "true");
        FormShowParameter fsp = null;
        boolean isMsgNotice = isMsgNotice(msgId);
        String pageId = "";
        if (isMsgNotice) {
            fsp = buildNoticeFormShowParameter(msgId);
            // The base page id is saved here because the same object's page id is overwritten for
            // every session below.
            pageId = fsp.getPageId();
        }
        for (Long userId : userList) {
            // sending stops once the local cache flag for this message has been removed
            if (MsgLocalCacheUtils.get(msgIdStr) == null) {
                logger.info("send msg interrupt");
                break;
            }
            // Maps session id to the page id opened for this user during this send.
            Map<String, String> userFormMap = new HashMap<>(16);
            String[] sessionIds = WebSocketIdReader.getWSSessionIdByUser(accountId, userId.toString());
            if (sessionIds != null && sessionIds.length > 0) {
                for (int i = 0; i < sessionIds.length; i++) {
                    String sessionId = sessionIds[i];
                    // The language is read per session. If it is empty, the config gets no lang
                    // entry.
                    String lang = SessionDAOFactory.getSessionDAO(sessionId).getAttribute("language");
                    if (!isMsgNotice) {
                        fsp = buildActivityFormShowParameter(message, lang);
                    } else {
                        // For example, base page "p1", user 42 and the second session give
                        // "p1_42_1", so each session's modal has its own page id.
                        fsp.setPageId(String.format("%s_%s_%s", pageId, userId, i));
                    }
                    fsp.setSessionId(sessionId);
                    Map<String, Object> config = FormConfigFactory.createConfig(fsp);
                    config.remove("watermark");
                    config.put("sessionId", sessionId);
                    if (StringUtils.isNotEmpty(lang)) {
                        config.put("lang", lang);
                    }
                    // The page id is read back from the built config because it is the id that a
                    // later closeWindow must target.
                    String currPageId = (String) config.get("pageId");
                    userFormMap.put(sessionId, currPageId);
                    String msg = MsgSessionUtil.buildWebSocketAction("showForm", config);
                    PushMessage pushMessage = new PushMessage(PushMessageRange.Session, sessionId, msg);
                    PushMessagePublisher.sendPushMessage(pushMessage);
                }
            }
            // A user with no open session is skipped here, so that user's earlier record and
            // modals stay untouched.
            if (!userFormMap.isEmpty()) {
                recordAndCloseMessage(userId, msgIdStr, userFormMap);
                MsgCacheUtil.putCache(msgIdStr, userFormMap, 1, TimeUnit.DAYS);
            }
        }
        logger.info("sendMsg end");
        // The flag is removed on both normal completion and interruption.
        MsgLocalCacheUtils.remove(msgIdStr);
    }

    private boolean isMsgNotice(long msgId) {
        QFilter qFilter = new QFilter("messageid", "=", msgId);
        // A message counts as a notice exactly when a msg_notice row with this messageid exists.
        return QueryServiceHelper.exists("msg_notice", new QFilter[]{qFilter});
    }

    private FormShowParameter buildNoticeFormShowParameter(long msgId) {
        FormShowParameter fsp = new FormShowParameter();
        fsp.setFormId("msg_notice_modal");
        fsp.getOpenStyle().setShowType(ShowType.Modal);
        Map<String, Object> map = new HashMap<>(16);
        map.put("msgId", msgId);
        // Notice forms get only the id and this flag; the title and content are not passed.
        map.put("isMsgNotice", true);
        fsp.setCustomParams(map);
        fsp.setShowTitle(false);
        fsp.setShowClose(false);
        return fsp;
    }

    private FormShowParameter buildActivityFormShowParameter(MessageInfo message, String lang) {
        long msgId = message.getId();
        String url = message.getUrl();
        String title = message.getTitle();
        String content = message.getContent();
        ILocaleString messageTitle = message.getMessageTitle();
        ILocaleString messageContent = message.getMessageContent();
        // The title and content are resolved for the session's language. The plain strings are
        // passed as the last argument, next to DEFAULT_SORT.
        String finalTitle = ILocalStringUtil.getValueByLang(messageTitle, lang, ILocalStringUtil.DEFAULT_SORT, title);
        String finalContent = ILocalStringUtil.getValueByLang(messageContent, lang, ILocalStringUtil.DEFAULT_SORT, content);
        FormShowParameter fsp = new FormShowParameter();
        fsp.setFormId("msg_notice_modal");
        fsp.getOpenStyle().setShowType(ShowType.Modal);
        Map<String, Object> map = new HashMap<>(16);
        map.put("message", finalContent);
        map.put("title", finalTitle);
        map.put("msgId", msgId);
        // The url parameter is added only when the message has a non-empty url.
        if (StringUtils.isNotEmpty(url)) {
            map.put("url", url);
        }
        fsp.setCustomParams(map);
        fsp.setShowTitle(false);
        fsp.setShowClose(false);
        return fsp;
    }

    /**
     * Sends closeWindow for every session and page pair recorded for the user, then replaces that
     * record with formMap, so afterwards only this send's modals are tracked.
     */
    private void closeForm(Long userId, Map<String, String> formMap) {
        String key = getSendRecordKey(userId);
        Map<String, String> msgFormCache = MsgCacheUtil.getAll(key);
        logger.info("BaseMessageShowModal--closeForm sessionInfo:" + SerializationUtils.toJsonString(msgFormCache));
        // With no cached record, no close is sent, but the new record is still written below.
        if (msgFormCache != null) {
            msgFormCache.forEach((sessionId, pageId) -> {
                Map<String, Object> pageMap = new HashMap<>(16);
                pageMap.put("pageId", pageId);
                String closeMsg = MsgSessionUtil.buildWebSocketAction("closeWindow", pageMap);
                PushMessage pushMessage = new PushMessage(PushMessageRange.Session, sessionId, closeMsg);
                PushMessagePublisher.sendPushMessage(pushMessage);
            });
        }
        MsgCacheUtil.remove(key);
        MsgCacheUtil.putCache(key, formMap, 1, TimeUnit.DAYS);
    }

    private void recordAndCloseMessage(Long userId, String msgId, Map<String, String> formMap) {
        String msgIdCache = MsgCacheUtil.getString(getMsgRecordKey(userId));
        // If the user's last recorded message differs, its popup flag is cleared for this user
        // only. Resending the same message id skips this step.
        if (StringUtils.isNotEmpty(msgIdCache) && !msgIdCache.equals(msgId)) {
            MessageCenterServiceHelper.setMessagePopup(Long.valueOf(msgIdCache), Collections.singletonList(userId), false);
            logger.info(String.format("BaseMessageShowModal--setMessagePopup, userId:%s, msgId:%s", userId, msgIdCache));
        }
        closeForm(userId, formMap);
        // The new message id is recorded only after the old modals are closed and the page record
        // is replaced.
        MsgCacheUtil.putCache(getMsgRecordKey(userId), msgId, 1, TimeUnit.DAYS);
    }

    /**
     * Key for the user's last message id, read and written in recordAndCloseMessage.
     */
    private String getMsgRecordKey(Long userId) {
        return "SendRecord_CENTER_MSG_" + userId;
    }

    /**
     * Key for the user's map from session id to page id, replaced in closeForm.
     */
    private String getSendRecordKey(Long userId) {
        return "SendRecord_CENTER_" + userId;
    }
}
