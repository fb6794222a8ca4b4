// Stand-in for the dandelion library's OnRequestCallback (no registry serves that library).
package com.dandelion.library.callback;

public interface OnRequestCallback<T> {
    void onResult(int code, T result);

    void onError(Throwable e, int code);
}
