package com.garrario.onegametrade.main.presenter

import android.app.Activity
import com.garrario.onegametrade.game.bean.GenerBean
import com.garrario.onegametrade.http.BaseResult
import com.garrario.onegametrade.http.BaseResultObserver
import com.garrario.onegametrade.http.HttpModule
import com.garrario.onegametrade.lifecycle.RequestPresenter
import com.garrario.onegametrade.main.bean.AppInitBean
import com.garrario.onegametrade.main.bean.InitBean
import java.util.HashMap

/**
 * The start requests: init (num 1), then the app's switches (num 3) and the genre list (num 2).
 * appInit asks for both and publishes the switches first, so MainActivity, which either reply may
 * open, always starts with AppConfig set.
 */
class SplashPersenter(mContext: Activity) : RequestPresenter(mContext) {
    fun marketInit() {
        HttpModule.getInstance().marketInit(HashMap(), observer<InitBean?>(1))
    }

    fun appInit() {
        HttpModule.getInstance().genreList(HashMap(), object : BaseResultObserver<BaseResult<List<GenerBean>?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<List<GenerBean>?>?) {
                appInit(data)
            }

            override fun onErrorListener(e: String) {
                appInit(BaseResult<String>(e))
            }
        })
    }

    private fun appInit(genres: BaseResult<*>?) {
        HttpModule.getInstance().appInit(HashMap(), object : BaseResultObserver<BaseResult<AppInitBean?>>(mContext) {
            override fun onSucceedListener(data: BaseResult<AppInitBean?>?) {
                liveData.value = data?.setNum(3)
                liveData.value = genres?.setNum(2)
            }

            override fun onErrorListener(e: String) {
                liveData.value = BaseResult<String>(e).setNum(3)
                liveData.value = genres?.setNum(2)
            }
        })
    }
}
