/*
 * Builds the header section of a game-detail screen from a GameDetailsBean and appends it to a
 * container supplied by the caller. setView must be called first: it stores the activity,
 * callbacks and ids, then addTopView inflates the layout. addTopView fills texts by the bean's
 * type (3, 4 or 5) and by the "coupon" mode, and wires the banner, more-accounts and props lists.
 * setView returns a lifecycle listener that the host forwards pause, back and destroy events to,
 * so the banner video can be paused or released. setGamePropsList later fills the props adapter
 * that addTopView created, and taps on its items reach OnClickListener.getCard.
 */
package com.garrario.onegametrade.game.help

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.garrario.onegametrade.R
import com.garrario.onegametrade.game.activity.GameCouponActivity
import com.garrario.onegametrade.game.activity.GameFlListActivity
import com.garrario.onegametrade.game.activity.GameKjListActivity
import com.garrario.onegametrade.game.activity.GamePropsActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.game.adapter.GameDetailBannerAdapter
import com.garrario.onegametrade.game.adapter.GamePropsAdapter
import com.garrario.onegametrade.game.adapter.MoreAccountAdapter
import com.garrario.onegametrade.game.bean.GameDetailBannerBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.pop.GameIntroducePop
import com.garrario.onegametrade.imageselector.Image
import com.garrario.onegametrade.imageselector.PreviewActivity
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.view.ExpandableTextView
import com.lxj.xpopup.XPopup
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class NewGameDetailsHelp {
    /**
     * Assigned in addTopView. Until then it is null, and the videoPlayer getter and every
     * lifecycle callback do nothing.
     */
    private var bannerAdapter: GameDetailBannerAdapter? = null
    /** The banner's video player, once its video item is bound. */
    private val videoPlayer: StandardGSYVideoPlayer? get() = bannerAdapter?.videoPlayer
    private var linContent: LinearLayout? = null
    /**
     * Created in addTopView. Each further setView call replaces it with the adapter of the newly
     * added header.
     */
    var gamePropsAdapter: GamePropsAdapter? = null
    private var activity: Activity? = null
    /**
     * Readable from outside but written only by setView, after the null check there.
     */
    var data: GameDetailsBean? = null
        private set
    private var cid: String? = null
    private var unid: String? = null
    /**
     * Page mode passed to setView. addTopView checks it for the exact value "coupon".
     */
    private var type: String? = null
    var onClickListener: OnClickListener? = null


    /**
     * Of these callbacks, only getCard is invoked in this class, from taps on items of the props
     * list.
     */
    interface OnClickListener {

        fun getCard(time: String?, cardid: String?)

        fun showCardInfo(content: String?)

        fun showCardTip()

        fun platCouponList()

        fun allCard();
    }

    /**
     * Returned by setView so the host can forward its own lifecycle events. onDestroy releases
     * every video through the global GSYVideoManager, not only this banner's player. onPause and
     * onBackPressed act only once a banner video player exists.
     */
    private val onLifecycleListener: OnLifecycleListener = object : OnLifecycleListener {
        override fun onDestroy() {
            GSYVideoManager.releaseAllVideos()
        }

        override fun onPause() {
            if (videoPlayer != null) {
                videoPlayer!!.onVideoPause()
            }
        }

        override fun onBackPressed() {
            if (videoPlayer != null) {
                videoPlayer!!.setVideoAllCallBack(null)
            }
        }
    }

    /**
     * Returns null and stores nothing when data is null, so no view is added and the host gets no
     * listener. Each successful call inflates and appends another header to linContent and
     * replaces the bannerAdapter and gamePropsAdapter references.
     */
    fun setView(linContent: LinearLayout?, activity: Activity?, data: GameDetailsBean?, onClickListener: OnClickListener?, cid: String, unid: String, type: String?): OnLifecycleListener? {
        if (data == null) {
            return null
        }
        this.linContent = linContent
        this.activity = activity
        this.onClickListener = onClickListener
        this.data = data
        this.cid = cid
        this.unid = unid
        this.type = type
        // Must come after the assignments above, because addTopView reads activity, type,
        // linContent and onClickListener from the fields.
        addTopView(data)
        return onLifecycleListener
    }

    /**
     * Fills one freshly inflated header from gameData. It also creates the banner, more-accounts
     * and props adapters, and it adds the view to linContent only at the very end.
     */
    private fun addTopView(gameData: GameDetailsBean) {
        val view = LayoutInflater.from(activity)
                .inflate(R.layout.yhjy_layout_game_details_topview, null, false)
        val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
        val tvName = view.findViewById<TextView>(R.id.tv_name)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val tvPriceType = view.findViewById<TextView>(R.id.tv_price_type)
        val tvTitleContent = view.findViewById<TextView>(R.id.tv_title_content)
        val llPorps = view.findViewById<LinearLayout>(R.id.ll_porps)
        val llGiftCertificates = view.findViewById<LinearLayout>(R.id.ll_gift_certificates)
        val tvPorps = view.findViewById<TextView>(R.id.tv_porps)
        val tvGiftCertificates = view.findViewById<TextView>(R.id.tv_gift_certificates)
        val recyclerViewBanner = view.findViewById<RecyclerView>(R.id.recyclerView_banner)
        val tvGameType = view.findViewById<TextView>(R.id.tv_game_type)
        val tvGameName = view.findViewById<TextView>(R.id.tv_game_name)
        val tvGameGenre = view.findViewById<TextView>(R.id.tv_game_genre)
        val tvGameClient = view.findViewById<TextView>(R.id.tv_game_client)
        val tvGameArea = view.findViewById<TextView>(R.id.tv_game_area)
        val tvGameContent = view.findViewById<TextView>(R.id.tv_game_content)
        val tvGameDiscount = view.findViewById<TextView>(R.id.tv_game_discount)
        val recyclerViewMore = view.findViewById<RecyclerView>(R.id.recyclerView_more)
        val recyclerViewConpon = view.findViewById<RecyclerView>(R.id.recyclerView_conpon)
        val tvLoginTips = view.findViewById<TextView>(R.id.tv_login_tips)
        // Fixed tip shown for every type and mode.
        tvLoginTips.text = "领取账户后请前往个人中心-消息，获取商品订单对应的游戏下载地址安装即可"
        val llGameDiscount = view.findViewById<LinearLayout>(R.id.ll_game_discount)
        // The discount row is always shown. Its text is set later by type, or by coupon mode.
        llGameDiscount.setVisibility(View.VISIBLE)
        if (gameData != null && gameData.gameinfo != null) {
            GlideUtils.loadCirleImg(
                    gameData.gameinfo!!.gameicon, ivIcon, R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(activity, 15f))
        }
        // Title source: type 2 uses the scinfo title. Any other type prefers the unkzinfo title
        // over the gameinfo title, and leaves the name unset when both are missing. Type 5 and
        // coupon mode overwrite this choice further down.
        if (gameData?.type == 2) {
            tvName.text = if (gameData.scinfo?.title != null) gameData.scinfo?.title else ""
        } else {
            if (gameData?.unkzinfo != null) {
                tvName.text = if (gameData.unkzinfo?.title != null) gameData.unkzinfo?.title else ""
            } else if (gameData?.gameinfo != null) {
                tvName.text = if (gameData.gameinfo?.title != null) gameData.gameinfo?.title else ""
            }
        }
        tvGameName.text = if (gameData?.gameinfo?.gamename != null) gameData.gameinfo?.gamename else ""
        tvGameGenre.text = if (gameData?.gameinfo?.genre != null) gameData.gameinfo?.genre else ""
        val platname = if (gameData?.gameinfo?.platname != null) gameData.gameinfo?.platname else ""
        tvGameClient.text = "安卓-$platname"
        // The server name is shown only when both unkzinfo and gameinfo exist. Otherwise a fixed
        // all-servers label is used.
        if (gameData?.unkzinfo != null && gameData.gameinfo != null) {
            tvGameArea.text = if (gameData.unkzinfo?.servername != null) gameData.unkzinfo?.servername else ""
        } else {
            tvGameArea.text = "全区全服"
        }

        val tvFldes = view.findViewById<ExpandableTextView>(R.id.tv_fldes)
        //显示价格
        if (gameData.type == 3) {
            tvPrice.text = "免费"
            tvPriceType.text = "领取"
            tvTitleContent.visibility = View.VISIBLE
            val llPrice: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_price)
            llPrice.setVisibility(View.GONE)
            tvTitleContent.text = if (gameData.gameinfo?.gamename != null) gameData.gameinfo?.gamename else ""
            tvGameType.text = "福利号"
            tvGameDiscount.text = "游戏福利，上线即领取"
            val tvTips: TextView = view.findViewById<TextView>(R.id.tv_tips)
            tvTips.setVisibility(View.GONE)
            tvFldes.setVisibility(View.VISIBLE)
            (tvFldes.initWidth((activity!!.windowManager.defaultDisplay.width - DpUtils.dip2px(activity, 60f))))
            tvFldes.setMaxLines(4)
            tvFldes.setHasAnimation(true)
            tvFldes.setCloseInNewLine(true)
            tvFldes.setOpenSuffixColor(Color.parseColor("#377AFF"))
            tvFldes.setCloseSuffixColor(Color.parseColor("#377AFF"))
            tvFldes.setOriginalText(gameData.flinfo?.fldes ?: "")
        } else if (gameData.type == 4) {
            // free == 1 shows a free claim. Any other value shows need_integral as a points price.
            if (gameData.free == 1) {
                tvPrice.text = "免费"
                tvPriceType.text = "领取"
            } else {
                tvPrice.text = gameData.need_integral.toString()
                tvPriceType.text = "积分"
            }
            tvGameType.text = "成品号"
            tvGameDiscount.text = gameData.unkzinfo?.title ?: ""
            val tvTips: TextView = view.findViewById(R.id.tv_tips)
            tvTips.visibility = View.VISIBLE
            tvFldes.visibility = View.GONE
            tvTips.text = "1、本商品仅统计角色充值总额，暂无角色详细内容介绍，可通过商品截图简单了解\n" +
                    "2、本商品领取后自动获得账号密码，可登录后自行更改密码及安全绑定\n" +
                    "3、如有疑问请联系客服咨询"
        } else if (gameData.type == 5) {
            // The discount is compared as a string. Exactly "10.0" shows a recommended label,
            // while "8.5" shows "8.5折", and "10" would also take the discount path and show "10折".
            if (gameData.discount == "10.0") {
                tvPrice.text = "精品"
                tvPriceType.text = "推荐"
            } else {
                tvPrice.text = gameData.discount + "折"
                tvPriceType.text = "直充折扣"
            }
            tvGameType.text = "折扣号"
            tvGameDiscount.text = "游戏直充享折优惠价"
            // Type 5 uses the game name as the title, replacing the choice made earlier.
            tvName.text = if (gameData.gameinfo?.gamename != null) gameData.gameinfo?.gamename else ""
            val tvTips = view.findViewById<TextView>(R.id.tv_tips)
            tvTips.setVisibility(View.VISIBLE)
            tvFldes.visibility = View.GONE
            tvTips.text = """1、本商品为全新无绑定的账号，使用此账号玩游戏自动享受充值折扣优惠
2、本商品领取后自动获得账号密码，可登录后尽快更改密码及安全绑定。若24小时未进行游戏登录，则回收此号提供给其他用户
3、如有疑问请联系客服咨询"""
        }

        // Coupon mode overrides the type-based layout. It hides the price row and tips even for
        // types 4 and 5, shows the coupon list, and recomputes the title (which undoes the type 5
        // game-name title). It also turns the two shortcut tiles into links to the welfare and
        // finished-account lists.
        if (!TextUtils.isEmpty(type) && "coupon" == type) {
            tvGameDiscount.text = "礼包码需在指定端使用"
            val llPrice: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_price)
            llPrice.setVisibility(View.GONE)
            val llTips: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_tips)
            llTips.setVisibility(View.GONE)
            val llConpon: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_conpon)
            llConpon.setVisibility(View.VISIBLE)
            tvTitleContent.visibility = View.GONE
            //显示标题
            if (gameData.unkzinfo != null) {
                tvName.text = if (gameData.unkzinfo?.title != null) gameData.unkzinfo?.title else ""
            } else if (gameData.gameinfo != null) {
                tvName.text = if (gameData.gameinfo?.title != null) gameData.gameinfo?.title else ""
            }
            llPorps.setBackgroundResource(R.drawable.shape_fff1f1_8_radius)
            llGiftCertificates.setBackgroundResource(R.drawable.shape_ebf4ff_8_radius)
            tvPorps.text = "福利号"
            tvPorps.setTextColor(Color.parseColor("#F64355"))
            val porpDrawable: Drawable? = activity?.resources?.getDrawable(R.mipmap.ic_game_details_left_fl_image)
            tvPorps.setCompoundDrawablesWithIntrinsicBounds(porpDrawable, null, null, null)
            tvGiftCertificates.text = "成品号"
            tvGiftCertificates.setTextColor(Color.parseColor("#3F91FC"))
            val certiDrawable: Drawable? = activity?.resources?.getDrawable(R.mipmap.ic_game_details_left_cp_image)
            tvGiftCertificates.setCompoundDrawablesWithIntrinsicBounds(certiDrawable, null, null, null)
            llPorps.setOnClickListener {
                GameFlListActivity.toActivity((activity)!!)
            }
            llGiftCertificates.setOnClickListener {
                GameKjListActivity.toActivity((activity)!!)
            }
        } else {
            //显示价格
            if (gameData.type == 3) {
                val llPrice: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_price)
                llPrice.setVisibility(View.GONE)
            } else {
                val llPrice: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_price)
                llPrice.setVisibility(View.VISIBLE)
            }
            val llTips: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_tips)
            llTips.setVisibility(View.VISIBLE)
            val llConpon: LinearLayout = view.findViewById<LinearLayout>(R.id.ll_conpon)
            llConpon.setVisibility(View.GONE)
            llPorps.setBackgroundResource(R.drawable.shape_f2f2ff_8_radius)
            llGiftCertificates.setBackgroundResource(R.drawable.shape_fff5f0_8_radius)
            tvPorps.text = "游戏道具"
            tvPorps.setTextColor(Color.parseColor("#4361F6"))
            val porpDrawable: Drawable? = activity?.resources?.getDrawable(R.mipmap.ic_game_detail_game_porps)
            tvPorps.setCompoundDrawablesWithIntrinsicBounds(porpDrawable, null, null, null)
            tvGiftCertificates.text = "相关礼券"
            tvGiftCertificates.setTextColor(Color.parseColor("#F9674B"))
            val certiDrawable: Drawable? = activity?.resources?.getDrawable(R.mipmap.ic_game_details_gift_certificates)
            tvGiftCertificates.setCompoundDrawablesWithIntrinsicBounds(certiDrawable, null, null, null)
            // Opens the props page with the game's cid and plat_id, each falling back to an empty
            // string, plus the bean type as text.
            llPorps.setOnClickListener {
                GamePropsActivity.toActivityForCid(activity!!, gameData?.gameinfo?.cid ?: "", if (gameData?.gameinfo != null) gameData.gameinfo?.plat_id
                        ?: "" else "",
                        gameData?.type.toString())
            }
            llGiftCertificates.setOnClickListener {
                // Without gameinfo, a tap on this tile does nothing.
                if (gameData.gameinfo != null) {
                    GameCouponActivity.toActivity(activity!!, gameData?.gameinfo?.cid ?: "",
                            gameData?.type.toString())
                }
            }
        }

        //查看游戏介绍
        tvGameContent.setOnClickListener { v ->
            XPopup.Builder(activity)
                    .asCustom(GameIntroducePop(activity!!, gameData.gameinfo?.gamedes ?: ""))
                    .show()
        }
        //Banner
        recyclerViewBanner.layoutManager = LinearLayoutManager(activity).also { it.orientation = LinearLayoutManager.HORIZONTAL }
        // Stored in the field as well, so the lifecycle listener can reach the video player this
        // adapter binds.
        val bannerAdapter = GameDetailBannerAdapter().also { this.bannerAdapter = it }
        recyclerViewBanner.adapter = bannerAdapter
        val list = ArrayList<GameDetailBannerBean>()
        var hasVideo = false;
        // When unkzinfo has pictures, the banner shows only those images and no video. Otherwise
        // it shows an optional video first, then the gameinfo pictures.
        if (gameData.unkzinfo?.pics != null && (gameData.unkzinfo?.pics?.size
                        ?: 0) > 0) {
            gameData.unkzinfo?.pics?.let {
                for (s in it) {
                    val bean = GameDetailBannerBean()
                    bean.itemType = GameDetailBannerBean.TYPE_IAMGE
                    bean.url = s
                    list.add(bean)
                }
            }
        } else {
            // The video item is added only when both the video URL and the cover image are
            // non-empty.
            if (!TextUtils.isEmpty(gameData.gameinfo?.video_url)
                    && !TextUtils.isEmpty(gameData.gameinfo?.video_pic)
            ) {
                val bean = GameDetailBannerBean()
                bean.itemType = GameDetailBannerBean.TYPE_VIDEO
                bean.image = gameData.gameinfo?.video_pic
                bean.url = gameData.gameinfo?.video_url
                list.add(bean)
                hasVideo = true;
            }
            if (gameData.gameinfo?.pics != null && (gameData.gameinfo?.pics?.size ?: 0) > 0) {
                gameData.gameinfo?.pics?.let {
                    for (s in it) {
                        val bean = GameDetailBannerBean()
                        bean.itemType = GameDetailBannerBean.TYPE_IAMGE
                        bean.url = s
                        list.add(bean)
                    }
                }
            }
        }
        // An empty list hides the banner, and the adapter keeps no items.
        if (list.size == 0) {
            recyclerViewBanner.visibility = View.GONE
        } else {
            recyclerViewBanner.visibility = View.VISIBLE
            bannerAdapter.setList(list)
        }

        // The preview list holds only image items, in banner order. It is built after setList, so
        // it matches what the adapter shows.
        val images = bannerAdapter.data.filter {
            it.itemType == GameDetailBannerBean.TYPE_IAMGE
        }.toList().mapTo(ArrayList<Image>()) {
            val image = Image()
            image.type = 1
            image.high_path = it.url
            image.path = it.url
            image
        }
        //图片、视频 点击通用事件
        bannerAdapter.setOnItemClickListener { adapter, itemView, i ->
            if (bannerAdapter.data[i].itemType == GameDetailBannerBean.TYPE_IAMGE) {
                // A video item can only sit at position 0, so banner positions shift by one
                // against the preview list. For example, with a video, tapping position 2 opens
                // preview image 1. Without a video, tapping position 2 opens image 2.
                val i = if (hasVideo) i - 1 else i
                PreviewActivity.openActivity(activity, images, true, i, true)
            }
        }

        //起了多个号
        recyclerViewMore.layoutManager = LinearLayoutManager(activity).also { it.orientation = RecyclerView.VERTICAL }
        val adapter1 = MoreAccountAdapter(R.layout.yhjy_item_main_account_new)
        recyclerViewMore.adapter = adapter1
        // Lists other accounts of the game. Tapping one reopens this detail screen for that entry.
        adapter1.setList(gameData.list)
        // The "more" label is hidden only when the list exists and is empty. A null list leaves it
        // visible.
        if (gameData.list != null && gameData.list!!.size == 0) {
            val tvMore: TextView = view.findViewById<TextView>(R.id.tv_more)
            tvMore.setVisibility(View.GONE)
        } else {
            val tvMore: TextView = view.findViewById<TextView>(R.id.tv_more)
            tvMore.setVisibility(View.VISIBLE)
        }
        // Types 3 and 5 navigate by the item's cid and type 4 by its unid. Taps for any other type
        // are ignored.
        adapter1.setOnItemClickListener { adapter, view, position ->
            if (gameData.type == 3) {
                NewGameDetailsActivity.toActivityForCid(activity!!, gameData.list?.get(position)?.cid)
            } else if (gameData.type == 4) {
                NewGameDetailsActivity.toActivityForUid(activity!!, gameData.list?.get(position)?.unid)
            } else if (gameData.type == 5) {
                NewGameDetailsActivity.toActivityForCid(activity!!, gameData.list?.get(position)?.cid)
            }
        }
        //福利卡、券
        recyclerViewConpon.layoutManager = LinearLayoutManager(activity).also { it.orientation = RecyclerView.VERTICAL }
        // Starts empty and shows the "no props" view until setGamePropsList supplies cards.
        gamePropsAdapter = GamePropsAdapter(R.layout.yhjy_item_game_props)
        recyclerViewConpon.adapter = gamePropsAdapter
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.yhjy_layout_empty, null)
        val tvMsg = emptyView.findViewById<TextView>(R.id.ep_msg)
        tvMsg.text = "暂无道具"
        if (gamePropsAdapter != null) {
            gamePropsAdapter!!.setEmptyView(emptyView)
        }
        // The listener field is read at tap time, so assigning onClickListener later still takes
        // effect. The tapped card's validity period and id are passed to getCard.
        gamePropsAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (onClickListener != null) {
                val card = adapter.getItem(position) as GameDetailsBean.Card?
                onClickListener!!.getCard(card!!.youxiaoqi, card.cardid)
            }
        })
        // Appends to the container rather than replacing its contents. linContent must be non-null
        // here.
        linContent!!.addView(view)
    }

    /**
     * Returns the game name, or an empty string when data, gameinfo or the name is missing or
     * empty.
     */
    fun getGamename(): String {
        return if (data != null && data!!.gameinfo != null
                && !TextUtils.isEmpty(data!!.gameinfo!!.gamename)) data!!.gameinfo!!.gamename
                ?: "" else ""
    }

    //设置福利卡、券
    fun setGamePropsList(list: ArrayList<GameDetailsBean.Card>) {
        // Replaces the props adapter's contents. Before setView has created the adapter, the call
        // is ignored.
        if (gamePropsAdapter != null) {
            gamePropsAdapter!!.setList(list)
        }
    }

    //失活，销毁
    interface OnLifecycleListener {
        fun onDestroy()
        fun onPause()
        fun onBackPressed()
    }
}
