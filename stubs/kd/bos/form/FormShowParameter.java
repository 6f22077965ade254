// Stand-in for the host's form show parameter.
package kd.bos.form;

import java.util.Map;
import java.util.UUID;

import lombok.Data;

@Data
public class FormShowParameter {

    private String formId;
    private String pageId = UUID.randomUUID().toString();
    private String sessionId;
    private Map<String, Object> customParams;
    private boolean showTitle;
    private boolean showClose;
    private OpenStyle openStyle = new OpenStyle();
}
