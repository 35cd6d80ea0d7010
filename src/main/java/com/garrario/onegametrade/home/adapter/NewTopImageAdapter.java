/*
 * Binds each NewHomeBean.RecommendBean slide to the holder's ImageView by loading the bean's pic
 * through GlideUtils.loadImg, with the game drawable as placeholder.
 */
package com.garrario.onegametrade.home.adapter;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.utils.GlideUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** Slides of the recommended accounts' gallery: each shows the account's picture. */
public class NewTopImageAdapter extends BannerImageAdapter<NewHomeBean.RecommendBean> {

    public NewTopImageAdapter(List<NewHomeBean.RecommendBean> list) {
        super(list);
    }

    @Override
    public void onBindView(BannerImageHolder holder, NewHomeBean.RecommendBean data, int position, int size) {
        // Unlike NewImageAdapter, no pixel size is passed here, so this adapter needs no Context.
        GlideUtils.loadImg(data.getPic(), holder.imageView, R.drawable.yhjy_ic_place_holder_game);
    }
}
