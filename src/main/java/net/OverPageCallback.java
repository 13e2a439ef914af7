package net;

/** Callback of {@code request.OverPageApi#fetch}; onSuccess receives the OverPageResult. */
public abstract class OverPageCallback extends ApiCallback<Object> {
}
