/*
 * Exercises MainViewModel's two event flows. A click on the VIP ad row, wired by
 * VipAdViewHolder.bindClick, is emitted on actionsFlow as CalendarEvent.OpenVip. An action passed
 * to sendTabAction before anyone collects is still returned by tabActionsFlow.first().
 */
package com.brarelor.lib_base

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.brarelor.lib_base.adapter.viewholder.VipAdViewHolder
import com.brarelor.lib_base.databinding.ItemVipAdBinding
import events.CalendarEvent
import events.TabAction
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    /** A tap on the VIP ad row reaches the main screen's collector as OpenVip. */
    @Test fun vipAdTapIsDeliveredToCollector() = runBlocking {
        val viewModel = MainViewModel()
        val context = RuntimeEnvironment.getApplication()
        val binding = ItemVipAdBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        VipAdViewHolder(binding, viewModel).bindClick()

        // UNDISPATCHED runs the coroutine up to its suspension in first() right away, so the
        // collector is already waiting when performClick emits.
        val received = async(start = CoroutineStart.UNDISPATCHED) { viewModel.actionsFlow.first() }
        binding.root.performClick()
        assertEquals(CalendarEvent.OpenVip, received.await())
    }

    /** Tab actions keep the last one for a tab that starts collecting later. */
    @Test fun lateTabCollectorGetsLastAction() = runBlocking {
        val viewModel = MainViewModel()
        val action = object : TabAction {}
        // Nothing is collecting when this is sent; first() below still receives it, which shows
        // the last tab action is kept for later collectors.
        viewModel.sendTabAction(action)
        assertEquals(action, viewModel.tabActionsFlow.first())
    }
}
