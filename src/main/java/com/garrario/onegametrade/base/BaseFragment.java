/*
 * Fragments subclass it with a layout id and a presenter. loadStart, loadSuccess and loadFailure
 * move the overlay between loading, hidden and failed. The host activity captured in onAttach is
 * the context for the views built in onCreateView.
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

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.lifecycle.BasePresenter;

/**
 * Base of every tab and page fragment: the layout from setContentView() under a loading/failure
 * overlay, a presenter from getPersenter(), then initView and loadData once the views exist.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {
    protected Activity mActivity;
    protected Context mContext;
    protected P mPersenter;
    protected View loadView;
    /**
     * In this class only loadSuccess writes it, and only to true, so it tells whether any load has
     * succeeded.
     */
    protected boolean isSuccess;
    private View mRootView;

    protected abstract int setContentView();

    protected abstract P getPersenter();

    protected abstract void initView();

    protected void loadData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = mActivity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(mContext);
        root.addView(inflater.inflate(setContentView(), root, false), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadView = inflater.inflate(R.layout.yhjy_layout_load, root, false);
        // The overlay starts hidden, unlike BaseActivity's; a fragment shows it only by calling
        // loadStart or loadFailure.
        loadView.setVisibility(View.GONE);
        root.addView(loadView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so a fragment whose view is rebuilt gets a fresh
        // presenter before initView and loadData run again.
        mPersenter = getPersenter();
        initView();
        loadData();
    }

    /**
     * Searches the root built in onCreateView; before onCreateView, mRootView is null and this
     * throws.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public void loadStart() {
        loadView.setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.tv_load_failure).setVisibility(View.GONE);
    }

    public void loadSuccess() {
        isSuccess = true;
        // Hides the whole overlay, leaving the spinner and failure text as they were for the next
        // loadStart or loadFailure.
        loadView.setVisibility(View.GONE);
    }

    public void loadFailure() {
        loadView.setVisibility(View.VISIBLE);
        loadView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        loadView.findViewById(R.id.tv_load_failure).setVisibility(View.VISIBLE);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }
}
