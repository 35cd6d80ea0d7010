/*
 * Screens subclass it with a layout id and a presenter, and move one shared overlay between
 * loading, hidden and failed. wrapContent and onDataReady are package-private hooks, which
 * BaseTitleActivity uses to add its bar and set its title.
 */
package com.garrario.onegametrade.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * Base of every screen: the content from getContentView() sits in a RelativeLayout under a
 * loading/failure overlay (loadView). onCreate builds the presenter, then runs initView, initData
 * and loadData in that order. The overlay starts in the loading state.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {
    public Activity mActivity;
    public Context mContext;
    public P mPersenter;
    protected View mContentView;
    protected View loadView;

    protected abstract int getContentView();

    protected abstract P getPersenter();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        RelativeLayout root = new RelativeLayout(this);
        // Inflating with root as parent, but not attaching, lets the layout's own size attributes
        // resolve against a RelativeLayout; the params passed to addView then make it fill the
        // screen.
        mContentView = LayoutInflater.from(this).inflate(getContentView(), root, false);
        root.addView(wrapContent(mContentView), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Because it is added after the content, the overlay is drawn above it.
        loadView = LayoutInflater.from(this).inflate(R.layout.yhjy_layout_load, root, false);
        root.addView(loadView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The presenter is built before initView, so initView, initData and loadData can already
        // use mPersenter. It may be null, since CouponEveryDayShowActivity returns null.
        mPersenter = getPersenter();
        initView(savedInstanceState);
        initData();
        onDataReady();
        loadData();
    }

    /** The view placed in the root; BaseTitleActivity puts its title bar above the content. */
    View wrapContent(View content) {
        return content;
    }

    /** Runs between initData and loadData. */
    void onDataReady() {
    }

    /**
     * Each call shows the spinner and hides the failure text, so calling it after loadFailure puts
     * the overlay back into loading.
     */
    public void statLoad() {
        loadView.setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.tv_load_failure).setVisibility(View.GONE);
    }

    /**
     * Hides the whole overlay; the spinner and failure text keep their states until the next
     * statLoad or loadFailure.
     */
    public void loadSuccess() {
        loadView.setVisibility(View.GONE);
    }

    public void loadFailure() {
        loadView.setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        loadView.findViewById(R.id.tv_load_failure).setVisibility(View.VISIBLE);
    }

    public int getC(@ColorRes int color) {
        return ContextCompat.getColor(this, color);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The result comes back to onActivityResult with this requestCode.
     */
    public void startActivity(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
