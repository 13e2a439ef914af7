package com.brarelor.module_almanac.ui

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.WindowCompat
import app.activity.WindowInsetsHelper
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R

/**
 * Shows [layout] (activity_almanac_text or one with the same title bar) behind the system bars with
 * its back button and [title]; returns its content text, where the layout has one.
 */
fun BaseActivity.textPage(title: CharSequence, layout: Int = R.layout.activity_almanac_text): TextView? {
    WindowCompat.setDecorFitsSystemWindows(window, false)
    setContentView(layout)
    findViewById<View>(R.id.insets_view)!!.setOnApplyWindowInsetsListener(WindowInsetsHelper)
    findViewById<View>(R.id.back_button)!!.setOnClickListener { finish() }
    findViewById<TextView>(R.id.title_text)!!.text = title
    return findViewById(R.id.content_text)
}

/** [textPage] with its choice row shown: a button for each of [choices]; the tapped one's [show] is the content. */
fun BaseActivity.pickPage(title: CharSequence, choices: List<String>, show: (String) -> CharSequence) {
    val content = textPage(title)!!
    val group = findViewById<RadioGroup>(R.id.pick_group)!!
    (group.parent as View).visibility = View.VISIBLE
    for (choice in choices) {
        group.addView(RadioButton(this).apply { text = choice; setOnClickListener { content.text = show(choice) } })
    }
}
