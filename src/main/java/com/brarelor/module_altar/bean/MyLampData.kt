package com.brarelor.module_altar.bean

import java.io.Serializable

/**
 * A lamp the user has lit (/wnl/altar/getMyLamps). lightConfigId is the id of its LampData.
 * status "3" means its time has run out.
 */
data class MyLampData(
    val lightConfigId: String? = null,
    val title: String? = null,
    val lightImg: String? = null,
    val successText: String? = null,
    /** The wisher's name. */
    val creator: String? = null,
    /** The wish. */
    val lightText: String? = null,
    val status: String? = null
) : Serializable
