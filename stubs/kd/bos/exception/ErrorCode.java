// Stand-in for the host's error code.
package kd.bos.exception;

import lombok.Data;

@Data
public class ErrorCode {

    private final String code;
    private final String message;
}
