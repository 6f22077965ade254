/*
 * Fills only the first DEFAULT_SORT language of the localized title and content, from the plain
 * strings. A null text becomes a new LocaleString, so both are non-null afterwards.
 */
package kd.bos.message.utils;

import kd.bos.basmsg.api.MessageInfo;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.portal.util.ILocalStringUtil;
import kd.bos.util.StringUtils;

public class BaseMessageUtils {

    /**
     * Puts the plain title and content in the default language where the message has no text there.
     */
    public static void setDefaultLang(MessageInfo message) {
        message.setMessageTitle(withDefault(message.getMessageTitle(), message.getTitle()));
        message.setMessageContent(withDefault(message.getMessageContent(), message.getContent()));
    }

    private static ILocaleString withDefault(ILocaleString text, String plain) {
        ILocaleString result = text == null ? new LocaleString() : text;
        String lang = ILocalStringUtil.DEFAULT_SORT[0];
        // A null or empty entry counts as missing. For example, {en_US: "Title"} with plain
        // "title" gains the default language set to "title". An existing map is changed in place.
        if (StringUtils.isEmpty(result.get(lang))) {
            result.put(lang, plain);
        }
        return result;
    }
}
