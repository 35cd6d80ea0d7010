/*
 * Mirrors NewHomeCPHelp: it fills a white section's horizontal three-row grid with
 * NewHomeFLAdapter from the constructor's list. The header button opens NewGameFlListActivity, and
 * an item tap opens NewGameDetailsActivity by the item's cid rather than by an account id. When
 * AppConfig.mh_type is anything but "1", the header title text and the action icon are replaced
 * for the alternate variant. All setup is in onCreate, and loadData does nothing.
 */
package com.garrario.onegametrade.home.help;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.game.activity.NewGameFlListActivity;
import com.garrario.onegametrade.home.adapter.NewHomeFLAdapter;
import com.garrario.onegametrade.home.bean.NewHomeBean1;
import com.garrario.onegametrade.utils.DpUtils;

import java.util.List;

public class NewHomeFLHelp extends BaseHelp {

    private List<NewHomeBean1.FlListBean> lists;
    private NewHomeFLAdapter adapter;

    public NewHomeFLHelp(ViewGroup linContent, List<NewHomeBean1.FlListBean> lists) {
        super(linContent);
        this.lists = lists;
    }

    @Override
    protected void onCreate() {

        linContent.setBackgroundColor(Color.parseColor("#ffffff"));

        findViewById(R.id.iv_action).setOnClickListener(view -> {
            NewGameFlListActivity.Companion.toActivity(mContext);
        });

        // Calling equals on mh_type means it must be non-null by this point. Only the exact value
        // "1" keeps the layout's own title and icon.
        if(!AppConfig.mh_type.equals("1")){
            TextView tv_title1 = findViewById(R.id.tv_title1);
            tv_title1.setText("热门租号");
            ImageView iv_action = findViewById(R.id.iv_action);
            iv_action.setImageResource(R.mipmap.ic_home_tips_fl_new2);
        }

        // The cast needs mRecyclerView to sit in a LinearLayout. The 15dp left and top margins
        // apply once the edited params are set back.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(DpUtils.dip2px(mContext, 15), DpUtils.dip2px(mContext, 15), 0, 0);
        mRecyclerView.setLayoutParams(layoutParams);

        adapter = new NewHomeFLAdapter(mContext, R.layout.yhjy_item_home_fl_new1);
        // Three spans in HORIZONTAL orientation mean three rows per column, scrolled sideways; for
        // example, five items give columns of 3 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setList(lists);

        // The click position indexes the constructor's list, so that list must match the order the
        // adapter shows.
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            NewGameDetailsActivity.Companion.toActivityForCid(mContext, lists.get(i).getCid());
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_home_fl_new;
    }

    @Override
    public String setTitle() {
        return "推荐福利号";
    }

    @Override
    public String setTitle2() {
        return "";
    }
}
