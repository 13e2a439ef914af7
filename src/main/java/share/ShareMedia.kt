package share

/** Where a share goes. */
enum class ShareMedia {
    WeChatMedia
}
