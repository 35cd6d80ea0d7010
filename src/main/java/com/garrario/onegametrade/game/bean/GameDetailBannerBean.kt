package com.garrario.onegametrade.game.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One slide of the details banner: a picture (url) or a video (url, cover image). */
class GameDetailBannerBean : MultiItemEntity {
    override var itemType: Int = TYPE_IAMGE
    var url: String? = null
    var image: String? = null

    @JvmName("setItemTypeOf")
    fun setItemType(type: Int) {
        itemType = type
    }

    @JvmName("setUrlOf")
    fun setUrl(url: String?) {
        this.url = url
    }

    companion object {
        const val TYPE_IAMGE = 1
        const val TYPE_VIDEO = 2
    }
}
