package com.garrario.onegametrade.http;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of one HttpModule request. R is the whole reply type (BaseResult of the data type), read
 * from the subclass's declaration so that the reply is parsed into it.
 */
public abstract class BaseResultObserver<R> {
    final Type resultType;

    public BaseResultObserver(Context context) {
        Type type = getClass().getGenericSuperclass();
        resultType = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments()[0] : BaseResult.class;
    }

    public abstract void onSucceedListener(R data);

    public abstract void onErrorListener(String e);
}
