package share

import android.graphics.Bitmap

/**
 * What to share: a mini-program card (path, webpageUrl, userName, title, description, thumb) or an image (image,
 * thumbnail), and the WeChat scene (chat or timeline).
 */
data class ShareAction(
    val path: String? = null,
    val webpageUrl: String? = null,
    val userName: String? = null,
    val title: String? = null,
    val description: String? = null,
    val thumb: Bitmap? = null,
    val image: Bitmap? = null,
    val thumbnail: Bitmap? = null,
    val scene: Int = 0,
)
