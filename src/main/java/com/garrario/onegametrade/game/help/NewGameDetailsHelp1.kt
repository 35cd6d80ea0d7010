/*
 * Builds the top section of a game listing's detail screen: it inflates one layout, fills it from
 * a GameDetailsBean, and appends it to a LinearLayout the caller supplies. setView stores the
 * container, activity, listener and ids, then calls addTopView. It returns a lifecycle listener
 * that the host must forward pause, back and destroy to, which drives the banner's video player.
 * The bean's type (3, 4 or 5) picks the highlighted tag, the tip text and where "more" items lead,
 * and a type string of "coupon" switches between a browse layout and a claim layout. Afterwards
 * setGamePropsList, setPorps and setGiftCertificates update views kept in fields, so they only
 * take effect once setView has run with non-null data.
 */
package com.garrario.onegametrade.game.help

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.activity.GameCouponActivity
import com.garrario.onegametrade.game.activity.GameKjListActivity
import com.garrario.onegametrade.game.activity.GamePropsActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.activity.NewGameFlListActivity
import com.garrario.onegametrade.game.adapter.GameDetailBannerAdapter
import com.garrario.onegametrade.game.adapter.GamePropsAdapter
import com.garrario.onegametrade.game.adapter.NewMoreAccountAdapter
import com.garrario.onegametrade.game.bean.GameDetailBannerBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.imageselector.Image
import com.garrario.onegametrade.imageselector.PreviewActivity
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.view.ExpandableTextView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class NewGameDetailsHelp1 {

    /**
     * Container that receives the inflated top view; addTopView dereferences it with !!, so it
     * must be non-null when setView is given data.
     */
    private var linContent: LinearLayout? = null
    private var bannerAdapter: GameDetailBannerAdapter? = null
    /** The banner's video player, once its video item is bound. */
    private val videoPlayer: StandardGSYVideoPlayer? get() = bannerAdapter?.videoPlayer
    /**
     * Context for inflation and the start point for every navigation; the click handlers use
     * activity!!, so it must stay non-null while the view is shown.
     */
    private var activity: Activity? = null
    /**
     * The bean last passed to setView; it is only assigned when that bean is non-null.
     */
    var data: GameDetailsBean? = null
        private set
    /**
     * Created in addTopView, so it stays null, and setGamePropsList does nothing, until setView
     * has run with data.
     */
    var gamePropsAdapter: GamePropsAdapter? = null
    var onClickListener: OnClickListener1? = null

    private var cid: String? = null

    /**
     * Compared with "coupon" in addTopView to choose between browse mode and claim mode.
     */
    private var type: String? = null
    private var unid: String? = null

    /**
     * Kept as fields so setPorps and setGiftCertificates can reveal these tip labels after the
     * view is built.
     */
    private var tv_porps_tips: TextView? = null
    private var tv_gift_certificates_tips: TextView? = null
    var mTvPorps: TextView? = null
    var mGiftCertificates: TextView? = null

    /**
     * Returns null and stores nothing when data is null. Otherwise it overwrites all fields and
     * calls addTopView, which appends a new view on every call, so two calls add two top sections.
     */
    fun setView(linContent: LinearLayout?, activity: Activity?, data: GameDetailsBean?, onClickListener: OnClickListener1?, cid: String, unid: String, type: String?): OnLifecycleListener? {
        if (data == null) return null
        this.linContent = linContent
        this.activity = activity
        this.onClickListener = onClickListener
        this.data = data
        this.cid = cid
        this.unid = unid
        this.type = type
        addTopView(data)
        return onLifecycleListener
    }

    /**
     * One shared instance handed to the host; videoPlayer is read again on each call because the
     * adapter exposes the player only once its video item is bound.
     */
    private val onLifecycleListener: OnLifecycleListener = object : OnLifecycleListener {
        override fun onDestroy() {
            // releaseAllVideos works on the global GSYVideoManager, so it stops every GSY player
            // in the process, not just this banner's.
            GSYVideoManager.releaseAllVideos()
        }

        override fun onPause() {
            if (null != videoPlayer) videoPlayer?.onVideoPause()
        }

        override fun onBackPressed() {
            if (null != videoPlayer) {
                // Clearing the callbacks on back press stops the player from reporting further
                // events to the banner while the screen closes.
                videoPlayer?.setVideoAllCallBack(null)
            }
        }
    }

    interface OnLifecycleListener {
        fun onPause()
        fun onBackPressed()
        fun onDestroy()
    }

    /**
     * Inflates with a null root and attachToRoot false, binds every section, and only at the end
     * appends the view to linContent.
     */
    private fun addTopView(data: GameDetailsBean?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_game_details_topview1, null, false)
        val mTvName = view.findViewById<TextView>(R.id.tv_name)
        val llPorps: LinearLayout = view.findViewById(R.id.ll_porps)
        val llGiftCertificates: LinearLayout = view.findViewById(R.id.ll_gift_certificates)
        mTvPorps = view.findViewById(R.id.tv_porps)
        mGiftCertificates = view.findViewById(R.id.tv_gift_certificates)
        val recyclerViewBanner = view.findViewById<RecyclerView>(R.id.recyclerView_banner)
        val tvTypeCp = view.findViewById<TextView>(R.id.tv_type_cp)
        val tvTypeFl = view.findViewById<TextView>(R.id.tv_type_fl)
        val tvTypeZk = view.findViewById<TextView>(R.id.tv_type_zk)
        val tvGameName = view.findViewById<TextView>(R.id.tv_game_name)
        val tvGameClient = view.findViewById<TextView>(R.id.tv_game_client)
        val tvGameArea = view.findViewById<TextView>(R.id.tv_game_area)
        val llPrivilege = view.findViewById<LinearLayout>(R.id.ll_privilege)
        val tvPrivilege = view.findViewById<ExpandableTextView>(R.id.tv_privilege)
        val llDiscount = view.findViewById<LinearLayout>(R.id.ll_discount)
        val tvDiscount = view.findViewById<TextView>(R.id.tv_discount)

        tv_porps_tips = view.findViewById(R.id.tv_porps_tips)
        tv_gift_certificates_tips = view.findViewById(R.id.tv_gift_certificates_tips)

        val recyclerViewMore = view.findViewById<RecyclerView>(R.id.recyclerView_more)
        val recyclerViewConpon = view.findViewById<RecyclerView>(R.id.recyclerView_conpon)

        val tvLoginTips = view.findViewById<TextView>(R.id.tv_login_tips)
        // Default login hint; the type 4 branch replaces it with a different message.
        tvLoginTips.text = "领取账户后请前往个人中心-消息，获取商品订单对应的游戏下载地址安装即可"
        // Title source: type 2 uses scinfo; otherwise unkzinfo, then gameinfo. If none is present,
        // the title keeps its layout text. Type 5 and coupon mode overwrite the title again
        // further down.
        if (data?.type == 2) {
            mTvName.text = data?.scinfo?.title ?: ""
        } else if (data?.unkzinfo != null) {
            mTvName.text = data.unkzinfo?.title ?: ""
        } else if (data?.gameinfo != null) {
            mTvName.text = data.gameinfo?.title ?: ""
        }
        tvGameName.text = data?.gameinfo?.gamename ?: ""
        tvGameClient.text = "${data?.gameinfo?.platname ?: ""}平台-安卓"

        // Shows the all-servers label unless both unkzinfo and gameinfo exist, in which case the
        // unkzinfo server name is used.
        if (data?.unkzinfo == null || data.gameinfo == null)
            tvGameArea.text = "全区全服"
        else tvGameArea.text = data.unkzinfo?.servername ?: ""

        // data is non-null here because setView returns early on null. For types other than 3, 4
        // and 5, the tags, tv_tips, privilege and discount rows keep their layout defaults.
        if (data!!.type != null && data!!.type == 3) {
            tvTypeFl.setTextColor(Color.parseColor("#0BCEA2"))
            tvTypeFl.setBackgroundResource(R.drawable.shape_0bcea2_8_radius_line)
            val tvTips = view.findViewById<TextView>(R.id.tv_tips)
            tvTips.visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_tips).text = "1、本商品仅统计角色充值总额，暂无角色详细内容介绍，可通过商品截图简单了解\n" +
                    "2、本商品领取后自动获得账号密码，可登录后自行更改密码及安全绑定\n" +
                    "3、如有疑问请联系客服咨询"
            llPrivilege.visibility = View.VISIBLE
            val windowManager = activity!!.windowManager
            val display = windowManager.defaultDisplay
            // The privilege text gets the display width minus 180dp; for example, on a 1080-pixel
            // display where dip2px returns 540, it is laid out in 540 pixels.
            val ww = display.width - DpUtils.dip2px(activity!!, 180f)
            tvPrivilege?.initWidth(ww)
            tvPrivilege?.setMaxLines(3)
            tvPrivilege?.setHasAnimation(true)
            tvPrivilege?.setCloseInNewLine(true)
            tvPrivilege?.setOpenSuffixColor(Color.parseColor("#377AFF"))
            tvPrivilege?.setCloseSuffixColor(Color.parseColor("#377AFF"))
            tvPrivilege?.setOriginalText(data.flinfo?.fldes ?: "")
            llDiscount.visibility = View.GONE
        } else if (data.type != null && data.type == 4) {
            tvTypeCp.setTextColor(Color.parseColor("#0BCEA2"))
            tvTypeCp.setBackgroundResource(R.drawable.shape_0bcea2_8_radius_line)
            view.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_tips).text = "1、本商品仅统计角色充值总额，暂无角色详细内容介绍，可通过商品截图简单了解\n" +
                    "2、本商品领取后自动获得账号密码，可登录后自行更改密码及安全绑定\n" +
                    "3、如有疑问请联系客服咨询"
            llPrivilege.visibility = View.GONE
            llDiscount.visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_login_tips).text = "可在消息中查看对应的订单账号密码用于游戏登录使用"

        } else if (data.type != null && data.type == 5) {
            tvTypeZk.setTextColor(Color.parseColor("#0BCEA2"))
            tvTypeZk.setBackgroundResource(R.drawable.shape_0bcea2_8_radius_line)
            mTvName.text = data.gameinfo?.gamename ?: ""
            view.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_tips).text = "1、本商品为全新无绑定的账号，使用此账号玩游戏自动享受充值折扣优惠\n" +
                    "2、本商品领取后自动获得账号密码，可登录后尽快更改密码及安全绑定。若24小时未进行游戏登录，则回收此号提供给其他用户\n" +
                    "3、如有疑问请联系客服咨询"
            llPrivilege.visibility = View.GONE
            llDiscount.visibility = View.VISIBLE
            tvDiscount.text = "游戏直充每笔都享" + data.discount + "折扣优惠价"
        }

        // Coupon mode hides the tips, shows the coupon list and discount row, relabels both rows
        // as account categories and links them to list screens. Claim mode instead links the rows
        // to the coupon and props screens for this game's cid.
        if (!TextUtils.isEmpty(type) && "coupon" == type) {
            view.findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_conpon).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_fl_discount).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_type_coupon).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_type).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_porps_tips).text = "查看"
            view.findViewById<TextView>(R.id.tv_gift_certificates_tips).text = "查看"

            if (data!!.unkzinfo != null) {
                mTvName.text = data.unkzinfo?.title ?: ""
            } else if (data.gameinfo != null) {
                mTvName.text = data.gameinfo?.title ?: ""
            }

            mTvPorps?.text = "氪金成品号"
            mGiftCertificates?.text = "福利特权号"
            llPorps.setOnClickListener {
                GameKjListActivity.toActivity(activity!!)
            }
            llGiftCertificates.setOnClickListener {
                NewGameFlListActivity.toActivity(activity!!)
            }
            view.findViewById<LinearLayout>(R.id.ll_fl_discount).setOnClickListener {
                NewGameFlListActivity.toZKActivity(activity!!)
            }
        } else {
            view.findViewById<LinearLayout>(R.id.ll_tips).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_conpon).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_fl_discount).visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_type_coupon).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_type).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_porps_tips).text = "领取"
            view.findViewById<TextView>(R.id.tv_gift_certificates_tips).text = "领取"
            llPorps.setOnClickListener {
                // This row does nothing when gameinfo is null, while the gift row below still
                // opens with an empty cid and plat id.
                if (data!!.gameinfo != null) {
                    // data.type.toString() produces the text "null" when type is null, and that
                    // text is what the activity receives.
                    GameCouponActivity.toActivity(activity!!, data.gameinfo?.cid ?: "", data.type.toString())
                }

            }
            llGiftCertificates.setOnClickListener {
                GamePropsActivity.toActivityForCid(activity!!, data?.gameinfo?.cid
                        ?: "", data?.gameinfo?.plat_id ?: "", data?.type.toString())
            }
        }

        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewBanner.layoutManager = manager
        // also stores the adapter in bannerAdapter, which is how the videoPlayer getter and the
        // lifecycle listener reach the player.
        val gameDetailBannerAdapter = GameDetailBannerAdapter().also { bannerAdapter = it }
        recyclerViewBanner.adapter = gameDetailBannerAdapter

        val list = ArrayList<GameDetailBannerBean>()
        var hasVideo = false
        // Pictures from unkzinfo take precedence and exclude the video. Otherwise the video comes
        // first, and only when both its URL and cover are set, followed by the gameinfo pictures.
        // For example, a video plus 3 pictures gives 4 items with the video at position 0.
        if ((data.unkzinfo?.pics?.size
                        ?: 0) > 0) {
            data.unkzinfo?.pics?.forEach {
                val gameDetailBannerBean = GameDetailBannerBean()
                gameDetailBannerBean.setItemType(GameDetailBannerBean.TYPE_IAMGE)
                gameDetailBannerBean.setUrl(it)
                list.add(gameDetailBannerBean)
            }
        } else {
            if (!TextUtils.isEmpty(data.gameinfo?.video_url) && !TextUtils.isEmpty(data.gameinfo?.video_pic)) {
                val bean = GameDetailBannerBean()
                bean.itemType = GameDetailBannerBean.TYPE_VIDEO
                bean.image = data.gameinfo?.video_pic
                bean.url = data.gameinfo?.video_url
                list.add(bean)
                hasVideo = true
            }
            if ((data.gameinfo?.pics?.size
                            ?: 0) > 0) {
                data.gameinfo?.pics?.forEach {
                    val gameDetailBannerBean = GameDetailBannerBean()
                    gameDetailBannerBean.setItemType(GameDetailBannerBean.TYPE_IAMGE)
                    gameDetailBannerBean.setUrl(it)
                    list.add(gameDetailBannerBean)
                }
            }
        }

        // With no items the banner is hidden and the adapter is left empty, so the preview list
        // built below is empty too.
        if (list.size == 0) {
            recyclerViewBanner.visibility = View.GONE
        } else {
            recyclerViewBanner.visibility = View.VISIBLE
            gameDetailBannerAdapter.setList(list)
        }

        // Collects only the image items, in banner order, so the preview list matches the banner
        // with the video left out.
        val bannerData = gameDetailBannerAdapter.data
        val list1 = mutableListOf<GameDetailBannerBean>()
        bannerData.forEach {
            if (it.itemType == GameDetailBannerBean.TYPE_IAMGE) {
                list1.add(it)
            }
        }
        val list2 = list1.toList()

        val images: ArrayList<Image> = ArrayList()
        list2.forEach {
            val image: Image = Image()
            // Both the high-resolution path and the normal path point to the same banner URL.
            image.type = 1
            image.high_path = it.url
            image.path = it.url
            images.add(image)
        }

        // Only taps on images open the preview; a tap on the video item does nothing here. With a
        // video and three images, a tap at position 2 opens the preview at index 1, the second
        // image.
        gameDetailBannerAdapter.setOnItemClickListener { adapter, view, position ->
            if (gameDetailBannerAdapter.data[position].itemType == GameDetailBannerBean.TYPE_IAMGE) {
                // the video item sits before the images, so shift the preview index
                var p = position
                if (hasVideo) {
                    p -= 1
                }
                PreviewActivity.openActivity(activity, images, true, p, true)
            }

        }

        val manager2 = LinearLayoutManager(activity)
        manager2.orientation = LinearLayoutManager.VERTICAL
        recyclerViewMore.layoutManager = manager2
        val newMoreAccountAdapter = NewMoreAccountAdapter(R.layout.yhjy_item_home_fl_new1)
        recyclerViewMore.adapter = newMoreAccountAdapter
        newMoreAccountAdapter.setList(data.list)
        // tv_more is hidden only for a non-null empty list; a null list leaves it visible.
        if (data.list != null && data.list!!.size == 0) {
            view.findViewById<TextView>(R.id.tv_more).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
        }
        // Types 3 and 5 reopen the detail screen by the item's cid and type 4 by its unid; any
        // other type ignores the tap.
        newMoreAccountAdapter.setOnItemClickListener { adapter, view, position ->
            if (data!!.type != null && data!!.type == 3) {
                NewGameDetailsActivity.toActivityForCid(activity!!, data!!.list?.get(position)?.cid)
            } else if (data!!.type != null && data!!.type == 4) {
                NewGameDetailsActivity.toActivityForUid(activity!!, data!!.list?.get(position)?.unid)
            } else if (data!!.type != null && data!!.type == 5) {
                NewGameDetailsActivity.toActivityForCid(activity!!, data!!.list?.get(position)?.cid)
            }

        }
        val manager3 = LinearLayoutManager(activity)
        manager3.orientation = LinearLayoutManager.VERTICAL
        recyclerViewConpon.layoutManager = manager3
        gamePropsAdapter = GamePropsAdapter(R.layout.yhjy_item_game_props_new)
        recyclerViewConpon.adapter = gamePropsAdapter
        // The empty view shows until setGamePropsList supplies cards, so this section is never
        // blank.
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_empty, null)
        val epMsg: TextView = emptyView.findViewById(R.id.ep_msg)
        epMsg.text = "暂无道具"
        gamePropsAdapter?.setEmptyView(emptyView)
        // Forwards the tapped card's youxiaoqi and cardid to the listener. The cast holds because
        // setGamePropsList only accepts GameDetailsBean.Card items.
        gamePropsAdapter?.setOnItemClickListener { adapter, view, position ->
            if (onClickListener != null) {
                val item = adapter.getItem(position) as GameDetailsBean.Card
                onClickListener?.getCard(item.youxiaoqi, item.cardid)

            }
        }

        // Appending last means the view enters the hierarchy fully bound, after all adapters and
        // listeners are set.
        linContent!!.addView(view)
    }


    /**
     * Replaces the props list shown in recyclerView_conpon; before addTopView runs, the adapter is
     * null and the call is ignored.
     */
    fun setGamePropsList(list: ArrayList<GameDetailsBean.Card>?) {
        gamePropsAdapter?.setList(list)
    }

    /**
     * 游戏名
     */
    val gamename: String?
        get() {
            // Returns an empty string when gameinfo is missing or its gamename is empty.
            val gameinfo = data?.gameinfo
            return if (gameinfo == null || TextUtils.isEmpty(gameinfo.gamename)) "" else gameinfo.gamename
        }

    /**
     * Host callbacks; within this class only getCard is invoked, from taps on the props list.
     */
    interface OnClickListener1 {
        fun platCouponList()
        fun getCard(time: String?, cardid: String?)
        fun showCardInfo(content: String?)
        fun allCard()
        fun showCardTip()
    }

    /**
     * "0" shows the generic voucher text, and any other value is inserted as the amount, so "5"
     * reads as a 5-yuan voucher. Both branches reveal the tip and overwrite any label set in
     * coupon mode.
     */
    fun setPorps(string: String) {
        if ("0" == string) {
            tv_porps_tips?.visibility = View.VISIBLE
            mTvPorps?.text = "赠送游戏代金券福利"
        } else {
            tv_porps_tips?.visibility = View.VISIBLE
            mTvPorps?.text = "赠送${string}元游戏代金券福利"
        }
    }

    /**
     * Works the same way for the props count: "0" gives the generic text, and "3" reads as three
     * props. The tip is revealed either way.
     */
    fun setGiftCertificates(count: String) {
        if ("0" == count) {
            tv_gift_certificates_tips?.visibility = View.VISIBLE
            mGiftCertificates?.text = "赠送道具福利"
        } else {
            tv_gift_certificates_tips?.visibility = View.VISIBLE
            mGiftCertificates?.text = "赠送${count}款道具福利"
        }
    }

}
