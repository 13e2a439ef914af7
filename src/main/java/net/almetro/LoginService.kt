/*
 * Lazily builds the login service against the login host and keeps it in the client's service
 * cache.
 */
package net.almetro

import app.api.ApiClient
import config.AppConfig

/**
 * Once a service is cached, it keeps the host it was built with.
 */
var baseUrl = AppConfig.loginUrl()
fun ApiClient.getLoginApi(): LoginApi {
    var loginApi = getCachedLoginApi()
    if (loginApi == null) {
        cacheLoginApi(buildService(baseUrl, LoginApi::class.java))
        loginApi = getCachedLoginApi()!!
    }
    return loginApi
}

private fun ApiClient.getCachedLoginApi(): LoginApi? = serviceCache[LoginApi::class.java] as LoginApi?

private fun ApiClient.cacheLoginApi(value : LoginApi?) {
    value?.let { serviceCache[LoginApi::class.java] = it }
}
