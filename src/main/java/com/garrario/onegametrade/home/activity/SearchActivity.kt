/*
 * Every change to the search field runs search, which resets both page counters and asks for the
 * first page of games and of accounts at once. Scrolling to the end of either result list asks for
 * its next page with the saved keyword. All replies come through one observer and are told apart
 * by num: 1 is the hot games, 2 the game results and 3 the accounts.
 */
package com.garrario.onegametrade.home.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.game.activity.NewGameAccountActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.home.adapter.SearchHotGameAdapter
import com.garrario.onegametrade.home.adapter.SearchResult1Adapter
import com.garrario.onegametrade.home.adapter.SearchResult2Adapter
import com.garrario.onegametrade.home.bean.GameListBean
import com.garrario.onegametrade.home.bean.SelecthotBean
import com.garrario.onegametrade.home.presenter.HomePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver

/**
 * 搜索: the hot games until a name is typed, then the games and the accounts whose names hold it,
 * each list paged. An empty field shows the hot games again.
 */
class SearchActivity : BaseActivity<HomePresenter>() {
    private val etSearch: EditText by lazy { findViewById(R.id.et_search) }
    private val tvDelete: View by lazy { findViewById(R.id.tv_delete) }
    private val llHot: LinearLayout by lazy { findViewById(R.id.ll_hot) }
    private val llResult: LinearLayout by lazy { findViewById(R.id.ll_result) }
    private val hotAdapter = SearchHotGameAdapter(R.layout.yhjy_item_search_hot)
    private val gameAdapter = SearchResult1Adapter(R.layout.yhjy_item_search_game)
    private val goodsAdapter = SearchResult2Adapter(R.layout.yhjy_item_search_goods)
    /**
     * Holds the trimmed text of the last search. Load-more requests reuse it, so later pages match
     * the first.
     */
    private var keyword = ""
    /**
     * The page counters start at 1 and search resets them. The observer treats page 1 as a fresh
     * list and any other page as one to append.
     */
    private var gamePage = 1
    private var goodsPage = 1

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_search
    }

    override fun getPersenter(): HomePresenter {
        return HomePresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tv_cancel).setOnClickListener { finish() }
        // Clearing the text fires the TextWatcher, which runs search with an empty string and
        // shows the hot games again.
        tvDelete.setOnClickListener { etSearch.setText("") }

        val hotView = findViewById<RecyclerView>(R.id.recyclerView_hot)
        // The hot games are laid out four per row.
        hotView.layoutManager = GridLayoutManager(mContext, 4)
        hotView.adapter = hotAdapter
        hotAdapter.setOnItemClickListener { _, _, i ->
            val bean = hotAdapter.getItem(i)
            // When AppConfig.mh_type is "1", the raw gamename is passed; otherwise the name comes
            // from getGamename1. A null name or id becomes an empty string.
            toGame(if (AppConfig.mh_type == "1") bean.gamename ?: "" else bean.getGamename1(), bean.gameid ?: "")
        }

        val gameView = findViewById<RecyclerView>(R.id.recyclerView_game)
        // The game results scroll sideways in a single row.
        gameView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        gameView.adapter = gameAdapter
        gameAdapter.setOnItemClickListener { _, _, i ->
            val bean = gameAdapter.getItem(i)
            toGame(if (AppConfig.mh_type == "1") bean.gamename ?: "" else bean.getGamename1(), bean.gameid ?: "")
        }
        gameAdapter.loadMoreModule.setOnLoadMoreListener {
            // The counter is raised before the request, and the observer reads it when the reply
            // arrives to choose between replacing the list and appending to it.
            gamePage++
            mPersenter!!.searchGame(keyword, gamePage)
        }

        val goodsView = findViewById<RecyclerView>(R.id.recyclerView_goods)
        goodsView.layoutManager = LinearLayoutManager(mContext)
        goodsView.adapter = goodsAdapter
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        emptyView.findViewById<TextView>(R.id.ep_msg).text = "暂无相关账号"
        goodsAdapter.setEmptyView(emptyView)
        goodsAdapter.setOnItemClickListener { _, _, i ->
            goodsAdapter.getItem(i).apply {
                // The same rule as a game's account list: welfare and discount accounts open by
                // game, finished accounts by account.
                if (c_type == "3" || c_type == "5") {
                    NewGameDetailsActivity.toActivityForCid(mContext, cid)
                } else if (u_type == "3") {
                    // Reached only when u_type is 3; an account that matches neither rule does
                    // nothing when tapped.
                    NewGameDetailsActivity.toActivityForUid(mContext, account_id)
                }
            }
        }
        goodsAdapter.loadMoreModule.setOnLoadMoreListener {
            goodsPage++
            mPersenter!!.searchGoods(keyword, goodsPage)
        }

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs on every edit, so each typed character sends both searches again. The text is
            // trimmed, so a field holding only spaces counts as empty.
            override fun afterTextChanged(editable: Editable) {
                search(editable.toString().trim())
            }
        })

        mPersenter!!.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                // A null reply is dropped without touching any list or loading state.
                data ?: return
                when (data.num) {
                    1 -> if (data.isOk) {
                        @Suppress("UNCHECKED_CAST")
                        hotAdapter.setList(data.data as List<SelecthotBean>?)
                    } else {
                        ToastUtils.show(data.msg)
                    }
                    2 -> {
                        // Load-more is marked complete before the result is checked, so a failed
                        // page still lets the list load again.
                        gameAdapter.loadMoreModule.loadMoreComplete()
                        if (!data.isOk) {
                            ToastUtils.show(data.msg)
                            return
                        }
                        // The game reply is an object whose list field holds the games, unlike the
                        // account reply, which is the list itself.
                        val list = (data.data as GameListBean?)?.list
                        // Page 1 replaces the results, even with an empty list, so the previous
                        // keyword's games disappear.
                        if (gamePage == 1) {
                            gameAdapter.setList(list)
                        } else if (list.isNullOrEmpty()) {
                            // loadMoreEnd(true) hides the end-of-list footer on the sideways game
                            // row, while the account list below passes false and keeps the footer
                            // shown.
                            gameAdapter.loadMoreModule.loadMoreEnd(true)
                        } else {
                            gameAdapter.addData(list)
                        }
                    }
                    3 -> {
                        goodsAdapter.loadMoreModule.loadMoreComplete()
                        if (!data.isOk) {
                            ToastUtils.show(data.msg)
                            return
                        }
                        @Suppress("UNCHECKED_CAST")
                        val list = data.data as List<GameGoodsBean>?
                        if (goodsPage == 1) {
                            goodsAdapter.setList(list)
                        } else if (list.isNullOrEmpty()) {
                            goodsAdapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            goodsAdapter.addData(list)
                        }
                    }
                }
            }
        })
    }

    private fun search(text: String) {
        keyword = text
        // An empty text only swaps the panels back. The old results stay in their adapters and no
        // request is sent.
        if (text.isEmpty()) {
            tvDelete.visibility = View.GONE
            llResult.visibility = View.GONE
            llHot.visibility = View.VISIBLE
            return
        }
        tvDelete.visibility = View.VISIBLE
        llHot.visibility = View.GONE
        llResult.visibility = View.VISIBLE
        // Both counters go back to 1, so the replies to these two requests replace the lists
        // instead of appending to them.
        gamePage = 1
        goodsPage = 1
        mPersenter!!.searchGame(text, gamePage)
        mPersenter!!.searchGoods(text, goodsPage)
    }

    /** A game's accounts on offer. */
    private fun toGame(name: String, gameid: String) {
        NewGameAccountActivity.toActivity(mContext, name, gameid)
    }

    override fun initData() {
    }

    override fun loadData() {
        // The page is shown as loaded at once, and the hot games fill in when the num 1 reply
        // arrives.
        loadSuccess()
        mPersenter!!.selecthot()
    }
}
