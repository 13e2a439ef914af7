package com.brarelor.module_almanac.ui.compass

import com.alibaba.android.arouter.facade.template.ISyringe

class `AlmanacCompassActivity$$ARouter$$Autowired` : ISyringe {

    // 自动注入实现
    override fun inject(`object`: Any) {
        val substitute: AlmanacCompassActivity = `object` as AlmanacCompassActivity
        // A missing extra keeps the field's current value (0, the wealth tab).
        substitute.compassType = substitute.intent.getIntExtra("type", substitute.compassType)
    }
}
