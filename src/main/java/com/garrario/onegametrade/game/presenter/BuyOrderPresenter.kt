package com.garrario.onegametrade.game.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.AliPayBean
import com.garrario.onegametrade.game.bean.NewPayBean
import com.garrario.onegametrade.game.bean.WechatPayBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.util.HashMap

/**
 * Rent or buy an account, by game (account_get1) or by account (usernumget). The server's reply
 * says how the order goes on: an Alipay order (num 1), a WeChat order (2), paid from the balance
 * (3) or a web pay page (4). A refusal comes under the num of the chosen way to pay.
 */
class BuyOrderPresenter(mContext: Activity) : RequestPresenter(mContext) {
    fun account_get1(cid: String?, paytype: String, hours: String) {
        val map = userMap(paytype, hours)
        map["cid"] = cid ?: ""
        HttpModule.getInstance().account_get1(map, observer(paytype))
    }

    fun usernumget(unid: String?, paytype: String, hours: String) {
        val map = userMap(paytype, hours)
        map["unid"] = unid ?: ""
        HttpModule.getInstance().usernumget(map, observer(paytype))
    }

    private fun userMap(paytype: String, hours: String): HashMap<String, String> {
        val map = userMap()
        map["paytype"] = paytype
        map["hours"] = hours
        return map
    }

    private fun observer(paytype: String) = object : BaseResultObserver<BaseResult<JsonElement>>(mContext) {
        override fun onSucceedListener(data: BaseResult<JsonElement>?) {
            if (data == null || !data.isOk) {
                liveData.value = data?.setNum(if (paytype == "2") 2 else 1)
                return
            }
            val (num, type) = when (data.state) {
                "alipay" -> 1 to AliPayBean::class.java
                "wechat" -> 2 to WechatPayBean::class.java
                "h5" -> 4 to NewPayBean::class.java
                else -> 3 to Any::class.java
            }
            val gson = Gson()
            val result: BaseResult<*> = gson.fromJson(gson.toJson(data),
                TypeToken.getParameterized(BaseResult::class.java, type).type)
            liveData.value = result.setNum(num)
        }

        override fun onErrorListener(e: String) {
            liveData.value = BaseResult<String>(e).setNum(if (paytype == "2") 2 else 1)
        }
    }
}
