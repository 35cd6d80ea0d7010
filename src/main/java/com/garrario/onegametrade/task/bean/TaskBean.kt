package com.garrario.onegametrade.task.bean

/** One task of the points centre; task_status 0 to do, 1 reward to claim, 2 done. */
class TaskBean {
    var tid: Int = 0
    var task_name: String? = null
    var reward_integral: String? = null
    var task_icon: String? = null
    var task_status: Int = 0
}
