package com.zendetor.job.base;

import com.blankj.utilcode.util.ToastUtils;

/**
 * One answer of the app's server as the screens observe it: data on success ("200"), else the
 * server's code and msg, or the error that kept the request from an answer.
 */
public class Resource<T> {
    public static final String SUCCESS = "200";

    public T data;
    public String code;
    public String msg;
    public Throwable error;

    public Resource(T data, String code, String msg, Throwable error) {
        this.data = data;
        this.code = code;
        this.msg = msg;
        this.error = error;
    }

    /** Hands the answer to the matching callback method, then always to onCompleted. */
    public void handler(Callback<T> callback) {
        // An error wins over any code. A null code with no error matches neither test and lands in
        // onFailure.
        if (error != null) {
            callback.onError(error);
        } else if (SUCCESS.equals(code)) {
            callback.onSuccess(data);
        } else if ("105".equals(code)) {
            callback.onFailure105(code, msg);
        } else {
            callback.onFailure(code, msg);
        }
        // Runs after every branch, the error branch included, so it is the one place for cleanup.
        callback.onCompleted();
    }

    /** A failure or an error shows a toast unless overridden; 105 is a failure unless overridden. */
    public interface Callback<T> {
        void onSuccess(T data);

        default void onFailure(String code, String msg) {
            ToastUtils.showShort(msg);
        }

        default void onFailure105(String code, String msg) {
            onFailure(code, msg);
        }

        default void onError(Throwable e) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            ToastUtils.showShort(String.valueOf(e.getMessage()));
        }

        default void onCompleted() {
        }
    }
}
