/*
 * Shows a full-screen, non-cancelable reward dialog whose amount comes from RewardDialogViewModel.
 * Once the view exists, the fragment asks the view model for type 1 and collects its rewardTasks
 * flow. A non-null result updates the amount label and the underlined reward button, and a null
 * one shows a network toast. The close view dismisses the dialog, while the reward button only
 * publishes a state event through StateHolder. onCreateDialog builds the dialog first, then
 * onCreateView inflates the binding that onViewCreated installs as the dialog's content.
 */
package com.brarelor.lib_csj_gromore.video

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.activity.showToast as showFragmentToast
import com.brarelor.lib_csj_gromore.R
import com.brarelor.lib_csj_gromore.databinding.DialogToRewardBinding
import event.CitySelectEvent
import kotlinx.coroutines.launch
import oaid.StateHolder

class RewardDialogFragment : AppCompatDialogFragment() {

    private val viewModel: RewardDialogViewModel by viewModels()

    /**
     * Assigned only in onCreateView; reading it earlier throws because it is lateinit.
     */
    lateinit var binding: DialogToRewardBinding
        private set

    companion object {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DialogToRewardBinding.inflate(layoutInflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches no longer dismiss the dialog, so the close view or
        // outside code must end it.
        isCancelable = false
        binding.closeView.setOnClickListener { onCloseClick(it) }
        binding.rewardButton.setOnClickListener { onRewardClick(it) }

        lifecycleScope.launch {
            // The block restarts each time the lifecycle reaches CREATED again and is cancelled on
            // destroy; both children run concurrently, so the request and the collection overlap.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { viewModel.emitType(1) }
                launch {
                    viewModel.rewardTasks.collect { taskResult ->
                        taskResult?.let { task ->
                            (activity as? VideoFullActivity)?.refresh()
                            binding.amountText.text = "+${task.taskAmount}元"
                            // The underline covers the whole string: for an amount of 5 it spans
                            // all of "只领取5元", while the label reads "+5元".
                            SpannableString("只领取${task.taskAmount}元").also {
                                it.setSpan(
                                    UnderlineSpan(),
                                    0,
                                    it.toString().length,
                                    0
                                )
                                binding.rewardButton.text = it
                            }

                        } ?: showFragmentToast("请检查一下网络")

                    }
                }
            }
        }
        if (showsDialog) {
            (requireDialog() as AppCompatDialog).setContentView(binding.root)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /** The video screen (VideoFullActivity) takes this as "go on": it closes the dialog and plays the next video. */
    private fun onRewardClick(view: View) {
        StateHolder.sendState(CitySelectEvent.Selected(0))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), R.style.full_screen_dialog)
    }
}
