/*
 * Builds a bottom sheet of option rows in code each time showDialog runs, and reports choices
 * through a SelectListener. setOptions and setSelectListener must come before showDialog, which
 * reads them to build the rows. The same BottomSheetDialog is reused, and its content is replaced
 * on each show.
 */
package com.brarelor.module_mine.weight

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet listing options. With multiSelect the rows toggle and 确定 reports the checked
 * set (confirm shows that button); otherwise a tap reports the one option and closes.
 */
class BottomSheetSelectDialog(private val context: Context) {
    interface SelectListener {
        fun onSelected(selected: Set<String>)
    }

    private var options: Array<String> = emptyArray()
    private var multiSelect = false
    private var confirm = false
    private var listener: SelectListener? = null
    private val dialog = BottomSheetDialog(context)

    fun setOptions(options: Array<String>, multiSelect: Boolean, confirm: Boolean) {
        this.options = options
        this.multiSelect = multiSelect
        this.confirm = confirm
    }

    fun setSelectListener(listener: SelectListener) {
        this.listener = listener
    }

    fun showDialog() {
        // 16dp converted to pixels with the screen density, e.g. 32px at density 2.0;
        // single-select rows use half of it above and below.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(padding, padding, padding, padding) }
        // Created fresh on each show, so checks don't carry over between openings.
        val checked = LinkedHashSet<String>()
        for (option in options) {
            if (multiSelect) {
                root.addView(CheckBox(context).apply {
                    text = option
                    setOnCheckedChangeListener { _, isChecked -> if (isChecked) checked.add(option) else checked.remove(option) }
                })
            } else {
                root.addView(TextView(context).apply {
                    text = option
                    setPadding(0, padding / 2, 0, padding / 2)
                    setOnClickListener { listener?.onSelected(setOf(option)); dialog.dismiss() }
                })
            }
        }
        if (multiSelect && confirm) {
            root.addView(TextView(context).apply {
                text = "确定"
                setPadding(0, padding, 0, 0)
                // Filtering options keeps the reported set in option order. For example, with
                // options [A, B, C], checking C and then A reports {A, C}.
                setOnClickListener { listener?.onSelected(options.filter { it in checked }.toSet()); dialog.dismiss() }
            })
        }
        dialog.setContentView(root)
        dialog.show()
    }
}
