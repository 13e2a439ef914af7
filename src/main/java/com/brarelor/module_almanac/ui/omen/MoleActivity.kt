package com.brarelor.module_almanac.ui.omen

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.pickPage
import org.json.JSONObject

/** 痣相预测: the reading of the picked place on the face, from assets/mole.json (place to reading). */
@Route(path = "/almanac/mole")
class MoleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val readings = JSONObject(assets.open("mole.json").bufferedReader().use { it.readText() })
        pickPage(getString(R.string.mole_title), readings.keys().asSequence().toList()) { readings.getString(it) }
    }
}
