/*
 * Builds the top section of a game details screen from a GameDetailsBean and puts it into a
 * LinearLayout supplied by the caller. setView stores the activity, the listener, the ids and the
 * mode, then calls addTopView. addTopView inflates the layout and fills the name and tag views
 * according to data.type and the "coupon" mode. It also wires a horizontal media banner, a list of
 * more accounts and a card list. setView returns a lifecycle listener so the host can pause or
 * release the banner video. setGamePropsList, setPorps and setGiftCertificates change views that
 * addTopView created, so they do nothing before setView has run.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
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

/**
 * Holds view references from the latest addTopView call, and each successful setView replaces
 * them, so one instance serves one inflated header at a time.
 */
class NewGameDetailsHelp2 {

    private var type: String? = null
    private var activity: Activity? = null
    /**
     * Readable from outside but assigned only by setView, and only with non-null data.
     */
    var data: GameDetailsBean? = null
        private set
    /**
     * Filled by addTopView and rewritten by setPorps; in coupon mode addTopView gives it fixed
     * text, which a later setPorps call overwrites.
     */
    var mTvPorps: TextView? = null
    private var linContent: LinearLayout? = null
    /**
     * A new adapter is created on each addTopView, so setGamePropsList fills the card list of the
     * latest header only.
     */
    var gamePropsAdapter: GamePropsAdapter? = null
    var mGiftCertificates: TextView? = null
    var onClickListener: OnClickListener1? = null
    /**
     * Made visible by setPorps; addTopView sets its label for the current mode.
     */
    private var tv_porps_tips: TextView? = null
    private var tv_gift_certificates_tips: TextView? = null
    private var cid: String? = null
    private var unid: String? = null
    /**
     * Kept so that the videoPlayer getter, and through it the lifecycle listener, can reach the
     * banner's player.
     */
    private var bannerAdapter: GameDetailBannerAdapter? = null
    /** The banner's video player, once its video item is bound. */
    private val videoPlayer: StandardGSYVideoPlayer? get() = bannerAdapter?.videoPlayer

    private val onLifecycleListener = object : OnLifecycleListener {
        override fun onDestroy() {
            // Releases every player that GSYVideoManager manages, not only this banner's.
            GSYVideoManager.releaseAllVideos()
        }

        override fun onPause() {
            // When no video item has been bound, videoPlayer is null and nothing happens.
            videoPlayer?.onVideoPause()
        }

        override fun onBackPressed() {
            // Removes any callbacks set on the player, so they no longer run while the screen is
            // closing.
            videoPlayer?.setVideoAllCallBack(null)
        }
    }

    /**
     * Returns "" when data or gameinfo is null or the name is empty; for example, a gameinfo with
     * gamename "" also gives "".
     */
    fun getGamename(): String {

        return data?.let {
            if (it.gameinfo != null) {
                if (!TextUtils.isEmpty(it.gameinfo!!.gamename)) it.gameinfo!!.gamename else ""
            } else {
                ""
            }
        } ?: ""
    }

    fun setView(
        linContent: LinearLayout?,
        activity: Activity?,
        data: GameDetailsBean?,
        onClickListener: OnClickListener1?,
        cid: String,
        unid: String,
        type: String?
    ): OnLifecycleListener? {
        // Null data returns null before anything is stored, so the earlier fields and views stay
        // as they were and no listener is given out.
        if (data == null) return null
        this.linContent = linContent
        this.activity = activity
        this.onClickListener = onClickListener
        this.data = data
        this.cid = cid
        this.unid = unid
        this.type = type
        // addTopView relies on a non-null activity, because it uses activity!! to inflate the
        // layout.
        addTopView(data)
        return onLifecycleListener
    }

    private fun addTopView(data: GameDetailsBean) {

        // Inflated without a parent; the view is attached to linContent only at the end of
        // addTopView.
        val layout = LayoutInflater.from(activity!!)
            .inflate(R.layout.yhjy_layout_game_details_topview2, null, false)
        val tvName = layout.findViewById<TextView>(R.id.tv_name)
        val tvPrice = layout.findViewById<TextView>(R.id.tv_rent_price)
        // For example, need_rmb 5 gives "1h 5 元".
        tvPrice?.text = "1h ${data.need_rmb} 元"
        val mLlPorps = layout.findViewById<LinearLayout>(R.id.ll_porps)
        val mLlGiftCertificates = layout.findViewById<LinearLayout>(R.id.ll_gift_certificates)
        mTvPorps = layout.findViewById(R.id.tv_porps)
        mGiftCertificates = layout.findViewById(R.id.tv_gift_certificates)
        val recyclerViewBanner = layout.findViewById<RecyclerView>(R.id.recyclerView_banner)
        val tvGameCp = layout.findViewById<TextView>(R.id.tv_type_cp)
        val tvGameblish = layout.findViewById<TextView>(R.id.tv_type_fl)
        val tvGameZK = layout.findViewById<TextView>(R.id.tv_type_zk)
        val tvGameName = layout.findViewById<TextView>(R.id.tv_game_name)
        val tvGameClient = layout.findViewById<TextView>(R.id.tv_game_client)
        val tvGameArea = layout.findViewById<TextView>(R.id.tv_game_area)
        val llPrivilege = layout.findViewById<LinearLayout>(R.id.ll_privilege)
        val tvPrivilege = layout.findViewById<ExpandableTextView>(R.id.tv_privilege)

        val ll_discount = layout.findViewById<LinearLayout>(R.id.ll_discount)
        val tv_discount = layout.findViewById<TextView>(R.id.tv_discount)
        tv_porps_tips = layout.findViewById(R.id.tv_porps_tips)

        tv_gift_certificates_tips = layout.findViewById(R.id.tv_gift_certificates_tips)

        val recyclerViewMore = layout.findViewById<RecyclerView>(R.id.recyclerView_more)

        val recyclerViewConpon = layout.findViewById<RecyclerView>(R.id.recyclerView_conpon)

        // Chooses the name: type 2 uses scinfo.title1; otherwise unkzinfo.title1 is used if
        // unkzinfo exists, else gameinfo.title1. When none of these match, the layout's own text
        // stays. The type 5 branch and coupon mode below can overwrite this name.
        if (data.type != null && data.type == 2) {
            tvName.text = if (data.scinfo?.title1 == null) "" else data.scinfo?.title1
        } else if (data?.unkzinfo != null) {
            tvName.text = if (data?.unkzinfo?.title1 == null) {
                ""
            } else {
                data?.unkzinfo?.title1
            }
        } else if (data?.gameinfo != null) {
            val gameinfo = data?.gameinfo
            tvName.text = if (gameinfo?.title1 == null) "" else gameinfo.title1
        }
        tvGameName.text = data?.gameinfo?.gamename1
        tvGameClient.text = "安卓"
        tvGameArea.text = "国服"

        // Type 3 highlights the tvGameblish tag and prepares the expandable privilege text with
        // the flinfo description; the privilege and discount rows are set to GONE.
        if (data.type != null && data.type == 3) {
            tvGameblish.setTextColor(Color.parseColor("#0BCEA2"))
            tvGameblish.setBackgroundResource(R.drawable.shape_0bcea2_8_radius_line)
            llPrivilege.visibility = View.GONE
            // Leave 180dp of the screen width for the surrounding layout
            val windowsManager = activity!!.windowManager
            val displayer = windowsManager.defaultDisplay
            // The text width is the display width minus DpUtils.dip2px of 180. For example, if
            // that call gives 540 on a display 1080 pixels wide, the text is laid out for 540
            // pixels.
            val width = displayer.width - DpUtils.dip2px(activity!!, 180f)
            tvPrivilege?.initWidth(width)
            tvPrivilege?.maxLines = 3
            tvPrivilege?.setHasAnimation(true)
            tvPrivilege?.setCloseInNewLine(true)
            tvPrivilege?.setOpenSuffixColor(Color.parseColor("#377AFF"))
            tvPrivilege?.setCloseSuffixColor(Color.parseColor("#377AFF"))
            // A null flinfo or fldes gives empty text instead of failing.
            tvPrivilege?.setOriginalText(data.flinfo?.fldes ?: "")
            llPrivilege.visibility = View.GONE
            ll_discount.visibility = View.GONE
        } else if (data.type != null && data.type == 4) {
            tvGameCp.setTextColor(Color.parseColor("#0BCEA2"))
            tvGameCp.setBackgroundResource(R.drawable.shape_0bcea2_8_radius_line)
            llPrivilege.visibility = View.GONE
            ll_discount.visibility = View.GONE
        } else if (data.type != null && data.type == 5) {
            tvGameZK.setTextColor(Color.parseColor("#0BCEA2"))
            tvGameZK.setBackgroundResource(R.drawable.shape_0bcea2_8_radius_line)

            tvName.text = if (data.gameinfo?.gamename1 == null) "" else data.gameinfo?.gamename1
            llPrivilege.visibility = View.GONE
            ll_discount.visibility = View.GONE
            tv_discount.text = "游戏直充每笔都享${data.discount}折扣优惠价"
        }

        // Only the exact string "coupon" enters this branch; a null or any other type takes the
        // else branch.
        if (!TextUtils.isEmpty(this.type) && "coupon" == type) {
            layout.findViewById<LinearLayout>(R.id.ll_tips).visibility = View.GONE
            layout.findViewById<LinearLayout>(R.id.ll_conpon).visibility = View.VISIBLE
            layout.findViewById<LinearLayout>(R.id.ll_fl_discount).visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.tv_type_coupon).visibility = View.VISIBLE
            layout.findViewById<LinearLayout>(R.id.ll_type).visibility = View.GONE
            // These are the same views held in tv_porps_tips and tv_gift_certificates_tips, and
            // their labels change with the mode.
            layout.findViewById<TextView>(R.id.tv_porps_tips).text = "查看"
            layout.findViewById<TextView>(R.id.tv_gift_certificates_tips).text = "查看"
            // Coupon mode picks the name again and ignores type 2's scinfo. For example, a type 5
            // item whose gameinfo has a title1 ends up showing title1 instead of gamename1.
            if (data?.unkzinfo != null) {
                tvName.text = if (data?.unkzinfo?.title1 == null) {
                    ""
                } else {
                    data?.unkzinfo?.title1
                }
            } else if (data?.gameinfo != null) {
                val gameinfo = data?.gameinfo
                tvName.text = if (gameinfo?.title1 == null) "" else gameinfo.title1
            }
            // Fixed labels for coupon mode; a later setPorps or setGiftCertificates call replaces
            // them.
            mTvPorps?.text = "氪金成品号"
            mGiftCertificates?.text = "福利特权号"

            // In coupon mode the two rows open general list screens and pass no game id.
            mLlPorps.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    GameKjListActivity.toActivity(activity!!)
                }
            })

            mLlGiftCertificates.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    NewGameFlListActivity.toActivity(activity!!)
                }
            })

            layout.findViewById<LinearLayout>(R.id.ll_fl_discount).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    NewGameFlListActivity.toZKActivity(activity!!)
                }
            })
        } else {
            // Default mode shows the tips row and the type tags and hides the coupon rows.
            layout.findViewById<LinearLayout>(R.id.ll_tips).visibility = View.VISIBLE
            layout.findViewById<LinearLayout>(R.id.ll_conpon).visibility = View.GONE
            layout.findViewById<LinearLayout>(R.id.ll_fl_discount).visibility = View.GONE
            layout.findViewById<TextView>(R.id.tv_type_coupon).visibility = View.GONE
            layout.findViewById<LinearLayout>(R.id.ll_type).visibility = View.VISIBLE
            layout.findViewById<TextView>(R.id.tv_porps_tips).text = "领取"
            layout.findViewById<TextView>(R.id.tv_gift_certificates_tips).text = "领取"

            mLlPorps.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The tap does nothing without gameinfo. A missing cid is sent as "", and a
                    // null data.type is sent as the string "null".
                    if (data?.gameinfo != null) {
                        GameCouponActivity.toActivity(
                            activity!!,
                            data?.gameinfo?.cid ?: "",
                            data.type.toString()
                        )
                    }
                }
            })

            mLlGiftCertificates.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // This row has no gameinfo check; a missing cid or plat_id is sent as "".
                    GamePropsActivity.toActivityForCid(
                        activity!!,
                        data?.gameinfo?.cid ?: "",
                        data?.gameinfo?.plat_id ?: "",
                        data.type.toString()
                    )
                }
            })

        }

        val linearLayoutManager = LinearLayoutManager(activity!!)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewBanner.layoutManager = linearLayoutManager
        // Stored in bannerAdapter so the lifecycle listener can reach the video player this
        // adapter binds.
        val gameDetailBannerAdapter = GameDetailBannerAdapter().also { bannerAdapter = it }
        recyclerViewBanner.setAdapter(gameDetailBannerAdapter)

        val list = arrayListOf<GameDetailBannerBean>()
        var hasVideo = false

        // A non-empty unkzinfo.pics list takes priority: the banner then shows only those images
        // and no video. Otherwise the gameinfo video comes first and is followed by the gameinfo
        // pictures.
        if (data?.unkzinfo?.pics != null && (data.unkzinfo?.pics?.size ?: 0) > 0) {
            for (url in data.unkzinfo?.pics ?: arrayListOf()) {
                list.add(GameDetailBannerBean().apply {
                    itemType = GameDetailBannerBean.TYPE_IAMGE
                    setUrl(url)
                })
            }
        } else {
            val gameinfo = data.gameinfo
            // A video item is added only when both the video URL and its cover picture are
            // non-empty.
            if (!TextUtils.isEmpty(gameinfo?.video_url) && !TextUtils.isEmpty(gameinfo?.video_pic)) {
                list.add(GameDetailBannerBean().apply {
                    itemType = GameDetailBannerBean.TYPE_VIDEO
                    image = data?.gameinfo?.video_pic
                    url = data?.gameinfo?.video_url
                })
                hasVideo = true
            }
            if (data?.gameinfo?.pics != null && (data?.gameinfo?.pics?.size ?: 0) > 0) {
                for (url in data?.gameinfo?.pics ?: arrayListOf()) {
                    list.add(GameDetailBannerBean().apply {
                        itemType = GameDetailBannerBean.TYPE_IAMGE
                        setUrl(url)
                    })
                }
            }
        }

        // With no items the banner is hidden and setList is skipped, so the adapter data stays
        // empty and the preview list below is empty too.
        if (list.size == 0) {
            recyclerViewBanner.visibility = View.GONE
        } else {
            recyclerViewBanner.visibility = View.VISIBLE
            gameDetailBannerAdapter.setList(list)
        }

        // The preview list holds the image items in adapter order. The video, when present, is
        // always at index 0, which is what the position shift in the click handler relies on.
        val images = arrayListOf<Image>()
        gameDetailBannerAdapter.data.filter {
            it.itemType == GameDetailBannerBean.TYPE_IAMGE
        }.apply {
            for (item in this) {
                val image = Image()
                item.also {
                    image.type = 1
                    image.high_path = it.url
                    image.path = it.url
                }
                images.add(image)
            }
        }

        gameDetailBannerAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Taps on the video item are not handled here.
                if (gameDetailBannerAdapter.data[position].itemType == GameDetailBannerBean.TYPE_IAMGE) {
                    // The video item comes first and is not part of the image list
                    val pos = if (hasVideo) position - 1 else position
                    PreviewActivity.openActivity(activity, images, true, pos, true)
                }
            }

        })

        val linearLayoutManager2 = LinearLayoutManager(activity!!)
        linearLayoutManager2.orientation = LinearLayoutManager.VERTICAL
        recyclerViewMore.layoutManager = linearLayoutManager2
        val adapter = NewMoreAccountAdapter(R.layout.yhjy_item_home_fl_new1)
        recyclerViewMore.setAdapter(adapter)
        adapter.setList(data.list)

        // The "more" title is hidden only for a non-empty-checked list of size 0; a null list
        // gives size null, which is not 0, so the title stays visible.
        if (data.list?.size == 0) {
            layout.findViewById<TextView>(R.id.tv_more).visibility = View.GONE
        } else {
            layout.findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
        }

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Types 3 and 5 open details by cid and type 4 by unid; taps on other types do
                // nothing.
                if (data.type != null && data.type == 3) {
                    NewGameDetailsActivity.toActivityForCid(activity!!, data.list?.get(position)?.cid)
                } else if (data.type != null && data.type == 4) {
                    NewGameDetailsActivity.toActivityForUid(activity!!, data.list?.get(position)?.unid)
                } else if (data.type != null && data.type == 5) {
                    NewGameDetailsActivity.toActivityForCid(activity!!, data.list?.get(position)?.cid)
                }
            }
        })

        val linearLayoutManager1 = LinearLayoutManager(activity!!)
        linearLayoutManager1.orientation = LinearLayoutManager.VERTICAL
        recyclerViewConpon.layoutManager = linearLayoutManager1
        // Replaces any earlier adapter; the empty view with its message shows until
        // setGamePropsList supplies cards.
        gamePropsAdapter = GamePropsAdapter(R.layout.yhjy_item_game_props_new)
        recyclerViewConpon.setAdapter(gamePropsAdapter)
        val inflate = LayoutInflater.from(activity!!).inflate(R.layout.yhjy_layout_empty, null)
        val mTvMsg = inflate.findViewById<TextView>(R.id.ep_msg)
        mTvMsg.text = "暂无道具"
        gamePropsAdapter?.setEmptyView(inflate)
        gamePropsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The cast assumes every item is a GameDetailsBean.Card, which holds for lists
                // given through setGamePropsList. Without a listener, taps are ignored.
                if (onClickListener != null) {
                    val item = adapter.getItem(position) as GameDetailsBean.Card
                    onClickListener?.getCard(item.youxiaoqi, item.cardid)
                }
            }
        })

        // When linContent is null the header is built but never shown, although the fields still
        // point at its views.
        linContent?.run {
            // Clearing first makes a repeated setView replace the header instead of adding a
            // second one.
            removeAllViews()
            addView(layout)
        }
    }

    /**
     * Has no effect until setView has created the adapter.
     */
    fun setGamePropsList(list: ArrayList<GameDetailsBean.Card>) {
        gamePropsAdapter?.setList(list)
    }

    /**
     * Both branches show the tips view. "0" gives the text without an amount, and any other string
     * is put into the text as given; for example, "20" gives the text with 20 in it.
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
     * Works like setPorps: "0" gives the text without a number, and for example "3" puts 3 into
     * the text.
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

    /**
     * Of these methods, this class calls only getCard, which it calls when a card is tapped.
     */
    interface OnClickListener1 {
        fun showCardInfo(content: String?)
        fun getCard(time: String?, cardid: String?)
        fun showCardTip()
        fun allCard()
        fun platCouponList()
    }

    /**
     * The host forwards its own destroy, pause and back events here after it gets this listener
     * from setView.
     */
    interface OnLifecycleListener {
        fun onDestroy()
        fun onPause()
        fun onBackPressed()
    }

}
