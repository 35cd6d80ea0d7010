/*
 * Handles the replies that FreeCouponActivity's presenter posts, and each observer acts only on
 * its own num, so one stream can carry several requests. The list observer either replaces or
 * extends the adapter's rows, depending on activity.page, and binds the banner on the first reply
 * that carries pictures. The receive observer turns an account lookup into an account picker.
 * Confirming the picker calls getPlatCoupon, and when that call's reply arrives the matching row
 * is marked as received. Both observers read and write the activity's fields (mAdapter, page,
 * coupon_id, setBanner). coupon_id is read both when the account is confirmed and when the row is
 * marked.
 */
package com.garrario.onegametrade.game.activity

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.game.bean.FreeCouponListBean
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.utils.GlideUtils
import com.lxj.xpopup.XPopup
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** FreeCouponActivity's voucher pages (num 4): page 1 replaces the list and sets the banner once. */
class FreeCouponListObserver(private val activity: FreeCouponActivity) : LiveObserver<FreeCouponListBean?>() {
    override fun onSuccess(data: BaseResult<FreeCouponListBean?>?) {
        // Other nums belong to other observers of the same presenter, so they are ignored here.
        if (data == null || data.num != 4) return
        // The spinner and the load-more state are reset before the isOk check, so a failed page
        // does not leave either of them running.
        activity.mRefreshLayout?.isRefreshing = false
        val adapter = activity.mAdapter!!
        adapter.loadMoreModule.loadMoreComplete()
        if (!data.isOk) {
            ToastUtils.show(data.msg)
            return
        }
        val list = data.data?.list
        // Page 1 replaces the rows, and a page 1 with no list empties the adapter. A later page is
        // appended, and an empty later page ends load more.
        if (activity.page == 1) {
            adapter.setList(list)
        } else if (list.isNullOrEmpty()) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.addData(list)
        }
        val banner = data.data?.banner
        // setBanner stops the banner from being rebuilt on every page or refresh. It turns true
        // only once a non-empty banner list has been bound.
        if (!activity.setBanner && !banner.isNullOrEmpty()) {
            activity.setBanner = true
            activity.mBanner?.visibility = android.view.View.VISIBLE
            // The cast gives the banner its item type and adapter type, so that a
            // BannerImageAdapter of BannerBean can be set on it.
            @Suppress("UNCHECKED_CAST")
            (activity.mBanner as com.youth.banner.Banner<FreeCouponListBean.BannerBean, BannerImageAdapter<FreeCouponListBean.BannerBean>>?)
                ?.setAdapter(object : BannerImageAdapter<FreeCouponListBean.BannerBean>(banner) {
                    override fun onBindView(holder: BannerImageHolder, bean: FreeCouponListBean.BannerBean, position: Int, size: Int) {
                        GlideUtils.loadImg(bean.pic, holder.imageView)
                    }
                })
        }
    }
}

/**
 * The user's accounts for the tapped voucher (num 5): one is picked and the voucher received onto
 * it (num 6), which marks the row.
 */
class FreeCouponReceiveObserver(private val activity: FreeCouponActivity) : LiveObserver<Any?>() {
    override fun onSuccess(data: BaseResult<Any?>?) {
        if (data == null) return
        // A successful num 5 reply whose msg is "ok" carries the user's accounts. Any other
        // successful message opens NoAccountPop instead.
        if (data.num == 5 && data.isOk) {
            if ("ok" == data.msg) {
                XPopup.Builder(activity.mContext)
                    .asCustom(CouponSelecteAccount2Pop(activity.mContext, data.data as List<*>?,
                        object : CouponSelecteAccount2Pop.OnConfirmListener {
                            override fun onConfirm(bean: MyUsernumBean?) {
                                // The picked account's unid is sent together with the activity's
                                // cid and coupon_id. The reply comes back as num 6.
                                activity.mPersenter!!.getPlatCoupon(activity.cid, activity.coupon_id, bean!!.unid)
                            }
                        }))
                    .show()
            } else {
                XPopup.Builder(activity.mContext).asCustom(NoAccountPop(activity.mContext, "3")).show()
            }
        } else if (data.num == 5) {
            ToastUtils.show(data.msg)
        } else if (data.num == 6) {
            if (data.isOk) {
                // Every row whose id equals coupon_id gets hasget = 1 and is redrawn, so
                // FreeCouponAdapter shows it as received. A failed reply only shows its message.
                val rows = activity.mAdapter!!.data
                for ((index, bean) in rows.withIndex()) {
                    if (bean.id == activity.coupon_id) {
                        bean.hasget = 1
                        activity.mAdapter!!.notifyItemChanged(index)
                    }
                }
            }
            ToastUtils.show(data.msg)
        }
    }
}
