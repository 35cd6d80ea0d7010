/*
 * Drives a game-detail banner with two kinds of items, video and image, and registers a separate
 * layout for each in init. Video items set up the shared videoPlayer field: it gets a rounded
 * outline, a thumbnail cropped to fill, and a hidden back button and top bar. Image items only
 * load their URL with 8dp rounded corners. The listener built in init works on whichever player
 * convert bound last. Pause and back-press affect only that player, while destroy releases all
 * videos through GSYVideoManager.
 */
package com.garrario.onegametrade.game.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseApplication
import com.garrario.onegametrade.game.MyStandardGSYVideoPlayer
import com.garrario.onegametrade.game.bean.GameDetailBannerBean
import com.garrario.onegametrade.game.bean.GameDetailBannerBean.Companion.TYPE_IAMGE
import com.garrario.onegametrade.game.bean.GameDetailBannerBean.Companion.TYPE_VIDEO
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager

class GameDetailBannerAdapter : BaseMultiItemQuickAdapter<GameDetailBannerBean, BaseViewHolder>() {
    private val onLifecycleListener: OnLifecycleListener
    /**
     * Holds the player from the most recently bound video row. It stays null until a video item is
     * bound, so until then the listener's null-checked calls do nothing.
     */
    var videoPlayer: MyStandardGSYVideoPlayer? = null

    init {
        // Registers one layout per item type, and convert switches on the same two constants to
        // decide how to fill the row.
        addItemType(TYPE_VIDEO, R.layout.yhjy_item_game_details_banner_video)
        addItemType(TYPE_IAMGE, R.layout.yhjy_item_game_details_banner_image)
        onLifecycleListener = object : OnLifecycleListener {
            override fun onDestroy() {
                GSYVideoManager.releaseAllVideos()
            }

            override fun onPause() {
                videoPlayer?.onVideoPause()
            }

            override fun onBackPressed() {
                // Clearing the callbacks on back press detaches the player's event listeners
                // before the page is left.
                videoPlayer?.setVideoAllCallBack(null)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: GameDetailBannerBean) {
        when (holder.itemViewType) {
            TYPE_VIDEO -> {
                // Each bound video row replaces this field, so with several video items only the
                // last bound player is reached by pause and back-press.
                videoPlayer = holder.getView(R.id.videoPlayer)
                videoPlayer?.setUp(item.url, true, "")
                // 播放器圆角裁剪
                videoPlayer?.outlineProvider = object : ViewOutlineProvider() {
                    // The outline is worked out from the view's current width and height each time
                    // it is requested, so the 8dp corner radius follows any resize.
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, DpUtils.dip2px(BaseApplication.getInstance(), 8f).toFloat())
                    }
                }
                // A new thumbnail view is built on every bind from the application context. It
                // shows the placeholder until Glide loads the cover image with the same 8dp
                // corners.
                val imageView = ImageView(BaseApplication.getInstance())
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.setImageResource(R.drawable.yhjy_ic_place_holder)
                GlideUtils.loadCirleImg(item.image, imageView, R.drawable.yhjy_ic_place_holder, DpUtils.dip2px(BaseApplication.getInstance(), 8f))
                videoPlayer?.thumbImageView = imageView
                // The back button is removed from layout with GONE, while the top bar uses
                // INVISIBLE and so still keeps its space.
                videoPlayer?.backButton?.visibility = View.GONE
                videoPlayer?.topContainer?.visibility = View.INVISIBLE

            }
            TYPE_IAMGE -> {
                GlideUtils.loadCirleImg(item.url, holder.getView<ImageView>(R.id.iv_image), R.drawable.yhjy_ic_place_holder_game, DpUtils.dip2px(BaseApplication.getInstance(), 8f))
            }
        }
    }

    /**
     * Three lifecycle hooks, implemented by the adapter's own listener, that control video
     * playback.
     */
    interface OnLifecycleListener {
        fun onDestroy()
        fun onPause()
        fun onBackPressed()
    }

}
