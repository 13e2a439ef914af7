/*
 * Maps a ShareMedia value to a channel; WeChatMedia yields a new WeChatShareChannel on every call.
 */
package share.wechat

import share.ShareChannel
import share.ShareMedia

class ShareChannelFactory {
    fun createChannel(media: ShareMedia): ShareChannel {
        return when (media) {
            ShareMedia.WeChatMedia -> WeChatShareChannel()
        }
    }
}
