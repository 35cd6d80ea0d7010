/*
 * Builds the home screen from one presenter request and rebuilds it on every reply. initView sets
 * up the scroll-driven title bar, the search entry, pull-to-refresh and the floating image button,
 * and registers one observer on the presenter. loadData and pull-to-refresh both call
 * getHomeDataNew1, and both replies reach that same observer. The observer clears mLinContent and
 * hands each non-empty list to its own section helper, then adds a bottom section. Clicks in the
 * genre section are passed on to the host through DoSwitchFragmentListener.
 */
package com.garrario.onegametrade.home

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseFragment
import com.garrario.onegametrade.home.activity.SearchActivity
import com.garrario.onegametrade.home.bean.NewHomeBean1
import com.garrario.onegametrade.home.help.NewHomeBottomHelp
import com.garrario.onegametrade.home.help.NewHomeCPHelp
import com.garrario.onegametrade.home.help.NewHomeFLHelp
import com.garrario.onegametrade.home.help.NewHomeGenreHelp
import com.garrario.onegametrade.home.help.NewHomeTJHelp
import com.garrario.onegametrade.home.help.NewTopHeadHelp1
import com.garrario.onegametrade.home.presenter.HomePresenter
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.view.imageview.DraggingImageView

/**
 * 首页
 */
class NewHomeFragment1(listener: DoSwitchFragmentListener? = null) : BaseFragment<HomePresenter>() {
    /**
     * The host listener is kept for the genre section's page and item clicks. The system's
     * no-argument copy, made when it recreates the fragment, has none.
     */
    var mdoSwitchFragmentListener: DoSwitchFragmentListener? = listener
    /**
     * Each view is looked up once, on first access, and then cached for the life of this fragment
     * instance.
     */
    private val mLinTitleBar: LinearLayout by lazy { findViewById(R.id.lin_title_bar) }
    /**
     * Nullable, so every refresh call uses a safe call and does nothing if the layout has no such
     * view.
     */
    internal val refreshLayout: SwipeRefreshLayout? by lazy {
        findViewById(
            R.id.refreshLayout
        )
    }
    private val scrollView: NestedScrollView by lazy { findViewById(R.id.scroll_view) }
    internal val mLinContent: LinearLayout? by lazy { findViewById(R.id.lin_content) }
    private val mRlSearch: RelativeLayout by lazy { findViewById(R.id.rl_search) }
    private val ivSuspension: DraggingImageView? by lazy {
        findViewById(
            R.id.iv_suspension
        )
    }

    /**
     * 布局
     */
    override fun setContentView(): Int {
        return R.layout.yhjy_fragment_home_new1
    }

    override fun initView() {
        initSuspensionView()
        // 滚动超过 100 时显示顶部标题栏
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY > 100){
                    mLinTitleBar.visibility =View.VISIBLE
                }else{
                    // At 100 or less, including a scroll back to the top, the bar is hidden again,
                    // so it toggles each time the threshold is crossed.
                    mLinTitleBar.visibility =View.GONE
                }
            })

        mRlSearch.setOnClickListener {
            startActivity(
                Intent(mContext, SearchActivity::class.java)
            )
        }
        // A pull only sends the request again. The spinner is stopped later by the observer, not
        // here.
        refreshLayout?.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            mPersenter!!.getHomeDataNew1()
        })

        // The click does nothing unless home_fb is set. The whole object is turned into JSON with
        // Gson and passed to AppJumpAction, which decides where to go.
        ivSuspension?.setOnClickListener {
            if (null != AppConfig.home_fb) {
                AppJumpAction(mActivity).jumpAction(Gson().toJson(AppConfig.home_fb))
            }
        }

        // One observer serves both the first load and every refresh, so all screen rebuilding
        // happens in this callback.
        mPersenter!!.observe(object : LiveObserver<NewHomeBean1>() {
            override fun onSuccess(data: BaseResult<NewHomeBean1>?) {
                // Every reply stops the refresh indicator. Only a result that is ok and has
                // num == 0 counts as success. Anything else, including a null result, goes to
                // loadFailure().
                refreshLayout?.isRefreshing = false
                if (null != data && data.isOk && data.num == 0) {
                    if (null != data.data) {
                        // The old sections are removed first so that repeated refreshes do not
                        // stack copies. If data.data is null this is skipped, the old content
                        // stays, and loadSuccess still runs.
                        mLinContent?.removeAllViews()
                        // Each of these checks comes down to "list present and not empty". For
                        // example, an hl_list of size 0 skips the head section, while the
                        // remaining lists are still checked.
                        if (data.data?.hl_list != null && (data.data?.hl_list != null && data.data?.hl_list!!.size == 0).not()){
                            NewTopHeadHelp1(mLinContent as ViewGroup, data.data?.hl_list!!).build()
                        }
                        if (data.data?.fl_list != null && (data.data?.fl_list != null && data.data?.fl_list!!.size == 0).not()){
                            NewHomeFLHelp(mLinContent as ViewGroup, data.data?.fl_list!!).build()
                        }
                        if (data.data?.ts_list != null && (data.data?.ts_list != null && data.data?.ts_list!!.size == 0).not()){
                            NewHomeTJHelp(mLinContent as ViewGroup, data.data?.ts_list!!).build()
                        }
                        if (data.data?.hs_list != null && (data.data?.hs_list != null && data.data?.hs_list!!.size == 0).not()){
                            NewHomeCPHelp(mLinContent as ViewGroup, data.data?.hs_list!!).build()
                        }
                        if (data.data?.genre_list != null && (data.data?.genre_list != null && data.data?.genre_list!!.size == 0).not()){
                            // 游戏类型
                            NewHomeGenreHelp(mLinContent as ViewGroup, data.data?.genre_list!!,
                                object : NewHomeGenreHelp.NewHomeGenreHelpListener{
                                    override fun onPageClick() {
                                        // A page click in the genre section asks the host to
                                        // switch to fragment tag 1, using the listener passed to
                                        // the constructor.
                                        mdoSwitchFragmentListener!!.DoSwitchFragment(1)
                                    }

                                    override fun onPageItemClick(position: Int, data: String) {
                                        // Forwards the clicked position and its string to the host
                                        // unchanged.
                                        mdoSwitchFragmentListener!!.onPageItemClick(position, data)
                                    }
                                }).build()
                        }
                        // The bottom section is added whenever data.data is non-null, even when
                        // every list above was skipped.
                        NewHomeBottomHelp(mLinContent as ViewGroup).build()
                    }
                    loadSuccess()
                } else loadFailure()
            }
        })
    }

    /**
     * 根据配置显示悬浮按钮
     */
    private fun initSuspensionView() {
        // The button is shown only when mh_type equals "1", dakaifubiao is 1 and home_fb is set.
        // In every other case it is hidden.
        if (AppConfig.mh_type.equals("1") && AppConfig.dakaifubiao == 1 && AppConfig.home_fb != null){
            ivSuspension!!.visibility = View.VISIBLE
            // The image is loaded into a custom target instead of the view, so that the bitmap's
            // size can be used to position the button.
            Glide.with(mActivity).load(AppConfig.home_fb.pic).into(object : CustomTarget<Drawable?>(){
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    // A still image gives its bitmap directly. Anything that is not a
                    // BitmapDrawable is cast to a GIF, and its first frame is used.
                    val resourceBitmap = (resource as? BitmapDrawable)?.bitmap ?: (resource as GifDrawable).firstFrame
                    ivSuspension!!.setImageBitmap(resourceBitmap)
                    val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val outMetrics = DisplayMetrics()
                    wm.defaultDisplay.getMetrics(outMetrics)
                    val layoutParams = ivSuspension!!.layoutParams as RelativeLayout.LayoutParams
                    // Places the button flush with the right edge. For example, a 1080 px wide
                    // screen and a 150 px bitmap give a left margin of 930.
                    layoutParams.leftMargin = outMetrics.widthPixels-resourceBitmap.width
                    // Integer division runs before the multiply. For example, a 1920 px screen
                    // height and a 200 px bitmap give 1720 / 3 = 573, then 573 * 2 = 1146, about
                    // two-thirds of the way down.
                    layoutParams.topMargin = (outMetrics.heightPixels-resourceBitmap.height)/3*2
                    ivSuspension!!.layoutParams = layoutParams
                }

                // Does nothing, so the bitmap already set on the view stays there when Glide
                // clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
        }else ivSuspension!!.visibility = View.GONE
    }

    /**
     * Shows the loading state before the request. The observer in initView later ends it with
     * loadSuccess or loadFailure.
     */
    override fun loadData() {
        super.loadData()
        loadStart()
        mPersenter!!.getHomeDataNew1()
    }

    /**
     * The presenter is built with the hosting activity.
     */
    override fun getPersenter(): HomePresenter {
        return HomePresenter(mActivity)
    }

    /**
     * Implemented by the host. The genre section's page click passes tag 1, and its item clicks
     * pass position and data straight through.
     */
    interface DoSwitchFragmentListener{
        fun DoSwitchFragment(fragmentTag:Int)
        fun onPageItemClick(position: Int, data: String)
    }
}
