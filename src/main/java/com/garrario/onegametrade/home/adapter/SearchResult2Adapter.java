/*
 * Binds goods search results into rows that show an image, a title, a game name and a two-part
 * price label. c_type and u_type choose the image source and the label: c_type "3" or "5" uses the
 * game icon, and otherwise u_type "3" uses the account icon. Outside AppConfig.mh_type "1", the
 * label, title and name are overwritten after those branches and the tips view is hidden.
 */
package com.garrario.onegametrade.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseApplication;
import com.garrario.onegametrade.game.bean.GameGoodsBean;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;

public class SearchResult2Adapter extends BaseQuickAdapter<GameGoodsBean, BaseViewHolder>
        implements LoadMoreModule {
    public SearchResult2Adapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GameGoodsBean item) {
        ImageView iv = helper.getView(R.id.iv_img);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_gamename, item.getGamename());
        // c_type is checked before u_type, so an item with c_type "3" or "5" never reaches the
        // u_type branch.
        if ("3".equals(item.getC_type())) {
            GlideUtils.loadCirleImg(item.getGameicon(), iv, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10));
            helper.setText(R.id.tv_integral, "免费");
            helper.setText(R.id.tv_free_integral, "领取");
        } else if ("5".equals(item.getC_type())) {
            GlideUtils.loadCirleImg(item.getGameicon(), iv, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10));
            // For this type the title view shows the game name instead of the title set above.
            helper.setText(R.id.tv_title, item.getGamename());
            if (!TextUtils.isEmpty(item.getDiscount())) {
                if (item.getDiscount().equals("10.0")) {
                    helper.setText(R.id.tv_integral, "精品");
                    helper.setText(R.id.tv_free_integral, "推荐");
                } else {
                    helper.setText(R.id.tv_integral, item.getDiscount() + "折");
                    helper.setText(R.id.tv_free_integral, "直充折扣");
                }
            } else {
                helper.setText(R.id.tv_integral, "免费");
                helper.setText(R.id.tv_free_integral, "领取");
            }

        } else if ("3".equals(item.getU_type())) {
            GlideUtils.loadCirleImg(item.getAccount_icon(), iv, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 10));
            // need_integral is parsed as an int, so a value that is not a number throws
            // NumberFormatException. Zero or negative values, and empty ones, fall through to the
            // free label.
            if (!TextUtils.isEmpty(item.getNeed_integral()) && Integer.parseInt(item.getNeed_integral()) > 0) {
                helper.setText(R.id.tv_integral, item.getNeed_integral());
                helper.setText(R.id.tv_free_integral, "积分");
            } else {
                helper.setText(R.id.tv_integral, "免费");
                helper.setText(R.id.tv_free_integral, "领取");
            }
        }
        // This runs after the type branches and overrides their label, title and name texts
        // whenever mh_type is not "1".
        if(!AppConfig.mh_type.equals("1")){
            helper.setText(R.id.tv_integral, "立即");
            helper.setText(R.id.tv_free_integral, "租号");
            helper.setText(R.id.tv_title, item.getTitle1());
            helper.setText(R.id.tv_gamename, item.getGamename1());
            helper.getView(R.id.lin_tips).setVisibility(View.GONE);
        }
    }
}
