package adrequest

import android.view.ViewGroup

/**
 * One ad request for [adloader.AdLoader]: which slot (by type, position, ad id or unit id), the container the ad goes
 * into, the wanted size and whether a full-screen ad should be a full-screen video.
 */
class AdRequest private constructor(builder: Builder) {
    val adType: String? = builder.adType
    val position: String? = builder.position
    val adId: String? = builder.adId
    val unitId: String? = builder.unitId
    val width: Int = builder.width
    val height: Int = builder.height
    val container: ViewGroup? = builder.container
    val fullScreen: Boolean = builder.fullScreen

    /** The slot's key in the ad config. */
    val slot: String? get() = adType ?: position ?: adId ?: unitId

    open class Builder {
        internal var adType: String? = null
        internal var position: String? = null
        internal var adId: String? = null
        internal var unitId: String? = null
        internal var width = 0
        internal var height = 0
        internal var container: ViewGroup? = null
        internal var fullScreen = false

        fun setAdType(type: String?): Builder = apply { adType = type }
        fun setPosition(position: String?): Builder = apply { this.position = position }
        fun setAdId(id: String?): Builder = apply { adId = id }
        fun setUnitId(id: String?): Builder = apply { unitId = id }
        fun setWidth(width: Int): Builder = apply { this.width = width }
        fun setHeight(height: Int): Builder = apply { this.height = height }
        fun setContainer(container: ViewGroup?): Builder = apply { this.container = container }
        fun setAdView(view: ViewGroup?): Builder = setContainer(view)
        fun setFullScreen(fullScreen: Boolean): Builder = apply { this.fullScreen = fullScreen }

        // The same, as the AdParam callers spell them.
        fun slot(position: String?): Builder = setPosition(position)
        fun width(width: Int): Builder = setWidth(width)
        fun height(height: Int): Builder = setHeight(height)
        fun container(container: ViewGroup?): Builder = setContainer(container)

        fun build(): AdRequest = AdRequest(this)
    }

    class AdRequestBuilder : Builder()
}
