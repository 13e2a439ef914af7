/*
 * Relays CitySelectEvent values through a buffered channel exposed as a flow; sendState ignores
 * trySend's result, and each event reaches only one collector.
 */
package oaid

import event.CitySelectEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

object StateHolder {
    private val stateChannel = Channel<CitySelectEvent>(Channel.BUFFERED)
    val stateFlow = stateChannel.receiveAsFlow()

    fun sendState(state: CitySelectEvent) {
        stateChannel.trySend(state)
    }
}
