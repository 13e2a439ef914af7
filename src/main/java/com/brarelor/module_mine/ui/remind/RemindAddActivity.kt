/*
 * Screen for adding a reminder, with one page per reminder kind in a ViewPager and a row of tabs
 * above it. The titles array drives the page count, the tab count, the fragment each page creates
 * and the heading text, so all of them stay in step by index. The tabs and the pager are kept in
 * sync both ways: ViewPagerHelper forwards pager scrolling to the indicator, and tapping a tab
 * sets the pager's current item. onPageSelected then updates the heading to name the chosen kind.
 */
package com.brarelor.module_mine.ui.remind

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_mine.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.activity.WindowInsetsHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

@Route(path = "/mine/remind_add")
class RemindAddActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    var viewPager: ViewPager? = null
    private var titleView: TextView? = null
    /**
     * Order matters: each index is both a tab position and the argument passed to
     * RemindAddFragment.create.
     */
    private val titles = arrayOf("记事", "生日", "纪念日")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_remind_add)
        findViewById<View>(R.id.status_bar_view)!!.setOnApplyWindowInsetsListener(WindowInsetsHelper.listener)
        viewPager = findViewById(R.id.vpRemindAdd)
        titleView = findViewById(R.id.tvRemindAdd_title)
        findViewById<AppCompatImageView>(R.id.ivRemindAdd_back)!!.setOnClickListener { finish() }
        val color_primary = resources.getColor(R.color.color_primary)
        viewPager!!.adapter =
            RemindAddFragmentAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        val magicIndicator: MagicIndicator = findViewById<MagicIndicator>(R.id.magicRemindAdd_top)!!
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(color_primary)
                indicator.mode = 0
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                // Packed ARGB colour for unselected titles; ColorTransitionPagerTitleView blends
                // between this and the selected colour while swiping.
                simplePagerTitleView.normalColor = -0x777778
                simplePagerTitleView.selectedColor = color_primary
                simplePagerTitleView.text = titles[index]
                // Tapping a tab moves the pager, which in turn moves the indicator through the
                // binding below.
                simplePagerTitleView.setOnClickListener { viewPager!!.currentItem = index }
                return simplePagerTitleView
            }

            override fun getCount(): Int {
                return titles.size
            }
        })
        magicIndicator.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magicIndicator, viewPager)
        // ViewPager does not call onPageSelected for the page shown at start, so the heading keeps
        // its layout text until the page first changes.
        viewPager!!.addOnPageChangeListener(this)
    }

    override fun onPageSelected(position: Int) {
        // For example, selecting position 1 sets the heading to "添加生日".
        titleView?.text = String.format("添加%s", titles[position])
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    private inner class RemindAddFragmentAdapter(fm: FragmentManager, behavior: Int) :
        FragmentStatePagerAdapter(fm, behavior) {
        override fun getCount(): Int {
            return titles.size
        }

        override fun getItem(position: Int): Fragment {
            // A new fragment is created for each kind and given that kind's title.
            return RemindAddFragment.create(titles[position])
        }
    }
}
