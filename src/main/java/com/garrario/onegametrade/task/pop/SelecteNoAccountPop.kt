package com.garrario.onegametrade.task.pop

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.utils.GlideUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.CenterPopupView

/**
 * Shown when the user has no game account yet: games with accounts to take (any list whose items
 * carry cid, gamename and gameicon). A game opens its details, "更多账号" the listener's list.
 */
class SelecteNoAccountPop(context: Context, private val list: List<*>?, private val listener: OnClickListener) :
    CenterPopupView(context) {

    interface OnClickListener {
        fun onToGameDetails(cid: String)
        fun onMoreAccount()
    }

    private class Game {
        var cid: String? = null
        var gamename: String? = null
        var gameicon: String? = null
    }

    override fun getImplLayoutId(): Int {
        return R.layout.yhjy_pop_selecte_no_account
    }

    override fun onCreate() {
        super.onCreate()
        val adapter = object : BaseQuickAdapter<Game, BaseViewHolder>(R.layout.yhjy_item_selecte_no_account) {
            override fun convert(holder: BaseViewHolder, item: Game) {
                GlideUtils.loadImg(item.gameicon, holder.getView<ImageView>(R.id.iv_gameicon), R.drawable.yhjy_ic_place_holder_game)
                holder.setText(R.id.tv_gamename, item.gamename)
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The items may be beans or plain maps, so they are read through their JSON.
        val gson = Gson()
        adapter.setList(gson.fromJson<List<Game>>(gson.toJson(list ?: emptyList<Any>()), object : TypeToken<List<Game>>() {}.type))
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            listener.onToGameDetails(adapter.getItem(position).cid ?: "")
        }
        findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_more).setOnClickListener {
            dismiss()
            listener.onMoreAccount()
        }
    }
}
