/*
 * Shows one game account per row with its game, platform and server, username and password. Three
 * copy buttons are registered as child clicks for the host to act on. Whether the URL copy button
 * appears depends on the global AppConfig.status at the time of binding.
 */
package com.garrario.onegametrade.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.base.AppConfig
import com.garrario.onegametrade.me.bean.MyUsernumBean

/**
 * 我的小号
 */
class MyUserNumAdapter(layoutResId: Int) :
    BaseQuickAdapter<MyUsernumBean, BaseViewHolder>(layoutResId, null), LoadMoreModule {

    private var cardfuli=0
    init {
        addChildClickViewIds(R.id.tv_copy_account,R.id.tv_copy_pass, R.id.tv_copy_url)

    }
    fun setCardfuli(cardfuli:Int){
        this.cardfuli=cardfuli
    }

    override fun convert(helper: BaseViewHolder, item: MyUsernumBean) {
        helper.setText(R.id.tv_gamename,item.gamename)
            .setText(R.id.tv_platname,"["+item.platname+"]" + item.servername)
            .setText(R.id.tv_username,item.username.toString())
            .setText(R.id.tv_password,item.password.toString())
        // Both branches set visibility explicitly, so a recycled row never keeps its previous
        // item's button state.
        if (AppConfig.status.equals("2")){
            helper.setVisible(R.id.tv_copy_url,true)
        }else{
            helper.setVisible(R.id.tv_copy_url,false)
        }

    }

}
