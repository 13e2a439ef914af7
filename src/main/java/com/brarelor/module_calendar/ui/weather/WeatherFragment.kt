/*
 * Shows weather pages in a horizontal ViewPager2, one page per entry of listItems, and keeps that
 * list in step with a comma-separated city list read from PreferenceStore. While the view is at
 * least STARTED, each new city-list value rebuilds listItems in place and calls
 * notifyDataSetChanged on the adapter that was built over that list. That flow is combined with
 * CitySelectEvent values from the EventBus, and a LoginSuccessEvent moves the pager to the page
 * whose city name matches, then emits Reset on the same key. The binding must exist before
 * onViewCreated runs, since both flows touch the pager.
 */
package com.brarelor.module_calendar.ui.weather

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_calendar.databinding.WeatherFragmentBinding
import com.brarelor.module_calendar.ui.weather.adapter.WeatherListAdapter
import event.CitySelectEvent
import event.EventBus
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.activity.Logger2
import app.activity.PreferenceStore

class  WeatherFragment: BaseFragment() {

    /**
     * Assigned in onCreateView; as a lateinit property, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WeatherFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WeatherFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    // Entries are "city#page"; the first entry is always the current location.
    private val listItems = arrayListOf<String>()
    private var adapter: WeatherListAdapter? = null

    /**
     * Suffix for city entries, starting at 1 because the location page takes 0; it grows by one
     * for each added city and is not reset when the list is rebuilt.
     */
    private var pageIndex = 1

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter =  WeatherListAdapter(this, listItems)

        binding.viewPager.apply {
            this.orientation = ViewPager2.ORIENTATION_HORIZONTAL

            this.adapter = this@WeatherFragment.adapter

            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
        }

        lifecycleScope.launch {
            // The block starts each time the view lifecycle reaches STARTED and is cancelled when
            // it drops below, so both flows are collected only while the view is visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // onEach only builds the flow; nothing runs until combine below collects it. For
                // example, "Paris,,Rome" with pageIndex 1 gives location#0, Paris#1 and Rome#2,
                // and the empty name is skipped.
                val cities = PreferenceStore.observeString("KEY_WEATHER_CITY_LIST", "").onEach {
                        // Comparing with currentCity ignores a repeat of the same string, so the
                        // pages are not rebuilt for it.
                        if (it.isNotEmpty() && currentCity != it){
                            currentCity = it
                            val city = it.split(",")
                            listItems.clear()
                            listItems.add("location#0")
                            city.forEach { name ->
                                name.takeIf { name.isNotEmpty() }?.apply {
                                    listItems.add("$name#$pageIndex")
                                    pageIndex++
                                }
                            }
                            adapter?.notifyDataSetChanged()
                        }else if (it.isEmpty() && adapter!!.itemCount < 1) {
                            listItems.add("location#0")
                            adapter?.notifyDataSetChanged()
                        }else if (it.isEmpty() && adapter!!.itemCount > 1){
                            currentCity = ""
                            listItems.clear()
                            listItems.add("location#0")
                            adapter?.notifyDataSetChanged()
                        }
                    }
                launch {
                    // combine waits until both flows have emitted, and it emits the latest event
                    // again whenever the city list changes, so a selection is applied again after
                    // a rebuild.
                    combine(cities, EventBus.observe<CitySelectEvent>("KEY_WEATHER_SELECT_CITY")) { _, event -> event }.collect { event ->
                        when (event) {
                            is CitySelectEvent.LoginSuccessEvent -> {
                                Logger2.logDebug("city fragment  ------------------>  ${event.city()}")

                                // Whenever the city is empty, each iteration jumps to page 0 and
                                // emits Reset.
                                listItems.forEachIndexed { index, item ->
                                    if(event.city().isEmpty()) {
                                        binding.viewPager.setCurrentItem(0)
                                        EventBus.sender<CitySelectEvent>("KEY_WEATHER_SELECT_CITY")
                                            .emit(CitySelectEvent.Reset)
                                    }else {
                                        // Only the name part is compared: "Rome#2" splits to
                                        // "Rome".
                                        val c = item.split("#")
                                        if(event.city() == c[0]){
                                            binding.viewPager.setCurrentItem(index)
                                            // The emitted Reset comes back through combine and
                                            // goes to the empty else branch.
                                            EventBus.sender<CitySelectEvent>("KEY_WEATHER_SELECT_CITY")
                                                .emit(CitySelectEvent.Reset)
                                        }
                                    }
                                }

                            }

                            else -> {

                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * The last city-list string that was applied; it stays null until the first non-empty value.
     */
    private var currentCity: String? = null

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object Factory {
        /**
         * Builds the fragment with no arguments.
         */
        fun newInstance(): WeatherFragment {
            return WeatherFragment()
        }
    }

}
