package com.brarelor.module_almanac.ui.compass

import com.alibaba.android.arouter.facade.template.ISyringe

class `AlmanacCompassDetailActivity$$ARouter$$Autowired` : ISyringe {

    // 自动注入实现
    override fun inject(`object`: Any) {
        val substitute: AlmanacCompassDetailActivity = `object` as AlmanacCompassDetailActivity
        // A missing extra leaves name as it was (null).
        substitute.name = substitute.intent.getExtras()?.getString("name", substitute.name)
    }
}
