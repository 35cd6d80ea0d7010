/*
 * Sets up a white home-page section that shows the given list through NewHomeCPAdapter in a
 * sideways-scrolling three-row grid inside mRecyclerView. All the wiring happens in onCreate from
 * the constructor's list, and loadData is empty, so the section never refreshes itself. The header
 * button opens GameKjListActivity, and tapping an item opens NewGameDetailsActivity by that item's
 * account id.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.adapter.NewHomeCPAdapter;
import com.garrario.onegametrade.home.bean.NewHomeBean1;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class NewHomeCPHelp extends BaseHelp {

    private List<NewHomeBean1.HsListBean> lists;
    private NewHomeCPAdapter adapter;

    public NewHomeCPHelp(ViewGroup linContent, List<NewHomeBean1.HsListBean> lists) {
        super(linContent);
        this.lists = lists;
    }

    @Override
    protected void onCreate() {
        linContent.setBackgroundColor(Color.parseColor("#ffffff"));

        findViewById(R.id.iv_action).setOnClickListener(view -> {
            GameKjListActivity.Companion.toActivity(mContext);
        });

        // The cast requires mRecyclerView's parent to be a LinearLayout. The params are changed in
        // place and then set back, so the 15dp left and top margins take effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext, 15), DpUtils.dip2px(mContext, 15), 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);
        adapter = new NewHomeCPAdapter(mContext, R.layout.yhjy_item_home_fl_new1);
        // With HORIZONTAL orientation, the span count 3 is the number of rows. Seven items fill
        // columns of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        // Position i is read from the constructor's list, not from the adapter's data, so it
        // relies on the adapter keeping that list's order.
        adapter.setOnItemClickListener((adapter, view, i) -> {
            NewGameDetailsActivity.Companion.toActivityForUid(mContext, lists.get(i).getAccount_id());
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_home_cp_new;
    }

    @Override
    public String setTitle() {
        return "推荐成品号";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}
