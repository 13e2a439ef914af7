/*
 * Holds the sign list the dialog's grid shows, keeps the selected flag on at most the matching
 * entry, and publishes the tapped sign through picked. select only flips flags on the shared list
 * objects. onItemClick does the same and then emits, so observers see the flags already updated.
 */
package com.brarelor.module_calendar.weight

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarelor.lib_base.data.ConstellationData
import com.brarelor.module_calendar.R

/** The twelve signs offered by [ConstellationDialog] and the one picked. */
class ConstellationDialogViewModel : ViewModel() {
    /**
     * Ordered by date starting at Capricorn; every flag starts false and is changed only by
     * select.
     */
    val constellations = listOf(
        ConstellationData("摩羯座", R.mipmap.ic_x_1_capricorn, "12.22 - 1.19", false),
        ConstellationData("水瓶座", R.mipmap.ic_x_2_aquarius, "1.20 - 2.18", false),
        ConstellationData("双鱼座", R.mipmap.ic_x_3_pisces, "2.19 - 3.20", false),
        ConstellationData("白羊座", R.mipmap.ic_x_4_aries, "3.21 - 4.19", false),
        ConstellationData("金牛座", R.mipmap.ic_x_5_taurus, "4.20 - 5.20", false),
        ConstellationData("双子座", R.mipmap.ic_x_6_gemini, "5.21 - 6.21", false),
        ConstellationData("巨蟹座", R.mipmap.ic_x_7_cancer, "6.22 - 7.22", false),
        ConstellationData("狮子座", R.mipmap.ic_x_8_leo, "7.23 - 8.22", false),
        ConstellationData("处女座", R.mipmap.ic_x_9_virgo, "8.23 - 9.22", false),
        ConstellationData("天秤座", R.mipmap.ic_x_10_libra, "9.23 - 10.23", false),
        ConstellationData("天蝎座", R.mipmap.ic_x_11_scorpio, "10.24 - 11.22", false),
        ConstellationData("射手座", R.mipmap.ic_x_12_sagittarius, "11.23 - 12.21", false),
    )

    private val _picked = MutableLiveData<ConstellationData>()
    val picked: LiveData<ConstellationData> = _picked

    /**
     * Sets each entry's flag to whether its name equals current: select("白羊座") marks the fourth
     * entry and clears the rest, and an unknown name leaves none marked.
     */
    fun select(current: String) {
        constellations.forEach { it.selected = it.name == current }
    }

    /**
     * A null item is ignored. The value is set directly, which LiveData allows only on the main
     * thread.
     */
    fun onItemClick(data: ConstellationData?) {
        data ?: return
        select(data.name)
        _picked.value = data
    }
}
