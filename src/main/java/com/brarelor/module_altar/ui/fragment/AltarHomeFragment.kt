/*
 * Hosts the altar home screen: a two-page ViewPager2 that changes pages only through two custom
 * tab buttons, with a status-bar spacer sized at runtime. The companion hands out AltarViewModel
 * and MainViewModel from the app-level ViewModelStoreOwner, so dialogs and other fragments reach
 * the same instances. Tab requests from elsewhere arrive on MainViewModel.tabActionsFlow. They are
 * replayed as clicks on the tab buttons, so one path sets the checked states, the triangle
 * indicators and the page.
 */
package com.brarelor.module_altar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_altar.adapter.HomeTabAdapter
import com.brarelor.module_altar.databinding.FragmentAltarHomeBinding
import com.brarelor.module_altar.model.AltarViewModel
import kotlinx.coroutines.launch
import events.TabAction
import app.AppContext

/**
 * @className AltarHomeFragment
 *
 * @description 神坛主页面
 */
class AltarHomeFragment : BaseFragment() {

    companion object {
        /**
         * Because this is a getter, each access builds a new Lazy and asks the provider again. The
         * instance is still shared because the store returns the model already kept for that
         * class. NewInstanceFactory needs a no-argument constructor.
         */
        private val altarViewModelLazy get() = lazy {
            ViewModelProvider(
                AppContext.getViewModelStoreOwner(),
                ViewModelProvider.NewInstanceFactory()
            ).get(AltarViewModel::class.java)
        }
        private val mainViewModelLazy get() = lazy {
            ViewModelProvider(
                AppContext.getViewModelStoreOwner(),
                ViewModelProvider.NewInstanceFactory()
            ).get(MainViewModel::class.java)
        }
        // 懒加载的 AltarViewModel，可在多个 Fragment 中共用
        fun getAltarViewModel() = altarViewModelLazy.value
        // 懒加载的 MainViewModel，可在多个 Fragment 中共用
        fun getMainViewModel() = mainViewModelLazy.value
        fun newInstance(): AltarHomeFragment {
            return AltarHomeFragment()
        }
    }

    private lateinit var binding: FragmentAltarHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentAltarHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacer height comes from getStatusBarHeight, truncated by toInt.
        val height = getStatusBarHeight()
        binding.vStatusBar.layoutParams.height = height.toInt()
        // The keys are passed in this order, and the click handlers rely on it: page 0 is the lamp
        // list and page 1 is my lamps.
        binding.viewPager.adapter = HomeTabAdapter(
            this, mutableListOf(
                "HOME_TAB_LAMP_LIST",
                "HOME_TAB_MY_LAMP"
            )
        )
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Swiping is turned off so the page cannot change without the tab handlers, which keep the
        // checked states and triangles in step.
        binding.viewPager.isUserInputEnabled = false

        binding.tabLampList.setOnClickListener {
            onLampTabClick(it)
        }

        binding.tabMyLamp.setOnClickListener {
            onMyLampTabClick(it)
        }

        // Collection is tied to the view lifecycle. It stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            getMainViewModel().tabActionsFlow.collect {
                when (it) {
                    is TabAction.LampList -> {
                        binding.tabLampList.performClick()
                    }
                    is TabAction.MyLamp -> {

                        binding.tabMyLamp.performClick()
                    }
                }
            }
        }


    }

    /**
     * Each handler sets all four tab views, so only one tab is ever checked and shows its
     * triangle. Passing false jumps to the page without a smooth scroll.
     */
    private fun onLampTabClick(view: View) {
        binding.tabLampList.isChecked =true
        binding.vTabLampListTriangle.visibility = View.VISIBLE
        binding.tabMyLamp.isChecked =false
        binding.vTabMyLampTriangle.visibility = View.GONE
        binding.viewPager.setCurrentItem(0, false)
    }

    /**
     * This mirrors onLampTabClick for page 1.
     */
    private fun onMyLampTabClick(view: View) {
        binding.tabLampList.isChecked =false
        binding.vTabLampListTriangle.visibility = View.GONE
        binding.tabMyLamp.isChecked =true
        binding.vTabMyLampTriangle.visibility = View.VISIBLE
        binding.viewPager.setCurrentItem(1, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
