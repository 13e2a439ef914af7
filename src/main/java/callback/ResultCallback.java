package callback;

/** The answer of one task wall request: the server's code with the data, or an error code with its message. */
public interface ResultCallback<T> {
    void onSuccess(int code, T data) throws Exception;

    void onError(int code, String message) throws Exception;
}
