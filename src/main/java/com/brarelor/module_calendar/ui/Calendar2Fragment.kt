/*
 * Drives the calendar home screen: a month calendar with holiday marks, the selected day's almanac
 * details, the next few festivals, a constellation fortune card, a quick-query grid, an image
 * strip scrolled step by step, news tabs and several ad slots. Data reaches it from the fragment's
 * CalendarViewModel through flows collected in onViewCreated and through LiveData events. The
 * selected date lives in the shared CalendarDateManager singleton, and updateDateFormat,
 * updateTodayButton, updateAlmanacInfo and scrollToSelectDate read it back after every date
 * change. Navigation uses ARouter paths or actions sent to the activity-scoped MainViewModel,
 * clicks are reported to analytics, and the view model's ticker and countdown follow the
 * fragment's lifecycle and hidden state.
 */
package com.brarelor.module_calendar.ui

import almanac.AlmanacRepository
import analytics.AnalyticsHelper
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.viewpager2.widget.ViewPager2
import config.UserConfig
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayoutMediator
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarUtil
import com.haibin.calendarview.CalendarView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.adapter.CalendarQueryAdapter
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_base.data.ConstellationData
import com.brarelor.lib_base.data.FuncBean
import com.brarelor.lib_base.data.HolidaysBean
import com.brarelor.lib_base.data.juhe.ConstellationJuHeBean
import com.brarelor.module_calendar.R
import com.brarelor.module_calendar.adapter.ImageAdapter
import com.brarelor.module_calendar.adapter.MainPageAdapter
import com.brarelor.module_calendar.databinding.Calendar2FragmentBinding
import com.brarelor.module_calendar.weight.ConstellationDialog
import com.brarelor.module_calendar.weight.JumpSmoothScroller
import com.umeng.analytics.MobclickAgent
import tracking.AdClickTracker
import uievents.UiEvent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import lunar.LunarUtils
import events.CalendarEvent
import events.StateEvent
import datepicker.DatePickerDialogHelper
import app.activity.ApkInstaller
import app.activity.PreferenceStore
import app.activity.ImageLoader
import app.activity.JsonUtils
import app.activity.dpToPx

class Calendar2Fragment : BaseFragment() {

    companion object

    /**
     * Fragment-scoped view model that supplies the flows, events and timers this screen consumes;
     * it is also handed to the layout binding and to CalendarQueryAdapter.
     */
    private val calendarViewModel by viewModels<CalendarViewModel>()
    /**
     * Shared with the host activity: actions sent here (tab switches, DateChanged, ViewMore) are
     * handled outside this fragment, and it also supplies the constellation channel and the
     * load-state events.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Assigned only in initNewsTabs and only when the news tab list is non-empty, so nothing may
     * read it before that assignment.
     */
    private lateinit var pageAdapter: MainPageAdapter
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Set in onCreateView and used by nearly every other method, so none of them may run before
     * the view has been created.
     */
    private lateinit var binding: Calendar2FragmentBinding
    /**
     * Latest constellation name from the KEY_CONSTELLATION channel; the ShowConstellation event
     * opens the dialog only once this is non-null.
     */
    private var constellation: String? = null
    /**
     * Created in onViewCreated; the ShowDatePicker event shows it only when it is non-null.
     */
    private var calendarPicker: DatePickerDialogHelper? = null

    /** 悬浮广告是否已关闭 */
    private var adClosed: Boolean = false

    /** 运势文案下标 */
    private var selectedIndex: Int = 0

    /** 黄历广告 */
    private var lunarAds: List<FuncBean>? = null

    /** 星座广告 */
    private var constellationAds: List<FuncBean>? = null

    /** 运程广告 */
    private var horoscopeAds: List<FuncBean>? = null

    /** 日历查询 */
    private var quickQueryItems: List<FuncBean>? = null

    /** 滚动广告 */
    private var linjiItems: List<FuncBean>? = null

    /**
     * Built in initQueryList; bindQuickQuery submits grid items through a safe call, so while this
     * is still null those items are dropped.
     */
    private var queryAdapter: CalendarQueryAdapter? = null
    /**
     * Layout manager of the image strip, replaced each time bindLinjiList binds items;
     * scrollToNextItem starts its smooth scrolls through it.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    private var smoothScroller: LinearSmoothScroller? = null
    /**
     * One scroller instance reused for every strip step; it is created at the start of
     * onViewCreated because scrollToNextItem reads this lateinit field.
     */
    private lateinit var jumpSmoothScroller: JumpSmoothScroller
    private val channelKey: String by lazy { ApkInstaller.getChannel(requireContext()) }
    /**
     * Gate and position for the image strip: -1 means no items are bound, which disables both
     * scrollToNextItem and the ticker restart in onResume; bindLinjiList sets it to 0 when it has
     * items.
     */
    private var scrollIndex = -1


    /**
     * Text pools for the fortune descriptions. bindFortune indexes the pool chosen by each score
     * band with selectedIndex, so that index must be valid for every pool a band can pick. They
     * are lazy, so each is built only when a band first reads it.
     */
    private val moneyTopTexts by lazy { WealthFlowHints() }
    private val moneyGoodTexts by lazy { FortuneRiseHints() }
    private val moneyMidTexts by lazy { FinanceBalanceHints() }
    private val loveTopTexts by lazy { RomanceHints() }
    private val healthTopTexts by lazy { VitalityHints() }
    private val healthGoodTexts by lazy { RelaxHints() }
    /**
     * The three work pools hold five entries each, so only indices 0 to 4 are valid for them.
     */
    private val workTopTexts by lazy { listOf("事业高升,贵人相助", "思路清晰,效率倍增", "才华尽显,备受赏识", "机遇在手,大展宏图", "工作顺遂,步步高升") }
    private val workGoodTexts by lazy { listOf("稳步推进,小有收获", "团队协作,事半功倍", "踏实肯干,渐入佳境", "积极进取,表现亮眼", "认真负责,获得认可") }
    private val loveMidTexts by lazy { HarmonyHints() }
    private val loveGoodTexts by lazy { AffinityHints() }
    private val healthMidTexts by lazy { HealthHints() }
    private val workMidTexts by lazy { listOf("按部就班,稳中求进", "戒骄戒躁,专注当下", "多听建议,少走弯路", "耐心细致,避免差错", "保持沟通,循序渐进") }
    /**
     * Twelve zodiac entries, each with a display name, icon and date range; bindConstellation
     * looks up the entry whose name equals the received name to show its range.
     */
    private val constellations = mutableListOf(
        ConstellationData("摩羯座", R.mipmap.ic_x_1_capricorn, "12.22 - 1.19", false),
        ConstellationData("水瓶座", R.mipmap.ic_x_2_aquarius, "1.20 - 2.18", false),
        ConstellationData("双鱼座", R.mipmap.ic_x_3_pisces, "2.19 - 3.20", false),
        ConstellationData("白羊座", R.mipmap.ic_x_4_aries, "3.21 - 4.19", false),
        ConstellationData("金牛座", R.mipmap.ic_x_5_taurus, "4.20 - 5.20", false),
        ConstellationData("双子座", R.mipmap.ic_x_6_gemini, "5.21 - 6.21", false),
        ConstellationData("巨蟹座", R.mipmap.ic_x_7_cancer, "6.22 - 7.22", false),
        ConstellationData("狮子座", R.mipmap.ic_x_8_leo, "7.23 - 8.22", false),
        ConstellationData("处女座", R.mipmap.ic_x_9_virgo, "8.23 - 9.22", false),
        ConstellationData("天秤座", R.mipmap.ic_x_10_libra, "9.23 - 10.23", false),
        ConstellationData("天蝎座", R.mipmap.ic_x_11_scorpio, "10.24 - 11.22", false),
        ConstellationData("射手座", R.mipmap.ic_x_12_sagittarius, "11.23 - 12.21", false)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates through data binding and gives the layout the view model; binding to the view
        // lifecycle owner lets LiveData used in layout expressions update only while the view
        // exists.
        binding = Calendar2FragmentBinding.inflate(inflater, container, false).apply {
            setViewModel(calendarViewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels both view-model timers when the fragment itself is destroyed, on top of the
        // cancellation in onStop.
        calendarViewModel.cancelTicker()
        calendarViewModel.cancelCountdown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // On show or hide in a fragment transaction, only the countdown follows visibility; the
        // ticker keeps its pairing with onResume and onStop.
        super.onHiddenChanged(hidden)
        if (hidden) {
            calendarViewModel.cancelCountdown()
        } else {
            calendarViewModel.startCountdown()
        }
    }

    override fun onResume() {
        super.onResume()
        // The ticker restarts only when strip items are bound (scrollIndex is -1 otherwise), and
        // the countdown only while the fragment is not hidden, matching onHiddenChanged.
        if (!linjiItems.isNullOrEmpty() && scrollIndex >= 0) {
            calendarViewModel.startTicker()
        }
        if (!isHidden) {
            calendarViewModel.startCountdown()
        }
    }

    override fun onStop() {
        // Both timers stop whenever the fragment leaves the started state; onResume brings them
        // back under its own conditions.
        super.onStop()
        calendarViewModel.cancelTicker()
        calendarViewModel.cancelCountdown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created first because the strip scroll triggered by queryLiveData reads this lateinit
        // field.
        jumpSmoothScroller = JumpSmoothScroller(requireContext())
        // Both spacer views get status bar height plus 50 dp; for example a 72 px status bar at
        // density 3 gives 72 + 150 = 222 px.
        binding.mStatusBarHolderView.layoutParams.height = getStatusBarHeight().toInt() + dpToPx(50f).toInt()
        binding.mAppBarHolderView.layoutParams.height = getStatusBarHeight().toInt() + dpToPx(50f).toInt()
        // Shows the currently stored date text before any user interaction.
        updateDateFormat()
        // A picked date is written to CalendarDateManager first, because the four refresh calls
        // after it read the selection back from there; the last one moves the calendar widget to
        // that date.
        calendarPicker = DatePickerDialogHelper().apply {
            setOnDateSelectedListener(object : DatePickerDialogHelper.OnDateSelectedListener {
                override fun onDateSelected(wnlCalendar: WnlCalendar) {
                    CalendarDateManager.getInstance()?.setSelectDate(wnlCalendar)
                    updateDateFormat()
                    updateTodayButton()
                    updateAlmanacInfo()
                    scrollToSelectDate()
                }
            })
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle(CREATED) runs these four collectors concurrently while the view
            // lifecycle is at least created, and cancels them when the view is destroyed.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { loadHolidays() }
                launch { collectAds() }
                launch { collectFuncs() }
                launch {
                    // Each constellation emission refreshes both the header card and the fortune
                    // scores; both methods return without changes on null.
                    calendarViewModel.constellationFlow.collect {
                        bindConstellation(it)
                        bindFortune(it)
                    }
                }
            }
        }

        // One-shot UI requests from the view model: tab switches are forwarded to the activity
        // view model, and dialogs are shown from here.
        calendarViewModel.sendLiveData.observe(viewLifecycleOwner) { event ->
            when (event) {
                is UiEvent.OpenAlmanac -> {
                    mainViewModel.sendAction(CalendarEvent.AlmanacTab)
                }

                is UiEvent.ShowDatePicker -> {
                    if (null != calendarPicker) {
                        // Requires a selected date in CalendarDateManager; the picker opens on
                        // that date.
                        calendarPicker?.show(requireActivity(), CalendarDateManager.getInstance()?.selectDate!!)
                    }
                }

                is UiEvent.ShowConstellation -> {
                    if (null != constellation) {
                        // Needs the name received from the KEY_CONSTELLATION channel; before it
                        // arrives the request does nothing.
                        val dialog = ConstellationDialog(constellation!!)
                        dialog.show(childFragmentManager, "DIALOG_CONSTELLATION")
                    }
                }

                is UiEvent.OpenWeather -> {
                    mainViewModel.sendAction(CalendarEvent.WeatherTab)
                }
            }
        }

        mainViewModel.observeChannel("KEY_CONSTELLATION").observe(viewLifecycleOwner) {
            // Keeps the name for the dialog and forwards it to the view model as its search query.
            constellation = it
            calendarViewModel.setSearchQuery(it)
        }

        mainViewModel.stateEventsLiveData.observe(viewLifecycleOwner) {
            // When the activity reports Loaded, the calendar widget moves to the selected date and
            // the almanac texts are rebuilt from it.
            if (it is StateEvent.Loaded) {
                scrollToSelectDate()
                updateAlmanacInfo()
            }
        }

        calendarViewModel.queryLiveData.observe(viewLifecycleOwner) {
            // Each emission advances the image strip by one step; the emitted value itself is not
            // read.
            scrollToNextItem()
        }

        binding.lyYiJi.setOnClickListener {
            ARouter.getInstance().build("/almanac/yiJiDetail").navigation()
        }
        binding.mToTodayIv.setOnClickListener {
            // Sends AltarTab to the activity and logs the click under id_main.
            mainViewModel.sendAction(CalendarEvent.AltarTab)
            AnalyticsHelper.getInstance().trackEvent(requireContext(), "id_main", "home_right", "视屏页")
        }

        // Festivals are filled from today's date, then the calendar listener and ad clicks are
        // wired, and initQueryList creates queryAdapter, which bindQuickQuery needs to show grid
        // items.
        fillCalendarDays()
        //日历控件
        initCalendarView()
        //快捷查询
        initQueryList()
        initTopButtons()
        //新闻
        initNewsTabs()
        initBottomButtons()
    }

    /**
     * 初始化日历控件的选中监听和广告位点击
     */
    private fun initCalendarView() {
        binding.mCalendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            // Out-of-range selections are ignored; only in-range selections change the shared
            // date.
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                calendar?.let {
                    val selectDate = WnlCalendar()
                    // The widget's month is 1-based and WnlCalendar.setTime takes a 0-based month,
                    // so widget month 3 (March) becomes 2 here.
                    selectDate.setTime(it.year, it.month - 1, it.day)
                    val dateManager = CalendarDateManager.getInstance()
                    dateManager?.setSelectDate(selectDate)
                    // The activity is told about the new date before this screen refreshes its own
                    // texts from CalendarDateManager.
                    mainViewModel.sendAction(CalendarEvent.DateChanged)
                    updateDateFormat()
                    updateTodayButton()
                    updateAlmanacInfo()
                }
            }
        })
        binding.lyCalendarConstellationAd.setOnClickListener {
            // Each of these ad areas opens only the first entry of its list and does nothing while
            // the list is null or empty.
            if (!constellationAds.isNullOrEmpty()) {
                AdClickTracker.getInstance()?.handleFuncClick(constellationAds?.get(0))
            }
        }
        binding.lyConstellationAd.setOnClickListener {
            if (!horoscopeAds.isNullOrEmpty()) {
                AdClickTracker.getInstance()?.handleFuncClick(horoscopeAds?.get(0))
            }
        }
        binding.lyConstellation.setOnClickListener {
            // Passes the constellation name currently shown as the tag, so the target screen opens
            // on that constellation.
            ARouter.getInstance().build("/fortune/constellation")
                .withString("tag", binding.mConstellationTv.text.toString())
                .navigation()
        }
    }

    // 从今天起查找最近的节日，最多显示4个，最多查找365天
    private fun fillCalendarDays() {
        // Walks forward day by day from today and asks AlmanacRepository for each day's festivals;
        // the loop ends once four festivals are written or 365 days have been checked, whichever
        // comes first.
        val today = java.util.Calendar.getInstance()
        var year = today.get(java.util.Calendar.YEAR)
        var month = today.get(java.util.Calendar.MONTH) + 1
        var day = today.get(java.util.Calendar.DAY_OF_MONTH)

        // The whole search is skipped only when the current month reports no days.
        var daysInMonth = CalendarUtil.getMonthDaysCount(year, month)
        if (daysInMonth > 0) {
            var displayedDays = 0
            var searchedDays = 0
            var continueLoop = true

            while (continueLoop) {
                // Month and year roll over when the day passes the month's end, so day 32 of
                // December 2024 becomes 1 January 2025.
                if (day > daysInMonth) {
                    month++
                    if (month > 12) {
                        year++
                        month = 1
                    }
                    daysInMonth = CalendarUtil.getMonthDaysCount(year, month)
                    day = 1
                }

                // Built from a fresh instance, so it keeps about the same time of day as today and
                // the millisecond difference below divides to whole days: a festival three days
                // ahead gives 3 and the prefix 3天后, today gives 0 and 今天.
                val date = java.util.Calendar.getInstance()
                date.set(java.util.Calendar.YEAR, year)
                date.set(java.util.Calendar.MONTH, month - 1)
                date.set(java.util.Calendar.DAY_OF_MONTH, day)

                val almanacList = AlmanacRepository.getInstance().getFestivals(date)
                if (!almanacList.isNullOrEmpty()) {
                    for (almanac in almanacList) {
                        val daysDiff = (date.timeInMillis - today.timeInMillis) / 86400000L
                        val prefix = if (daysDiff > 0) "${daysDiff}天后" else "今天"

                        // Each festival fills the next of four slots. All festivals on one day
                        // count, and the limit is checked only after the whole day is processed,
                        // so every festival beyond the third goes to the fourth slot.
                        when (displayedDays) {
                            0 -> {
                                binding.tvFestivalDay1.text = "$day"
                                binding.tvFestivalMonth1.text = String.format("%s月", month)
                                binding.tvFestivalDate1.text = String.format("%s年%s月%s日", year, month, day)
                                binding.tvFestivalName1.text = almanac.name
                                binding.tvFestivalCountdown1.text = prefix
                            }

                            1 -> {
                                binding.tvFestivalDay2.text = "$day"
                                binding.tvFestivalMonth2.text = String.format("%s月", month)
                                binding.tvFestivalDate2.text = String.format("%s年%s月%s日", year, month, day)
                                binding.tvFestivalName2.text = almanac.name
                                binding.tvFestivalCountdown2.text = prefix
                            }

                            2 -> {
                                binding.tvFestivalDay3.text = "$day"
                                binding.tvFestivalMonth3.text = String.format("%s月", month)
                                binding.tvFestivalDate3.text = String.format("%s年%s月%s日", year, month, day)
                                binding.tvFestivalName3.text = almanac.name
                                binding.tvFestivalCountdown3.text = prefix
                            }

                            else -> {
                                binding.tvFestivalDay4.text = "$day"
                                binding.tvFestivalMonth4.text = String.format("%s月", month)
                                binding.tvFestivalDate4.text = String.format("%s年%s月%s日", year, month, day)
                                binding.tvFestivalName4.text = almanac.name
                                binding.tvFestivalCountdown4.text = prefix
                            }
                        }
                        displayedDays++
                    }
                }

                // Advances after every day, with or without festivals; searchedDays counts days
                // looked at, not festivals found.
                day++
                searchedDays++

                if (displayedDays >= 4 || searchedDays >= 365) {
                    continueLoop = false
                }
            }
        }
    }

    private fun initTopButtons() {
        // Fills the yi/ji and lunar texts for the stored date before any date change happens.
        updateAlmanacInfo()
        binding.tvLunarDate.setOnClickListener {
            mainViewModel.sendAction(CalendarEvent.AlmanacTab)
        }
        //黄历
        binding.frameLunarAd.setOnClickListener {
            if (!lunarAds.isNullOrEmpty()) {
                // Only the first lunar ad is opened, and it is reported with its title.
                AdClickTracker.getInstance()?.handleFuncClick(lunarAds?.get(0))
                AnalyticsHelper.getInstance().trackEvent(requireContext(), "id_main", "key_main_lunar_ad", lunarAds?.get(0)?.title)
            }
        }
        //选吉日
        binding.tvChooseGoodDay.setOnClickListener {
            ARouter.getInstance().build("/almanac/yiJiDetail").navigation()
            // Umeng event with one attribute naming the action.
            val event: MutableMap<String, String> =
                HashMap(1)
            event["key_main_action_yiji"] = "选吉日"
            MobclickAgent.onEvent(requireContext(), "id_main", event)
        }
        // Each keyword button searches with its own text, read at click time rather than when the
        // listener is set.
        binding.tvYiKeyword1.setOnClickListener {
            onSearch(binding.tvYiKeyword1.text.toString())
        }
        binding.tvYiKeyword2.setOnClickListener {
            onSearch(binding.tvYiKeyword2.text.toString())
        }
        binding.tvYiKeyword3.setOnClickListener {
            onSearch(binding.tvYiKeyword3.text.toString())
        }
        binding.tvYiKeyword4.setOnClickListener {
            onSearch(binding.tvYiKeyword4.text.toString())
        }
        binding.tvYiKeyword5.setOnClickListener {
            onSearch(binding.tvYiKeyword5.text.toString())
        }
    }

    private fun onSearch(keyword: String) {
        // Opens the query screen in yi mode for the keyword, then reports the keyword under
        // key_main_action_yiji.
        ARouter.getInstance().build("/almanac/yiJiQuery")
            .withBoolean("isYiMode", true)
            .withString("name", keyword)
            .navigation()
        AnalyticsHelper.getInstance().trackEvent(
            requireContext(),
            "id_main",
            "key_main_action_yiji",
            keyword
        )
    }

    //初始化快捷查询列表
    private fun initQueryList() {
        // The adapter receives the view model. The grid has four columns, which is why
        // bindQuickQuery splits off any remainder item.
        queryAdapter = CalendarQueryAdapter(calendarViewModel)
        binding.rvCalendarQuery.apply {
            layoutManager = GridLayoutManager(binding.root.context, 4)
            adapter = queryAdapter
        }

        //吉日查询
        binding.tvGoodDayQuery.setOnClickListener {
            ARouter.getInstance().build("/almanac/yiJiDetail").navigation()
            trackQueryEvent("吉日查询")
        }
        //查看更多
        binding.tvQueryMore.setOnClickListener {
            mainViewModel.sendAction(CalendarEvent.ViewMore)
            trackQueryEvent("查看更多")
        }
        //解梦
        binding.tvDream.setOnClickListener {
            ARouter.getInstance().build("/wnl/dream").navigation()
            trackQueryEvent("周公解梦")
        }

    }

    //初始化新闻Tab
    private fun initNewsTabs() {
        // News tabs come from UserConfig; with no tabs the pager, tab bar and pageAdapter stay
        // unconfigured.
        val tabs = UserConfig.getInstance()?.newsList
        if (tabs.isNullOrEmpty()) return

        // One news fragment per tab code fills every array slot, so requireNoNulls does not throw.
        val fragmentList = arrayOfNulls<Fragment>(tabs.size)
        for (i in tabs.indices) {
            fragmentList[i] = CalendarNewsFragment.newInstance("YOUR_NEWS_APP_ID", tabs[i].code)
        }

        pageAdapter = MainPageAdapter(this, tabs, fragmentList.requireNoNulls())

        binding.vpNews.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = pageAdapter
            // Keeps up to three pages on each side of the current page alive.
            offscreenPageLimit = 3
        }

        // Tab titles come from the same tab list by position, so titles and pages stay aligned.
        tabLayoutMediator = TabLayoutMediator(binding.tabNews, binding.vpNews) { tab, position ->
            tab.text = tabs[position].name
        }
        tabLayoutMediator!!.attach()
    }

    private fun initBottomButtons() {
        // Sets the same horoscope-ad behaviour as initCalendarView; because this runs later, this
        // listener is the one kept.
        binding.lyConstellationAd.setOnClickListener {
            if (!horoscopeAds.isNullOrEmpty()) {
                AdClickTracker.getInstance()?.handleFuncClick(horoscopeAds?.get(0))
            }
        }
        binding.mFortuneIv.setOnClickListener {
            mainViewModel.sendAction(CalendarEvent.AlmanacTabWithAction)
        }
    }

    /**
     * 读取节假日数据，在日历上标记“休/班”
     */
    private suspend fun loadHolidays() {
        // Only the first stored value is read, so marks are set once per collector start and later
        // preference changes are not picked up here. An empty string means nothing is stored and
        // skips the step.
        val holidaysJson = PreferenceStore.stringFlow("sp_key_calendar_holiday", "").first()
        if (holidaysJson.isNotEmpty()) {
            // The holiday entries are read from the JSON array under the data key.
            val holidaysList = JsonUtils.parseList(holidaysJson, "data", HolidaysBean.Holidays::class.java)
            if (!holidaysList.isNullOrEmpty()) {
                // Existing marks are cleared only when there is a non-empty list to replace them.
                binding.mCalendarView.clearSchemeDate()

                val schemesMap = HashMap<String, Calendar>()

                for (holidays in holidaysList) {
                    if (!holidays.date.isNullOrEmpty()) {
                        try {
                            // Dates are expected as yyyyMMdd, e.g. 20240501; an entry that fails
                            // to parse is logged and skipped, and the other entries are still
                            // marked.
                            val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
                            val date = simpleDateFormat.parse(holidays.date!!)
                            val calendar = java.util.Calendar.getInstance()
                            calendar.time = date!!

                            // Status 0 marks the day with 休 and 1 with 班; any other status adds
                            // nothing.
                            when (holidays.status) {
                                0 -> {
                                    // 添加"休"标记
                                    val scheme =
                                        buildSchemeDay(calendar, -12940259, "休")
                                    // Keyed by the scheme's string form, so two entries that
                                    // produce the same key keep the later one.
                                    schemesMap[scheme.toString()] = scheme
                                }

                                1 -> {
                                    // 添加"班"标记
                                    val scheme =
                                        buildSchemeDay(calendar, -3855329, "班")
                                    schemesMap[scheme.toString()] = scheme
                                }
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }

                // All marks are applied in one call after the loop.
                binding.mCalendarView.setSchemeDate(schemesMap)
            }
        }
    }

    /**
     * Ads cached in the view model take priority. Only a null cache, not an empty one, falls back
     * to UserConfig. Null emissions are ignored. If several ads share a position, the last one in
     * the list wins.
     */
    private suspend fun collectAds() {
        calendarViewModel.adFlow.collect { value ->
            if (value != null) {
                var list = calendarViewModel.innerAds
                if (list == null) {
                    list = UserConfig.getInstance()?.innerAds
                }
                if (!list.isNullOrEmpty()) {
                    var floatAd: ADDataBean.InnerAd? = null
                    var leftAd: ADDataBean.InnerAd? = null
                    var rightAd: ADDataBean.InnerAd? = null
                    for (ad in list) {
                        when (ad?.position) {
                            "main_small" -> floatAd = ad
                            "main_right" -> rightAd = ad
                            "main_left" -> leftAd = ad
                        }
                    }
                    // Once the user closes the float ad, adClosed keeps it hidden for the rest of
                    // this fragment instance, while left and right ads still refresh.
                    if (!adClosed) {
                        bindFloatAd(floatAd)
                    }
                    bindLeftAd(leftAd)
                    bindRightAd(rightAd)
                } else {
                    // An empty ad list hides all three slots, including a float ad the user had
                    // not closed.
                    binding.lyFloatAd.visibility = View.GONE
                    binding.ivLeftAd.visibility = View.GONE
                    binding.ivRightAd.visibility = View.GONE
                }
            }
        }
    }

    private suspend fun collectFuncs() {
        // Splits the func map by key into five lists. A null or empty map is ignored and keeps the
        // previous lists, while a missing key sets that list to null so the matching bind method
        // hides its section.
        calendarViewModel.funcFlow.collect { value ->
            if (!value.isNullOrEmpty()) {
                lunarAds = value["main_lunar"]
                constellationAds = value["main_constellation"]
                quickQueryItems = value["main_query"]
                horoscopeAds = value["main_fortune"]
                linjiItems = value["main_scroller_ad"]
                // All five fields are assigned before any bind runs; click listeners read the same
                // fields, so they act on the latest map.
                bindLunarAd()
                bindHoroscopeAd()
                bindConstellationAd()
                bindQuickQuery()
                bindLinjiList()
            }
        }
    }

    //绑定黄历广告
    private fun bindLunarAd() {
        // The frame shows only when the list has items, and the first item's image is loaded into
        // the frame itself.
        if (lunarAds.isNullOrEmpty()) {
            binding.frameLunarAd.visibility = View.GONE
        } else {
            binding.frameLunarAd.visibility = View.VISIBLE
            if (lunarAds?.get(0) != null) {
                ImageLoader.loadImage(binding.root.context, binding.frameLunarAd, lunarAds?.get(0)?.imgUrl)
            }
        }
    }

    //绑定星座广告
    private fun bindConstellationAd() {
        // Shows the section only for a non-empty list; image and text come from the first item's
        // imgUrl and shareDesc.
        if (constellationAds.isNullOrEmpty()) {
            binding.lyCalendarConstellationAd.visibility = View.GONE
        } else {
            binding.lyCalendarConstellationAd.visibility = View.VISIBLE
            if (constellationAds?.get(0) != null) {
                ImageLoader.loadImage(
                    requireContext(),
                    binding.ivCalendarConstellationAd,
                    constellationAds?.get(0)?.imgUrl
                )
                binding.tvCalendarConstellationAd.text = constellationAds?.get(0)?.shareDesc
            }
        }
    }

    //绑定星座运程广告
    private fun bindHoroscopeAd() {
        // Same first-item rule as the constellation ad, shown in the bottom fortune area.
        if (horoscopeAds.isNullOrEmpty()) {
            binding.lyConstellationAd.visibility = View.GONE
        } else {
            binding.lyConstellationAd.visibility = View.VISIBLE
            if (horoscopeAds?.get(0) != null) {
                ImageLoader.loadImage(binding.root.context, binding.ivConstellationAd, horoscopeAds?.get(0)?.imgUrl)
                binding.tvConstellationAd.text = horoscopeAds?.get(0)?.shareDesc
            }
        }
    }

    //绑定快捷查询
    private fun bindQuickQuery() {
        // Copied to a local so the null check holds for the smart cast. A count divisible by 4
        // goes fully into the grid; otherwise the last item goes to the extra row and the rest to
        // the grid, e.g. 9 items give 8 cells plus 1 extra, and 6 items give 5 plus 1.
        val itemList = quickQueryItems
        if (itemList.isNullOrEmpty()) {
            binding.lyCalendarQuery.visibility = View.GONE
            return
        }

        binding.lyCalendarQuery.visibility = View.VISIBLE
        val list = ArrayList<FuncBean>()
        val size = itemList.size

        // 数量不是4的倍数时，最后一个单独显示
        if (size % 4 == 0) {
            binding.lyQueryExtra.visibility = View.GONE
            list.addAll(itemList)
        } else {
            val num = size - 1

            // 除最后一个外都加入网格
            for (i in 0 until num) {
                itemList[i]?.let { list.add(it) }
            }

            // 单独处理多出的一个
            binding.lyQueryExtra.visibility = View.VISIBLE
            // The extra item is picked by its position in the received list, before the sort
            // below.
            val funcBean = quickQueryItems?.get(size - 1)
            // 加载图片
            ImageLoader.loadImage(binding.root.context, binding.ivQueryExtra, funcBean?.imgUrl)
            binding.tvQueryExtra.text = funcBean?.title
            binding.lyQueryExtra.setOnClickListener {
                AdClickTracker.getInstance()?.handleFuncClick(funcBean)
                val name = funcBean?.title
                // A null title is reported as ad by trackQueryEvent.
                trackQueryEvent(name)
            }
        }

        // Sorting uses FuncBean's natural order, so the grid order can differ from the received
        // order.
        list.sort()
        queryAdapter?.submitList(list)
    }

    //绑定滚动广告
    private fun bindLinjiList() {
        // Setting scrollIndex to 0 enables scrollToNextItem and the ticker restart in onResume; an
        // empty list sets -1, stops the ticker and hides the strip.
        if (!linjiItems.isNullOrEmpty()) {
            scrollIndex = 0
            binding.rvCalendarLinji.visibility = View.VISIBLE
            // 宽度
            val width: Float = resources.displayMetrics.widthPixels - dpToPx(20f)
            // Height keeps a width-to-height ratio of 4.907; e.g. a 1080 px screen with 20 dp at
            // 60 px gives width 1020 and height about 207.9, stored as 207.
            val height = width / 4.907
            // 设置长宽比
            binding.rvCalendarLinji.layoutParams.width = width.toInt()
            binding.rvCalendarLinji.layoutParams.height = height.toInt()
            val imageAdapter = ImageAdapter(linjiItems!!)
            // A fresh vertical layout manager on every bind, which scrollToNextItem then scrolls.
            linearLayoutManager = LinearLayoutManager(requireContext())
            smoothScroller = LinearSmoothScroller(requireContext())
            binding.rvCalendarLinji.apply {
                layoutManager = linearLayoutManager
                adapter = imageAdapter
            }
            calendarViewModel.startTicker()
        } else {
            scrollIndex = -1
            calendarViewModel.cancelTicker()
            binding.rvCalendarLinji.visibility = View.GONE
        }
    }


    /**
     * Looks up the received name in constellations; the last match wins and no match leaves the
     * card unchanged. The rating is half the lucky number, e.g. 7 gives 3.5 stars, and the same
     * number is also shown as text.
     */
    private fun bindConstellation(bean: ConstellationJuHeBean?) {
        if (bean == null) return
        var data: ConstellationData? = null
        for (item in constellations) {
            if (item.name == bean.name) {
                data = item
            }
        }
        if (data != null) {
            binding.mConstellationTv.text = data.name
            binding.tvConstellationTime.text = data.time
            binding.tvConstellationSummary.text = bean.summary
            binding.ratingConstellation.rating = bean.number / 2.0f
            binding.tvQFriend.text = bean.qFriend
            binding.tvLuckyColor.text = bean.color
            binding.tvLuckyNumber.text = bean.number.toString()
        }
    }

    /**
     * Raw score strings are shown first and then parsed. Any exception inside the try, such as a
     * null score, a non-integer string or selectedIndex beyond the chosen pool, switches the level
     * and four descriptions to fixed defaults, while trend icons already set stay as they are.
     */
    private fun bindFortune(today: ConstellationJuHeBean?) {
        if (today != null) {
            binding.tvAllScore.text = today.all
            binding.tvMoneyScore.text = today.money
            binding.tvHealthScore.text = today.health
            binding.tvWorkScore.text = today.work
            binding.tvLoveScore.text = today.love
            try {
                val all = today.all!!.toInt()
                val money = today.money!!.toInt()
                val health = today.health!!.toInt()
                val work = today.work!!.toInt()
                val love = today.love!!.toInt()

                // 更新趋势图标
                binding.ivAllTrend.setImageResource(
                    if (all >= 80) R.mipmap.ic_up else R.mipmap.ic_down
                )
                // A score of 80 or more shows the up icon; 79 shows the down icon.
                binding.ivMoneyTrend.setImageResource(
                    if (money >= 80) R.mipmap.ic_up else R.mipmap.ic_down
                )
                binding.ivHealthTrend.setImageResource(
                    if (health >= 80) R.mipmap.ic_up else R.mipmap.ic_down
                )
                binding.ivWorkTrend.setImageResource(
                    if (work >= 80) R.mipmap.ic_up else R.mipmap.ic_down
                )
                binding.ivLoveTrend.setImageResource(
                    if (love >= 80) R.mipmap.ic_up else R.mipmap.ic_down
                )

                // 更新评价文案
                val evaluate = when {
                    // Bands on the overall score: 78 is below 85 but at least 75, so 小吉; 49 is
                    // below every band and gets 拜神.
                    all >= 85 -> "大吉"
                    all >= 75 -> "小吉"
                    all >= 60 -> "平和"
                    all >= 50 -> "求稳"
                    else -> "拜神"
                }
                binding.tvFortuneLevel.text = evaluate
                // The rating bar takes the raw overall score, not a banded value.
                binding.mRatingBar.customProgress = all.toFloat()

                // 更新金钱运势描述
                binding.mMoneyTv.text = when {
                    // Each area uses bands at 85, 75 and 60; below 60 a fixed text is used, so
                    // selectedIndex is read only for scores of 60 and up.
                    money >= 85 -> moneyTopTexts[selectedIndex]
                    money >= 75 -> moneyGoodTexts[selectedIndex]
                    money >= 60 -> moneyMidTexts[selectedIndex]
                    else -> "财路不顺，谨慎前行"
                }

                // 更新健康运势描述
                binding.mLifeTv.text = when {
                    health >= 85 -> healthTopTexts[selectedIndex]
                    health >= 75 -> healthGoodTexts[selectedIndex]
                    health >= 60 -> healthMidTexts[selectedIndex]
                    else -> "身体重要，注意身体"
                }

                // 更新工作运势描述
                binding.mWorkTv.text = when {
                    work >= 85 -> workTopTexts[selectedIndex]
                    work >= 75 -> workGoodTexts[selectedIndex]
                    work >= 60 -> workMidTexts[selectedIndex]
                    else -> "工作不顺，赶紧考虑"
                }

                // 更新感情运势描述
                binding.mLoveTv.text = when {
                    love >= 85 -> loveTopTexts[selectedIndex]
                    love >= 75 -> loveGoodTexts[selectedIndex]
                    love >= 60 -> loveMidTexts[selectedIndex]
                    else -> "感情不顺，认真工作"
                }
            } catch (e: Exception) {
                // 默认评价
                binding.tvFortuneLevel.text = "小吉"
                binding.mMoneyTv.text = "行业顺利，财源滚滚"
                binding.mWorkTv.text = "工作顺利，惊喜随身"
                binding.mLifeTv.text = "身体健康，保持锻炼"
                binding.mLoveTv.text = "感情顺利，心情愉快"
            }
        }
    }

    //绑定左侧广告
    private fun bindLeftAd(entity: ADDataBean.InnerAd?) {
        // Shows only the first entry of the ad's list; a null ad, an empty list or a null first
        // entry hides the image. A click reports to Umeng and then to AdClickTracker.trackClick
        // with that entry.
        if (entity == null) {
            binding.ivLeftAd.visibility = View.GONE
            return
        }
        if (entity.list.isNullOrEmpty()) {
            binding.ivLeftAd.visibility = View.GONE
            return
        }
        val leftAd = entity.list?.get(0)
        if (leftAd != null) {
            binding.ivLeftAd.visibility = View.VISIBLE
            ImageLoader.loadImage(requireContext(), binding.ivLeftAd, leftAd.img)
            binding.ivLeftAd.setOnClickListener {
                val event: MutableMap<String, String> = HashMap()
                event["key_main_action"] = "左边标题广告"
                MobclickAgent.onEvent(context, "ad_small_img", event)
                AdClickTracker.getInstance()?.trackClick(leftAd)
            }
        } else {
            binding.ivLeftAd.visibility = View.GONE
        }
    }

    //更新今日按钮
    private fun updateTodayButton() {
        // A missing date manager counts as today, which hides the today icon.
        val isToday = CalendarDateManager.getInstance()?.isToday ?: true
        binding.ivToday.visibility = if (!isToday) View.VISIBLE else View.GONE
    }

    // 更新日期格式
    private fun updateDateFormat() {
        // A null format leaves the previous date text in place.
        val currentDateFormat = CalendarDateManager.getInstance()?.currentDateFormat
        if (currentDateFormat != null) {
            binding.tvCurrentDate.text = currentDateFormat
        }
    }

    //绑定右侧广告
    private fun bindRightAd(entity: ADDataBean.InnerAd?) {
        // Same rules as bindLeftAd, reported with its own action text.
        if (entity == null) {
            binding.ivRightAd.visibility = View.GONE
            return
        }
        if (entity.list.isNullOrEmpty()) {
            binding.ivRightAd.visibility = View.GONE
            return
        }
        val rightAd = entity.list?.get(0)
        if (rightAd != null) {
            binding.ivRightAd.visibility = View.VISIBLE
            ImageLoader.loadImage(requireContext(), binding.ivRightAd, rightAd.img)

            // 点击事件
            binding.ivRightAd.setOnClickListener {
                val event: MutableMap<String, String> = HashMap()
                event["key_main_action"] = "右边标题广告"
                MobclickAgent.onEvent(context, "ad_small_img", event)
                AdClickTracker.getInstance()?.trackClick(rightAd)
            }
        } else {
            binding.ivRightAd.visibility = View.GONE
        }
    }

    //绑定浮动广告
    private fun bindFloatAd(entity: ADDataBean.InnerAd?) {
        // Same first-entry rule as the side ads. The close button hides the layout and sets
        // adClosed, which collectAds checks before binding the float ad again.
        if (entity == null) {
            binding.lyFloatAd.visibility = View.GONE
            return
        }
        if (entity.list.isNullOrEmpty()) {
            binding.lyFloatAd.visibility = View.GONE
            return
        }

        val floatAd = entity.list?.get(0)

        if (floatAd != null) {
            binding.lyFloatAd.visibility = View.VISIBLE
            ImageLoader.loadImage(
                requireContext(),
                binding.imgFloat,
                floatAd.img
            )
            // 点击事件
            binding.imgFloat.setOnClickListener {
                val event: MutableMap<String, String> = HashMap()
                event["key_main_action"] = "非标广告点击"
                MobclickAgent.onEvent(context, "ad_small_img", event)
                AdClickTracker.getInstance()?.trackClick(floatAd)
            }

            // 关闭按钮
            binding.ivFloatClose.setOnClickListener {
                val closeEvent: MutableMap<String, String> = HashMap()
                closeEvent["key_main_action"] = "非标广告关闭"
                MobclickAgent.onEvent(context, "ad_small_img", closeEvent)
                binding.lyFloatAd.visibility = View.GONE
                adClosed = true
            }
        } else {
            binding.lyFloatAd.visibility = View.GONE
        }
    }

    private fun trackQueryEvent(title: String?) {
        // One attribute per event; a null title is reported as ad.
        val event: MutableMap<String, String> = HashMap()
        event["key_main_query"] = title ?: "ad"
        MobclickAgent.onEvent(requireContext(), "id_main", event)
    }


    /**
     * Converts the 0-based java.util.Calendar month to the widget's 1-based month, e.g. MONTH 4
     * becomes 5 for May; colour and text become the mark drawn on that day.
     */
    private fun buildSchemeDay(calendar: java.util.Calendar, color: Int, text: String): Calendar =
        Calendar().apply {
            setYear(calendar.get(java.util.Calendar.YEAR))
            setMonth(calendar.get(java.util.Calendar.MONTH) + 1)
            setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH))
            setSchemeColor(color)
            setScheme(text)
        }


    /**
     * Alternates between positions 0 and 1 whatever the item count: from 0 it targets 0 and moves
     * to 1, then targets 1 and moves to 2, then resets to 0 and targets 0 again. A negative index
     * means no strip items and does nothing.
     */
    private fun scrollToNextItem() {
        if (scrollIndex < 0) return

        if (scrollIndex > 1) scrollIndex = 0
        jumpSmoothScroller.targetPosition = scrollIndex
        linearLayoutManager?.startSmoothScroll(jumpSmoothScroller)
        scrollIndex++
    }

    // 更新宜忌、节日节气和农历信息
    private fun updateAlmanacInfo() {
        // Returns early when there is no selected date or no day info. The yi/ji texts and the
        // lunar block are each rewritten only when their source object exists; otherwise the
        // earlier text stays.
        val dateManager = CalendarDateManager.getInstance()
        val selectDate = dateManager?.selectDate ?: return
        val current =
            AlmanacRepository.getInstance().getDayInfo(selectDate.calendar) ?: return
        val day = current.yiJi
        if (null != day) {
            // Words are separated by single spaces, e.g. 祭祀 祈福 出行 yields three words.
            val sReason = day.yi?.split(" ")
            val jIgnore = day.ji?.split(" ")

            // Only the first two words of each list are kept, so the example above shows 祭祀 祈福.
            if (!sReason.isNullOrEmpty() || !jIgnore.isNullOrEmpty()) {
                val cYiBuilder = StringBuilder()
                val cYiLength = sReason?.size ?: 0
                val cJiLength = jIgnore?.size ?: 0
                for (i in 0 until cYiLength) {
                    if (i < 2) {
                        if (cYiBuilder.isNotEmpty()) {
                            cYiBuilder.append(" ")
                        }
                        cYiBuilder.append(sReason?.get(i))
                    }
                }
                val cJiBuilder = StringBuilder()
                for (j in 0 until cJiLength) {
                    if (j < 2) {
                        if (cJiBuilder.isNotEmpty()) {
                            cJiBuilder.append(" ")
                        }
                        cJiBuilder.append(jIgnore?.get(j))
                    }
                }
                binding.tvYi.text =
                    if (cYiBuilder.isEmpty()) "无" else cYiBuilder.toString()
                binding.tvJi.text =
                    if (cJiBuilder.isEmpty()) "无" else cJiBuilder.toString()
            }
        }
        val festivals = current.festivals
        // Solar term and lunar and solar festivals are looked up for the selected date, alongside
        // the repository's festival list.
        val solarTerm = LunarUtils.getSolarTerm(selectDate.calendar)
        val lunarFestival = LunarUtils.getLunarFestival(selectDate.calendar)
        val solarFestival = LunarUtils.getSolarFestival(selectDate.calendar)
        val info = current.lunarDate
        if (null != info) {
            val mOtherInfoBuilder = StringBuilder()
            // Builds one line in fixed order: week name, week of year, solar term, repository
            // festivals, lunar festival, solar festival, each followed by a space.
            if (!TextUtils.isEmpty(info.weekName)) {
                mOtherInfoBuilder.append(info.weekName)
                mOtherInfoBuilder.append(" ")
            }
            if (info.weekOfYear != 0) {
                mOtherInfoBuilder.append("第")
                mOtherInfoBuilder.append(info.weekOfYear)
                mOtherInfoBuilder.append("周")
                mOtherInfoBuilder.append(" ")
            }
            if (!TextUtils.isEmpty(solarTerm)) {
                mOtherInfoBuilder.append(solarTerm)
                mOtherInfoBuilder.append(" ")
                // The 秋分 solar term is followed by the extra label 丰收节.
                if (TextUtils.equals(solarTerm, "秋分")) {
                    mOtherInfoBuilder.append("丰收节")
                    mOtherInfoBuilder.append(" ")
                }
            }
            if (!festivals.isNullOrEmpty()) {
                for (festival in festivals) {
                    if (!festival.name.isNullOrEmpty()) {
                        // 名称较长时换行显示
                        if (festival.name!!.length > 4) {
                            // A name longer than four characters starts on a new line, e.g. a
                            // six-character festival name.
                            mOtherInfoBuilder.append("\n")
                        }
                    }
                    mOtherInfoBuilder.append(festival.name)
                    mOtherInfoBuilder.append(" ")
                }
            }
            if (!TextUtils.isEmpty(lunarFestival)) {
                mOtherInfoBuilder.append(lunarFestival)
                mOtherInfoBuilder.append(" ")
            }
            if (!TextUtils.isEmpty(solarFestival)) {
                mOtherInfoBuilder.append(solarFestival)
                mOtherInfoBuilder.append(" ")
            }
            binding.tvFestivalInfo.movementMethod = LinkMovementMethod.getInstance()
            binding.tvFestivalInfo.text = mOtherInfoBuilder.toString()
            binding.tvLunarDate.text = info.lunarText ?: ""

            // Produces prefix, yearText年, two spaces, monthText月, a space, then dayText日; any null
            // part is left out.
            val yearMonthDay = StringBuilder()
            if (null != info.yearPrefix) {
                yearMonthDay.append(info.yearPrefix)
            }
            if (null != info.yearText) {
                yearMonthDay.append(info.yearText).append("年").append("  ")
            }
            if (null != info.monthText) {
                yearMonthDay.append(info.monthText).append("月 ")
            }
            if (null != info.dayText) {
                yearMonthDay.append(info.dayText).append("日")
            }
            binding.tvLunarDetail.text = yearMonthDay.toString()
        }
    }

    // 日历控件跳转到选中的日期
    private fun scrollToSelectDate() {
        // Does nothing when no date is selected. WnlCalendar's month is 0-based (see
        // onCalendarSelect), so 1 is added for the widget.
        val dateManager = CalendarDateManager.getInstance()
        val selectDate = dateManager?.selectDate
        if (selectDate != null) {
            binding.mCalendarView.scrollToCalendar(
                selectDate.year,
                selectDate.month + 1,
                selectDate.day,
                false,
                false
            )
        }
    }

    // Members the helpers beside this fragment (InitData/LoadFortune/LoadSummary/RefreshToday/
    // SaveConstellationCoroutine) call.
    suspend fun bridgeLoadHolidays() = loadHolidays()

    /**
     * Runs collectAds for callers outside this fragment.
     */
    suspend fun bridgeCollectAds() = collectAds()

    /**
     * Runs collectFuncs, which reassigns all five func lists on each non-empty emission.
     */
    suspend fun bridgeCollectMainData() = collectFuncs()

    /**
     * Takes effect at the next bindFortune call; it must be a valid index into the pools
     * bindFortune reads, or that call falls back to its default texts.
     */
    fun applyYunIndex(index: Int) {
        selectedIndex = index
    }

    fun getYunIndex(): Int = selectedIndex

    /**
     * Hands the activity-scoped view model to helper classes outside this fragment.
     */
    fun resolveViewModel(): MainViewModel = mainViewModel

}
