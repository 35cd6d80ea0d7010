/*
 * Binds HsListBean items into home list rows that show an icon, a game name, a title with a tag
 * picture in front and a price. The tag layout is inflated, wrapped in a new LinearLayout, turned
 * into a bitmap by CenterImageSpan and drawn over a placeholder first character of the title. When
 * AppConfig.mh_type is not "1", the tag reads as an hourly rental and the price becomes yuan per
 * hour.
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

public class NewHomeCPAdapter extends BaseQuickAdapter<NewHomeBean1.HsListBean, BaseViewHolder> {
    private Context mContext;
    public NewHomeCPAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewHomeBean1.HsListBean item) {
        ImageView iv = helper.getView(R.id.iv_img);
        // The last argument is 8dp converted to pixels for this context and passed to GlideUtils
        // along with the placeholder.
        GlideUtils.loadImg(item.getAccount_icon(), iv, R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(mContext, 8));
        ViewGroup linearLayout = helper.getView(R.id.tag_layout);
        //自定义tag标签
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.adapter_custom_tag, linearLayout, false);
        // Only when mh_type is not "1" is the tag text replaced; otherwise the layout's own text
        // is kept.
        if(!AppConfig.mh_type.equals("1")){
            ((AppCompatTextView) tagView.findViewById(R.id.tagText)).setText("1小时起租");
        }
        LinearLayout c_tag_ll = new LinearLayout(mContext);
        c_tag_ll.setPadding(0, 0, 0, 0);
        c_tag_ll.addView(tagView);
        // The tag is drawn as a bitmap so it can be placed inline in the title as an image span.
        Bitmap bitmap = CenterImageSpan.Companion.convertViewToBitmap(c_tag_ll);
        Drawable drawable = new BitmapDrawable(null, bitmap);
        drawable.setBounds(0, 0, c_tag_ll.getWidth(), c_tag_ll.getHeight());
        CenterImageSpan imageSpan = new CenterImageSpan(drawable, 1);

        helper.setText(R.id.tv_gamename, item.getGamename());
        TextView tv_custom_tag = helper.getView(R.id.tv_content);
        // The text is cleared before appending, so a recycled row does not keep the previous
        // item's title.
        tv_custom_tag.setText("");
        // "x" is a placeholder: for a title "ABC" the text is "xABC", and the span covering index
        // 0 to 1 draws the tag picture in place of the x.
        SpannableString spannableString = new SpannableString("x" + item.getTitle());
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_custom_tag.append(spannableString);

        // getFree equal to 1 shows the free-claim text; any other value shows the item's points
        // cost.
        if (item.getFree() == 1) {
            helper.setText(R.id.tv_price, "免费领取");
        } else {
            helper.setText(R.id.tv_price, item.getNeed_integral() + "积分");
        }
        // In non-"1" mode this replaces the price set just above. stripTrailingZeros with
        // toPlainString drops trailing zeros without using exponent form, so 3.0 prints as 3 and
        // 2.50 as 2.5.
        if(!AppConfig.mh_type.equals("1")){
            helper.setText(R.id.tv_price, java.math.BigDecimal.valueOf(item.getNeed_rmb()).stripTrailingZeros().toPlainString() + "元/小时");
        }
    }
}
