/*
 * Binds discount-game entries in a load-more list, choosing text by AppConfig.mh_type. Mode "1"
 * shows gamename and the discount followed by "折号免费领". Any other mode shows gamename1 and the
 * fixed label "租号".
 */
package com.garrario.onegametrade.game.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.game.bean.ZkIndexBean
import com.garrario.onegametrade.utils.GlideUtils

class GameListZkIndexAdapter(layoutResId: Int) : BaseQuickAdapter<ZkIndexBean.GameBean, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ZkIndexBean.GameBean) {
        GlideUtils.loadImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon), R.drawable.yhjy_ic_place_holder_game)
        // equals compares by value, so only the exact string "1" selects this branch. For example,
        // a discount of "3" renders as "3折号免费领".
        if (AppConfig.mh_type.equals("1")) {
            holder.setText(R.id.tv_game_name, item.gamename)
            holder.setText(R.id.tv_discount, item.discount + "折号免费领")
        } else {
            holder.setText(R.id.tv_game_name, item.gamename1)
            holder.setText(R.id.tv_discount,"租号")
        }
    }
}
