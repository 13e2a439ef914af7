/*
 * Lets the user pick a birth date from a solar-calendar picker dialog, plus the hour unless the
 * tool type is "2", and shows it formatted in the tapped text view. The date is written into the
 * birthday Calendar held by the activity-scoped VipToolsViewModel. The tool type comes from the
 * arguments set by newInstance. onCreateView inflates the binding before onViewCreated attaches
 * the click listener that uses it.
 */
package com.brarelor.module_mine.ui.viptools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.calendar.picker.AlertTimePickerDialog
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.module_mine.databinding.FragmentVipToolsBirthdateBinding
import java.util.Calendar
import date.DateUtils

class VipToolsBirthdateFragment : BaseFragment() {

    private lateinit var binding: FragmentVipToolsBirthdateBinding

    /**
     * activityViewModels scopes the view model to the host activity, so every fragment of that
     * activity gets the same instance and the birthday outlives this fragment.
     */
    private val viewModel: VipToolsViewModel by activityViewModels()

    companion object {

        // Stores the tool type under the "toolType" key, which is the key the toolType property
        // reads back.
        fun newInstance(toolType: String) = VipToolsBirthdateFragment().apply {
            arguments = Bundle().apply { putString("toolType", toolType) }
        }
    }

    /**
     * Read again on every access rather than cached; the !! throws if the fragment was created
     * without the "toolType" argument.
     */
    private val toolType get() = requireArguments().getString("toolType")!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentVipToolsBirthdateBinding.inflate(
            inflater,
            container,
            false
        );

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClick()
    }

    private fun bindClick() {
        // Tool type "2" picks a date only, other types also pick the hour
        val format = when (toolType) {
            "2" -> "yyyy年MM月dd日"
            else -> "yyyy年MM月dd日 HH时"
        }

        binding.tvCalendar.setOnClickListener { view ->
            if (viewModel.birthday == null) {
                // The first tap seeds the birthday with the current time, so the dialog opens on
                // now; later taps open on the last confirmed value.
                viewModel.birthday = Calendar.getInstance()
            }

            // The picker type uses the same "2" test as the format, so the fields the user can
            // pick match the fields the text shows.
            val dialog = AlertTimePickerDialog(
                activity!!,
                when (toolType) {
                    "2" -> AlertTimePickerDialog.PickerType.YEAR_MONTH_DAY
                    else -> AlertTimePickerDialog.PickerType.YEAR_MONTH_DAY_HOUR
                },
                AlertTimePickerDialog.CalendarType2.SOLAR,
                viewModel.birthday,
                true
            )

            dialog.setListener(object :AlertTimePickerDialog.PickerListener{
                override fun onConfirm(dialog: AlertTimePickerDialog?, result: AlertTimePickerDialog.TimeResult?) {
                    // A null result leaves both the birthday and the text unchanged.
                    result ?: return

                    // Changes the shared Calendar in place. Fields not set here, such as minutes
                    // and seconds, keep their values from when it was created. For type "2", the
                    // hour is still written but the format does not show it.
                    viewModel.birthday?.let { calendar ->
                        calendar.set(Calendar.YEAR, result.year)
                        calendar.set(Calendar.MONTH, result.month)
                        calendar.set(Calendar.DAY_OF_MONTH, result.day)
                        calendar.set(Calendar.HOUR_OF_DAY, result.hour)
                        (view as TextView).text = DateUtils.format(calendar, format)
                    }
                }

                override fun onCancel(dialog: AlertTimePickerDialog?) {

                }

                override fun onDismiss(dialog: AlertTimePickerDialog?) {

                }
            })

            dialog.show()
        }
    }
}
