/*
 * Holds per-key string streams created on demand in a concurrent map and exposed as LiveData,
 * alongside a conflated signal channel and a busy-flag stream. Callers send by key with tryEmit or
 * emit, and every observer of a key shares one flow.
 */
package com.brarelor.lib_base.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow

open class BaseViewModel : ViewModel() {
    var channels: ConcurrentHashMap<String, MutableSharedFlow<String>> = ConcurrentHashMap()
    private val signals = Channel<Unit>(Channel.CONFLATED)
    val signalFlow = signals.receiveAsFlow()
    private val busyEvents = MutableSharedFlow<Boolean>(replay=0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val busyData: LiveData<Boolean> = busyEvents.asLiveData()

    fun observeChannel(key: String): LiveData<String> {
        return getChannel(key).asLiveData()
    }
    fun sendValue(key: String, value: String) {
        getChannel(key).tryEmit(value)
    }
    suspend fun emitValue(key: String, value: String) {
        getChannel(key).emit(value)
    }
    fun getChannel(key: String): MutableSharedFlow<String> {
        return channels.getOrPut(key) {
            // replay=1 hands a new observer the latest value; the extra slot with DROP_OLDEST
            // means tryEmit and emit never fail or suspend, dropping older values instead.
            MutableSharedFlow<String>(replay=1, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }
    }
}
