/*
 * Lists a game's cards from gameCardList and lets a logged-in user receive one. A single observer
 * handles every reply from GameDetailsPresenter and branches on num: 13 fills the list, 11 brings
 * the user's accounts, and 2 is the received card. The intent extras cid, plat_id and type are
 * read in initData and drive every request. When plat_id is "3", a tap first asks for accounts
 * (myUsernum3) and the chosen account's unid then goes to getCard; otherwise getCard is called at
 * once with an empty unid. The tapped card is kept in a field so that later replies can use its id
 * and its validity.
 */
package com.garrario.onegametrade.game.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrario.library.utils.ToastUtils
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.BaseTitleActivity
import com.garrario.onegametrade.game.adapter.GamePropsAdapter
import com.garrario.onegametrade.game.bean.CardgetBean
import com.garrario.onegametrade.game.bean.GameDetailsBean
import com.garrario.onegametrade.game.pop.CardPop
import com.garrario.onegametrade.game.pop.NoAccountPop
import com.garrario.onegametrade.game.presenter.GameDetailsPresenter
import com.garrario.onegametrade.home.coupon.CouponSelecteAccount2Pop
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.lifecycle.LiveObserver
import com.garrario.onegametrade.login.activity.LoginActivity
import com.garrario.onegametrade.me.activity.BindPhoneActivity
import com.garrario.onegametrade.me.bean.MyUsernumBean
import com.garrario.onegametrade.me.pop.BindPhonePop
import com.garrario.onegametrade.utils.MMkvUtils
import com.garrario.onegametrade.view.RecyclerView
import com.lxj.xpopup.XPopup

/**
 * A game's cards (props), as the details page lists them: a tap receives one, onto an account of
 * the user's first when the platform (plat_id "3") asks for it.
 */
class GamePropsActivity : BaseTitleActivity<GameDetailsPresenter>() {
    private var mRefreshLayout: SwipeRefreshLayout? = null
    private var adapter: GamePropsAdapter? = null
    private var cid: String? = null
    private var platId: String? = null
    /**
     * type is only passed on to NoAccountPop.
     */
    private var type: String? = null
    /**
     * Set on each tap and read by the account confirmation and by the num 2 reply, so it refers to
     * the card tapped last.
     */
    private var card: GameDetailsBean.Card? = null

    override fun getContentView() = R.layout.yhjy_activity_game_props

    override fun getTitleName() = "道具福利"

    override fun getPersenter() = GameDetailsPresenter(mActivity)

    override fun initView(savedInstanceState: Bundle?) {
        mRefreshLayout = findViewById(R.id.refreshLayout)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        adapter = GamePropsAdapter(R.layout.yhjy_item_game_props_new)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        val emptyView = LayoutInflater.from(mContext).inflate(R.layout.yhjy_layout_empty, null)
        emptyView.findViewById<TextView>(R.id.ep_msg).text = "暂无道具"
        adapter!!.setEmptyView(emptyView)
        // Pull to refresh reloads the cards, and the num 13 reply stops the spinner.
        mRefreshLayout?.setOnRefreshListener { mPersenter.gameCardList(cid) }
        adapter!!.setOnItemClickListener { a, _, position ->
            if (!MMkvUtils.isLogin()) {
                startActivity(LoginActivity::class.java)
                return@setOnItemClickListener
            }
            card = a.getItem(position) as GameDetailsBean.Card
            // With plat_id "3", getCard waits for an account to be picked from the num 11 reply.
            // Otherwise it is sent at once with an empty unid.
            if ("3" == platId) mPersenter.myUsernum3() else mPersenter.getCard(card!!.cardid, "", cid)
        }
        mPersenter.observe(object : LiveObserver<Any?>() {
            override fun onSuccess(data: BaseResult<Any?>?) {
                if (data == null) return
                // num 13 stops the spinner whether or not the list call succeeded.
                if (data.num == 13) {
                    mRefreshLayout?.isRefreshing = false
                    if (data.isOk) adapter!!.setList(data.data as List<GameDetailsBean.Card>?) else ToastUtils.show(data.msg)
                } else if (data.num == 11 && data.isOk) {
                    // As on the voucher screen, msg "ok" means the reply carries accounts.
                    // Otherwise NoAccountPop is shown with the type extra, or with an empty string
                    // when that extra is missing.
                    if ("ok" == data.msg) {
                        XPopup.Builder(mContext).asCustom(CouponSelecteAccount2Pop(mContext, data.data as List<*>?,
                            object : CouponSelecteAccount2Pop.OnConfirmListener {
                                override fun onConfirm(bean: MyUsernumBean?) {
                                    mPersenter.getCard(card?.cardid, bean!!.unid, cid)
                                }
                            })).show()
                    } else {
                        XPopup.Builder(mContext).asCustom(NoAccountPop(mContext, type ?: "")).show()
                    }
                } else if (data.num == 2) {
                    if (data.isOk) {
                        // On success the card's code is shown together with the tapped card's
                        // validity, and the list is fetched again.
                        XPopup.Builder(mContext).asCustom(CardPop(mContext, card?.youxiaoqi, (data.data as CardgetBean?)?.card)).show()
                        mPersenter.gameCardList(cid)
                    } else if ("no_bind_mobile" == data.state) {
                        XPopup.Builder(mContext).asCustom(BindPhonePop(mContext, object : BindPhonePop.OnConfirmListener {
                            override fun onConfirm() {
                                BindPhoneActivity.toActivity(mContext)
                            }
                        })).show()
                    } else {
                        ToastUtils.show(data.msg)
                    }
                }
            }
        })
    }

    override fun initData() {
        cid = intent.getStringExtra("cid")
        platId = intent.getStringExtra("plat_id")
        type = intent.getStringExtra("type")
    }

    override fun loadData() {
        // The refresh spinner, not the page's load state, shows progress for this first fetch, and
        // the num 13 reply turns it off.
        loadSuccess()
        mRefreshLayout?.isRefreshing = true
        mPersenter.gameCardList(cid)
    }

    companion object {
        /**
         * Puts all three extras that initData reads.
         */
        fun toActivityForCid(activity: Activity, cid: String, plat_id: String, type: String) {
            val intent = Intent(activity, GamePropsActivity::class.java)
            intent.putExtra("cid", cid)
            intent.putExtra("plat_id", plat_id)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }
}
