/*
 * Shows the signed-in user's saved items on one screen with two tabs, account items (type "0") and
 * props items (type "9"), each with its own adapter in one RecyclerView. Tapping a tab runs
 * setSelect, which puts that tab's adapter in the list, resets paging and asks the presenter for
 * page 1. Replies come back through two observers on the same presenter: num 1 carries list pages
 * and num 2 carries the result of cancelling a saved item. Both tabs share the page counter and
 * deletePosition, and setSelect keeps them consistent by resetting the page whenever the tab
 * changes.
 */
package com.garrario.onegametrade.me.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.activity.NewGameDetailsActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.adapter.CardCollectionAdapter
import com.garrario.onegametrade.me.adapter.NewMyCollectionAdapter
import com.garrario.onegametrade.me.bean.CollectionBean
import com.garrario.onegametrade.me.pop.CancelCollectionPop
import com.garrario.onegametrade.me.presenter.MyCollectionPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.lxj.xpopup.XPopup

class NewMyCollcetionActivity : BaseTitleActivity<MyCollectionPresenter>() {

    companion object {
        /**
         * Sends signed-out users to LoginActivity instead, so this screen is only opened with a
         * logged-in session.
         */
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, NewMyCollcetionActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    val mTvAccount by lazy { findViewById<TextView>(R.id.tv_account) }
    val mTvProps by lazy { findViewById<TextView>(R.id.tv_props) }
    val mRecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    /**
     * Holds the rows of the account tab (selectType 0); long-press and tap decide what to do from
     * each row's type, which can be "3", "4" or "5".
     */
    private val accountAdapter by lazy { NewMyCollectionAdapter(R.layout.yhjy_item_home_fl_new1) }
    /**
     * Holds the rows of the props tab (selectType 9); removals and list replies go here only while
     * selectType is 9.
     */
    private val cardAdapter by lazy { CardCollectionAdapter(R.layout.yhjy_item_game_card_center_new) }
    private var selectType: Int = 0//收藏类型

    override fun getContentView(): Int = R.layout.yhjy_activity_my_collection_new

    override fun getTitleName(): String = "我的收藏"

    override fun getPersenter() = MyCollectionPresenter(mActivity)

    /**
     * One counter for both tabs: it is reset to 1 in setSelect and raised before each load-more
     * request, so switching tabs always starts again from the first page.
     */
    private var page = 1

    override fun initView(savedInstanceState: Bundle?) {
        mRecyclerView.layoutManager = LinearLayoutManager(mContext).apply {
            orientation = RecyclerView.VERTICAL
        }

        // Each adapter gets its own inflated empty view, because one Android View can have only
        // one parent at a time.
        val emptyView =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null).apply {
                findViewById<TextView>(R.id.ep_msg).text = "暂无内容"
            }
        accountAdapter.setEmptyView(emptyView)
        accountAdapter.loadMoreModule.isAutoLoadMore = false

        val emptyViewGameCard =
            LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty1, null).apply {
                findViewById<TextView>(R.id.ep_msg).text = "暂无内容"
            }
        cardAdapter.setEmptyView(emptyViewGameCard)
        cardAdapter.loadMoreModule.isAutoLoadMore = false

        mTvAccount.setOnClickListener {
            setSelect(mTvAccount, 1)
        }
        mTvProps.setOnClickListener {
            setSelect(mTvProps, 2)
        }
        // Selects the account tab at start-up, which also sends the first page request.
        setSelect(mTvAccount, 1)

        // Always asks for type "0", because this listener belongs to the account adapter; for
        // example, a second load asks for page "2" with type "0".
        accountAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter.getUserCollection(page.toString(), "0")
        }
        // Long press opens a confirm dialog that can't be closed with back or an outside touch;
        // the cancel request is only sent after confirm.
        accountAdapter?.setOnItemLongClickListener { adapter, view, position ->
            XPopup.Builder(mContext)
                .isViewMode(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CancelCollectionPop(mContext, object : CancelCollectionPop.OnConfirmListener {
                    override fun onConfirm() {
                        // Stores the row so the num 2 observer knows which item to remove once the
                        // server confirms.
                        deletePosition = position
                        // Types "3" and "5" are cancelled by cid, and "4" by account_id with an
                        // empty cid. Rows of any other type send no request, but deletePosition is
                        // still set.
                        if ((accountAdapter.data.get(position).type ?: "") == "3") {
                            mPersenter.collection(3, accountAdapter.data.get(position).cid ?: "", "")
                        } else if ((accountAdapter.data.get(position).type ?: "") == "4") {
                            mPersenter.collection(4, "", accountAdapter.data.get(position).account_id ?: "")
                        } else if ((accountAdapter.data.get(position).type ?: "") == "5") {
                            mPersenter.collection(5, accountAdapter.data.get(position).cid ?: "", "")
                        }
                    }
                })).show()
            // Returning true consumes the long press, so the item click listener doesn't also
            // fire.
            true

        }
        // Uses the same type split as the long-press handler: "3" and "5" open details by cid, "4"
        // by account_id, and other types do nothing.
        accountAdapter.setOnItemClickListener { adapter, view, position ->
            if ((accountAdapter.data.get(position).type ?: "") == "3") {
                NewGameDetailsActivity.toActivityForCid(mContext, accountAdapter.data.get(position).cid ?: "")
            } else if ((accountAdapter.data.get(position).type ?: "") == "4") {
                NewGameDetailsActivity.toActivityForUid(mContext, accountAdapter.data.get(position).account_id ?: "")
            } else if ((accountAdapter.data.get(position).type ?: "") == "5") {
                NewGameDetailsActivity.toActivityForCid(mContext, accountAdapter.data.get(position).cid ?: "")
            }
        }

        // Sends selectType, which is 9 while this adapter is shown.
        cardAdapter.loadMoreModule.setOnLoadMoreListener {
            page++
            mPersenter.getUserCollection(page.toString(), selectType.toString())
        }
        // Works the same way as the account tab's long press, but against the card adapter's data,
        // whose props rows (type 9) are also cancelled by cid.
        cardAdapter?.setOnItemLongClickListener { adapter, view, position ->
            XPopup.Builder(mContext)
                .isViewMode(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(CancelCollectionPop(mContext, object : CancelCollectionPop.OnConfirmListener {
                    override fun onConfirm() {
                        deletePosition = position
                        if ((cardAdapter.data.get(position).type ?: "") == "3") {
                            mPersenter.collection(3, cardAdapter.data.get(position).cid ?: "", "")
                        } else if ((cardAdapter.data.get(position).type ?: "") == "4") {
                            mPersenter.collection(4, "", cardAdapter.data.get(position).account_id ?: "")
                        } else if ((cardAdapter.data.get(position).type ?: "") == "5") {
                            mPersenter.collection(5, cardAdapter.data.get(position).cid ?: "", "")
                        } else if ((cardAdapter.data.get(position).type ?: "") == "9") {
                            mPersenter.collection(9, cardAdapter.data.get(position).cid ?: "", "")
                        }
                    }
                })).show()
            true

        }
        // Every props row opens details by cid with the extra "coupon" argument, whatever its
        // type.
        cardAdapter.setOnItemClickListener { adapter, view, position ->
            NewGameDetailsActivity.toActivityForCid(mContext, cardAdapter.data.get(position).cid ?: "", "coupon")
        }

        // Handles list pages only (num 1); cancel replies also reach this observer but are skipped
        // by the num check.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                // Ends the loading state on both adapters, because the reply doesn't say which tab
                // sent it.
                accountAdapter.loadMoreModule.loadMoreComplete()
                cardAdapter.loadMoreModule.loadMoreComplete()
                if (data != null && data.num == 1) {
                    if (data.isOk) {
                        when (selectType) {
                            0 -> {
                                // Page 1 replaces the list, so a tab switch drops rows left from
                                // before. A later page is appended, or, if it came back empty,
                                // ends load-more without adding anything. For example, page 3 with
                                // no rows calls loadMoreEnd, and page stays 3.
                                if (page == 1) {
                                    accountAdapter.setList(data.data as Collection<CollectionBean>)
                                } else {
                                    if (!data.hasData()) {
                                        accountAdapter.loadMoreModule.loadMoreEnd()
                                        return
                                    }
                                    accountAdapter.addData(data.data as Collection<CollectionBean>)
                                }
                            }
                            9 -> {
                                if (page == 1) {
                                    cardAdapter.setList(data.data as Collection<CollectionBean>)
                                } else {
                                    if (!data.hasData()) {
                                        cardAdapter.loadMoreModule.loadMoreEnd()
                                        return
                                    }
                                    cardAdapter.addData(data.data as Collection<CollectionBean>)
                                }
                            }
                        }
                    }
                }
            }
        })
        // Handles only cancel replies (num 2): a success removes the stored row, and a failure
        // shows the server's msg.
        mPersenter.observe(object : LiveObserver<Any>() {
            override fun onSuccess(data: BaseResult<Any>?) {
                if (data != null && data?.num == 2) {
                    when (data.isOk) {
                        true -> {
                            ToastUtils.show("取消收藏成功")
                            // -1 means no row has been confirmed yet; the value isn't reset after
                            // removal.
                            if (deletePosition != -1) {
                                // Chooses the adapter by the tab that is showing now, so
                                // deletePosition must refer to that tab's list.
                                if (selectType == 9) {
                                    cardAdapter.remove(deletePosition)
                                } else {
                                    accountAdapter.remove(deletePosition)
                                }
                            }
                        }
                        false -> {
                            ToastUtils.show(data.msg)
                        }
                    }
                }
            }
        })
    }

    /**
     * Greys both tabs and clears their drawables, then highlights the chosen one with a bottom
     * marker. After that it swaps the adapter, sets selectType (1 gives 0, 2 gives 9) and requests
     * page 1.
     */
    private fun setSelect(view: TextView, type: Int) {
        val drawable =
            resources.getDrawable(R.mipmap.ic_game_type_bottom_tips)
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the marker doesn't show.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mTvAccount.setTextColor(Color.parseColor("#999999"))
        mTvAccount.setCompoundDrawables(null, null, null, null)
        mTvProps.setTextColor(Color.parseColor("#999999"))
        mTvProps.setCompoundDrawables(null, null, null, null)
        view.setTextColor(Color.parseColor("#333333"))
        view.setCompoundDrawables(null, null, null, drawable)
        when (type) {
            1 -> {
                page = 1
                selectType = 0
                mRecyclerView.adapter = accountAdapter
                mPersenter?.getUserCollection(page.toString(), selectType.toString())
            }
            2 -> {
                page = 1
                selectType = 9
                mRecyclerView.adapter = cardAdapter
                mPersenter?.getUserCollection(page.toString(), selectType.toString())
            }
        }
    }

    override fun initData() {
    }

    override fun loadData() {
        // Reports the page as loaded straight away; the list data is fetched through setSelect in
        // initView.
        loadSuccess()
    }

    /**
     * Position of the row whose cancellation was last confirmed, shared by both adapters'
     * long-press handlers and the num 2 observer.
     */
    var deletePosition: Int = -1
}
