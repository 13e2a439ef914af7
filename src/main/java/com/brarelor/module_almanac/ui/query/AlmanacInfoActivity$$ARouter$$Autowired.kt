/*
 * Copies the "calendar" extra from an AlmanacInfoActivity's launch intent into its calendar field
 * when the router injects into it, leaving the field null if the extra is absent.
 */
package com.brarelor.module_almanac.ui.query

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.RouterHolder
import java.util.Calendar

class `AlmanacInfoActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    // 自动注入实现
    override fun inject(`object`: Any) {
        serializationService = RouterHolder.getInstance().navigation(
            SerializationService::class.java
        )
        // inject must only be handed an AlmanacInfoActivity; any other object throws
        // ClassCastException here.
        val substitute: AlmanacInfoActivity = `object` as AlmanacInfoActivity
        val tmp = substitute.intent.getSerializableExtra("calendar")
        substitute.calendar =
            if (tmp == null) null else tmp as Calendar
    }
}
