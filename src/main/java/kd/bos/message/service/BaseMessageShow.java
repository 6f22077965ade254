/*
 * The contract each show-type sender fulfils; the factory hands one out per show type.
 */
package kd.bos.message.service;

import kd.bos.basmsg.api.MessageInfo;

public interface BaseMessageShow {

    void send(MessageInfo message);
}
