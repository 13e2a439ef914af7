/*
 * Fills a three-column grid of lamps from the view model that AltarHomeFragment hands out,
 * observing the list before asking for it to load.
 */
package com.brarelor.module_altar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_altar.adapter.LampAdapter
import com.brarelor.module_altar.databinding.FragmentLampListBinding
import router.RouterHolder

/** The altar's first page: the lamps to light. A tap opens the lamp's wish screen. */
class LampListFragment : BaseFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentLampListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLampListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = AltarHomeFragment.getAltarViewModel()
        // Each tap builds a route to /altar/lamp_detail carrying the tapped lamp's id under the
        // key id.
        val adapter = LampAdapter { lamp ->
            RouterHolder.router().build("/altar/lamp_detail").withString("id", lamp.id).navigation()
        }
        binding.rvLampList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvLampList.adapter = adapter
        // Observed with the view's lifecycle, so updates stop once the view is destroyed. loadList
        // posts an empty list on a refusal or failure, so the adapter always gets an answer.
        viewModel.getLampList().observe(viewLifecycleOwner) { adapter.setData(it) }
        viewModel.loadLampList()
    }
}
