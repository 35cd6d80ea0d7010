/*
 * Builds a discount screen from two presenter requests: a banner, two horizontal discount lists, a
 * two-column menu grid and a four-column genre grid. initView looks up the views, gives each list
 * a layout manager, an adapter and a click handler that opens a detail or list activity, and
 * registers one LiveObserver per response type on the presenter. loadData then sends getZKIndex
 * and getGameGenre. The index response fills or hides the banner and three sections; the genre
 * response gets one extra trailing entry that opens the full discount list. AppConfig.mh_type
 * picks between two sets of titles and labels.
 */
package com.garrario.onegametrade.discount.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.game.activity.GameZkDetailActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.activity.NewGameFlListActivity
import com.garrario.onegametrade.game.adapter.GameListGenreAdapter
import com.garrario.onegametrade.game.adapter.GameListZkIndexAdapter
import com.garrario.onegametrade.game.adapter.GameListZkMenuAdapter
import com.garrario.onegametrade.game.bean.GameGenreBean
import com.garrario.onegametrade.game.bean.ZkIndexBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

class DiscountCenterFragment : BaseFragment<GameListPresenter>() {

    /**
     * Both index adapters use the same adapter class and item layout. They differ only in which
     * list of the index response they receive.
     */
    var fourAdapter: GameListZkIndexAdapter? = null
    var fiveAdapter: GameListZkIndexAdapter? = null
    var menuAdapter: GameListZkMenuAdapter? = null
    var genreAdapter: GameListGenreAdapter? = null

    /**
     * These stay null until initView assigns them, so code that runs earlier must not rely on
     * them.
     */
    var mBanner: Banner<*, *>? = null
    var mLlFour: LinearLayout? = null
    var mLlFive: LinearLayout? = null
    var mLlMenu: LinearLayout? = null
    var mRecycledViewFour: RecyclerView? = null
    var mRecycledViewFive: RecyclerView? = null
    var mRecycledViewMenu: RecyclerView? = null
    var mRecycledViewGenre: RecyclerView? = null

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    /**
     * Each response is handled by its own observer from initView, so the two requests can complete
     * in either order.
     */
    override fun loadData() {
        loadSuccess()
        mPersenter.getZKIndex()
        mPersenter.getGameGenre("")
    }

    override fun initView() {

        // The titles are set for mh_type "1" first and replaced for any other value, null
        // included, because the test is a plain inequality.
        findViewById<TextView>(R.id.tv_four_title).text = "4折推荐"
        findViewById<TextView>(R.id.tv_five_title).text = "5折推荐"
        if (AppConfig.mh_type != "1") {
            findViewById<TextView>(R.id.tv_four_title).text = "4折租号"
            findViewById<TextView>(R.id.tv_five_title).text = "5折租号"
        }

        mBanner = findViewById(R.id.banner)
        mLlFour = findViewById(R.id.ll_four)
        mLlFive = findViewById(R.id.ll_five)
        mLlMenu = findViewById(R.id.ll_menu)

        mRecycledViewFour = findViewById(R.id.recyclerView_four)
        mRecycledViewFive = findViewById(R.id.recyclerView_five)
        mRecycledViewMenu = findViewById(R.id.recyclerView_menu)
        mRecycledViewGenre = findViewById(R.id.recyclerView_genre)

        val linearLayoutManagerFour = LinearLayoutManager(mContext)
        linearLayoutManagerFour.orientation = LinearLayoutManager.HORIZONTAL
        mRecycledViewFour?.layoutManager = linearLayoutManagerFour
        fourAdapter = GameListZkIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewFour?.adapter = fourAdapter
        // The tapped row's cid comes from the adapter's current data at the clicked position.
        fourAdapter?.setOnItemClickListener { adapter, view, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, fourAdapter?.getItem(position)?.cid)
        }

        val linearLayoutManagerFive = LinearLayoutManager(mContext)
        linearLayoutManagerFive.orientation = LinearLayoutManager.HORIZONTAL
        mRecycledViewFive?.layoutManager = linearLayoutManagerFive
        fiveAdapter = GameListZkIndexAdapter(R.layout.yhjy_item_game_list_zk_index)
        mRecycledViewFive?.adapter = fiveAdapter
        fiveAdapter?.setOnItemClickListener { adapter, view, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, fiveAdapter?.getItem(position)?.cid)
        }

        // A menu click passes the tapped entry's discount and name, with an empty string in place
        // of either one when it is missing.
        mRecycledViewMenu?.layoutManager = GridLayoutManager(mContext, 2)
        menuAdapter = GameListZkMenuAdapter(R.layout.yhjy_item_game_list_zk_menu)
        mRecycledViewMenu?.adapter = menuAdapter
        menuAdapter?.setOnItemClickListener { adapter, view, position ->
            GameZkDetailActivity.toActivity(
                mContext,
                menuAdapter?.data?.get(position)?.discount ?: "",
                menuAdapter?.data?.get(position)?.name ?: ""
            )
        }

        mRecycledViewGenre?.layoutManager = GridLayoutManager(mContext, 4)
        genreAdapter = GameListGenreAdapter(R.layout.yhjy_item_game_list_genre)
        mRecycledViewGenre?.adapter = genreAdapter
        // The trailing entry added by the genre observer has no genre_id and is known only by its
        // label. Both branches compare against the label that the observer chose for the same
        // mh_type. A server genre that carries the same label would also open the full list.
        genreAdapter?.setOnItemClickListener { adapter, view, position ->

            if (AppConfig.mh_type == "1") {
                if (genreAdapter?.data?.get(position)?.genre_name.equals("更多折扣")) {
                    NewGameFlListActivity.toZKActivity(mContext)
                } else {
                    GameZkDetailActivity.toActivity1(
                        mContext,
                        genreAdapter?.data?.get(position)?.genre_id ?: "",
                        genreAdapter?.data?.get(position)?.genre_name ?: ""
                    )
                }
            } else {
                if (genreAdapter?.data?.get(position)?.genre_name.equals("更多租号")) {
                    NewGameFlListActivity.toZKActivity(mContext)
                } else {
                    GameZkDetailActivity.toActivity1(
                        mContext,
                        genreAdapter?.data?.get(position)?.genre_id ?: "",
                        genreAdapter?.data?.get(position)?.genre_name ?: ""
                    )
                }
            }

        }

        mPersenter.observe(object : LiveObserver<ZkIndexBean>() {
            override fun onSuccess(it: BaseResult<ZkIndexBean>?) {

                // The index result is used only when isOk is set and num is 1. The genre result
                // below needs num 0. Any other result changes nothing on screen.
                if (it != null && it.isOk && it.num == 1) {

                    // Banner entries with an empty pic are skipped, so three entries with one
                    // blank picture give two pages. A null or empty top_banner hides the banner.
                    // No code here makes a hidden section visible again, even if a later response
                    // has data.
                    if (it.data?.top_banner != null && (it.data?.top_banner?.size ?: 0) > 0) {
                        val imageUrls: MutableList<String> = ArrayList()
                        it.data?.top_banner?.forEach {
                            if (!TextUtils.isEmpty(it.pic)) imageUrls.add(it.pic!!)
                        }
                        // The cast requires the host context to be a LifecycleOwner; otherwise it
                        // throws ClassCastException at this point. Linking the banner to that
                        // lifecycle lets it follow the host's start and stop.
                        mBanner!!.addBannerLifecycleObserver(mContext as LifecycleOwner)
                            .setIndicator(CircleIndicator(mContext))
                            .setAdapter(object : BannerImageAdapter<String>(imageUrls) {
                                override fun onBindView(
                                    holder: BannerImageHolder,
                                    data: String,
                                    position: Int,
                                    size: Int
                                ) {
                                    // Each page loads its URL with an 8dp corner radius, converted
                                    // to pixels for the current display density.
                                    GlideUtils.loadCirleImg(
                                        data,
                                        holder.imageView,
                                        DpUtils.dip2px(mContext, 8f)
                                    )
                                }
                            })
                    } else {
                        mBanner?.visibility = View.GONE
                    }

                    // Each list section is filled when its list has at least one item. A null or
                    // empty list hides the whole section, title included.
                    if (it.data?.four_list != null && (it.data?.four_list?.size ?: 0) > 0) {
                        fourAdapter?.setList(it.data?.four_list)
                    } else {
                        mLlFour?.visibility = View.GONE
                    }

                    if (it.data?.five_list != null && (it.data?.five_list?.size ?: 0) > 0) {
                        fiveAdapter?.setList(it.data?.five_list)
                    } else {
                        mLlFive?.visibility = View.GONE
                    }

                    if (it.data?.custom_genre != null && (it.data?.custom_genre?.size ?: 0) > 0) {
                        menuAdapter?.setList(it.data?.custom_genre)
                    } else {
                        mLlMenu?.visibility = View.GONE
                    }
                }
            }
        })
        mPersenter.observe(object : LiveObserver<List<GameGenreBean>>() {
            override fun onSuccess(it: BaseResult<List<GameGenreBean>>?) {
                if (it != null && it.isOk && it.num == 0) {
                    if (it.data != null && (it.data?.isNotEmpty()!!)) {
                        // The extra entry is appended to the response list itself. For example,
                        // seven genres from the server give eight adapter items, which fill two
                        // rows of the four-column grid, with the extra entry last.
                        val data: MutableList<GameGenreBean> = it.data as MutableList<GameGenreBean>
                        val bean = GameGenreBean()
                        if (AppConfig.mh_type == "1") {
                            // This label must match the one the genre click handler compares
                            // against for the same mh_type. Otherwise the entry would be opened as
                            // an ordinary genre with an empty id.
                            bean.setGenre_name("更多折扣");
                        } else {
                            bean.setGenre_name("更多租号");
                        }

                        data.add(bean)

                        genreAdapter?.setList(data)
                    }
                }
            }
        })
    }


    /**
     * Supplies the layout whose view ids initView looks up.
     */
    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_discount_center
    }


}
