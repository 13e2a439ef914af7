/*
 * Hosts the three date calculators in a swipeable pager with a tab strip, drawn edge to edge under
 * the system bars. The pages list feeds both the pager and the tab titles, so tab n's label and
 * page n's fragment stay paired by index. The adapter builds each page's fragment only when the
 * pager asks for it.
 */
package com.brarelor.module_almanac.ui.calculator

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.activity.WindowInsetsHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_almanac.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** The date calculators, one tab each: date ± days, days between two dates, solar↔lunar. */
@Route(path = "/almanac/calculator")
class CalculatorActivity : BaseActivity() {

    /**
     * Each entry holds a factory rather than a fragment, so each time FragmentStateAdapter asks
     * for a page through createFragment it gets a new instance.
     */
    private val pages: List<Pair<String, () -> Fragment>> = listOf(
        "日期推算" to { CalculatorDateCalculationFragment.newInstance() },
        "间隔计算" to { CalculatorDateRangeFragment.create() },
        "农历公历" to { CalculatorLunarConversion.create() },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_calculator)
        // With the decor no longer fitting system windows, the title bar itself takes the insets
        // through WindowInsetsHelper.
        findViewById<View>(R.id.title_bar)?.setOnApplyWindowInsetsListener(WindowInsetsHelper)
        findViewById<View>(R.id.btn_back)?.setOnClickListener { finish() }
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)!!
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position].second()
        }
        // The mediator labels tab n with pages[n].first and keeps tab and page selection in step;
        // attach() must come after the adapter is set, since the mediator reads it on attach.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout)!!, viewPager) { tab, position ->
            tab.text = pages[position].first
        }.attach()
    }
}
