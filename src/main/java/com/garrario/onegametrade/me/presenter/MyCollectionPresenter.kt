package com.garrario.onegametrade.me.presenter

import android.app.Activity
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.BasePresenter
import com.garrario.onegametrade.me.bean.CollectionBean
import com.garrario.onegametrade.utils.MMkvUtils
import java.util.HashMap

/**
 * The user's collections: a page of one kind, "0" accounts or "9" props (num 1), and taking one
 * out of the collection, by cid for types 3 and 5, by account_id (unid) for type 4 (num 2).
 */
class MyCollectionPresenter(mContext: Activity) : BasePresenter<Any>(mContext) {
    fun getUserCollection(page: String, type: String) {
        val map = userMap()
        map["page"] = page
        map["type"] = type
        HttpModule.getInstance().userCollection(map, object : BaseResultObserver<BaseResult<List<CollectionBean>>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<CollectionBean>>?) {
                liveData.value = data?.setNum(1)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(1)
            }
        })
    }

    fun collection(type: Int, cid: String, account_id: String) {
        val map = userMap()
        map["type"] = type.toString()
        map["cid"] = cid
        map["unid"] = account_id
        HttpModule.getInstance().cancelCollection(map, object : BaseResultObserver<BaseResult<*>>(mContext) {
            override fun onSucceedListener(data: BaseResult<*>?) {
                liveData.value = data?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(2)
            }
        })
    }

    private fun userMap(): HashMap<String, String> {
        val userInfo = MMkvUtils.getUserInfo()
        val map = HashMap<String, String>()
        map["uid"] = userInfo?.uid ?: ""
        map["token"] = userInfo?.token ?: ""
        return map
    }
}
