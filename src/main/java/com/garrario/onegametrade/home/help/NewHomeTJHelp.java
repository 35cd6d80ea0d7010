/*
 * Fills a three-slot featured block from the given list, picking which image views to show by the
 * list's size. One item uses only iv_recommend_1 and hides ll_recommend. Two items hide
 * iv_recommend_1 and use iv_recommend_2 and iv_recommend_3 inside ll_recommend. Three or more
 * items show all three slots and ignore everything after the third. Each shown slot loads its
 * item's pic with a placeholder. On tap, it passes that item, serialized to JSON, to
 * AppJumpAction.jumpAction.
 */
package com.garrario.onegametrade.home.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.home.bean.NewHomeBean1;
import com.garrario.onegametrade.kefu.AppJumpAction;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;

import java.util.List;

public class NewHomeTJHelp extends BaseHelp {

    private List<NewHomeBean1.TsListBean> lists;

    public NewHomeTJHelp(ViewGroup linContent, List<NewHomeBean1.TsListBean> lists) {
        super(linContent);
        this.lists = lists;
    }

    @Override
    protected void onCreate() {

        // lists must be non-null, since size() is called on it directly. An empty list matches no
        // branch, so no image is loaded, no click is bound, and visibility stays as the layout
        // sets it.
        if (lists.size() == 1) {
            findViewById(R.id.ll_recommend).setVisibility(View.GONE);
            findViewById(R.id.iv_recommend_1).setVisibility(View.VISIBLE);

            // The cast assumes the id names an ImageView. The last argument is 8dp converted to
            // pixels for the screen's density.
            GlideUtils.loadImg(lists.get(0).getPic(), (ImageView) findViewById(R.id.iv_recommend_1), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));
            // The item is serialized again at tap time, with a fresh Gson and AppJumpAction.
            // mContext must be an Activity, or the cast throws.
            findViewById(R.id.iv_recommend_1).setOnClickListener(view -> new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(0))));

        } else if (lists.size() == 2) {
            findViewById(R.id.ll_recommend).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_recommend_1).setVisibility(View.GONE);

            // In the two-item case the list order sets the slots: item 0 goes into iv_recommend_2
            // and item 1 into iv_recommend_3.
            GlideUtils.loadImg(lists.get(0).getPic(), (ImageView) findViewById(R.id.iv_recommend_2), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));
            GlideUtils.loadImg(lists.get(1).getPic(), (ImageView) findViewById(R.id.iv_recommend_3), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));


            findViewById(R.id.iv_recommend_2).setOnClickListener(view -> new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(0))));
            findViewById(R.id.iv_recommend_3).setOnClickListener(view -> new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(1))));


        } else if (lists.size() >= 3) {
            // Both containers are set explicitly in every branch, so the visible set depends only
            // on the current size.
            findViewById(R.id.ll_recommend).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_recommend_1).setVisibility(View.VISIBLE);

            // Slots follow list order: items 0, 1 and 2 fill iv_recommend_1, 2 and 3. With five
            // items, only the first three appear.
            GlideUtils.loadImg(lists.get(0).getPic(), (ImageView) findViewById(R.id.iv_recommend_1), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));
            GlideUtils.loadImg(lists.get(1).getPic(), (ImageView) findViewById(R.id.iv_recommend_2), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));
            GlideUtils.loadImg(lists.get(2).getPic(), (ImageView) findViewById(R.id.iv_recommend_3), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));

            findViewById(R.id.iv_recommend_1).setOnClickListener(view -> new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(0))));
            findViewById(R.id.iv_recommend_2).setOnClickListener(view -> new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(1))));
            findViewById(R.id.iv_recommend_3).setOnClickListener(view -> new AppJumpAction((Activity) mContext).jumpAction(new Gson().toJson(lists.get(2))));


        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_home_tj_new;
    }

    @Override
    public String setTitle() {
        return "特色推荐";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}
