// Stand-in for the content-feed ad network's listener (not reachable here): the callbacks the news
// page implements. Only onAdLoaded and onAdError are called by the stand-in loader.
package ads

interface AdListener {
    fun onAdError(message: String?, errorCode: Int)
    fun onAdLoaded(data: List<NewsItem>?)
    fun onAdData(data: HashMap<String, Any>?)
    fun onDisLikeAdClick(position: Int, message: String?)
    fun onExitLp()
    fun onVideoDownloadSuccess()
    fun onVideoDownloadFailed()
}
