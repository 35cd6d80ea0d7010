/*
 * Shows a game section with a three-column genre grid filled from the presenter, a row of four
 * menu shortcuts and a search bar, each opening another screen. initView wires every click
 * listener and registers the observer on the presenter before loadData calls getTabData1. The
 * result comes back through that observer and fills the grid. The shortcut labels, the props icon
 * and where the props entry leads all depend on AppConfig.mh_type.
 */
package com.garrario.onegametrade.game

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.CardCencerActivity
import com.garrario.onegametrade.game.activity.GameKjListActivity
import com.garrario.onegametrade.game.activity.NewGameFlListActivity
import com.garrario.onegametrade.game.activity.NewGameListActivity
import com.garrario.onegametrade.game.adapter.NewGameGenreAdapter
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

class GameListFragment1 : BaseFragment<GamePresenter>() {
    private val recyclerViewGenre by lazy { findViewById<RecyclerView>(R.id.recyclerView_genre) }

    private val mTvFl by lazy { findViewById<TextView>(R.id.tv_fl) }
    private val mTvZk by lazy { findViewById<TextView>(R.id.tv_zk) }
    private val mTvCp by lazy { findViewById<TextView>(R.id.tv_cp) }
    private val mTvProps by lazy { findViewById<TextView>(R.id.tv_props) }
    private val mLlSearch by lazy { findViewById<LinearLayout>(R.id.ll_search) }
    private val genreAdapter by lazy { NewGameGenreAdapter(R.layout.yhjy_item_game_genre_new) }


    override fun getPersenter() = GamePresenter(mActivity)

    override fun setContentView() = R.layout.yhjy_fragment_game_list1

    override fun initView() {
        recyclerViewGenre?.layoutManager = GridLayoutManager(mActivity, 3)

        recyclerViewGenre?.adapter = genreAdapter
        // A genre click opens the game list with mode "3" and that genre's name, or an empty
        // string when the name is null.
        genreAdapter?.setOnItemClickListener { adapter, view, position ->
            NewGameListActivity.toActivity(
                mContext, "3", genreAdapter.data[position].genre_name ?: ""
            )
        }

        mTvFl.setOnClickListener {
            NewGameFlListActivity.toActivity(mContext)
        }

        mTvZk.setOnClickListener {
            NewGameFlListActivity.toZKActivity(mContext)
        }

        mTvCp.setOnClickListener {
            GameKjListActivity.toActivity(mContext)
        }


        // When mh_type is "1", the props entry opens the card center. Any other value relabels all
        // four shortcuts, replaces the props icon, and sends props to the same screen as mTvFl.
        if (AppConfig.mh_type == "1") {
            mTvProps.setOnClickListener {
                CardCencerActivity.toActivity(mContext)
            }
        } else {
            mTvProps.text = "开局号"
            mTvFl.text = "最新上架"
            mTvZk.text = "特价号"
            mTvCp.text = "氪金号"
            // The drawable is placed above the text, keeping its own size.
            val drawable = resources.getDrawable(R.mipmap.ic_home_top_menu_kaiju)
            mTvProps.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

            mTvProps.setOnClickListener {
                NewGameFlListActivity.toActivity(mContext)
            }
        }


        mLlSearch.setOnClickListener {
            startActivity(SearchActivity::class.java)
        }


        mPersenter!!.observe(object : LiveObserver<ArrayList<GenerBean>>() {
            override fun onSuccess(data: BaseResult<ArrayList<GenerBean>>?) {
                // Only results whose num is 1 are handled. Any other result leaves both the load
                // state and the grid untouched.
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        loadSuccess()
                        // A successful result with null data would throw here. A successful result
                        // replaces the whole grid rather than appending to it.
                        genreAdapter?.setList(data.data!!)
                    } else {
                        loadFailure()
                    }
                }
            }
        })
    }


    override fun loadData() {
        super.loadData()
        // The loading state is set before the request, so it stays up until the observer calls
        // loadSuccess or loadFailure.
        loadStart()
        mPersenter!!.getTabData1()
    }
}
