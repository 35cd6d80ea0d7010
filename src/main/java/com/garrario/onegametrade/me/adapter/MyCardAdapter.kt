/*
 * Fills each row with the game name, the bracketed card name and code, and the content, using
 * empty text for any null field. Taps on tv_copy are registered as child clicks for the host to
 * handle.
 */
package com.garrario.onegametrade.me.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrario.onegametrade.R
import com.garrario.onegametrade.me.bean.UserCardBean

class MyCardAdapter(layoutResId: Int) :
    BaseQuickAdapter<UserCardBean, BaseViewHolder>(layoutResId, null), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tv_copy)
    }

    override fun convert(helper: BaseViewHolder, item: UserCardBean) {
        helper.setText(R.id.tv_gamename,item.gamename ?:"")
            .setText(R.id.tv_cdk,"【${item.cardname ?:""}】 ${item.card ?:""}")
            .setText(R.id.tv_content,item.cardcontent ?:"")
    }

}
