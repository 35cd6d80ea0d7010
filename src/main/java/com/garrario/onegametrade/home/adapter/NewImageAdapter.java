/*
 * Binds each NewHomeBean.BannerBean slide to the ImageView in its BannerImageHolder, loading the
 * bean's pic through GlideUtils with a game placeholder drawable. The Context is kept only to
 * convert dp to pixels while binding.
 */
package com.garrario.onegametrade.home.adapter;

import android.content.Context;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/** Slides of the image banner: each shows its bean's picture. */
public class NewImageAdapter extends BannerImageAdapter<NewHomeBean.BannerBean> {
    private Context mContext;

    public NewImageAdapter(Context context, List<NewHomeBean.BannerBean> list) {
        super(list);
        mContext = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, NewHomeBean.BannerBean data, int position, int size) {
        // 8 dp is converted to pixels for the current screen before it is passed along.
        GlideUtils.loadCirleImg(data.getPic(), holder.imageView, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));
    }
}
