// Stand-in for the host's language helper: the text in lang, else in the first language
// of sort that has one, else defaultValue.
package kd.bos.portal.util;

import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.util.StringUtils;

public interface ILocalStringUtil {

    String[] DEFAULT_SORT = {"zh_CN", "en_US", "zh_TW"};

    static String getValueByLang(ILocaleString text, String lang, String[] sort, String defaultValue) {
        String value = text.get(lang);
        for (int i = 0; StringUtils.isEmpty(value) && i < sort.length; i++) {
            value = text.get(sort[i]);
        }
        return StringUtils.isEmpty(value) ? defaultValue : value;
    }
}
