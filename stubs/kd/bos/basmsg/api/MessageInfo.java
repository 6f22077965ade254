// Stand-in for the host's message bean.
package kd.bos.basmsg.api;

import java.util.List;

import kd.bos.dataentity.entity.ILocaleString;
import lombok.Data;

@Data
public class MessageInfo {

    private long id;
    private String msgType;
    private String showType;
    private List<Long> userList;
    private boolean toAll;
    private String clickClassName;
    private String url;
    private String title;
    private String content;
    private ILocaleString messageTitle;
    private ILocaleString messageContent;
}
