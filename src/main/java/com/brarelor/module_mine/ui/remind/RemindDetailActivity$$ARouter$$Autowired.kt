/*
 * Sets the activity's model field from the launching intent's "model" parcelable extra. The
 * activity calls the router's inject at the start of onCreate, so model is set before the form is
 * filled.
 */
package com.brarelor.module_mine.ui.remind

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel

class `RemindDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val targetParcelable = `object` as RemindDetailActivity
        targetParcelable.model = targetParcelable.intent.getParcelableExtra<DBRemindModel>("model")
    }
}
