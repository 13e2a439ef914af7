package event

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * App-wide events keyed by name ("KEY_LOGIN", "KEY_VIP", "KEY_WEATHER_SELECT_CITY"). Each key
 * keeps its last event for a late collector, which is why receivers post a Reset after handling.
 */
object EventBus {
    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    private fun flowOf(key: String): MutableSharedFlow<Any> = flows.getOrPut(key) {
        MutableSharedFlow(replay = 1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): MutableSharedFlow<T> = flowOf(key) as MutableSharedFlow<T>

    fun <T> sender(key: String): MutableSharedFlow<T> = with(key)

    fun getFlow(key: String): MutableSharedFlow<Any> = flowOf(key)

    fun events(key: String): SharedFlow<Any> = flowOf(key)

    inline fun <reified T> observe(key: String): Flow<T> = events(key).filterIsInstance<T>()

    fun channel(key: String): Channel = Channel(flowOf(key))

    class Channel(private val flow: MutableSharedFlow<Any>) {
        fun post(event: Any) {
            flow.tryEmit(event)
        }

        suspend fun emit(event: Any) {
            flow.emit(event)
        }
    }
}
