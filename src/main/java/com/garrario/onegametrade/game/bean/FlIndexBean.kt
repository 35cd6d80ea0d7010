package com.garrario.onegametrade.game.bean

/** The welfare index: its hot games, and the collections of its welfare and search grids. */
class FlIndexBean {
    var hot: List<ZkIndexBean.GameBean>? = null
    var nav: List<ContainerBean>? = null
    var custom_genre: List<ContainerBean>? = null

    /** A collection of games, whose accounts GameHjListActivity lists. */
    class ContainerBean {
        var container_id: String? = null
        var name: String? = null
        var pic: String? = null
    }
}
