/*
 * Splits a Retrofit callback into two outcomes: onSuccess receives only successful responses,
 * while error responses and transport failures both reach onFail as a single text message.
 */
package com.jalnoren.utils.downloadutils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述: retrofit callback: a successful answer goes to onSuccess, any other answer or failure to onFail
 */
public abstract class BBCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            // An error answer becomes its code and reason, e.g. "404 Not Found".
            onFail(response.code() + " " + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // String.valueOf turns a null message into "null".
        onFail(String.valueOf(t.getMessage()));
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onFail(String msg);
}
