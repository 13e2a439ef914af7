package net;

/** For calls whose answer the caller does not use: success is dropped, errors are logged. */
public class EmptyCallback<T> extends ApiCallback<T> {

    @Override
    public void onSuccess(T t) {
    }
}
