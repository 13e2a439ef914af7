/*
 * Full-screen dialog fragment that shows the new-user layout and closes itself after a five-second
 * countdown or when the close button is tapped. The binding is inflated in onCreateView and, when
 * the fragment shows as a dialog, set as the content of the AppCompatDialog built in
 * onCreateDialog. Only the close button reports CalendarEvent.NewUserDialogClosed to the
 * activity-scoped MainViewModel; the timeout closes without sending it.
 */
package com.brarelor.lib_csj_gromore.video

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_csj_gromore.R
import com.brarelor.lib_csj_gromore.databinding.DialogNewUserBinding
import events.CalendarEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RewardNewUserDialogFragment : AppCompatDialogFragment() {
    /**
     * Set in onCreateView; reading it before then throws.
     */
    lateinit var binding: DialogNewUserBinding
    /**
     * Scoped to the host activity, so the close event reaches activity-level observers.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNewUserBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener(::onCloseClicked)
        // Tied to the fragment's lifecycleScope, so the countdown is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launchWhenCreated {
            launch {
                // 倒计时 5 秒，结束后自动关闭
                flow {
                    // Emits 5, 4, 3, 2, 1, 0 one second apart, so 0 arrives about five seconds
                    // after start and triggers the dismiss.
                    for(time in 5 downTo 0) {
                        emit(time)
                        delay(1000)
                    }
                }.flowOn(Dispatchers.Default)
                    .onEach {
                        if (it <= 0) {
                            // The state-loss variant lets the dismiss go through even if the
                            // fragment's state was already saved.
                            dismissAllowingStateLoss()
                        }
                    }
                    .launchIn(this)
            }
        }

        // When shown as a dialog, the inflated root is placed into the dialog window directly.
        if (showsDialog) {
            (requireDialog() as AppCompatDialog).setContentView(binding.root)
        }
    }




    private fun onCloseClicked(view: View) {
        mainViewModel.sendAction(CalendarEvent.NewUserDialogClosed)
        dismissAllowingStateLoss()
    }




    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The full_screen_dialog style supplies the window's appearance.
        return AppCompatDialog(requireContext(), R.style.full_screen_dialog)
    }
}
