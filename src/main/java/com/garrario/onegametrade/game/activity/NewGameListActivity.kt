/*
 * Shows a paged list of goods filtered by one of three category tabs (types "3", "4" and "5") and
 * an optional genre name taken from the launching intent. initData reads the intent, relabels the
 * tabs when AppConfig.mh_type is not "1", and then simulates a click on the matching tab. Each tab
 * click sizes the loading overlay, starts loading, and calls setSelect, which restyles the tabs
 * and header, resets page to 1 and requests goodsList. One LiveObserver registered in initView
 * receives every response: page 1 replaces the list, and later pages append rows or end load-more.
 * The fields page, selectType and name are shared by the tab, refresh and load-more paths, so
 * those clicks only reach the presenter once initView has set the listeners.
 */
package com.garrario.onegametrade.game.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.NewGameGenreListAdapter
import com.garrario.onegametrade.game.bean.GoodsListBean
import com.garrario.onegametrade.game.presenter.GameListPresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.RecyclerView

/**
 * 游戏分类列表
 */
class NewGameListActivity :BaseTitleActivity<GameListPresenter>(){


    /**
     * Every tab is first reset to grey text with no drawable, and then the given view gets dark
     * text and a bottom drawable, so exactly one tab looks selected. A type other than 3, 4 or 5
     * only restyles the tabs and sends no request.
     */
    private fun setSelect(view: TextView, type:Int){
        val  drawableIcon = resources.getDrawable(R.mipmap.ic_game_type_bottom_tips)
        // setCompoundDrawables draws a drawable within its bounds, so the bounds must be set to
        // the drawable's size here.
        drawableIcon.setBounds(0, 0, drawableIcon.minimumWidth, drawableIcon.minimumHeight)
        mTvTypeFl.setTextColor(Color.parseColor("#999999"))
        mTvTypeFl.setCompoundDrawables(null,null,null,null)
        mTvTypeZk.setTextColor(Color.parseColor("#999999"))
        mTvTypeZk.setCompoundDrawables(null,null,null,null)
        mTvTypeCp.setTextColor(Color.parseColor("#999999"))
        mTvTypeCp.setCompoundDrawables(null,null,null,null)
        view.setTextColor(Color.parseColor("#333333"))
        view.setCompoundDrawables(null,null,null, drawableIcon)

        // The type numbers match the values of selectType and the "type" extra. For example,
        // tapping the tv_type_zk tab passes 5, which sets selectType to "5".
        when(type){
            3->{
                mLlGameTypeBg.setBackgroundResource(R.mipmap.ic_fl_top_bg_new)
                if (AppConfig.mh_type.equals("1")) {
                    mTvGameTypeName.setText("福利特权号")
                    mTvGameTypeTips.setText("专享游戏福利特权账号，全网号推荐")
                } else {
                    mTvGameTypeName.setText("特价租号")
                    mTvGameTypeTips.setText("超值价起租·1秒体验高级账号！")
                }
                mTvGameTypeIcon.setImageResource(R.mipmap.ic_home_top_menu_fl)
                selectType = "3"

                // Resetting to page 1 makes the observer replace the list instead of appending to
                // it.
                page = 1
                mPersenter?.goodsList(page, selectType, genre_name = name)
            }
            4 ->{
                mLlGameTypeBg.setBackgroundResource(R.mipmap.ic_cp_top_bg_new)
                mTvGameTypeName.setText("氪金成品号")
                if (AppConfig.mh_type.equals("1")) {
                    mTvGameTypeTips.setText("氪金号，0成本领号直接玩")
                } else {
                    mTvGameTypeTips.setText("高端氪金号，成品号，1小时起租玩!")
                }
                mTvGameTypeIcon.setImageResource(R.mipmap.ic_home_top_menu_cp)
                selectType = "4"
                page = 1
                mPersenter?.goodsList(page, selectType, genre_name = name)
            }
            5 ->{
                mLlGameTypeBg.setBackgroundResource(R.mipmap.ic_fl_top_bg_new)
                if (AppConfig.mh_type.equals("1")) {
                    mTvGameTypeName.setText("福利折扣号")
                    mTvGameTypeTips.setText("专享游戏福利折扣账号，折扣号推荐")
                } else {
                    mTvGameTypeName.setText("限时租号")
                    mTvGameTypeTips.setText("限时免押金租号，打折租号！")
                }
                mTvGameTypeIcon.setImageResource(R.mipmap.ic_fl_top_tips)
                selectType = "5"
                page = 1
                mPersenter?.goodsList(page, selectType, genre_name = name);
            }
        }

    }



    override fun getContentView(): Int {
        return R.layout.yhjy_activity_game_card_center1
    }
    /**
     * These lazy lookups cache their first result, so each one must first be read after the layout
     * from getContentView is in place.
     */
    private val mTvTypeFl : TextView by lazy {
        findViewById<TextView>(R.id.tv_type_fl)
    }

    private val mTvTypeZk : TextView by lazy {
        findViewById<TextView>(R.id.tv_type_zk)
    }

    private val mTvTypeCp : TextView by lazy {
        findViewById<TextView>(R.id.tv_type_cp)
    }
    private val mRefreshLayout : SwipeRefreshLayout by lazy {
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
    }
    private val mRecyclerView : RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    private val mLlGameTypeBg : LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.ll_game_type_bg)
    }
    private val mTvGameTypeName : TextView by lazy {
        findViewById<TextView>(R.id.tv_game_type_name)
    }
    private val mTvGameTypeTips : TextView by lazy {
        findViewById<TextView>(R.id.tv_game_type_tips)
    }
    private val mTvGameTypeIcon : ImageView by lazy {
        findViewById<ImageView>(R.id.iv_game_type_icon)
    }


    /**
     * This view is read only by doloading, to place the overlay below it.
     */
    private val top_layout : LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.top_layout)
    }

    private val mAdapter:NewGameGenreListAdapter by lazy {
        NewGameGenreListAdapter(R.layout.yhjy_item_home_fl_new1)
    }
    /**
     * The page number is 1-based. The observer compares it with 1 to decide between replacing and
     * appending rows.
     */
    private var page = 1
    /**
     * This default applies until initData overwrites it from the intent.
     */
    private var selectType = "3";
    /**
     * Holds the genre name from the intent and is also used as the title. It is null when the
     * activity is opened through toActivity(context).
     */
    private var name: String? = null


    /**
     * Falls back to a fixed title when no genre name was passed.
     */
    override fun getTitleName(): String {
        return name?:"最新上架"
    }

    override fun getPersenter(): GameListPresenter {
        return GameListPresenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mAdapter.loadMoreModule.isAutoLoadMore = false
        mRecyclerView?.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView?.adapter = mAdapter;
        //下拉刷新
        mRefreshLayout?.setOnRefreshListener{
            // Pull-to-refresh restarts at page 1 with the current type and genre name.
            page = 1
            mPersenter!!.goodsList(page, selectType, genre_name = name)
        }
        //上拉加载
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // The page is increased before the request is sent. If a response with num == 1 fails,
            // the observer decreases it again.
            page++
            mPersenter!!.goodsList(page, selectType, genre_name = name)
        }
        //item点击
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            // Rows with c_type "3" or "5" open details by cid. Other rows with u_type "3" open
            // details by account_id, and any remaining rows ignore the click.
            if (bean.c_type == "3") {
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
            } else if (bean.c_type == "5") {
                NewGameDetailsActivity.toActivityForCid(mContext, bean.cid)
            } else if (bean.u_type == "3") {
                NewGameDetailsActivity.toActivityForUid(mContext, bean.account_id)
            }
        }


        // All three tabs follow the same order: size the overlay, show loading, then select the
        // tab and fetch data.
        mTvTypeFl.setOnClickListener {
            doloading()
            statLoad()
            setSelect(mTvTypeFl, 3)
        }

        mTvTypeZk.setOnClickListener {
            doloading()
            statLoad()
            setSelect(mTvTypeZk, 5)
        }

        mTvTypeCp.setOnClickListener {
            doloading()
            statLoad()
            setSelect(mTvTypeCp, 4)
        }

        /**
         * 接口回调 获取数据等
         */
        mPersenter!!.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Load-more is marked complete on every response, including failed or ignored
                // ones, so the footer does not stay in its loading state.
                mAdapter.loadMoreModule.loadMoreComplete()
                /*匹配结果*/
                if (data != null && data.isOk && data.num == 1) {
                    mRefreshLayout.isRefreshing = false
                    loadSuccess()
                    // On page 1, a null data list becomes an empty list. On later pages, an empty
                    // result ends load-more instead of adding rows.
                    if (page == 1) {//重新刷新
                        if (mAdapter != null) {
                            mAdapter.setList(data.data as List<GoodsListBean>? ?: ArrayList<GoodsListBean>())
                        }
                    } else {
                        if (data.hasData()) {
                            mAdapter.addData((data.data as List<GoodsListBean>))
                        } else {
                            mAdapter.loadMoreModule.loadMoreEnd()
                        }
                    }
                } else if (data?.num == 1 && page > 1) {
                    // A failed page is asked for again by the next load-more.
                    page--
                }
            }
        })

    }

    /*
    *  加载视图覆盖刷新区域，位于顶部布局下方
    *
    */

    fun doloading()
    {
         // The overlay is sized to cover only the refresh area. Its height is taken from
         // mRefreshLayout, and its top margin is the bottom edge of top_layout. For example, a top
         // of 0 plus a height of 120 gives a margin of 120. View heights stay 0 until layout has
         // run.
         var params = loadView!!.layoutParams as RelativeLayout.LayoutParams
        params?.height = mRefreshLayout.height
        var top = top_layout.height+top_layout.top
        params.setMargins(0, top, 0, 0)
    }

    override fun initData() {
        // A missing extra falls back to "3". A value other than "3", "4" or "5" matches no branch
        // below, so no tab is clicked and no goods request is made here.
        selectType = intent.getStringExtra("type")?: "3"
        name = intent.getStringExtra("name")
        // When mh_type is not "1", the tabs get the same wording that setSelect uses for the
        // header in that mode.
        if(!AppConfig.mh_type.equals("1")){
            mTvTypeFl.text = "特价租号"
            mTvTypeCp.text = "氪金成品号"
            mTvTypeZk.text = "限时租号"
        }
        // performClick runs the tab's listener, so the first load goes through the same path as a
        // user tap.
        when (selectType) {
            "3" -> {
                mTvTypeFl.performClick()

            }
            "4" -> {
                mTvTypeCp.performClick()
            }
            "5" -> {
                mTvTypeZk.performClick()

            }
        }


    }

    /**
     * This request sends the current page as a string, and its response is handled by the same
     * observer registered in initView.
     */
    override fun loadData() {
        statLoad()
        mPersenter!!.getGameList(page.toString())
    }




    companion object {

        /**
         * Opening without extras selects type "3" and shows the fallback title.
         */
        fun toActivity(context: Context) {
            val intent = Intent(context, NewGameListActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The type should be "3", "4" or "5" to preselect a tab, and the name becomes both the
         * title and the genre filter.
         */
        fun toActivity(context: Context, type: String, name:String) {
            val intent = Intent(context, NewGameListActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("name", name)
            context.startActivity(intent)
        }
    }



}
