package com.brarelor.lib_base.data

import java.io.Serializable

/** Answer of /wnl/version/get: the newest version, its notes (HTML) and the apk url. */
data class UpdateData(val name: String?, val content: String, val url: String, val version: Int?) : Serializable
