// Stand-in for the host's push message.
package kd.bos.dataentity.message;

import lombok.Data;

@Data
public class PushMessage {

    private final PushMessageRange range;
    private final String target;
    private final String content;
}
