/*
 * Shows the signed-in user's points, a list of point records and a daily sign-in button. Screen
 * content comes from the UserCenter cached in MMkvUtils, not straight from the network. Tapping
 * sign calls communitySign; that result triggers userCenter(). The user-center result is saved to
 * the cache and then posted on the LiveDataBus key "up_data_center_info". The activity observes
 * that key itself and rebinds through iniViewData, so any screen posting that key also refreshes
 * this one.
 */
package com.garrario.onegametrade.task.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.task.TaskPersenter
import com.garrario.onegametrade.task.adapter.TaskIntegralAdapter
import com.garrario.onegametrade.task.bean.SiginBean
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils

class NewTaskActivity : BaseActivity<TaskPersenter>() {

    private val mIvBack by lazy {
        findViewById<ImageView>(R.id.iv_back1)
    }

    private val mTvIntegral by lazy {
        findViewById<TextView>(R.id.tv_integral)
    }

    private val mTvSign by lazy {
        findViewById<TextView>(R.id.tv_sign)
    }

    private val mRecyclerView by lazy {
        findViewById<RecyclerView>(R.id.recyclerView)
    }

    private val mAdapter by lazy {
        TaskIntegralAdapter(R.layout.yhjy_adapter_task_integral)
    }

    companion object {

        /**
         * A logged-out caller goes to the login screen instead, so this activity expects a
         * logged-in user.
         */
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, NewTaskActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }

    }

    override fun getPersenter(): TaskPersenter {
        return TaskPersenter(mActivity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        mIvBack.setOnClickListener { finish() }

        mTvSign.setOnClickListener {
            val userCenter = MMkvUtils.getUserCenter()
            // A null sign_status counts as not signed, so only an explicit 1 blocks a repeat sign
            // request; iniViewData uses the same test to style the button.
            if (!(userCenter.sign_status != null && userCenter.sign_status == 1)) {
                mPersenter!!.communitySign()
            }
        }
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        // The posted value is ignored; any post just rereads the cache and rebinds the views.
        LiveDataBus.get().with("up_data_center_info", String::class.java)
            .observe(this) {
                iniViewData()
            }
        mPersenter!!.observe(object : LiveObserver<UserCenter>() {
            override fun onSuccess(data: BaseResult<UserCenter>?) {
                // Both observers sit on the same presenter, so num keeps each one to its own
                // request: 1 for the user center here, 2 for signing below.
                if (data != null && data.num == 1) {
                    if (data.isOk()) {
                        //保存当前用户中心信息
                        MMkvUtils.saveUserCenter(data.data)
                        // Saving must come first, because the bus observer this post triggers
                        // reads the cache, not this result.
                        LiveDataBus.get().with("up_data_center_info").value = ""
                        mTvIntegral?.text = data.data?.integral
                    }
                }
            }
        })

        mPersenter!!.observe(object : LiveObserver<SiginBean>() {
            override fun onSuccess(data: BaseResult<SiginBean>?) {
                if (data != null && data.num == 2) {
                    if (data.isOk()) {
                        ToastUtils.show("签到成功")
                    }
                    // The refresh runs even when signing failed, so points and button state follow
                    // the server's latest data.
                    mPersenter!!.userCenter()
                }
            }
        })


    }

    override fun initData() {

    }

    override fun loadData() {
        iniViewData()
        loadSuccess()
    }

    private fun iniViewData() {
        // When logged out, nothing is bound and the views keep their layout defaults.
        if (MMkvUtils.isLogin()) {
            val userCenter = MMkvUtils.getUserCenter()
            val list = userCenter.user_integral_list
            mTvIntegral.text = MMkvUtils.getUserCenter().integral
            // A null or empty list leaves the adapter's current rows unchanged rather than
            // clearing them.
            if (list != null && list.size != 0) {
                mAdapter.setList(list as MutableList<UserCenter.UserIntegral>)
            }


            if (!(userCenter.sign_status != null && userCenter.sign_status == 1)) {
                mTvSign.text = "签到领积分"
                mTvSign.setBackgroundResource(R.drawable.shape_big_radius_fb6869_fb4a5a)
            } else {
                mTvSign.text = "已签到"
                mTvSign.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.yhjy_activity_task_new1
    }
}
