package com.brarelor.module_altar.bean.response

/** The daily popup on the main screen: its image and the link a tap opens. */
data class PopupDataResp(
    val img: String? = null,
    val linkUrl: String? = null
)
