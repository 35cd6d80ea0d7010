/*
 * Binds game search results into rows that show an icon and a name. Implementing LoadMoreModule
 * turns on BaseQuickAdapter's load-more support for this list.
 */
package com.garrario.onegametrade.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.home.bean.GameListBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class SearchResult1Adapter extends BaseQuickAdapter<GameListBean.GameBean, BaseViewHolder>
        implements LoadMoreModule {
    public SearchResult1Adapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GameListBean.GameBean item) {
        ImageView iv = helper.getView(R.id.iv_gameicon);
        // The icon is loaded with no placeholder or corner size.
        GlideUtils.loadImg(item.getGameicon(), iv);
        // Mode "1" shows getGamename; any other mode shows getGamename1, matching the hot-search
        // adapter.
        if(AppConfig.mh_type.equals("1")){
            helper.setText(R.id.tv_gamename, item.getGamename());
        }else{
            helper.setText(R.id.tv_gamename, item.getGamename1());
        }
    }
}
