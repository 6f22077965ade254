// Stand-in for the host's request context: one for the whole JVM.
package kd.bos.context;

import lombok.Data;

@Data
public class RequestContext {

    private static final RequestContext current = new RequestContext();
    private String accountId;

    public static RequestContext get() {
        return current;
    }
}
