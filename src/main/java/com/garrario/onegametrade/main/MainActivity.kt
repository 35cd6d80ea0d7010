/*
 * Runs the main screen: a bottom RadioGroup of five buttons, each mapped to a tab fragment that is
 * created on first use and shown in frl_content. changeTabFragment hides the fragment in mContent
 * and adds or shows the target, so the fragments are kept rather than rebuilt. initView registers
 * presenter observers and LiveDataBus channels for login, tab changes, the points tab and the
 * coupon popup, and these drive presenter calls and tab switches. Coupon popup decisions read
 * login state, the stored user center and stored dates from MMkvUtils. onResume reads the
 * "position" extra that onNewIntent stores and re-checks the button that matches mContent.
 */
package com.garrario.onegametrade.main

import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrario.library.utils.ILog
import com.garrario.library.utils.ResCompat
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.base.BaseActivity
import com.garrario.onegametrade.coupon.CouponEveryDayShowActivity
import com.garrario.onegametrade.coupon.NewCouponCenterFragment1
import com.garrario.onegametrade.discount.fragment.DiscountCenterFragment
import com.garrario.onegametrade.event.LiveDataBus
import com.garrario.onegametrade.event.LoginEvent
import com.garrario.onegametrade.event.MainTabEvent
import com.garrario.onegametrade.game.GameFragment2
import com.garrario.onegametrade.game.GameListFragment1
import com.garrario.onegametrade.game.activity.NewGameListActivity
import com.garrario.onegametrade.home.NewHomeFragment1
import com.garrario.onegametrade.home.coupon.CouponMainPop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.kefu.AppJumpAction
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.main.presenter.MainPresenter
import com.garrario.onegametrade.me.NewMineFragment1
import com.garrario.onegametrade.me.bean.MyCoupListBean
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.bean.UserCenter
import com.garrario.onegametrade.me.bean.UserInfo
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.utils.StateBarUtils
import com.garrario.onegametrade.utils.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.XPopupCallback

import java.lang.reflect.Type

class MainActivity : BaseActivity<MainPresenter>(), View.OnClickListener {

    /**
     * The layout must contain frl_content, radiogroup and all five tab ids, because initView and
     * initBottomTab dereference those views with !!.
     */
    override fun getContentView(): Int {
        return R.layout.yhjy_activity_main
    }

    /**
     * initView routes presenter results to the observers it registers on this presenter.
     */
    override fun getPersenter(): MainPresenter? {
        return MainPresenter(mActivity)
    }

    /**
     * This listener is shared by every CouponMainPop built here. When isLogin is true it opens the
     * login screen. Otherwise it turns AppConfig.home_tc into JSON with Gson and hands it to
     * AppJumpAction. When home_tc is null, nothing happens.
     */
    private val onReceiveListener: CouponMainPop.OnReceiveListener =
        object : CouponMainPop.OnReceiveListener {
            override fun onReceive(isLogin: Boolean) {
                if (isLogin) {
                    startActivity(LoginActivity::class.java)
                } else {
                    if (AppConfig.home_tc != null) {
                        val appJumpManager = AppJumpAction(mActivity)
                        appJumpManager.jumpAction(Gson().toJson(AppConfig.home_tc))
                    }

                }

            }

        }

    /**
     * These view fields stay null until initView runs, and onResume and initBottomTab use them
     * with !!.
     */
    private var mFrlContent: FrameLayout? = null
    private var mTabMainPage1: RadioButton? = null
    private var mTabMainPage2: RadioButton? = null
    private var mTabMainPage5: RadioButton? = null
    private var mTabMainPage3: RadioButton? = null
    private var mTabMainPage4: RadioButton? = null
    private var mRadiogroup: RadioGroup? = null

    /**
     * Each tab keeps one cached fragment, created lazily by initFragment. onResume compares them
     * by identity with mContent.
     */
    private var homeFragmeng: Fragment? = null          //首页
    private var meFragment: Fragment? = null            //个人中心
    private var gameFragment: Fragment? = null          //游戏
    private var taskFragment: Fragment? = null          //赚积分
    private var appFragment: Fragment? = null          //福利券

    /**
     * This holds the "position" extra read in onResume. A non-empty value opens the points tab.
     */
    private var position: String? = null

    public var myUsernumBean: MyUsernumBean? = null

    /**
     * This is the fragment now visible in frl_content. It is null until the first tab is shown,
     * and changeTabFragment hides it before showing another.
     */
    private var mContent: Fragment? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The tabs that the system restored are dropped: the screen makes its tabs anew, and the
        // old ones would show under them.
        savedInstanceState?.let {
            val restored = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.filter { it.id == R.id.frl_content }.forEach { restored.remove(it) }
            // commitNow removes the restored fragments synchronously, before onClick below adds
            // the first tab into the same container.
            restored.commitNow()
        }

        StateBarUtils.setImmersive(mActivity, true) // 设置沉浸式

        mFrlContent = findViewById(R.id.frl_content)
        mTabMainPage1 = findViewById(R.id.tab_main_page_1)
        mTabMainPage2 = findViewById(R.id.tab_main_page_2)
        mTabMainPage3 = findViewById(R.id.tab_main_page_3)
        mTabMainPage4 = findViewById(R.id.tab_main_page_4)
        mTabMainPage5 = findViewById(R.id.tab_main_page_5)
        mRadiogroup = findViewById(R.id.radiogroup)


        mTabMainPage1?.setOnClickListener {
            onClick(it)
        }
        mTabMainPage2?.setOnClickListener {
            onClick(it)
        }
        mTabMainPage3?.setOnClickListener {
            onClick(it)
        }
        mTabMainPage4?.setOnClickListener {
            onClick(it)
        }
        mTabMainPage5?.setOnClickListener {
            onClick(it)
        }

        // The fifth button is only hidden, not removed, so initBottomTab can still style it.
        if (!AppConfig.mh_type.equals("1")) {
            mTabMainPage5?.visibility = View.GONE
        }
        initBottomTab()
        // The first tab is shown through onClick directly, because RadioGroup.check only changes
        // the checked state and does not fire click listeners.
        onClick(mTabMainPage1!!)
        mRadiogroup?.check(R.id.tab_main_page_1)

        mPersenter.observe(UserCenterObserver(this@MainActivity))
        mPersenter.observe(InitView7(this@MainActivity))
        // This observer only acts on results whose num is 3. On success it posts a LoginEvent
        // built with LOGIN, which the "login" observer below turns into a userCenter() request. It
        // also saves the list as JSON under the user's uid when logged in, then opens
        // CouponEveryDayShowActivity. On failure it toasts msg.
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data != null && (data.num == 3)) {
                    //每日红包领取返回
                    if (data.isOk) {
                        LiveDataBus.get().with("login").value =
                            LoginEvent(LoginEvent.LOGIN, false)
                        if (MMkvUtils.isLogin()) {
                            //保存
                            val userInfo: UserInfo = MMkvUtils.getUserInfo()
                            MMkvUtils.saveTodayCoup(userInfo.uid, Gson().toJson(data.data))
                        }
                        CouponEveryDayShowActivity.ToActivity(
                            mContext,
                            data.data as List<MyCoupListBean>?
                        )
                    } else {
                        ToastUtils.show(data.msg)
                    }


                }
            }
        })
        mPersenter.observe(InitView9(this@MainActivity))
        //登录监听
        LiveDataBus.get().with("login", LoginEvent::class.java).observe(
            this
        ) {
            if (LoginEvent.LOGIN == it.state) {
                mPersenter.userCenter()
            }
        }
        // Any string on this channel switches to the fourth button, which onClick maps to index 2,
        // the DiscountCenterFragment.
        LiveDataBus.get().with("h5_to_zhuan_jf", String::class.java).observe(
            this
        ) {
            onClick(mTabMainPage4!!)
            mRadiogroup?.check(R.id.tab_main_page_4)
        }


        //切换tab
        LiveDataBus.get().with("main_change_tab", MainTabEvent::class.java).observe(
            this
        ) {
            // Only position 1 is handled. The game fragment is created here if needed, so the
            // sub-tab id is set before the switch shows it; a game list that the tab created
            // first has no sub-tabs to pick.
            if (it.position == 1) {
                if (null == gameFragment) {
                    gameFragment = GameFragment2()
                }
                (gameFragment as? GameFragment2)?.setSelecteTab(it.id)
                onClick(mTabMainPage2!!)
                mRadiogroup?.check(R.id.tab_main_page_2)
            }

        }

        //玩画版类型显示
        if (AppConfig.mh_type.equals("1")) {
            //后台消息，代表首页tab第一位，进入页面，首页展示
            LiveDataBus.get().with("main_coupon_show", String::class.java).observe(
                this
            ) {
                //判断是否登录
                if (MMkvUtils.isLogin()) {
                    //判断是否领取首次登录红包
                    if (MMkvUtils.getUserCenter() != null) {
                        val userCenter: UserCenter = MMkvUtils.getUserCenter()
                        if (userCenter.cardfuli == 0) {
                            //未领取，先去领取
                            XPopup.Builder(mContext).asCustom(
                                CouponMainPop(
                                    mContext,
                                    onReceiveListener
                                )
                            ).toggle()
                            return@observe
                        }
                    }
                    //已经领取每日红包，判断是否需要展示
                    val userInfo: UserInfo = MMkvUtils.getUserInfo()
                    val data = MMkvUtils.getTodayCoup(userInfo.uid)
                    if (TextUtils.isEmpty(data)) {
                        XPopup.Builder(mContext).asCustom(
                            CouponMainPop(
                                mContext,
                                onReceiveListener
                            )
                        ).toggle()

                    } else {
                        // The anonymous TypeToken subclass keeps the generic List element type, so
                        // Gson can build MyCoupListBean items.
                        val token: Type = object : TypeToken<List<MyCoupListBean?>?>() {}.type
                        val coupList = Gson().fromJson<List<MyCoupListBean>>(data, token)
                        CouponEveryDayShowActivity.ToActivity(
                            mContext,
                            coupList
                        )
                    }
                } else {
                    XPopup.Builder(mContext).asCustom(
                        CouponMainPop(
                            mContext,
                            onReceiveListener
                        )
                    ).toggle()
                }
            }

            // onClick(mTabMainPage1) above has already created homeFragmeng, so in this branch
            // initTc runs during initView.
            if (homeFragmeng != null) {
                initTc()
            }
        }
    }

    //把数据保持在intent中，等onResume方法执行再做页面跳转
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // The extras go onto the activity's intent, where onResume reads "position" on its next
        // run.
        getIntent().putExtras(intent)
    }

    /**
     * 退出系统
     */
    fun AppExit(){
        // Any exception thrown while ending the process is printed, not rethrown.
        try {
            System.exit(0);
            val currentPid = Process.myPid();
            Process.killProcess(currentPid);
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // Marks the screen as loaded right away. loadData below has nothing to fetch.
        loadSuccess()
    }

    override fun loadData() {
    }

    /**
     * 切换Fragment
     * @param tagFragment
     */
    private fun changeTabFragment(tagFragment: Fragment) {
        // Selecting the tab that is already visible is a no-op, so repeated taps do not stack
        // transactions.
        if (mContent === tagFragment) {
            return
        }
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // Example: home is shown and game is tapped for the first time, so home is hidden and the
        // game fragment is added. Tapping home later hides game and shows the already-added home.
        if (!tagFragment.isAdded) {
            if (mContent != null) {
                transaction.hide(mContent!!)
            }
            // commitAllowingStateLoss lets bus-driven switches run after state is saved without
            // throwing. executePendingTransactions applies the switch before mContent is updated.
            transaction.add(R.id.frl_content, tagFragment).commitAllowingStateLoss()
            fm.executePendingTransactions()
        } else {
            if (mContent != null) {
                transaction.hide(mContent!!)
            }
            transaction.show(tagFragment).commitAllowingStateLoss()
            fm.executePendingTransactions()
        }
        mContent = tagFragment
    }

    /**
     * 根据下标初始化Fragment
     * @param index Int
     */
    private fun initFragment(index: Int) {
        // Indices map 0 to home, 1 to game, 2 to discount, 3 to mine and 4 to the coupon center;
        // any other index does nothing. The game slot holds a GameFragment2 if main_change_tab
        // created it first, otherwise a GameListFragment1.
        when (index) {
            0 -> {
                if (null == homeFragmeng) {
                    homeFragmeng =
                        NewHomeFragment1(object : NewHomeFragment1.DoSwitchFragmentListener {
                            // fragmentTag is ignored: the home fragment's request always checks
                            // the second button and shows index 1.
                            override fun DoSwitchFragment(fragmentTag: Int) {
                                //点击切换
                                mRadiogroup?.check(R.id.tab_main_page_2)
                                initFragment(1)
                            }

                            override fun onPageItemClick(position: Int, data: String) {
                                // A page item opens the game list with the literal "3" and the
                                // item's data string.
                                NewGameListActivity.toActivity(mContext, "3", data)
                            }

                        })
                }
                changeTabFragment(homeFragmeng!!)
            }
            1 -> {
                if (null == gameFragment) {
                    gameFragment = GameListFragment1()
                }
                changeTabFragment(gameFragment!!)
            }
            2 -> {
                if (null == taskFragment) {
                    taskFragment = DiscountCenterFragment()
                }
                changeTabFragment(taskFragment!!)
            }
            3 -> {
                if (null == meFragment) {
                    meFragment = NewMineFragment1()
                }
                changeTabFragment(meFragment!!)
            }
            4 -> {
                if (null == appFragment) {
                    appFragment = NewCouponCenterFragment1()
                }
                changeTabFragment(appFragment!!)
            }
        }
    }

    /**
     * 底部tab切换形态
     */
    private fun initBottomTab() {
        // Each button gets a normal/selected icon pair and a shared normal/selected text color.
        // All five buttons must be non-null here, the hidden fifth one included.
        val utils = BottomTabHelp()

        utils.setDefaultBottomTabSelector(
            this, mTabMainPage1!!, com.garrario.onegametrade.R.mipmap.yhjy_ic_main_1_normal,
            com.garrario.onegametrade.R.mipmap.yhjy_ic_main_1_select
        )
        utils.setDefaultBottomTabSelector(
            this, mTabMainPage2!!, com.garrario.onegametrade.R.mipmap.yhjy_ic_main_2_normal,
            com.garrario.onegametrade.R.mipmap.yhjy_ic_main_2_select
        )

        utils.setDefaultBottomTabSelector(
            this, mTabMainPage5!!, com.garrario.onegametrade.R.mipmap.yhjy_ic_main_5_normal,
            com.garrario.onegametrade.R.mipmap.yhjy_ic_main_5_select
        )
        utils.setDefaultBottomTabSelector(
            this, mTabMainPage4!!, com.garrario.onegametrade.R.mipmap.yhjy_ic_main_4_normal,
            com.garrario.onegametrade.R.mipmap.yhjy_ic_main_4_select
        )
        utils.setDefaultBottomTabSelector(
            this, mTabMainPage3!!, com.garrario.onegametrade.R.mipmap.yhjy_ic_main_3_normal,
            com.garrario.onegametrade.R.mipmap.yhjy_ic_main_3_select
        )
        val selectColor = getC(R.color.yhjy_bottom_select_color)
        val defaultColor = getC(R.color.yhjy_bottom_normal_color)
        utils.setBottomTabColor(mTabMainPage1!!, defaultColor, selectColor)
        utils.setBottomTabColor(mTabMainPage2!!, defaultColor, selectColor)
        utils.setBottomTabColor(mTabMainPage5!!, defaultColor, selectColor)
        utils.setBottomTabColor(mTabMainPage4!!, defaultColor, selectColor)
        utils.setBottomTabColor(mTabMainPage3!!, defaultColor, selectColor)

    }

    override fun onClick(v: View) {
        // Button numbers do not match fragment indices: button 3 opens index 3 (mine), and button
        // 4 opens index 2 (discount). Views with other ids are ignored.
        if (v.id == com.garrario.onegametrade.R.id.tab_main_page_1) {  //首页
            initFragment(0)
        } else if (v.id == com.garrario.onegametrade.R.id.tab_main_page_2) {    //游戏
            initFragment(1)
        } else if (v.id == R.id.tab_main_page_3) { //个人中心
            initFragment(3)
        } else if (v.id == R.id.tab_main_page_4) {             //赚积分
            initFragment(2)
        } else if (v.id == R.id.tab_main_page_5) {             //福利券
            initFragment(4)
        }
    }

    /**
     * This is the time of the last back press that showed the exit toast. Because it starts at 0,
     * the first press always shows the toast.
     */
    private var exitTime: Long = 0

    /**
     * The time window is in milliseconds.
     */
    private val BACK_OFF_INTERVAL_TIME: Int = 2000

    /**
     * 物理key 监听
     * @param keyCode Int
     * @param event KeyEvent
     * @return Boolean
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 ms is
        // 1500 ms later, within 2000, so the activity finishes. A press at 12500 ms would show the
        // toast again and reset the time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > BACK_OFF_INTERVAL_TIME) {
                //连续2次点击返回键的间隔时间，默认为2s
                //show toast here
                ToastUtils.show("再按一次退出" + ResCompat.getString(com.garrario.onegametrade.R.string.app_name))
                exitTime = System.currentTimeMillis()
            } else {
                finishAfterTransition()
            }
            return true //返回true，不执行默认动作
        }
        return super.onKeyDown(keyCode, event)
    }

    private val isShowPop = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results reach only the mine fragment, and only once it has been created.
        meFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // A non-empty "position" checks the fourth button and shows index 2, then writes "" back
        // into the intent so later resumes skip this. If the fourth button is already checked, the
        // extra is left as it was.
        position = intent.getStringExtra("position")
        if (!TextUtils.isEmpty(position)) {
            if (!mTabMainPage4!!.isChecked) {     //赚积分
                mTabMainPage4!!.isChecked = true
                initFragment(2)
                position = ""
                val intent = Intent()
                intent.putExtra("position", position)
                getIntent().putExtras(intent)
            }
        }

        // The button matching the visible fragment is re-checked, and the RadioGroup unchecks the
        // others. This keeps the bar in step with switches that did not come from a button tap.
        if (mContent === homeFragmeng) {
            ILog.d("homeFragmeng")
            mTabMainPage1!!.isChecked = true
        } else if (mContent === gameFragment) {
            mTabMainPage2!!.isChecked = true
            ILog.d("gameFragment")
        } else if (mContent === taskFragment) {
            ILog.d("taskFragment")
            mTabMainPage4!!.isChecked = true
        } else if (mContent === meFragment) {
            mTabMainPage3!!.isChecked = true
            ILog.d("meFragment")
        } else if (mContent === appFragment) {
            mTabMainPage5!!.isChecked = true
            ILog.d("appFragment")
        }
    }

    //region, 弹窗初始化

    /**
     * 判断弹窗拉取的规则
     */
    private fun initTc() {
        // No popup is shown unless dakaitanchuang is 1. A logged-in user whose stored cardfuli is
        // 1 gets none either.
        if (AppConfig.dakaitanchuang != 1) {
            return
        }
        //登录成功后，并且已经领取新用户后不显示弹窗
        if (MMkvUtils.isLogin()) {
            if (MMkvUtils.getUserCenter() != null) {
                val userCenter: UserCenter = MMkvUtils.getUserCenter()
                if (userCenter.cardfuli == 1) {
                    //领取，不显示
                    return
                }
            }
        }

        //2，获取当天领取的时间，如果时间没有或者不等于今天，则显示弹窗
        val shouCoup = MMkvUtils.getShowCoup()
        // The popup shows when no date is stored or the stored date differs from today's
        // yyyy-MM-dd string. For example, a stored date of yesterday shows it, while today's date
        // does not.
        if (TextUtils.isEmpty(shouCoup)) {
            XPopup.Builder(mContext).asCustom(
                CouponMainPop(
                    mContext,
                    onReceiveListener
                )
            ).toggle()
        } else {
            if (shouCoup != TimeUtils.getDateToString(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd"
                )
            ) {
                XPopup.Builder(mContext).asCustom(
                    CouponMainPop(
                        mContext,
                        onReceiveListener
                    )
                ).toggle()
            }

        }
    }

    //弹窗监听
    private val xPopupCallback: XPopupCallback =
        object : XPopupCallback {
            override fun onCreated(popupView: BasePopupView) {

            }

            override fun beforeShow(popupView: BasePopupView) {

            }

            override fun onShow(popupView: BasePopupView) {

            }

            override fun onDismiss(popupView: BasePopupView) {
                //弹窗结束
                initTc()

            }

            override fun onBackPressed(popupView: BasePopupView): Boolean {
                return false
            }

            override fun onDrag(
                popupView: BasePopupView,
                value: Int,
                percentageValue: Float,
                leftOrRight: Boolean
            ) {
            }

            override fun beforeDismiss(popupView: BasePopupView) {
            }


            override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {
            }

        }


    //endregion
}
