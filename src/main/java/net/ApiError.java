package net;

/**
 * A failed call to the voice SDK's server: either the server answered with a code other than
 * {@link ApiCall#CODE_OK} (code and message from the answer) or the request itself failed
 * (code -1, cause set to the I/O or parse error).
 */
public class ApiError {

    public final int code;
    public final String message;
    private final Throwable cause;

    public ApiError(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
