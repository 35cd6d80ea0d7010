/*
 * Builds the top home header: a search bar that opens SearchActivity, a formatted trade count, and
 * a gallery-style Banner of recommended items through NewTopImageAdapter. Tapping a banner item
 * opens NewGameDetailsActivity by its account id when one is present, otherwise by its cid.
 * Everything is set up in onCreate from the constructor's arguments. Auto-looping is off, and
 * loadData does nothing.
 */
package com.garrario.onegametrade.home.help;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.adapter.NewTopImageAdapter;
import com.garrario.onegametrade.home.bean.NewHomeBean;
import com.garrario.onegametrade.utils.CommonUtils;
import com.youth.banner.Banner;

import java.util.List;

public class NewTopBannerHelp extends BaseHelp {
    private List<NewHomeBean.RecommendBean> lists;
    private Banner banner;
    private NewTopImageAdapter adapter;
    /**
     * The trade count, held as text. It is parsed only when onCreate runs.
     */
    private String jyCount;

    public NewTopBannerHelp(ViewGroup linContent, List<NewHomeBean.RecommendBean> lists, String jyCount) {
        super(linContent);
        this.lists = lists;
        this.jyCount = jyCount;
    }

    @Override
    protected void onCreate() {

        findViewById(R.id.ll_search).setOnClickListener(view -> {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
        });

        banner = findViewById(R.id.banner);

        TextView tv_count = findViewById(R.id.tv_count);
        // Integer.parseInt throws NumberFormatException on null, empty, non-numeric or
        // out-of-range text, so jyCount must be a plain decimal integer such as "12345".
        tv_count.setText(CommonUtils.formatNumber(Integer.parseInt(jyCount)));

        adapter = new NewTopImageAdapter(lists);
        banner.setAdapter(adapter);
        // The gallery effect lets neighbouring items show beside the current one.
        banner.setBannerGalleryEffect(18, 10, 1f);
        //把banner绑定给生命周期管理器
        banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
        //点击监听
        banner.setOnBannerListener((data, position) -> {
            //获取该点击位置的bean（就是传递进来的数据）
            NewHomeBean.RecommendBean bean = lists.get(position);
            // TextUtils.isEmpty treats both null and "" as missing, so an item whose account_id is
            // "" falls back to opening details by its cid.
            if (!TextUtils.isEmpty(bean.getAccount_id())) {
                NewGameDetailsActivity.Companion.toActivityForUid(mContext, bean.getAccount_id());
            } else {
                NewGameDetailsActivity.Companion.toActivityForCid(mContext, bean.getCid());
            }
        });
        banner.isAutoLoop(false);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_banner_new;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public String setTitle2() {
        return null;
    }
}
