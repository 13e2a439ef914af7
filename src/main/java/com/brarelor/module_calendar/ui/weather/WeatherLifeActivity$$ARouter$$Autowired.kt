/*
 * Implements ARouter's ISyringe for WeatherLifeActivity: inject casts the target and copies two
 * string extras into its public fields.
 */
package com.brarelor.module_calendar.ui.weather

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Fills the @Autowired fields of WeatherLifeActivity from its intent extras.
open class `WeatherLifeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a WeatherLifeActivity throws ClassCastException.
        val substitute = target as WeatherLifeActivity
        // If the intent has no extras, or the key is absent, the field keeps its current value.
        substitute.title = if (null == substitute.intent.extras) substitute.title else substitute.intent.extras?.getString("title", substitute.title)
        substitute.content = if (null == substitute.intent.extras) substitute.content else substitute.intent.extras?.getString("content", substitute.content)
    }
}
