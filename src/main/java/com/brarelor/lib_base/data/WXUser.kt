/*
 * Parses the login answer: a token plus the user's profile, whose sex arrives as text and whose
 * picture field is portrait.
 */
package com.brarelor.lib_base.data

/** Answer of /activity/login/loginIn and /activity/login/userInfo. */
data class WXUser(val token: String?, val user: Info) {

    data class Info(
        val id: String?,
        val name: String?,
        val mobile: String?,
        val wxOpenId: String?,
        val sex: String?,
        val portrait: String?,
        val vipEndDate: String?
    )
}
