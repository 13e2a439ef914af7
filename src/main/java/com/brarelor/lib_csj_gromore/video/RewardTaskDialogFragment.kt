/*
 * Shows a full-screen dialog with a close button that also closes itself after a short countdown.
 * onViewCreated wires the button, makes the dialog cancelable, starts a flow that emits 4 down to
 * 0 one second apart and dismisses on 0, then places the inflated root into the AppCompatDialog
 * from onCreateDialog.
 */
package com.brarelor.lib_csj_gromore.video

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import com.brarelor.lib_csj_gromore.R
import com.brarelor.lib_csj_gromore.databinding.DialogRewardTaskBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RewardTaskDialogFragment : AppCompatDialogFragment() {
    lateinit var binding: DialogRewardTaskBinding

    companion object {
        /**
         * The view argument is unused; dismissAllowingStateLoss avoids IllegalStateException if
         * state was already saved.
         */
        private fun RewardTaskDialogFragment.dismissOnClick(v: View) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogRewardTaskBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener {
            dismissOnClick(it)
        }
        // Lets the back key close the dialog before the countdown ends.
        isCancelable = true
        // Runs in the fragment's own lifecycleScope, so the countdown is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launchWhenCreated {
            async {
                // Counts down from 4 once per second and closes the dialog when it reaches 0
                flow {
                    // Emits 4, 3, 2, 1, 0 at about 0, 1, 2, 3 and 4 seconds, so dismissal comes
                    // roughly four seconds after start.
                    for (i in 4 downTo 0) {
                        emit(i)
                        delay(1000)
                    }
                }.flowOn(Dispatchers.Default)
                    .onEach {
                        if (it <= 0) {
                            dismissAllowingStateLoss()
                        }
                    }
                    .launchIn(this)
            }
        }
        if (showsDialog) {
            val dialog = requireDialog() as AppCompatDialog
            dialog.setContentView(binding.root)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), R.style.full_screen_dialog)
    }
}
