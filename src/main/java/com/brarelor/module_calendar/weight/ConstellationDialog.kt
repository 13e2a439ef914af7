/*
 * Shows the twelve signs in a four-column grid and reports the one the user taps. The dialog seeds
 * its own view model with the starting sign, gives each row binding that view model and its sign,
 * and watches the view model's picked value. When a pick arrives it sends the sign's name to the
 * activity-wide MainViewModel and closes. The starting sign travels in the arguments bundle, so
 * the fragment can be rebuilt through the no-argument constructor.
 */
package com.brarelor.module_calendar.weight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.module_calendar.databinding.ItemConstellationBinding

/**
 * Lets the user pick a sign, starting at [constellation]. The pick goes out on the main view
 * model's KEY_CONSTELLATION channel (the calendar tab loads its horoscope from there).
 */
class ConstellationDialog() : DialogFragment() {

    /**
     * Keeping the sign in arguments lets it survive a rebuild that goes through the no-argument
     * constructor.
     */
    constructor(constellation: String) : this() {
        arguments = Bundle().apply { putString("constellation", constellation) }
    }

    /**
     * Throws if the dialog was created without the constellation argument.
     */
    private val constellation get() = requireArguments().getString("constellation")!!

    private val dialogViewModel: ConstellationDialogViewModel by viewModels()
    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs on each view creation, so every new view starts with only the argument's sign
        // marked.
        dialogViewModel.select(constellation)
        val items = dialogViewModel.constellations
        return RecyclerView(inflater.context).apply {
            // Four columns, so the twelve signs fill three rows.
            layoutManager = GridLayoutManager(context, 4)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val binding = ItemConstellationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    binding.setDialogViewModel(dialogViewModel)
                    return object : RecyclerView.ViewHolder(binding.root) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // getBinding returns the binding that inflate attached to the row's root view.
                    val binding = androidx.databinding.DataBindingUtil.getBinding<ItemConstellationBinding>(holder.itemView)
                    binding?.setConstellation(items[position])
                    // Applies the new sign at once, so a reused row does not show its old sign for
                    // a frame.
                    binding?.executePendingBindings()
                }

                override fun getItemCount() = items.size
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so no callback reaches a destroyed view.
        dialogViewModel.picked.observe(viewLifecycleOwner) {
            mainViewModel.sendValue("KEY_CONSTELLATION", it.name)
            dismiss()
        }
    }
}
