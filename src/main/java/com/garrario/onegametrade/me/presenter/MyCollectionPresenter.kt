package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.me.bean.CollectionBean

/**
 * The user's collections: a page of one kind, "0" accounts or "9" props (num 1), and taking one
 * out of the collection, by cid for types 3, 5 and 9, by account_id (unid) for type 4 (num 2).
 */
class MyCollectionPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun getUserCollection(page: String, type: String) {
        val map = userMap()
        map["page"] = page
        map["type"] = type
        HttpModule.getInstance().userCollection(map, observer<List<CollectionBean>>(1))
    }

    fun collection(type: Int, cid: String, account_id: String) {
        val map = userMap()
        map["type"] = type.toString()
        map["cid"] = cid
        map["unid"] = account_id
        HttpModule.getInstance().cancelCollection(map, observer<Any>(2))
    }
}
