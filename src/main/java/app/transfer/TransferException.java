/*
 * Carries an integer error code with a message. The message is stored in its own field and also
 * passed to Exception, and the three-argument constructor also keeps the cause.
 */
package app.transfer;

public class TransferException extends Exception {
    public final int code;
    public final String message;

    public TransferException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.code = errorCode;
        this.message = detailMessage;
    }

    public TransferException(int errorCode, String detailMessage, Throwable cause) {
        super(detailMessage, cause);
        this.code = errorCode;
        this.message = detailMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
