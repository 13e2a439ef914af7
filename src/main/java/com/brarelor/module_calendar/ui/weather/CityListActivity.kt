/*
 * Shows a scrollable city list with a letter index bar and a search box that a MotionLayout
 * transition reveals, and adds the chosen city to a stored weather-city list. onCreate sets up two
 * adapters, the index listener and the transition listener, then starts two collectors. The first
 * watches the stored location and, once a city is known, the view model's city list;
 * buildCityIndex turns that list into adapter items plus a position-to-label TreeMap, which the
 * header decoration and the index bar also use. The second collector takes cities emitted by the
 * view model's cityFlow and passes them to addCity. cityList and cityIndexMap are only filled by
 * the first collector, so search and index jumps have nothing to act on until a list arrives.
 */
package com.brarelor.module_calendar.ui.weather

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_calendar.databinding.ActivityCityListBinding
import com.brarelor.module_calendar.ui.weather.adapter.CityListAdapter
import com.brarelor.module_calendar.ui.weather.bean.CityData
import com.brarelor.module_calendar.weight.JumpSmoothScroller
import com.brarelor.module_calendar.weight.weather.CityHeaderDecoration
import com.brarelor.module_calendar.weight.weather.CityIndexView
import app.activity.ActivityStack
import app.activity.Logger2
import app.activity.PreferenceStore
import app.activity.showToast
import event.CitySelectEvent
import event.EventBus
import location.locationDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.TreeMap

/**
 * Registered under this router path so it can be opened by path; each incoming city entry holds
 * its index character first and the city name after it.
 */
@Route(path = "/calendar/weather_city_list")
class CityListActivity : BaseActivity() {
    private lateinit var binding: ActivityCityListBinding
    private val viewModel by viewModels<CityListViewModel>()
    private lateinit var mAdapter: CityListAdapter
    private lateinit var mSearchAdapter: CityListAdapter
    /**
     * Maps an adapter position to the label of the section that starts there; positions 0 and 1
     * are the fixed sections and letters start at 2. Null until the first list or empty location
     * is handled.
     */
    private var cityIndexMap: TreeMap<Int, String>? = null
    /**
     * Reused for every index jump; only its target position changes.
     */
    private lateinit var jumpSmoothScroller: JumpSmoothScroller
    /**
     * Raw entries (index character plus name) from the view model, kept as the search source.
     */
    private var cityList: List<String>? = null

    /**
     * 布局初始化
     * @param savedInstanceState Bundle?
     * @see Activity.onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 允许应用内容显示到状态栏和导航栏区域
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityCityListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /************************************ 初始化布局相关 **********************************************/
        binding.statusBar.layoutParams.height = getStatusBarHeight().toInt()
        /************************************ 初始化点击事件 **********************************************/
        mAdapter = CityListAdapter(viewModel)
        // A second adapter over the same view model fills the search results, separate from the
        // full list.
        mSearchAdapter = CityListAdapter(viewModel)
        binding.rvCityList.layoutManager = LinearLayoutManager(this)
        binding.rvCityList.adapter = mAdapter
        binding.rvSearchList.layoutManager = LinearLayoutManager(this)
        binding.rvSearchList.adapter = mSearchAdapter
        // Kept unfocusable so the hidden edit box cannot take focus or raise the keyboard before
        // the search transition reaches its end state.
        binding.etCitySearch.isFocusable = false
        // 设置右侧索引栏点击事件
        binding.cityIndexView.setOnCityListener(cityIndexListener)
        // 设置返回键点击事件
        binding.btnBack.setOnClickListener { finishOnClick(it) }

        jumpSmoothScroller = JumpSmoothScroller(this)
        viewModel.initAssets(this)
        /************************************ 初始化事件监听、collect相关 **********************************************/
        lifecycleScope.launch {
            // Both collectors start once the activity is at least CREATED and are cancelled when
            // it is destroyed; they run side by side as child coroutines.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { collectCityData() }
                launch { searchCity() }
            }
        }
        /************************************ 动画过渡相关 **********************************************/
        binding.root.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
                Logger2.logDebugWithTag(TAG, "onTransitionStarted =======> ")
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                Logger2.logDebugWithTag(TAG, "onTransitionChange =======> progress:$progress")
                // Only the two finished ends react. At progress 1 the edit box replaces the text
                // label and gets focus and the keyboard; at 0 it is swapped back and the keyboard
                // hidden. Values in between change nothing.
                if (progress >= 1) {
                    binding.etCitySearch.visibility = View.VISIBLE
                    binding.tvCitySearch.visibility = View.GONE
                    binding.etCitySearch.isFocusable = true
                    binding.etCitySearch.isFocusableInTouchMode = true
                    binding.etCitySearch.requestFocus()
                    showKeyboard(binding.etCitySearch)
                } else if (progress <= 0) {
                    binding.etCitySearch.visibility = View.GONE
                    binding.tvCitySearch.visibility = View.VISIBLE
                    binding.etCitySearch.isFocusable = false
                    hideKeyboard(binding.etCitySearch)
                }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                Logger2.logDebugWithTag(TAG, "onTransitionCompleted =======> currentId:$currentId")
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
                Logger2.logDebugWithTag(TAG, "onTransitionTrigger =======> progress:$progress   positive:$positive ")
            }
        })
        // Routes IME actions to the search handler, whose return value decides whether the action
        // is consumed.
        binding.etCitySearch.setOnEditorActionListener { view, actionId, event ->
            onSearchEditorAction(view, actionId, event)
        }
    }

    /**
     * 返回键被点击
     * @param view View
     */
    private fun finishOnClick(view: View) {
        finish()
    }

    /**
     * 搜索框输入法动作事件
     * @param v TextView
     * @param actionId Int
     * @param event KeyEvent?
     * @return Boolean
     */
    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only search and done are handled and consumed; other actions return false so the default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            // 软键盘 完成搜索城市数据
            if (!cityList.isNullOrEmpty()) {
                val searchList = ArrayList<CityData>()
                val text = binding.etCitySearch.text.toString()
                Logger2.logDebugWithTag(TAG, "search text === $text")
                cityList?.forEach {
                    // Matching runs on the whole entry, including its leading index character, and
                    // an empty query matches every entry. Example: entry "Bxx" with query "x"
                    // gives a result named "xx".
                    if (it.contains(text)) {
                        val cityName = it.substring(1)
                        searchList.add(CityData(cityName))
                    }
                }
                mSearchAdapter.submitList(searchList)
                Logger2.logDebugWithTag(TAG, "search list === $searchList")
            }
            // Returns true even when no list is loaded, so the action is still consumed.
            return true
        }
        return false
    }

    /**
     * 右侧索引选中状态定义
     */
    private val cityIndexListener = object : CityIndexView.CityIndexListener {
        override fun onIndexChanged(index: String) {
            binding.tvCityShow.visibility = View.VISIBLE
            binding.tvCityShow.text = index
            // The bubble label shows even before a map exists; the jump only happens once
            // cityIndexMap has been built.
            cityIndexMap?.let {
                if (it.isEmpty()) return
                for (entry in it.entries) {
                    // Compares only the first character of each label. Each letter is stored once,
                    // so at most one letter section matches.
                    val value = entry.value.substring(0, 1)
                    if (value == index) {
                        // Posted so the scroll starts after the list's pending layout work.
                        binding.rvCityList.post { scrollToEntry(binding.rvCityList, entry) }
                    }
                }
            }
        }

        override fun onIndexReleased() {
            // Hides the letter bubble when the touch leaves the index bar.
            binding.tvCityShow.visibility = View.GONE
        }
    }

    /**
     * 清理RecyclerView的分组头部
     */
    private fun clearHeaderDecorations() {
        // Removing from the last index down keeps the remaining indices valid. Without this
        // clearing, each rebuild would stack another header decoration over the old ones.
        if (binding.rvCityList.itemDecorationCount > 0) {
            // 需要从后往前移除，避免影响循环索引
            for (i in binding.rvCityList.itemDecorationCount - 1 downTo 0) {
                binding.rvCityList.removeItemDecorationAt(i)
            }
        }
    }

    /**
     * Builds adapter items and the label map in one pass so that map keys equal adapter positions:
     * items 0 and 1 are the located-city header and the footer, and city i lands at position i+2.
     * Example: ["Aaa","Abb","Bcc"] gives items header, footer, aa, bb, cc and map {0 located, 1
     * hot, 2 A, 4 B}.
     */
    private fun buildCityIndex(list: List<String>, city: String) {
        val searchList = mutableListOf(
            CityData(city, isHeader = true),
            CityData("", isFooter = true)
        )
        cityIndexMap = TreeMap<Int, String>()
        val treeMap = cityIndexMap!!
        // 定位城市
        treeMap[0] = "定位城市"
        // 热门城市
        treeMap[1] = "热门城市"
        var position = 2
        list.forEach {
            val cityIndex = it.substring(0, 1)
            val cityName = it.substring(1)
            // Only the first city of each letter records a section start; later ones just advance
            // the position.
            if (!treeMap.containsValue(cityIndex)) {
                treeMap[position] = cityIndex
            }
            searchList.add(CityData(cityName))
            position++
        }
        // The list is submitted before a decoration built on the same map replaces the old one, so
        // headers match the new positions.
        mAdapter.submitList(searchList)
        clearHeaderDecorations()
        binding.rvCityList.addItemDecoration(CityHeaderDecoration(this, treeMap))
    }

    /**
     * 平滑滚动到索引对应的位置
     * @param recyclerView RecyclerView
     * @param entry Map.Entry<Int, String>
     */
    private fun scrollToEntry(
        recyclerView: RecyclerView, entry: Map.Entry<Int, String>
    ) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The map key is the adapter position of the section's first item.
        jumpSmoothScroller.targetPosition = entry.key
        layoutManager.startSmoothScroll(jumpSmoothScroller)
    }

    /**
     * 本地定位城市flow
     */
    private suspend fun collectCityData() {
        // Runs again for each location value; the inner collection below suspends this one until
        // it completes.
        this@CityListActivity.locationDataStore.data.collect { location ->
            // 定位城市不为空时加载城市列表
            if (!location.city.isNullOrEmpty()) {
                // Each non-empty list replaces the search source and rebuilds items, map and
                // headers; null or empty lists are ignored.
                viewModel.cityListFlow.collect { list ->
                    if (!list.isNullOrEmpty()) {
                        cityList = list
                        buildCityIndex(list, location.city)
                    }
                }
            } else {
                // Without a located city only the header and footer are shown, with just the two
                // fixed section labels, so letter jumps find no section.
                val searchList = mutableListOf(
                    CityData(location.city, isHeader = true),
                    CityData("", isFooter = true)
                )
                cityIndexMap = TreeMap<Int, String>()
                val treeMap = cityIndexMap!!
                // 定位城市
                treeMap[0] = "定位城市"
                // 热门城市
                treeMap[1] = "热门城市"
                mAdapter.submitList(searchList)
                clearHeaderDecorations()
                binding.rvCityList.addItemDecoration(CityHeaderDecoration(this, treeMap))
            }
        }
    }

    private suspend fun searchCity() {
        // Cities are added one at a time in emission order; the next one waits until addCity
        // returns.
        viewModel.cityFlow.collect { city -> addCity(city) }
    }

    private suspend fun addCity(city: String) {
        // 获取天气城市列表
        val weatherCityListStore = PreferenceStore.observeString("KEY_WEATHER_CITY_LIST", "").first()
        // With nothing stored yet, the city becomes the whole list and the screen closes at once,
        // without posting the selection event or closing AddCityActivity.
        if (weatherCityListStore.isEmpty()) {
            PreferenceStore.saveString("KEY_WEATHER_CITY_LIST", city)
            finish()
            return
        }
        // Names are stored comma-joined. Five or more existing entries block the add: "a,b,c,d,e"
        // splits into five and shows the limit toast.
        val cityList = weatherCityListStore.split(",")
        // !!! 这里限制5个位置
        if (cityList.size > 4) {
            showToast(this, "不可添加超过5个")
            return
        }
        var containCity = false
        // A stored name counts as a duplicate when it equals the city or the city followed by the
        // 市 suffix.
        cityList.forEach { s ->
            if (s == city || s == "${city}市") {
                containCity = true
            }
        }
        if (containCity) {
            showToast(this, "不可重复添加")
            return
        }
        // Appends with a comma, then notifies listeners on the select-city channel and closes
        // AddCityActivity instances before finishing this screen.
        PreferenceStore.saveString("KEY_WEATHER_CITY_LIST", "$weatherCityListStore,$city")
        // 更新城市列表
        EventBus.channel("KEY_WEATHER_SELECT_CITY").emit(CitySelectEvent.LoginSuccessEvent(city))
        ActivityStack.finishActivitiesOfClass(AddCityActivity::class.java)
        finish()
    }

    companion object {
        private const val TAG = "CityListActivity"
    }

}
