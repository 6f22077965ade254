// Stand-in for the host's exception.
package kd.bos.exception;

public class KDException extends RuntimeException {

    public KDException(ErrorCode errorCode) {
        super(errorCode.getCode() + ": " + errorCode.getMessage());
    }
}
