package kd.bos.message.service;

import kd.bos.basmsg.api.MessageInfo;

/**
 * Sends a message to its recipients in one show position.
 */
public interface BaseMessageShow {

    void send(MessageInfo message);
}
