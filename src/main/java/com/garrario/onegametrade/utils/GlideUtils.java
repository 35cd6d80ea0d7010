package com.garrario.onegametrade.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide. "Cirle" loads are rounded-corner loads unless no radius is given. */
public class GlideUtils {

    private GlideUtils() {
    }

    private static void load(Object model, ImageView iv, RequestOptions options) {
        if (iv == null) return;
        Glide.with(iv).load(model).apply(options).into(iv);
    }

    private static RequestOptions placeholder(int placeholder) {
        return new RequestOptions().placeholder(placeholder).error(placeholder);
    }

    @SuppressWarnings("unchecked")
    private static RequestOptions rounded(int radiusPx) {
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(1, radiusPx)));
    }

    public static void loadImg(String url, ImageView iv) {
        load(url, iv, new RequestOptions());
    }

    public static void loadImg(String url, ImageView iv, @DrawableRes int placeholder) {
        load(url, iv, placeholder(placeholder));
    }

    public static void loadImg(String url, ImageView iv, @DrawableRes int placeholder, int radiusPx) {
        load(url, iv, placeholder(placeholder).apply(rounded(radiusPx)));
    }

    /** Rounded corners of radiusPx, with a placeholder shown while loading and on error. */
    public static void loadCirleImg(String url, ImageView iv, @DrawableRes int placeholder, int radiusPx) {
        load(url, iv, placeholder(placeholder).apply(rounded(radiusPx)));
    }

    /** Rounded corners of radiusPx. */
    public static void loadCirleImg(String url, ImageView iv, int radiusPx) {
        load(url, iv, rounded(radiusPx));
    }

    /** A drawable resource cropped to a circle (avatars). */
    public static void loadCirleImg(@DrawableRes int res, ImageView iv) {
        load(res, iv, RequestOptions.circleCropTransform());
    }
}
