/*
 * Binds each SelecthotBean into a hot-search row that shows a game icon and name.
 * AppConfig.mh_type chooses which name field is used, and it is read again on every bind.
 */
package com.garrario.onegametrade.home.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.home.bean.SelecthotBean;
import com.garrario.onegametrade.utils.GlideUtils;

public class SearchHotGameAdapter extends BaseQuickAdapter<SelecthotBean, BaseViewHolder> {
    public SearchHotGameAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SelecthotBean item) {
        // Mode "1" shows getGamename; any other value shows getGamename1.
        if(AppConfig.mh_type.equals("1")){
            helper.setText(R.id.tv_gamename, item.getGamename());
        }else{
            helper.setText(R.id.tv_gamename, item.getGamename1());
        }
        ImageView iv = helper.getView(R.id.iv_gameicon);
        GlideUtils.loadImg(item.getGameicon(), iv);
    }
}
