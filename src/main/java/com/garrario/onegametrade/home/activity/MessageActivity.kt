/*
 * Lists the user's messages with pull-to-refresh. loadData shows the loading state and calls
 * UserCenterPresenter.messageList, and the observer set in initView fills the adapter when a reply
 * with num 3 arrives. The screen is opened through toActivity, which sends a logged-out user to
 * the login screen instead.
 */
package com.garrario.onegametrade.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.presenter.UserCenterPresenter
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.TimeUtils

/** The user's messages from the server, newest first. */
class MessageActivity : BaseTitleActivity<UserCenterPresenter>() {
    /**
     * Lazy, so the view is looked up only on first use in initView, after the content view exists.
     */
    private val mRefreshLayout by lazy { findViewById<SwipeRefreshLayout>(R.id.refreshLayout) }
    private val adapter = MessageAdapter()

    override fun getPersenter(): UserCenterPresenter = UserCenterPresenter(mActivity)

    override fun getContentView(): Int = R.layout.yhjy_activity_message

    override fun getTitleName(): String = "我的消息"

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        val empty = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        empty.findViewById<TextView>(R.id.ep_msg).text = "暂无消息"
        adapter.setEmptyView(empty)
        mRefreshLayout.setOnRefreshListener { mPersenter!!.messageList() }
        mPersenter!!.observe(object : LiveObserver<List<MessageBean>>() {
            override fun onSuccess(data: BaseResult<List<MessageBean>>?) {
                // The presenter can carry replies of other requests. Only num 3, the message list,
                // is handled here, and any other reply leaves the refresh spinner as it is.
                if (data == null || data.num != 3) {
                    return
                }
                // The spinner stops on both success and failure, so a failed pull does not keep
                // spinning.
                mRefreshLayout.isRefreshing = false
                if (data.isOk) {
                    loadSuccess()
                    // setList replaces the whole list, so every refresh reloads all the messages,
                    // and an empty list shows the "暂无消息" view.
                    adapter.setList(data.data)
                } else {
                    loadFailure()
                }
            }
        })
    }

    override fun initData() {
    }

    override fun loadData() {
        statLoad()
        mPersenter!!.messageList()
    }

    class MessageBean {
        var title: String? = null
        var content: String? = null
        /** Seconds. */
        var addtime: Long = 0
    }

    class MessageAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.yhjy_item_message) {
        override fun convert(holder: BaseViewHolder, item: MessageBean) {
            // addtime is multiplied by 1000 to give milliseconds before formatting; for example,
            // 60 becomes 60000.
            holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, TimeUtils.getDateToString(item.addtime * 1000, "yyyy-MM-dd HH:mm"))
        }
    }

    companion object {
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, MessageActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
