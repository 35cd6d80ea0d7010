package com.garrario.onegametrade.home.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.home.bean.GameListBean
import com.garrario.onegametrade.home.bean.NewHomeBean1
import com.garrario.onegametrade.home.bean.SelecthotBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import java.util.HashMap

/**
 * The home page's sections (num 0); for the search screen, the hot games (num 1) and the games
 * (num 2) and accounts (num 3) whose names hold a keyword, a page at a time.
 */
class HomePresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getHomeDataNew1() {
        HttpModule.getInstance().getHomeDataNew1(HashMap(), object : BaseResultObserver<BaseResult<NewHomeBean1?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<NewHomeBean1?>?) {
                liveData.value = data?.setNum(0)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(0)
            }
        })
    }

    fun selecthot() {
        HttpModule.getInstance().selecthot(HashMap(), object : BaseResultObserver<BaseResult<List<SelecthotBean>?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<SelecthotBean>?>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun searchGame(keyword: String, page: Int) {
        val map = HashMap<String, String>()
        map["keyword"] = keyword
        map["page"] = page.toString()
        HttpModule.getInstance().searchGame(map, object : BaseResultObserver<BaseResult<GameListBean?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<GameListBean?>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }

    fun searchGoods(keyword: String, page: Int) {
        val map = HashMap<String, String>()
        map["keyword"] = keyword
        map["page"] = page.toString()
        HttpModule.getInstance().searchGoods(map, object : BaseResultObserver<BaseResult<List<GameGoodsBean>?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<GameGoodsBean>?>?) {
                liveData.value = data?.setNum(3)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(3)
            }
        })
    }
}
