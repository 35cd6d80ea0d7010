/*
 * Shows a discount-games screen made of four lists: two horizontal rows (the 4折 and 5折 picks), a
 * two-column discount menu grid and a four-column genre grid. Each list gets its own adapter, and
 * each adapter gets a click handler that opens a detail screen for the tapped row. In initView,
 * observers are registered on the presenter. loadData then asks the presenter for the discount
 * index and the genre list, and the registered observers receive those results. The genre observer
 * fills its grid directly, while the other lists are left to GameZkListObserver, which is handed
 * this activity.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GameListGenreAdapter
import com.garrario.onegametrade.game.adapter.GameListZkIndexAdapter
import com.garrario.onegametrade.game.adapter.GameListZkMenuAdapter
import com.garrario.onegametrade.game.bean.GameGenreBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.youth.banner.Banner

class GameZkListActivity : BaseTitleActivity<GameListPresenter>() {

    var mBanner: Banner<*, *>? = null
    var  mLlFour: LinearLayout? = null // 4折推荐
    var  mLlFive: LinearLayout? = null // 5折推荐
    var  mLlMenu: LinearLayout? = null // 折扣菜单推荐

    var  mRecycledViewFour: RecyclerView? = null
    var  mRecycledViewFive: RecyclerView? = null
    var  mRecycledViewMenu: RecyclerView? = null
    var  mRecycledViewGenre: RecyclerView? = null

    var fourAdapter: GameListZkIndexAdapter? = null
    var fiveAdapter: GameListZkIndexAdapter? = null
    var menuAdapter: GameListZkMenuAdapter? = null
    var genreAdapter: GameListGenreAdapter? =null


    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_four_title).text= "4折推荐"
        findViewById<TextView>(R.id.tv_five_title).text= "5折推荐"

        mBanner = findViewById(R.id.banner)
        mLlFour = findViewById(R.id.ll_four)
        mLlFive = findViewById(R.id.ll_five)
        mLlMenu = findViewById(R.id.ll_menu)
        mRecycledViewFour = findViewById(R.id.recyclerView_four)
        mRecycledViewFive = findViewById(R.id.recyclerView_five)
        mRecycledViewMenu = findViewById(R.id.recyclerView_menu)
        mRecycledViewGenre = findViewById(R.id.recyclerView_genre)

        // 四折
        val layoutFour = LinearLayoutManager(mContext)
        layoutFour.orientation = LinearLayoutManager.HORIZONTAL
        mRecycledViewFour?.layoutManager = layoutFour
        // Both horizontal rows use the same adapter class and item layout, so they differ only in
        // the data they are given.
        fourAdapter = GameListZkIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewFour?.adapter = fourAdapter

        // The item is read at the tapped position; if the item or its cid is null, null is passed
        // on to toActivityForCid unchanged.
        fourAdapter?.setOnItemClickListener { adapter, view, position ->
            NewGameDetailsActivity.toActivityForCid(mContext,fourAdapter?.getItem(position)?.cid)
        }


        // 五折
        val layoutFive = LinearLayoutManager(mContext)
        layoutFive.orientation = LinearLayoutManager.HORIZONTAL
        mRecycledViewFive?.layoutManager = layoutFive
        fiveAdapter = GameListZkIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewFive?.adapter = fiveAdapter

        fiveAdapter?.setOnItemClickListener { adapter, view, position ->
            NewGameDetailsActivity.toActivityForCid(mContext,fiveAdapter?.getItem(position)?.cid)
        }

        // 折扣菜单
        val layoutMenu = GridLayoutManager(mContext,2)
        mRecycledViewMenu?.layoutManager = layoutMenu
        menuAdapter = GameListZkMenuAdapter(R.layout.yhjy_item_game_list_zk_menu)
        mRecycledViewMenu?.adapter = menuAdapter

        menuAdapter?.setOnItemClickListener { adapter, view, position ->
            GameZkDetailActivity.toActivity(mContext,menuAdapter?.data?.get(position)?.discount ?: "",menuAdapter?.data?.get(position)?.name ?: "")
        }

        // 游戏类型
        val layout = GridLayoutManager(mContext,4)
        mRecycledViewGenre?.layoutManager = layout
        genreAdapter = GameListGenreAdapter(R.layout.yhjy_item_game_list_genre)
        mRecycledViewGenre?.adapter = genreAdapter

        // Genre taps go through toActivity1 instead of toActivity and pass the genre id and name,
        // with empty-string fallbacks.
        genreAdapter?.setOnItemClickListener { adapter, view, position ->
            GameZkDetailActivity.toActivity1(mContext,genreAdapter?.data?.get(position)?.genre_id ?: "",genreAdapter?.data?.get(position)?.genre_name ?: "")
        }

        // This observer is given the activity itself, so it can reach the adapters declared above.
        mPersenter.observe(GameZkListObserver(this))
        mPersenter.observe(object : LiveObserver<List<GameGenreBean>>(){
            override fun onSuccess(data: BaseResult<List<GameGenreBean>>?) {
                // All checks must pass before the grid is replaced. A failed result, a nonzero
                // num, or a null or empty list leaves the genre grid showing whatever it held
                // before.
                if ( data != null && data.isOk() && data.num == 0 && data.data!= null&&  data.data.isNotEmpty()) {
                    genreAdapter?.setList(data.data)
                }
            }
        })

    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    override fun getContentView() = R.layout.yhjy_activity_game_zk_index

    override fun loadData() {
        // loadSuccess is called before either request is made, not after a result arrives.
        loadSuccess()
        mPersenter.getZKIndex()
        // The genre request is made with an empty string as its argument.
        mPersenter.getGameGenre("")
    }

    override fun initData() {

    }

    override fun getTitleName(): String {
        // The search icon and its click handler are set, but the view stays GONE, so the button is
        // not visible unless something else changes its visibility.
        ivRight.visibility = View.GONE
        ivRight.setImageResource(R.mipmap.icon_game_search)
        ivRight.setOnClickListener {
            //搜索
            startActivity(SearchActivity::class.java)
        }
        return "折扣号"
    }

    companion object{
        fun toActivity(context: Context) {
            // Starts the screen with a plain intent that carries no extras, so the screen's data
            // comes only from the requests made in loadData.
            context.startActivity(Intent(context, GameZkListActivity::class.java))
        }
    }
}
