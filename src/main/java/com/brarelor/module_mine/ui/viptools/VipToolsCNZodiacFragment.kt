/*
 * Collects the inputs for a Chinese zodiac tool and stores them in a ZodiacInfo held by the
 * activity-scoped VipToolsViewModel. The inputs are a type from a radio group, the user's zodiac,
 * another zodiac and a birth month. bindViews runs from onViewCreated, replaces the shared
 * ZodiacInfo and attaches the listeners. Each tap opens a SinglePickerDialog. On confirm, the
 * picked index goes into the model and the picked text goes into the tapped view. Cancelling
 * changes nothing.
 */
package com.brarelor.module_mine.ui.viptools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.calendar.picker.SinglePickerDialog
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_mine.databinding.FragmentVipToolsCnZodiacBinding
import model.ZodiacInfo

class VipToolsCNZodiacFragment : BaseFragment() {

    private lateinit var binding: FragmentVipToolsCnZodiacBinding

    private val viewModel: VipToolsViewModel by activityViewModels()

    companion object {

        fun newInstance() = VipToolsCNZodiacFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVipToolsCnZodiacBinding.inflate(
            inflater,
            container,
            false
        );

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    private fun bindViews() {
        // Runs each time the view is created, so earlier selections in the shared view model are
        // discarded and replaced by a fresh ZodiacInfo(1).
        viewModel.zodiac = ZodiacInfo(1)

        // Only rbRight maps to type 1. Any other checked id maps to 2, including -1, which the
        // listener receives when the group is cleared.
        binding.rgZodiac.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == binding.rbRight.id) {
                viewModel.zodiac?.type = 1
            } else {
                viewModel.zodiac?.type = 2
            }
        }

        // Both zodiac pickers show the same name list; the flag decides whether the choice is
        // stored as selfZodiac or otherZodiac.
        binding.tvZodiac2.bindZodiacClick(true)

        binding.tvZodiac4.bindZodiacClick(false)

        binding.tvZodiac6.bindBirthMonthClick()
    }

    private fun TextView.bindBirthMonthClick() {
        setOnClickListener { view ->

            val context = view.context
            val items = ArrayList<String>()
            // The range 1 until 13 yields 1 to 12, giving the labels "1月" through "12月".
            for (i in 1 until 13) {
                items.add(String.format("%d月", i))
            }

            // let only passes the view's context on to the dialog constructor.
            context.let {
                SinglePickerDialog(it, items)
                    .withTitle("生肖选择")
                    .withListener(object : SinglePickerDialog.SimpleListener() {
                        override fun onConfirm(
                            dialog: SinglePickerDialog?,
                            result: SinglePickerDialog.PickerResult?
                        ) {
                            result ?: return

                            // Position is zero-based, so adding 1 stores the month number: picking
                            // "3月" at position 2 stores 3.
                            viewModel.zodiac?.month = result.position + 1
                            (view as TextView).text = result.pickText
                        }

                        override fun onCancel(dialog: SinglePickerDialog?) {

                        }
                    })
                    .show()
            }
        }
    }

    private fun TextView.bindZodiacClick(isSelf: Boolean) {
        setOnClickListener { view ->

            val context = view.context
            val list = VipToolsViewModel.zodiacNames()

            context.let {
                SinglePickerDialog(it, list)
                    .withTitle("生肖选择")
                    .withListener(object : SinglePickerDialog.SimpleListener() {
                        override fun onConfirm(
                            dialog: SinglePickerDialog?,
                            result: SinglePickerDialog.PickerResult?
                        ) {
                            result ?: return

                            if (isSelf) {
                                // Stores the list index rather than the name, so the stored value
                                // depends on the order in which zodiacNames returns the names.
                                viewModel.zodiac?.selfZodiac = result.position
                            } else {
                                viewModel.zodiac?.otherZodiac = result.position
                            }
                            (view as TextView).text = result.pickText
                        }

                        override fun onCancel(dialog: SinglePickerDialog?) {

                        }
                    })
                    .show()
            }
        }
    }
}
