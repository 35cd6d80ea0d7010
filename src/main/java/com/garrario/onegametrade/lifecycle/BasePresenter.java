package com.garrario.onegametrade.lifecycle;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garrario.onegametrade.http.BaseResult;

/**
 * One liveData per presenter: every request publishes its BaseResult there, tagged with setNum, and
 * every observer sees every result and picks its own by num.
 */
public class BasePresenter<T> {
    protected Activity mContext;
    protected MutableLiveData<BaseResult> liveData = new MutableLiveData<>();

    public BasePresenter(Activity mContext) {
        this.mContext = mContext;
    }

    @SuppressWarnings("unchecked")
    public void observe(LiveObserver observer) {
        liveData.observe((LifecycleOwner) mContext, observer);
    }
}
