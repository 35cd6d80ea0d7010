/*
 * Runs a points centre: the user's point balance, a sign-in button, a flipper of recent point
 * gains, an image banner and a task list. Each request goes through the presenter, and the answers
 * come back to observers registered on it. Each observer acts only on its own `num` tag: 1 for
 * user centre, 2 for sign-in, 3 for the task list, 4 and 9 for follow-ups that refetch data. A
 * successful user-centre answer is saved through MMkvUtils and announced on LiveDataBus under
 * "up_data_center_info". That announcement reruns iniViewData, which repaints the header from the
 * saved copy rather than from the network answer.
 */
package com.garrario.onegametrade.task.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.garrario.library.utils.H5Url
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.coupon.NewCouponCenterActivity
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.game.activity.GameFlListActivity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.kefu.H5Activity
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.CertificationActivity
import com.garrario.onegametrade.me.activity.MyCouponActivity
import com.garrario.onegametrade.me.activity.MyUserNumActivity
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.task.TaskPersenter
import com.garrario.onegametrade.task.adapter.NewTaskAdapter
import com.garrario.onegametrade.task.bean.SiginBean
import com.garrario.onegametrade.task.bean.TaskBean
import com.garrario.onegametrade.utils.DpUtils
import com.garrario.onegametrade.utils.GlideUtils
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.view.RecyclerView
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import java.util.ArrayList

class NewTaskActivity1 : BaseActivity<TaskPersenter>() {
    /**
     * These view and adapter fields stay null until initView looks them up, which is why later
     * code reaches them through safe calls or `!!`.
     */
    private var taskAdapter: NewTaskAdapter? = null
    private var taskRecycleView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var mScrollView: NestedScrollView? = null
    private var mLinTitleBar: LinearLayout? = null
    private var mViewflipper: ViewFlipper? = null
    private var mTvIntegral: TextView? = null
    private var mTvSign: TextView? = null
    private var mBanner: Banner<*, *>? = null
    /**
     * The presenter is bound to this activity, and initView registers every result observer on it.
     */
    override fun getPersenter(): TaskPersenter = TaskPersenter(mActivity)
    override fun getContentView() = R.layout.yhjy_activity_task_new
    override fun initView(savedInstanceState: Bundle?) {
        StateBarUtils.setImmersive(mActivity, true)
        findViewById<TextView>(R.id.tv_titles).text = "积分中心"
        findViewById<TextView>(R.id.tv_integral_tips).text = "我的积分"
        findViewById<TextView>(R.id.tv_integral_tips1).text = "每天签到随机获得5-10积分~不要错过哦"
        findViewById<TextView>(R.id.tv_integral_tips2).text = "更多积分"
        taskRecycleView = findViewById(R.id.task_recycleView)
        refreshLayout = findViewById(R.id.refreshLayout)
        mScrollView = findViewById(R.id.scrollView)
        mLinTitleBar = findViewById(R.id.lin_title_bar)
        mViewflipper = findViewById(R.id.viewflipper)
        mTvIntegral = findViewById(R.id.tv_integral)
        mTvSign = findViewById(R.id.tv_sign)
        mBanner = findViewById(R.id.banner)
        taskAdapter = NewTaskAdapter(R.layout.yhjy_item_task_new)
        taskRecycleView?.layoutManager = LinearLayoutManager(mContext)
        taskRecycleView?.adapter = taskAdapter
        findViewById<ImageView>(R.id.iv_back1).setOnClickListener { finish() }
        // Signed-in state comes from the cached user centre, not from the server. Only status 1
        // counts as signed, so null or any other value sends a sign request, whose answer arrives
        // in the num 2 observer.
        mTvSign?.setOnClickListener {
            val userCenter = MMkvUtils.getUserCenter()
            val sign_status = userCenter.sign_status //1=已签到
            if (sign_status == null || sign_status != 1) {
                mPersenter!!.communitySign()
            }
        }
        // Pull-to-refresh fetches both the list and the user centre. The num 1 and num 3 observers
        // both clear the spinner, so it stops when the first answer arrives.
        refreshLayout?.setOnRefreshListener {
            mPersenter!!.communityNewbieTasklist()
            mPersenter!!.userCenter()
        }
        taskAdapter!!.apply {
            // Only taps on `tv_state` count. Status 1 claims the reward with the tid as text, and
            // status 0 opens the screen that tid needs. Other statuses, or tids outside 1–9, do
            // nothing. For example, tid 3 with status 0 opens the invite page, while tid 3 with
            // status 1 sends "3" as a reward claim.
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv_state) {
                    val item = adapter.getItem(position) as TaskBean
                    if (item.task_status == 1) {
                        mPersenter!!.communityTaskReward(item.tid.toString())
                    } else if (item.task_status == 0) {
                        if (item.tid == 1) {
                            startActivity(CertificationActivity::class.java)
                        } else if (item.tid == 2) {
                            GameFlListActivity.toActivity(mContext)
                        } else if (item.tid == 3) {
                            H5Activity.ToActivity(mContext, H5Url.share, "邀请好友", true)
                        } else if (item.tid == 4) {
                            H5Activity.ToActivity(mContext, H5Url.wenjuan, "问卷调查", true)
                        } else if (item.tid == 5) {
                            NewCouponCenterActivity.toActivity(mContext)
                        } else if (item.tid == 6) {
                            MyCouponActivity.toActivity(mActivity)
                        } else if (item.tid == 7) {
                            MyUserNumActivity.toActivity(mContext)
                        } else if (item.tid == 8) {
                            NewCouponCenterActivity.toActivity(mContext)
                        } else if (item.tid == 9) {
                            // Title and description are empty, so only the URL is shared. The
                            // share is reported right after the share sheet is launched, and the
                            // num 9 observer then reloads the list.
                            shareToAndroidSystem("", "", "https://www.share-app.example/")
                            mPersenter!!.taskShare(MMkvUtils.getUserInfo().uid)
                        }
                    }
                }
            }
        }
        // scrollY is in pixels with a cut-off at 50: at 49 the title bar stays yellow, and at 50
        // it turns white.
        mScrollView?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                ILog.d("onScrollChange", "" + scrollY)
                if (scrollY >= 50) {
                    if (mLinTitleBar != null) {
                        mLinTitleBar?.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    }
                } else {
                    if (mLinTitleBar != null) {
                        mLinTitleBar?.setBackgroundColor(Color.parseColor("#FFDE22"))
                    }
                }
            }
        })
        // Any post under this key repaints the header from the cache. This includes the post made
        // by this screen's own num 1 observer.
        LiveDataBus.get().with("up_data_center_info", String::class.java)
            .observe(this, Observer { iniViewData() })
        mPersenter!!.apply {
            //个人中心
            observe(object : LiveObserver<UserCenter>() {
                // The spinner is cleared before the tag check, so any answer delivered here stops
                // it. The data is saved before the bus post, so iniViewData reads the fresh copy.
                override fun onSuccess(data: BaseResult<UserCenter>?) {
                    refreshLayout?.isRefreshing = false
                    if (data != null && data.num == 1) {
                        if (data.isOk) {
                            MMkvUtils.saveUserCenter(data.data)
                            LiveDataBus.get().with("up_data_center_info").setValue("")
                            mTvIntegral?.setText("" + data.data?.integral)
                        }
                    }
                }
            })
            //签到
            observe(object : LiveObserver<SiginBean>() {
                // The user centre is reloaded even when signing fails, so the button text and
                // colour resync with the server's status either way.
                override fun onSuccess(data: BaseResult<SiginBean>?) {
                    if (data != null && data.num == 2) {
                        if (data.isOk) {
                            ToastUtils.show("签到成功")
                        }
                        mPersenter!!.userCenter()
                    }
                }
            })
            //列表
            observe(object : LiveObserver<Any>() {
                // The payload is cast without checks to a collection of TaskBean. A non-OK answer
                // switches the screen to its failure state instead.
                override fun onSuccess(data: BaseResult<Any>?) {
                    refreshLayout?.isRefreshing = false
                    if (data != null && data.num == 3) {
                        if (data.isOk) {
                            loadSuccess()
                            taskAdapter!!.setList(data.data!! as Collection<TaskBean>)
                        } else {
                            loadFailure()
                        }
                    }
                }
            })
            // On success, both the task list and the user centre are refetched, so task states and
            // the point balance update together.
            observe(object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if (data != null && data.num == 4) {
                        if (data.isOk) {
                            mPersenter!!.communityNewbieTasklist()
                            mPersenter!!.userCenter()
                        }
                    }
                }
            })
            observe(object : LiveObserver<Any>() {
                override fun onSuccess(data: BaseResult<Any>?) {
                    if (data != null && data.num == 9) {
                        if (data.isOk) {
                            mPersenter!!.communityNewbieTasklist()
                        }
                    }
                }
            })
        }
    }

    /**
     * The header is painted from cached data first, and only the task list is fetched here. The
     * user centre is fetched on pull-to-refresh or after tag 2 or 4 answers.
     */
    override fun loadData() {
        iniViewData()
        mPersenter!!.communityNewbieTasklist()
    }

    /**
     * Nothing happens when logged out. The sign button and banner are updated only when the points
     * list is non-empty; otherwise only the flipper is hidden.
     */
    private fun iniViewData() {
        if (MMkvUtils.isLogin()) {
            val userCenter = MMkvUtils.getUserCenter()
            var user_integral_list = userCenter.user_integral_list
            mTvIntegral!!.setText("" + MMkvUtils.getUserCenter().integral)
            if (user_integral_list != null && user_integral_list.size != 0) {
                if (mViewflipper?.visibility != View.VISIBLE) {
                    mViewflipper?.visibility = View.VISIBLE
                }
                // Children are rebuilt on every call, so repeated bus posts don't stack up
                // duplicate rows.
                mViewflipper?.removeAllViews()
                for (integral in user_integral_list) {
                    val inflate = LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item, null, false)
                    // Each row reads "用户" + username + remark + "获得 ", with the amount followed by
                    // "积分". Kotlin string concatenation prints null fields as "null".
                    inflate.findViewById<TextView>(R.id.tv_user).setText("用户" + integral?.username + integral?.remark + "获得 ")
                    inflate.findViewById<TextView>(R.id.tv_content).setText(integral?.amount + "积分")
                    mViewflipper?.addView(inflate)
                }

                val userCenter2 = MMkvUtils.getUserCenter()
                val sign_status = userCenter2.sign_status //1=已签到
                // The same rule as the sign click applies: only status 1 shows the greyed "已签到"
                // state.
                if (sign_status == null || sign_status != 1) {
                    mTvSign?.text = "签到领积分"
                    mTvSign?.setBackgroundResource(R.drawable.shape_big_radius_ff9e0f_ff4b13)
                } else {
                    mTvSign?.text = "已签到"
                    mTvSign?.setBackgroundResource(R.drawable.shape_c5c5c5_big_radius)
                }


                val userCenter1 = MMkvUtils.getUserCenter().sign_center_banner
                // Entries whose pic is empty are dropped. urls2 and imageUrls are filled in the
                // same order, so a banner position maps to the same entry. For example, [A, B with
                // empty pic, C] gives urls2 [A, C], and position 1 opens C.
                if (userCenter1 != null && userCenter1.size > 0) {
                    mBanner?.visibility = View.VISIBLE
                    val imageUrls = ArrayList<String>()
                    val urls2: MutableList<UserCenter.SignCenterBanner?> = ArrayList<UserCenter.SignCenterBanner?>()
                    for (urlsBean in userCenter1) {
                        if (!TextUtils.isEmpty(urlsBean!!.pic)) {
                            urls2.add(urlsBean)
                        }
                    }
                    for (urlsBean in urls2) {
                        imageUrls.add(urlsBean!!.pic.toString())
                    }
                    val banner = mBanner!! as Banner<String, BannerImageAdapter<String>>
                    // The context is cast to LifecycleOwner so that banner autoplay follows this
                    // activity's lifecycle.
                    banner.addBannerLifecycleObserver(mContext as LifecycleOwner)
                    banner.setIndicator(CircleIndicator(mContext))
                    banner.setAdapter(object : BannerImageAdapter<String>(imageUrls) {
                        override fun onBindView(
                            holder: BannerImageHolder,
                            data: String,
                            position: Int,
                            size: Int
                        ) {
                            // Each slide is loaded through GlideUtils with an 8dp corner value,
                            // converted to pixels for this screen's density.
                            GlideUtils.loadCirleImg(data, holder.imageView, DpUtils.dip2px(mContext, 8f))
                        }
                    })
                    // On a click, the tapped banner entry is serialised to JSON with Gson and
                    // passed to AppJumpAction, which decides where to go.
                    banner.setOnBannerListener(object : OnBannerListener<String> {
                        override fun OnBannerClick(data: String?, position: Int) {
                            // positions follow the filtered list shown in the banner
                            AppJumpAction(mContext as Activity).jumpAction(Gson().toJson(urls2[position]))
                        }
                    })
                } else {
                    mBanner?.visibility = View.GONE
                }
            } else {
                mViewflipper?.visibility = View.GONE
            }
        }
    }

    /**
     * 调用系统的分享
     *
     * @param mTitle     标题
     * @param mText      分享描述
     * @param mTargeUrl  分享跳转的URL
     */
    private fun shareToAndroidSystem(mTitle: String, mText: String, mTargeUrl: String) {
        // The shared text is the title, then the description, then the URL, with empty parts
        // skipped; trimIndent removes shared indentation and blank edge lines. For example, ("",
        // "", url) shares just the URL.
        var mTitle = mTitle
        if (!TextUtils.isEmpty(mText)) {
            mTitle = mTitle + mText.trimIndent()
        }
        if (!TextUtils.isEmpty(mTargeUrl)) {
            mTitle = mTitle + mTargeUrl.trimIndent()
        }
        // This sends a plain-text ACTION_SEND directly, without wrapping it in a chooser intent.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, mTitle)
        mContext.startActivity(intent)
    }

    /**
     * Nothing happens here; first loading is done in loadData.
     */
    override fun initData() {}

    companion object {
        /**
         * Logged-out callers are sent to the login screen instead, and nothing here reopens this
         * screen afterwards.
         */
        fun toActivity(context: Context) {
            if (MMkvUtils.isLogin()) {
                context.startActivity(Intent(context, NewTaskActivity1::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
