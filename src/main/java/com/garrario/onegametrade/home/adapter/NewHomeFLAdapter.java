/*
 * Binds FlListBean items into home list rows that show a screenshot, a game name and a title with
 * an inline tag picture. The tag is built the same way as in the other home adapters: a layout is
 * inflated, wrapped, turned into a bitmap and drawn over a placeholder character.
 * AppConfig.mh_type chooses the fields: "1" uses getTitle and getGamename, and any other value
 * uses getTitle1 and getGamename1 with rental texts.
 */
package com.garrario.onegametrade.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.game.help.CenterImageSpan;
import com.garrario.onegametrade.home.bean.NewHomeBean1;
import com.garrario.onegametrade.utils.DpUtils;
import com.garrario.onegametrade.utils.GlideUtils;

public class NewHomeFLAdapter extends BaseQuickAdapter<NewHomeBean1.FlListBean, BaseViewHolder> {
    private Context mContext;

    public NewHomeFLAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewHomeBean1.FlListBean item) {
        ImageView iv = helper.getView(R.id.iv_img);
        // The row image comes from the first screenshot, with 8dp converted to pixels as the
        // GlideUtils argument.
        GlideUtils.loadImg(item.getScreenshot1(), iv, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));

        ViewGroup linearLayout = helper.getView(R.id.tag_layout);
        //自定义tag标签
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.adapter_custom_tag, linearLayout, false);
        LinearLayout c_tag_ll = new LinearLayout(mContext);
        // The tag text is changed only outside mode "1"; in mode "1" the inflated layout's text is
        // kept.
        if(!AppConfig.mh_type.equals("1")){
            ((AppCompatTextView) tagView.findViewById(R.id.tagText)).setText("1小时起租");
        }
        c_tag_ll.setPadding(0, 0, 0, 0);
        c_tag_ll.addView(tagView);
        Bitmap bitmap = CenterImageSpan.Companion.convertViewToBitmap(c_tag_ll);
        Drawable drawable = new BitmapDrawable(null, bitmap);
        drawable.setBounds(0, 0, c_tag_ll.getWidth(), c_tag_ll.getHeight());
        CenterImageSpan imageSpan = new CenterImageSpan(drawable, 1);

        // Only this branch sets tv_price. In mode "1" the price view keeps whatever text it
        // already has.
        if(!AppConfig.mh_type.equals("1")){
            helper.setText(R.id.tv_price, "立即租号");
            TextView tv_custom_tag = helper.getView(R.id.tv_content);
            tv_custom_tag.setText("");
            // Index 0 is a placeholder "x" that the image span covers, so the tag appears in front
            // of title1.
            SpannableString spannableString = new SpannableString("x" + item.getTitle1());
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_custom_tag.append(spannableString);
            helper.setText(R.id.tv_gamename, item.getGamename1());
        }else{
            helper.setText(R.id.tv_gamename, item.getGamename());
            TextView tv_custom_tag = helper.getView(R.id.tv_content);
            tv_custom_tag.setText("");
            // Same placeholder-and-span step as above, using getTitle instead of getTitle1.
            SpannableString spannableString = new SpannableString("x" + item.getTitle());
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_custom_tag.append(spannableString);
        }
    }
}
