package com.brarelor.module_altar.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_altar.adapter.MyLampAdapter
import com.brarelor.module_altar.bean.MyLampData
import com.brarelor.module_altar.bean.request.UniOrderReq
import com.brarelor.module_altar.databinding.FragmentMyLampBinding
import com.brarelor.module_altar.databinding.LayoutMyLampDetailBinding
import com.brarelor.module_altar.ui.dialog.AltarRedeemDialog
import router.RouterHolder

/**
 * The altar's second page: the user's lamps. A lit lamp takes more oil (AltarRedeemDialog, with the
 * order naming this lamp); one that has gone out is lit again from its wish screen. The detail
 * link shows the lamp's panel over the list; a tap outside it closes it.
 */
class MyLampFragment : BaseFragment() {

    private lateinit var binding: FragmentMyLampBinding
    private lateinit var detailBinding: LayoutMyLampDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyLampBinding.inflate(inflater, container, false)
        detailBinding = LayoutMyLampDetailBinding.inflate(inflater, binding.flDetail, true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = AltarHomeFragment.getAltarViewModel()
        val adapter = MyLampAdapter(::onLampAction, ::showDetail)
        binding.rvMyLamp.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMyLamp.adapter = adapter
        binding.flDetail.setOnClickListener { binding.flDetail.visibility = View.GONE }
        detailBinding.llAddLight.setOnClickListener { detailBinding.myLampData?.let(::addOil) }
        detailBinding.llRelight.setOnClickListener { detailBinding.myLampData?.let(::relight) }
        viewModel.getMyLampList().observe(viewLifecycleOwner) {
            adapter.setData(it)
            binding.tvEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each return, so a lamp just bought or topped up shows.
        AltarHomeFragment.getAltarViewModel().loadMyLamps()
    }

    private fun onLampAction(lamp: MyLampData) {
        if (lamp.status == "3") relight(lamp) else addOil(lamp)
    }

    private fun addOil(lamp: MyLampData) {
        AltarHomeFragment.getAltarViewModel().updateUniOrderReq(UniOrderReq(alId = lamp.lightConfigId))
        AltarRedeemDialog(lamp).show(childFragmentManager, "AltarRedeemDialog")
    }

    private fun relight(lamp: MyLampData) {
        RouterHolder.router().build("/altar/lamp_detail").withString("id", lamp.lightConfigId).navigation()
    }

    private fun showDetail(lamp: MyLampData) {
        detailBinding.setMyLampData(lamp)
        binding.flDetail.visibility = View.VISIBLE
    }
}
