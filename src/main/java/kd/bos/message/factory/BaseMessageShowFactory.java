/*
 * Maps a show type to its sender: only "modal" yields the shared BaseMessageShowModal instance,
 * and any other type, including null, yields null.
 */
package kd.bos.message.factory;

import kd.bos.message.enums.ShowPosition;
import kd.bos.message.service.BaseMessageShow;
import kd.bos.message.service.BaseMessageShowModal;

/**
 * Gives the sender for a show type.
 */
public class BaseMessageShowFactory {

    public static BaseMessageShow getImplByShowType(String showType) {
        if (ShowPosition.getShowPosition(showType) == ShowPosition.MODAL) {
            return BaseMessageShowModal.getInstance();
        }
        return null;
    }
}
