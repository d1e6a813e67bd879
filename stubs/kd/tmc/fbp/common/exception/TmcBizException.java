// Stand-in for the shared treasury library.
package kd.tmc.fbp.common.exception;

import kd.bos.exception.ErrorCode;

/**
 * A business rule refused the request; it carries the error code and its message.
 */
public class TmcBizException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final ErrorCode errorCode;

    public TmcBizException(ErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
