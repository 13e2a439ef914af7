/*
 * Picks the image share channel for a ShareMedia value: WeChatMedia yields a new WeChatImageShare.
 */
package app.share

import share.ShareChannel
import share.ShareMedia

class ImageShareFactory {
    fun createAction(media: ShareMedia): ShareChannel {
        return when (media) {
            ShareMedia.WeChatMedia ->{
                WeChatImageShare()
            }
        }
    }
}
