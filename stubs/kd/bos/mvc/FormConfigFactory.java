// Stand-in for the host's form config factory.
package kd.bos.mvc;

import java.util.HashMap;
import java.util.Map;

import kd.bos.form.FormShowParameter;

public class FormConfigFactory {

    public static Map<String, Object> createConfig(FormShowParameter fsp) {
        Map<String, Object> config = new HashMap<>();
        config.put("formId", fsp.getFormId());
        config.put("pageId", fsp.getPageId());
        config.put("sessionId", fsp.getSessionId());
        config.put("showType", fsp.getOpenStyle().getShowType());
        config.put("customParams", fsp.getCustomParams());
        config.put("showTitle", fsp.isShowTitle());
        config.put("showClose", fsp.isShowClose());
        return config;
    }
}
