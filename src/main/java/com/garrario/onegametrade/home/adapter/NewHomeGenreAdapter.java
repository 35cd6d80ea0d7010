/*
 * Binds each GenreListBean into a row with its icon, loaded through GlideUtils with the game
 * placeholder, and its genre name.
 */
package com.garrario.onegametrade.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.NewHomeBean1;
import com.garrario.onegametrade.utils.GlideUtils;

public class NewHomeGenreAdapter extends BaseQuickAdapter<NewHomeBean1.GenreListBean, BaseViewHolder> {
    private Context mContext;
    public NewHomeGenreAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewHomeBean1.GenreListBean item) {
        ImageView iv = helper.getView(R.id.iv_img);
        // Unlike the other home adapters, no corner size is passed here, only the placeholder
        // drawable.
        GlideUtils.loadImg(item.getIcon(), iv, R.drawable.yhjy_ic_place_holder_game);
        helper.setText(R.id.tv_content,item.getGenre_name());
    }
}
