package event

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app's link to WeChat: the registered IWXAPI, and one result stream per key (WeChat's answers
 * arrive under "WXEntryActivity").
 */
object LoginEventHub {
    const val WX_APP_ID = "YOUR_WX_APP_ID"

    var api: IWXAPI? = null
        private set

    private val results = HashMap<String, Results>()

    /** Registers the app with WeChat once. */
    fun init(context: Context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.applicationContext, WX_APP_ID, true).also {
                it.registerApp(WX_APP_ID)
            }
        }
    }

    fun register(context: Context) = init(context)

    fun registerWx(context: Context) = init(context)

    fun resultFor(key: String): Results = synchronized(results) { results.getOrPut(key) { Results() } }

    fun getEmitter(key: String): Results = resultFor(key)

    fun getChannel(key: String): Results = resultFor(key)

    fun observe(key: String): Results = resultFor(key)

    fun shareResultLiveData(key: String): LiveData<ShareResult> = resultFor(key)

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): LiveData<T> = resultFor(key) as LiveData<T>

    /** A result reaches only observers that subscribed before it was set, never a later screen. */
    class Results : MutableLiveData<ShareResult>() {
        private var version = 0

        fun post(result: ShareResult) = postValue(result)

        override fun setValue(value: ShareResult?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in ShareResult>) {
            val since = version
            super.observe(owner) { if (version > since) observer.onChanged(it) }
        }
    }
}
