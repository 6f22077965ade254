/*
 * Checks a message and its recipients, then hands it to the display implementation chosen by its
 * show type. Activity messages and show types that ShowPosition does not recognise are dropped
 * without error, and a zero id throws. A broadcast message goes to the currently online users, and
 * the final recipient list is written back onto the message before the send.
 */
package kd.bos.message.service;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.basmsg.api.IBaseMessageService;
import kd.bos.basmsg.api.MessageInfo;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.enums.ShowPosition;
import kd.bos.message.factory.BaseMessageShowFactory;
import kd.bos.message.util.MsgSessionUtil;
import kd.bos.message.utils.BaseMessageUtils;
import kd.bos.util.StringUtils;

import org.apache.commons.collections4.CollectionUtils;

public class BaseMessageServiceImpl implements IBaseMessageService {

    private static Log logger = LogFactory.getLog(BaseMessageServiceImpl.class);

    public void showMessage(MessageInfo message) {
        logger.info("BaseMessageServiceImpl--show message param:" + JSONObject.toJSONString(message));
        BaseMessageUtils.setDefaultLang(message);
        if ("activity".equals(message.getMsgType())) {
            return;
        }
        long msgId = message.getId();
        // A zero id is rejected with an exception instead of being skipped like the other unusable
        // inputs above.
        if (msgId == 0L) {
            throw new KDException(new ErrorCode("showMessage error", "msgId:" + msgId));
        }
        String showType = message.getShowType();
        if (ShowPosition.getShowPosition(showType) == null) {
            return;
        }
        List<Long> userList = message.getUserList();
        boolean toAll = message.isToAll();
        if (toAll) {
            // For a broadcast, any explicit user list is ignored and replaced by the ids of the
            // users who are online now.
            userList = MsgSessionUtil.getOnLineUserIds();
        } else if (userList.size() > 10000) {
            // for very large recipient lists only online users are kept
            List<Long> onLineUserIds = MsgSessionUtil.getOnLineUserIds();
            // For example, 12,000 recipients of whom 300 are online leaves those 300. Lists of
            // 10,000 or fewer are passed on whole, offline users included.
            userList.retainAll(onLineUserIds);
        }
        // Stops here if the broadcast finds nobody online or the filtering leaves no one.
        if (CollectionUtils.isEmpty(userList)) {
            return;
        }
        message.setUserList(userList);
        // A default click handler class is set only when the caller gave none.
        if (StringUtils.isEmpty(message.getClickClassName())) {
            message.setClickClassName("kd.bos.message.op.MsgNoticeClick");
        }
        BaseMessageShowFactory.getImplByShowType(showType).send(message);
    }

}
