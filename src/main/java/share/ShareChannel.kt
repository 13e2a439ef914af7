package share

/** One way of sharing (a WeChat mini program card, a WeChat image...); the outcome is posted on the login hub. */
interface ShareChannel {
    fun share(shareAction: ShareAction)
}
