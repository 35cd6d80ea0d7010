/*
 * Builds the home header: a search bar, four shortcut menu entries, a prop entry, and a
 * ViewFlipper of recent-activity lines made from the given list. AppConfig.mh_type picks one of
 * two variants. With "1", the layout's texts stay, ll_prop opens CardCencerActivity, and each
 * flipper line reports a free exchange. Any other value rewrites the menu and tip texts, swaps the
 * prop icon, sends ll_prop to MyUserNumActivity2, and words each line as a current rental. The
 * ll_search, ll_shelves, ll_fl and ll_cp shortcuts behave the same in both variants. All work is
 * in onCreate.
 */
package com.garrario.onegametrade.home.help;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garrario.onegametrade.R;
import com.garrario.onegametrade.base.AppConfig;
import com.garrario.onegametrade.base.BaseHelp;
import com.garrario.onegametrade.game.activity.CardCencerActivity;
import com.garrario.onegametrade.game.activity.GameKjListActivity;
import com.garrario.onegametrade.game.activity.NewGameFlListActivity;
import com.garrario.onegametrade.game.activity.NewGameListActivity;
import com.garrario.onegametrade.home.activity.SearchActivity;
import com.garrario.onegametrade.home.bean.NewHomeBean1;
import com.mivilix.onegametrade.me.activity.MyUserNumActivity2;

import java.util.List;

public class NewTopHeadHelp1 extends BaseHelp {
    private List<NewHomeBean1.HlListBean> lists;

    public NewTopHeadHelp1(ViewGroup linContent, List<NewHomeBean1.HlListBean> lists) {
        super(linContent);
        this.lists = lists;
    }

    @Override
    protected void onCreate() {

        // equals is called on mh_type, so it must be non-null. Only the exact value "1" takes the
        // else branch.
        if(!AppConfig.mh_type.equals("1")){
            TextView tv_menu_1 = findViewById(R.id.tv_menu_1);
            tv_menu_1.setText("最新上架");
            TextView tv_menu_1s = findViewById(R.id.tv_menu_1s);
            tv_menu_1s.setText("新号抢先租");
            TextView tv_menu_2 = findViewById(R.id.tv_menu_2);
            tv_menu_2.setText("特价号");
            TextView tv_menu_2s = findViewById(R.id.tv_menu_2s);
            tv_menu_2s.setText("超值价起租");
            TextView tv_menu_3 = findViewById(R.id.tv_menu_3);
            tv_menu_3.setText("成品号");
            TextView tv_menu_3s = findViewById(R.id.tv_menu_3s);
            tv_menu_3s.setText("氪金号体验");
            TextView tv_menu_4 = findViewById(R.id.tv_menu_4);
            tv_menu_4.setText("我的租号");
            TextView tv_menu_4s = findViewById(R.id.tv_menu_4s);
            tv_menu_4s.setText("租号明细");
            TextView tv_top_tips1 = findViewById(R.id.tv_top_tips1);
            tv_top_tips1.setText("极品号租玩");
            TextView tv_top_tips2 = findViewById(R.id.tv_top_tips2);
            tv_top_tips2.setText("特价租号");
            ImageView iv_prop = findViewById(R.id.iv_prop);
            iv_prop.setImageResource(R.mipmap.ic_home_top_menu_kaiju);

            findViewById(R.id.ll_prop).setOnClickListener(view -> {
                MyUserNumActivity2.Companion.toActivity(mContext);
            });

        }else{
            // ll_prop gets its listener in both branches, so exactly one handler is attached
            // whichever mh_type is in effect.
            findViewById(R.id.ll_prop).setOnClickListener(view -> {
                CardCencerActivity.Companion.toActivity(mContext);
            });
        }

        findViewById(R.id.ll_search).setOnClickListener(view -> {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
        });
        findViewById(R.id.ll_shelves).setOnClickListener(view -> {
            NewGameListActivity.Companion.toActivity(mContext);
        });
        findViewById(R.id.ll_fl).setOnClickListener(view -> {
            // This shortcut enters NewGameFlListActivity through toZKActivity, not the toActivity
            // entry that NewHomeFLHelp's header button uses.
            NewGameFlListActivity.Companion.toZKActivity(mContext);
        });
        findViewById(R.id.ll_cp).setOnClickListener(view -> {
            GameKjListActivity.Companion.toActivity(mContext);
        });

        ViewFlipper viewFlipper = findViewById(R.id.viewflipper);
        // A null or empty list hides the flipper and returns early. All the click handlers are
        // already attached above, so they work either way.
        if (lists == null || lists.size() == 0) {
            viewFlipper.setVisibility(View.GONE);
            return;
        }

        if (viewFlipper.getVisibility() != View.VISIBLE) {
            viewFlipper.setVisibility(View.VISIBLE);
        }
        // Clearing first makes the flipper hold exactly one child per list item, even if this code
        // runs again on the same view.
        viewFlipper.removeAllViews();
        for (NewHomeBean1.HlListBean bean : lists) {
            // Inflated with a null parent, so the item's root layout params from XML are dropped.
            // addView then gives it the flipper's default params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item_new, null, false);
            TextView tv_user = view.findViewById(R.id.tv_user);
            // String concatenation turns a null username into the text "null" after the fixed
            // prefix.
            tv_user.setText("用户" + bean.getUsername());
            // mh_type is checked again for each item. With "1", gamename "X" and type "Y" give
            // 免费兑换了《X》Y. Otherwise only gamename1 is used, as 正在租《…》.
            if(AppConfig.mh_type.equals("1")){
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText("免费兑换了《" + bean.getGamename() + "》" + bean.getType());
            }else{
                TextView tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText("正在租《" + bean.getGamename1() + "》");
            }
            viewFlipper.addView(view);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int setContentView() {
        return R.layout.yhjy_layout_main_head_new1;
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
