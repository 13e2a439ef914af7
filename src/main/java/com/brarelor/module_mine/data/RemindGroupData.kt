package com.brarelor.module_mine.data

import com.brarelor.lib_base.core.db.mdoel.DBRemindModel

/** One group of the reminder list: its header and the reminders under it. */
class RemindGroupData {
    var header: String? = null
    var model: MutableList<DBRemindModel>? = null
}
