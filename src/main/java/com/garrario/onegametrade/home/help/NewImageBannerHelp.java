/*
 * Shows the given banner items in a Banner carousel through NewImageAdapter and ties the banner to
 * mContext's lifecycle. A tap passes the tapped item, as JSON, to AppJumpAction. mContext must be
 * both a LifecycleOwner and an Activity for the casts to succeed. Auto-looping is turned off, and
 * loadData does nothing.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.adapter.NewImageAdapter;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.youth.banner.Banner;

import java.util.List;

public class NewImageBannerHelp extends BaseHelp {
    private List<NewHomeBean.BannerBean> lists;
    private Banner banner;
    private NewImageAdapter adapter;

    public NewImageBannerHelp(ViewGroup linContent, List<NewHomeBean.BannerBean> lists) {
        super(linContent);
        this.lists = lists;
    }

    @Override
    protected void onCreate() {
        banner = findViewById(R.id.banner);
        adapter = new NewImageAdapter(mContext, lists);
        banner.setAdapter(adapter);
        //把banner绑定给生命周期管理器
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        //点击监听
        banner.setOnBannerListener((data, position) -> {
            // position indexes the constructor's list, the same list the adapter was built from.
            // The data argument is not used.
            new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(position)));
        });
        // Turned off after the adapter and listener are set, so the carousel only moves when the
        // user swipes it.
        banner.isAutoLoop(false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_banner_two;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }
}
