/*
 * Builds the discount index page from a single reply, writing straight into GameZkListActivity's
 * views and adapters. Each section (the banner, the 4折 and 5折 rows, and the menu) is either filled
 * or hidden. This code only ever hides sections and never makes one visible again, so a later
 * reply with data would not bring a hidden section back.
 */
package com.garrario.onegametrade.game.activity

import android.text.TextUtils
import android.view.View
import com.garrario.onegametrade.game.bean.ZkIndexBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator

/** Fills the discount index from its reply (num 1): banner, 4折 and 5折 rows and the menu; a section without data is hidden. */
class GameZkListObserver(private val activity: GameZkListActivity) : LiveObserver<ZkIndexBean?>() {

    override fun onSuccess(data: BaseResult<ZkIndexBean?>?) {
        // Failed replies, other nums and a null body all leave the page as it is.
        if (data == null || !data.isOk || data.num != 1) return
        val index = data.data ?: return
        // Only non-blank picture urls count. For example, three banners with one blank pic give
        // two slides, and a missing top_banner gives none and hides the banner.
        val pics = index.top_banner?.mapNotNull { it.pic }?.filter { !TextUtils.isEmpty(it) } ?: emptyList()
        if (pics.isNotEmpty()) {
            activity.mBanner!!.addBannerLifecycleObserver(activity)
                .setIndicator(CircleIndicator(activity))
                .setAdapter(object : BannerImageAdapter<String>(pics) {
                    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
                        // The 8dp radius is converted to pixels for this screen before it is
                        // passed to loadCirleImg.
                        GlideUtils.loadCirleImg(data, holder.imageView, DpUtils.dip2px(activity, 8f))
                    }
                })
        } else {
            activity.mBanner?.visibility = View.GONE
        }
        // An empty or null list hides the whole section, including its container, rather than
        // showing an empty grid.
        if (index.four_list.isNullOrEmpty()) activity.mLlFour?.visibility = View.GONE else activity.fourAdapter?.setList(index.four_list)
        if (index.five_list.isNullOrEmpty()) activity.mLlFive?.visibility = View.GONE else activity.fiveAdapter?.setList(index.five_list)
        if (index.custom_genre.isNullOrEmpty()) activity.mLlMenu?.visibility = View.GONE else activity.menuAdapter?.setList(index.custom_genre)
    }
}
