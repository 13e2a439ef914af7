/*
 * Hosts a calendar home screen: a RecyclerView of sections built from uiDataList, a header with
 * the selected date and a back-to-today button, and three header ad slots. ViewModel flows
 * (function config, ad config, constellation) write into the matching CalendarUiData items and
 * refresh them with notifyItemChanged. LiveData from CalendarViewModel and the activity-scoped
 * MainViewModel drive header refreshes, dialogs and navigation events. onCreateView must assign
 * binding and rv before onViewCreated runs, and the adapter is created there before any collector
 * reads adapter.items.
 */
package com.brarelor.module_calendar.ui

import tracking.AdClickTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.base.BaseFragment
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.lib_base.core.WnlCalendar
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_base.data.HolidaysBean
import com.brarelor.lib_base.service.IWidgetService
import com.brarelor.module_calendar.adapter.CalendarAdapter
import com.brarelor.module_calendar.adapter.CalendarType
import com.brarelor.module_calendar.data.CalendarUiData
import com.brarelor.module_calendar.databinding.CalendarFragmentBinding
import com.brarelor.module_calendar.weight.ConstellationDialog
import com.brarelor.module_calendar.weight.nestrecyclerview.NoTouchRecyclerView
import com.umeng.analytics.MobclickAgent
import config.UserConfig
import datepicker.DatePickerDialogHelper
import events.CalendarEvent
import events.StateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import router.RouterHolder
import uievents.UiEvent
import app.activity.AdRepository
import app.activity.ImageLoader
import app.activity.JsonUtils
import app.activity.Logger2
import app.activity.PreferenceStore
import app.activity.ZodiacSignUtil
import java.util.Calendar

class CalendarFragment : BaseFragment() {

    /**
     * calendarViewModel is scoped to this fragment; mainViewModel is scoped to the activity and is
     * the channel for events leaving this screen.
     */
    private val calendarViewModel : CalendarViewModel by viewModels()
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var rv: NoTouchRecyclerView
    /**
     * Last zodiac name received on the KEY_CONSTELLATION channel; while it is null,
     * ShowConstellation opens no dialog.
     */
    private var constellation: String? = null
    private var datePicker: DatePickerDialogHelper?=null
    /**
     * Set when the user closes the floating ad so later adFlow emissions do not show it again; no
     * shown code sets it back to false.
     */
    private var adHidden = false

    /**
     * Section order of the list. Both AD rows are kept: observeAdConfig gives the first one
     * ad_main_hot and the second ad_main_constellation. Because this is a field, changes made by
     * onViewCreated (VIP inserts, ad-driven removals) persist if the view is recreated.
     */
    private val uiDataList :ArrayList<CalendarUiData> = arrayListOf(
        CalendarUiData(CalendarType.CALENDAR),
        CalendarUiData(CalendarType.LUNAR),
        CalendarUiData(CalendarType.HOT),
        CalendarUiData(CalendarType.AD),
        CalendarUiData(CalendarType.LINJI),
        CalendarUiData(CalendarType.QUERY),
        CalendarUiData(CalendarType.TOOLS),
        CalendarUiData(CalendarType.VIP_AD),
        CalendarUiData(CalendarType.YI_JI),
        CalendarUiData(CalendarType.HOLIDAY),
        CalendarUiData(CalendarType.CONSTELLATION),
        CalendarUiData(CalendarType.AD),
    )

    private lateinit var binding: CalendarFragmentBinding
    private lateinit var adapter : CalendarAdapter

    companion object {
        fun newInstance() = CalendarFragment()
    }

    /**
     * ----------------------------------------------------------
     *   事件处理
     * ----------------------------------------------------------
     */

    private fun onLeftAdClick(item: ADDataBean.InnerListAd, view: View){
        // The three ad click handlers log the same event id and differ only in the key_main_action
        // label. No click is tracked when AdClickTracker.instance() is null.
        val map = hashMapOf<String, String>()
        map["key_main_action"] = "左边标题广告"
        MobclickAgent.onEvent(context,"ad_small_img",map)
        AdClickTracker.instance()?.trackClick(item)
    }

    private fun onRightAdClick(item: ADDataBean.InnerListAd, view: View){
        val map = hashMapOf<String, String>()
        map["key_main_action"] = "右边标题广告"
        MobclickAgent.onEvent(context,"ad_small_img",map)
        AdClickTracker.instance()?.trackClick(item)
    }

    private fun onFloatAdClick(item: ADDataBean.InnerListAd, view: View){
        val map = hashMapOf<String, String>()
        map["key_main_action"] = "非标广告点击"
        MobclickAgent.onEvent(context,"ad_small_img",map)
        AdClickTracker.instance()?.trackClick(item)
    }

    /**
     * Hides the floating ad and latches adHidden, so renderFloatAd is skipped from then on.
     */
    private fun onFloatAdClose(view: View){
        val map = hashMapOf<String, String>()
        map["key_main_action"] = "非标广告关闭"
        MobclickAgent.onEvent(context,"ad_small_img",map)
        binding.floatAd.visibility = View.GONE
        adHidden = true
    }

    /**
     * Only a true value is acted on. setChange and setEnabled then reach onSettingsChanged and
     * onTodayStateChanged through the observed LiveData, refreshing the header.
     */
    private fun onVipStateChanged(isVip: Boolean) {
        if(isVip){
            calendarViewModel.setChange(isVip)
            calendarViewModel.setEnabled(isVip)
        }
    }

    private fun onConstellationSelected(name: String) {
        constellation = name
        calendarViewModel.setSearchQuery(name)
    }

    /**
     * The flag is ignored; any emission refreshes the date text and the today button.
     */
    private fun onTodayStateChanged(enabled: Boolean) {
        updateDateText()
        updateTodayVisibility()
    }

    private fun updateTodayVisibility(){
        val manager = CalendarDateManager.instance()
        val isToday = manager?.isToday
        Logger2.logDebug("isToday: $isToday")
        // A null isToday (no manager) counts as today and hides the button, so it shows only when
        // a manager reports a different date selected.
        binding.ivToday.visibility = if(isToday ?: true) View.GONE else View.VISIBLE
    }

    private fun onSettingsChanged(isVip: Boolean) {
        updateDateText()
        updateTodayVisibility()
    }

    private fun onCalendarEvent(item : UiEvent){
        when(item){
            is UiEvent.ShowDatePicker->{
                // The !! throws if the manager or its selectDate is null.
                datePicker?.show(requireActivity(),CalendarDateManager.instance()?.selectDate!!)
            }

            is UiEvent.ShowConstellation->{
                constellation?.let {
                    ConstellationDialog(it).show(
                        childFragmentManager, "DIALOG_CONSTELLATION")
                }
            }


            is UiEvent.RemindClick->{
                mainViewModel.sendAction(CalendarEvent.Remind.Open)
            }

            is UiEvent.ToolsClick->{
                mainViewModel.sendAction(CalendarEvent.Tools.Open)
            }

            is UiEvent.OpenWeather->{
                mainViewModel.sendAction(CalendarEvent.WeatherTab)
            }
        }
    }

    private fun onAddWidgetClick(unit: Unit) {
        // The result is cast directly to IWidgetService, so the call fails with an exception if
        // the route gives null or another type.
        val service = RouterHolder.get().build("/widget/add_widget").navigation() as IWidgetService
        service.addWidget(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This local binding shadows the field until the assignment below. The view lifecycle
        // owner makes data-bound LiveData stop when the view is destroyed.
        val binding = CalendarFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@CalendarFragment.calendarViewModel
            lifecycleOwner = this@CalendarFragment.viewLifecycleOwner
        }
        rv = binding.recyclerView
        this.binding = binding
        return binding.root
    }

    /**
     * The ticker started for the LINJI row is cancelled only when the fragment is destroyed, not
     * when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        calendarViewModel.cancelTicker()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early if the fragment is detached.
        context ?: return
        val height = topBarHeight()
        binding.header.layoutParams.height = height.toInt()
        updateDateText()

        adapter = CalendarAdapter(this, calendarViewModel, mainViewModel,uiDataList)

        datePicker = DatePickerDialogHelper().apply {
            setOnDateSelectedListener(object : DatePickerDialogHelper.OnDateSelectedListener{
                // Stores the picked date in the shared date manager. setChange(true) then fires
                // changeLiveData, which refreshes the date text and the today button through
                // onSettingsChanged.
                override fun onDateSelected(calendar: WnlCalendar) {
                    val dateManager = CalendarDateManager.instance()
                    dateManager?.setSelectDate(calendar)
                    calendarViewModel.setChange(true)
                }
            })
        }

        // 设置 RecyclerView
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = adapter

        // The back-to-top button and groupBackButton do the same thing: restore touch, which the
        // bottom-of-list listener disabled, scroll to the first section and hide the back group.
        binding.backToTop.setOnClickListener {
            rv.setCanTouch(true)
            rv.smoothScrollToPosition(0)
            binding.groupBack.visibility = View.GONE
        }

        binding.groupBackButton.setOnClickListener {
            rv.setCanTouch(true)
            rv.smoothScrollToPosition(0)
            binding.groupBack.visibility = View.GONE
        }


        lifecycleScope.launch {
            // The block runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed, so these collectors live as long as the view.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED){

                launch(Dispatchers.IO) {
                    // The sign comes from the device's current date, not the selected date. It
                    // returns through observeChannel("KEY_CONSTELLATION") to
                    // onConstellationSelected.
                    val zodiacSign = ZodiacSignUtil.getZodiacSign(Calendar.getInstance())
                    mainViewModel.emitValue("KEY_CONSTELLATION",zodiacSign)
                }

                launch(Dispatchers.IO) {
                    // 读取缓存的节假日数据
                    val json = PreferenceStore.stringFlow("sp_key_calendar_holiday", "").first()
                    if(json.isNotEmpty()){
                        val listHoliday = JsonUtils.parseList(json, "data", HolidaysBean.Holidays::class.java)
                        calendarViewModel.emitHolidays(listHoliday)
                    }
                }

                launch {
                    // VIP status is read once each time the view is created.
                    if(UserConfig.instance()?.isVip() == true){
                        // Checking for NEW stops the list from being extended twice when the view
                        // is recreated. Example: 12 default items; YUN at index 4 pushes LINJI to
                        // index 5, and NEW is appended, giving 14.
                        if (uiDataList.none { it.type == CalendarType.NEW }) {
                            uiDataList.add(4, CalendarUiData(CalendarType.YUN))
                            uiDataList.add( CalendarUiData(CalendarType.NEW))
                        }



                        // A new listener is registered each time this block runs for a VIP.
                        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                                super.onScrollStateChanged(recyclerView, newState)
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // 列表滑到底部：不能滚动，且可以向上滚
                                    val atBottom = !recyclerView.canScrollVertically(1)
                                    val canScrollUp = recyclerView.canScrollVertically(-1)
                                    if (atBottom && canScrollUp) {
                                        rv.setCanTouch(false)
                                        binding.groupBack.visibility = View.VISIBLE
                                    }
                                }
                            }
                        })
                    }

                    Logger2.logDebugWithTag("CalendarFragment","canShowAds")
                    // observeAdConfig itself collects adFlow. It suspends inside this collector,
                    // so a later canShowAds value is handled only once that inner collection ends.
                    AdRepository.canShowAdsFlow().collect { canShowAds ->
                        Logger2.logDebugWithTag("CalendarFragment","canShowAds = $canShowAds")

                        if(!canShowAds){
                            val hideUiData = mutableListOf<CalendarUiData>()
                            // Only these five types are removed and the AD rows remain. The
                            // removal is permanent for the uiDataList field. Example: the non-VIP
                            // default of 12 items loses VIP_AD, QUERY, LINJI and CONSTELLATION and
                            // becomes 8.
                            val hideUiType = listOf(CalendarType.VIP_AD, CalendarType.YUN,CalendarType.QUERY,CalendarType.LINJI,CalendarType.CONSTELLATION)
                            for(item in uiDataList){
                                if(hideUiType.contains(item.type)){
                                    hideUiData.add(item)
                                }
                            }
                            uiDataList.removeAll(hideUiData)
                            Logger2.logDebugWithTag("CalendarFragment","hideUiData = $hideUiData")
                            // 需要刷新
                            adapter.notifyDataSetChanged()
                        }

                        observeAdConfig(canShowAds)

                    }
                }

                launch {
                    observeFunctionData()
                }

                launch {


                    // Each bean goes to every CONSTELLATION and YUN row. The item itself is passed
                    // as the change payload.
                    calendarViewModel.constellationFlow.collect { bean ->

                        for ((index, item) in adapter.items.withIndex()) {
                            when (item.type) {

                                CalendarType.CONSTELLATION,
                                CalendarType.YUN -> {
                                    item.constellation = bean
                                    adapter.notifyItemChanged(index,item)
                                }

                                else -> {}
                            }

                        }

                    }

                }
            }
        }

        lifecycleScope.launch {
            // Reminders are reloaded off the main thread on each resume. A null database or DAO
            // results emits an empty list.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED){
                launch(Dispatchers.IO) {
                    val database = CalendarDatabase.getInstance(requireContext())
                    val strings = database?.remindDao()?.getAllReminds()
                    calendarViewModel.emitRemindList(strings.orEmpty())
                }
            }
        }

        // Each value stores the name and forwards it to the ViewModel as the search query.
        mainViewModel.observeChannel("KEY_CONSTELLATION").observe(viewLifecycleOwner) { constellation ->
            onConstellationSelected(constellation)
        }
        calendarViewModel.enabledLiveData.observe(viewLifecycleOwner){
            onTodayStateChanged(it)
        }

        calendarViewModel.changeLiveData.observe(viewLifecycleOwner){
            onSettingsChanged(it)
        }
        calendarViewModel.sendLiveData.observe(viewLifecycleOwner){
            onCalendarEvent(it)
        }
        calendarViewModel.unitLiveData.observe(viewLifecycleOwner){
            onAddWidgetClick(it)
        }

        mainViewModel.vipStatusLiveData.observe(viewLifecycleOwner){ onVipStateChanged(it) }

        // Resets the shared date to today and refreshes the header. setChange(true) refreshes the
        // sections, and StateEvent.Reset tells other screens through MainViewModel.
        binding.ivToday.setOnClickListener {
            CalendarDateManager.instance()?.reset()
            updateDateText()
            calendarViewModel.setChange(true)
            mainViewModel.sendStateEvent(StateEvent.Reset)
        }

    }

    /**
     * The previous text is kept when the manager or its format is null.
     */
    fun updateDateText(){
        val dateManager = CalendarDateManager.instance()
        val dateFormat = dateManager?.currentDateFormat
        dateFormat?.let {
            binding.dateText.text = dateFormat
        }
    }

    /**
     * Each emission maps function keys onto the matching section rows. A null or empty map is
     * skipped entirely, while a missing key sets that row's func to null.
     */
    private suspend fun observeFunctionData(){
        calendarViewModel.funcFlow.collect { data ->
            if (data.isNullOrEmpty()) return@collect

            val funcPortal = data["main_lunar"]
            val funcConstellation = data["main_constellation"]
            val funcQuery = data["main_query"]
            val funcFortune = data["main_fortune"]
            val funcScroller = data["main_scroller_ad"]
            Logger2.logDebug("funcData + ${funcQuery == null}")

            for ((index, item) in adapter.items.withIndex()) {
                when (item.type) {
                    CalendarType.LUNAR -> {
                        item.func = funcPortal
                        adapter.notifyItemChanged(index, item)
                    }

                    CalendarType.CONSTELLATION -> {
                        item.func = funcConstellation
                        adapter.notifyItemChanged(index, item)
                    }

                    CalendarType.YUN -> {
                        item.func = funcFortune
                        adapter.notifyItemChanged(index, item)
                    }

                    CalendarType.QUERY -> {
                        item.func = funcQuery
                        adapter.notifyItemChanged(index, item)
                    }

                    CalendarType.LINJI -> {
                        item.func = funcScroller
                        adapter.notifyItemChanged(index, item)
                        // Called on every funcFlow emission while a LINJI row is in the list.
                        calendarViewModel.startTicker()
                    }
                    else-> {

                    }

                }
            }
        }
    }

    private suspend fun observeAdConfig(canShowAds: Boolean) {
            calendarViewModel.adFlow.collect {
                if (it == null) return@collect

                // Only the first AD row gets ad_main_hot; every later AD row gets
                // ad_main_constellation.
                var isHottest = true
                for ((index, item) in adapter.items.withIndex()) {
                    if (item.type == CalendarType.AD) {
                        item.adId = if(isHottest) "ad_main_hot" else "ad_main_constellation"
                        isHottest = false
                        adapter.notifyItemChanged(index,item)
                    }
                }


                // 广告信息列表
                val adList = calendarViewModel.innerAds ?: UserConfig.instance()?.innerAds

                if (!canShowAds || adList.isNullOrEmpty()) {
                    // 没有可展示的广告 → 隐藏全部
                    binding.floatAd.visibility = View.GONE // 非标
                    binding.smallAd.visibility = View.GONE // 左标
                    binding.rightAd.visibility = View.GONE // 右标
                    return@collect
                }

                // 初始化每位数据
                var floatAd: ADDataBean.InnerAd? = null
                var smallAd: ADDataBean.InnerAd? = null
                var rightAd: ADDataBean.InnerAd? = null

                // 按 position 分类
                adList.forEach { ad ->
                    when (ad?.position) {
                        "main_small"  -> floatAd = ad
                        "main_right"  -> rightAd = ad
                        "main_left"   -> smallAd = ad
                    }
                }


                // Skipped after the user has closed the floating ad.
                if(!adHidden){
                    renderFloatAd(floatAd)
                }

                renderSmallAd(smallAd)
                renderRightAd(rightAd)

            }
    }

    /**
     * The three render functions hide their view when the ad is null, its list is null or empty,
     * or the first entry is null. Only list[0] is shown, and the click listener is replaced on
     * each render.
     */
    private fun renderFloatAd(floatAd: ADDataBean.InnerAd?) {
        if (floatAd == null) {
            binding.floatAd.visibility = View.GONE
            return
        }

        val floatAdContent = floatAd.list
        if (floatAdContent.isNullOrEmpty()) {
            binding.floatAd.visibility = View.GONE
            return
        }

        val item = floatAdContent[0] ?: run {
            binding.floatAd.visibility = View.GONE
            return
        }

        binding.floatAd.visibility = View.VISIBLE
        ImageLoader.loadImage(requireContext(), binding.imgFloat, item.img)

        binding.imgFloat.setOnClickListener { v -> onFloatAdClick(item, v) }
        binding.floatClose.setOnClickListener { v -> onFloatAdClose(v) }
    }

    private fun renderSmallAd(smallAd: ADDataBean.InnerAd?) {
        if (smallAd == null) {
            binding.smallAd.visibility = View.GONE
            return
        }

        val smallAdContent = smallAd.list
        if (smallAdContent.isNullOrEmpty()) {
            binding.smallAd.visibility = View.GONE
            return
        }

        val item = smallAdContent[0] ?: run {
            binding.smallAd.visibility = View.GONE
            return
        }

        binding.smallAd.visibility = View.VISIBLE
        ImageLoader.loadAvatar(requireContext(), binding.smallAd, item.img)

        binding.smallAd.setOnClickListener { v -> onLeftAdClick(item, v) }
    }

    private fun renderRightAd(rightAd: ADDataBean.InnerAd?) {
        if (rightAd == null) {
            binding.rightAd.visibility = View.GONE
            return
        }

        val rightAdContent = rightAd.list
        if (rightAdContent.isNullOrEmpty()) {
            binding.rightAd.visibility = View.GONE
            return
        }

        val item = rightAdContent[0] ?: run {
            binding.rightAd.visibility = View.GONE
            return
        }

        binding.rightAd.visibility = View.VISIBLE
        ImageLoader.loadAvatar(requireContext(), binding.rightAd, item.img)

        binding.rightAd.setOnClickListener { v -> onRightAdClick(item, v) }
    }

}
