/*
 * Shows a full-screen dialog whose login button opens a LoginDialogFragment on this fragment's
 * child fragment manager. onCreateDialog supplies the themed AppCompatDialog before the view
 * exists, onCreateView inflates the binding, and onViewCreated wires the click and places the
 * inflated root into that dialog.
 */
package com.brarelor.lib_csj_gromore.video

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.brarelor.lib_csj_gromore.R
import com.brarelor.lib_csj_gromore.databinding.DialogNoUserBinding
import com.brarelor.module_login.ui.LoginDialogFragment

@Deprecated("")
class RewardNoUserDialogFragment : AppCompatDialogFragment() {
    /**
     * Assigned in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogNoUserBinding

    companion object {
        /**
         * The clicked view is ignored; using the child manager means the login dialog is removed
         * together with this fragment.
         */
        private fun RewardNoUserDialogFragment.showLoginDialog(v: View) {
            LoginDialogFragment().show(
                this.childFragmentManager,
                "LoginDialogFragment_TAG_NO_USER"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNoUserBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnLogin.setOnClickListener {
            showLoginDialog(it)
        }
        // In embedded mode there is no dialog and requireDialog would throw, so the root is
        // attached only when shown as a dialog.
        if (showsDialog) {
            val dialog = requireDialog() as AppCompatDialog
            dialog.setContentView(binding.root)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AppCompatDialog(requireContext(), R.style.full_screen_dialog)
    }
}
