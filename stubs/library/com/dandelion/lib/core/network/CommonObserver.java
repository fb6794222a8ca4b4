// Stand-in for the dandelion library's CommonObserver (no registry serves that library).
package com.dandelion.lib.core.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * An RxJava Observer: a result goes to onSuccess; an HTTP error status to onFailure with that
 * status; any other error (no connection, unreadable body) to onError with code -1.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String message);

    public abstract void onError(int code, String message);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onFailure(((HttpException) e).code(), e.getMessage());
        } else {
            onError(-1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
