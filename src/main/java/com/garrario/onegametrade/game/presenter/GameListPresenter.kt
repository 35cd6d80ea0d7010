package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.FlIndexBean
import com.garrario.onegametrade.game.bean.GameFlListBean
import com.garrario.onegametrade.game.bean.GameGenreBean
import com.garrario.onegametrade.game.bean.GameGoodsBean
import com.garrario.onegametrade.game.bean.GameZkListBean
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.game.bean.GoodsListBean
import com.garrario.onegametrade.game.bean.NewGameKjBean
import com.garrario.onegametrade.game.bean.ZkIndexBean
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import java.util.HashMap

/**
 * The game lists' requests. Replies by num: the genres 0 (as the tabs' genres, getTabData and
 * getTabData1: 1), the welfare index, the discount index, the finished accounts, the goods, a
 * game's goods and the discount games 1, the welfare games 2, the game list 3.
 */
class GameListPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun getGameGenre(type: String) {
        val map = HashMap<String, String>()
        map["type"] = type
        HttpModule.getInstance().getGameGenre(map, observer<List<GameGenreBean>>(0))
    }

    fun getTabData() {
        HttpModule.getInstance().getGameGenre(HashMap(), observer<ArrayList<GenerBean>>(1))
    }

    fun getTabData1() {
        HttpModule.getInstance().getGameGenre(HashMap(), observer<ArrayList<GenerBean>>(1))
    }

    fun getFlIndex() {
        HttpModule.getInstance().getFlIndex(HashMap(), observer<FlIndexBean>(1))
    }

    fun getZKIndex() {
        HttpModule.getInstance().getZKIndex(HashMap(), observer<ZkIndexBean>(1))
    }

    fun getHSList(page: Int, sort: String) {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["sort"] = sort
        HttpModule.getInstance().getHSList(map, observer<NewGameKjBean>(1))
    }

    /** Goods of a type ("3" welfare, "4" finished, "5" discount), by genre (id or name) and initial letter. */
    fun goodsList(page: Int, type: String?, genre_id: String? = "", initials: String? = "", genre_name: String? = "") {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["type"] = type ?: ""
        map["genre_id"] = genre_id ?: ""
        map["initials"] = initials ?: ""
        map["genre_name"] = genre_name ?: ""
        HttpModule.getInstance().goodsList(map, observer<List<GoodsListBean>>(1))
    }

    /** The goods of one game, or of a collection's games (container_id), or of a genre's games. */
    fun getGameGoods(page: String, gameid: String, container_id: String = "", genre_id: String = "") {
        val map = HashMap<String, String>()
        map["page"] = page
        map["gameid"] = gameid
        map["container_id"] = container_id
        map["genre_id"] = genre_id
        HttpModule.getInstance().getGameGoods(map, observer<List<GameGoodsBean>>(1))
    }

    fun getNewFlList(page: Int, sort: String) {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["sort"] = sort
        HttpModule.getInstance().getNewFlList(map, observer<List<GameFlListBean>>(2))
    }

    fun getNewZKList(page: Int, discount: String?, genre_id: String?, sort: String) {
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["discount"] = discount ?: ""
        map["genre_id"] = genre_id ?: ""
        map["sort"] = sort
        HttpModule.getInstance().getNewZKList(map, observer<GameZkListBean>(1))
    }

    fun getGameList(page: String) {
        val map = HashMap<String, String>()
        map["page"] = page
        HttpModule.getInstance().getGameList(map, observer<List<ZkIndexBean.GameBean>>(3))
    }
}
