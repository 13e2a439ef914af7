package com.brarelor.module_almanac.ui.omen

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.ui.pickPage
import lunar.LunarUtils.ZHI
import org.json.JSONObject
import java.util.Calendar

/** 眼跳预兆: the picked eye's omen for the current 时辰, from assets/eye_twitching.json (twelve for each eye, 子 first). */
@Route(path = "/almanac/eyeTwitching")
class EyeTwitchingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val omens = JSONObject(assets.open("eye_twitching.json").bufferedReader().use { it.readText() })
        // Hour n (子 = 0) runs from 23:00 + 2n to 00:59 + 2n.
        val hour = (Calendar.getInstance()[Calendar.HOUR_OF_DAY] + 1) / 2 % 12
        pickPage(getString(R.string.eye_twitching_title), listOf("左眼", "右眼")) { eye ->
            getString(R.string.eye_twitching_omen, ZHI[hour], eye, omens.getJSONArray(eye).getString(hour))
        }
    }
}
