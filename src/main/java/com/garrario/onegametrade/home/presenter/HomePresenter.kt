package com.garrario.onegametrade.home.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.home.bean.GameListBean
import com.garrario.onegametrade.home.bean.NewHomeBean1
import com.garrario.onegametrade.home.bean.SelecthotBean
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import java.util.HashMap

/**
 * The home page's sections (num 0); for the search screen, the hot games (num 1) and the games
 * (num 2) and accounts (num 3) whose names hold a keyword, a page at a time.
 */
class HomePresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun getHomeDataNew1() {
        HttpModule.getInstance().getHomeDataNew1(HashMap(), observer<NewHomeBean1?>(0))
    }

    fun selecthot() {
        HttpModule.getInstance().selecthot(HashMap(), observer<List<SelecthotBean>?>(1))
    }

    fun searchGame(keyword: String, page: Int) {
        val map = HashMap<String, String>()
        map["keyword"] = keyword
        map["page"] = page.toString()
        HttpModule.getInstance().searchGame(map, observer<GameListBean?>(2))
    }

    fun searchGoods(keyword: String, page: Int) {
        val map = HashMap<String, String>()
        map["keyword"] = keyword
        map["page"] = page.toString()
        HttpModule.getInstance().searchGoods(map, observer<List<GameGoodsBean>?>(3))
    }
}
