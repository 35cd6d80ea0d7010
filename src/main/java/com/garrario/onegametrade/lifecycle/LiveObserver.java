package com.garrario.onegametrade.lifecycle;

import androidx.lifecycle.Observer;

import com.garrario.onegametrade.http.BaseResult;

/** Receives a presenter's results; data is null when a request's reply was empty. */
public abstract class LiveObserver<T> implements Observer<BaseResult<T>> {
    @Override
    public void onChanged(BaseResult<T> data) {
        onSuccess(data);
    }

    public abstract void onSuccess(BaseResult<T> data);
}
