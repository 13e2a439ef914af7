/*
 * Hosts the app's bottom tab bar, with calendar, almanac, weather, altar and mine tabs, and swaps
 * one fragment per tab in a shared container. Tab clicks and actions from
 * MainViewModel.actionsFlow take the same path: resetTabColors greys every tab, the chosen tab is
 * highlighted, and switchFragment shows that tab's fragment, creating and caching it on first use.
 * The ViewModel keeps currentTab and the visible fragment, while fragmentCache lives in the
 * activity. onCreate also starts the flows that load a full-screen ad; when that ad is dismissed
 * or fails, a once-a-day popup check runs. A change in VIP status read from the user table
 * discards every cached fragment and rebuilds the current tab.
 */
package com.brarelor.wnl.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mobads.action.BaiduAction
import com.brarelor.lib_base.MainViewModel
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.data.ADDataBean
import com.brarelor.lib_base.data.User
import com.brarelor.module_altar.bean.response.PopupDataResp
import com.brarelor.module_altar.ui.fragment.AltarHomeFragment
import com.brarelor.module_calendar.ui.CalendarFragment
import com.brarelor.module_calendar.ui.weather.WeatherFragment
import com.brarelor.module_mine.ui.MineParentFragment
import com.brarelor.wnl.databinding.ActivityMainBinding
import com.miguan.jxwnl.R
import app.activity.AdRepository
import app.activity.ApkInstaller
import app.activity.Logger2
import app.activity.PreferenceStore
import app.activity.applyInsetsPadding
import app.activity.showToast
import app.api.ApiClient
import ad.AdCall
import adapi.AdListener2
import adrequest.AdRequest
import adloader.AdLoader
import config.UserConfig
import app.AppContext
import date.DateUtils
import event.AlmanacAction
import event.AltarAction
import events.CalendarEvent
import event.MineAction
import com.google.gson.Gson
import membership.MembershipHelper
import router.RouterHolder
import org.json.JSONException
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@Route(path = "/main/homepage")
class MainActivity : BaseActivity() {

    /**
     * Holds currentTab and the fragment currently shown; switchFragment reads and writes both, and
     * they stay in step with fragmentCache.
     */
    private val viewModel by viewModels<MainViewModel>()
    /**
     * Read once and then reused by getChannel(). The JvmName is needed because the property's
     * generated getter would otherwise clash on the JVM with the private getChannel() function
     * below.
     */
    @get:JvmName("lazyChannel") private val channel: String by lazy {
        ApkInstaller.getChannel(this)
    }

    // 缓存已创建的Fragment
    private var fragmentCache: MutableMap<String, Fragment>? = null
    /**
     * Assigned in onCreate before any view is touched; every tab handler and switchFragment depend
     * on it.
     */
    private lateinit var binding: ActivityMainBinding


    //sp 获取广告配置
    private val adDataFlow = flow {
        // Prefers the ad map already held by UserConfig and only falls back to the JSON stored
        // under "sp_key_ad" when UserConfig has no ad config.
        val ad = if (UserConfig.getInstance()?.getAdConfig() != null) {
            UserConfig.getInstance()?.getAdMap()
        } else {
            // first() takes the one current value, so this flow emits a single map and completes;
            // it does not follow later changes to the stored preference.
            val adSpData = PreferenceStore.getStringFlow("sp_key_ad", "").first()
            if (adSpData.isNotEmpty()) {
                val adData = Gson().fromJson(adSpData, ADDataBean.Ad::class.java)
                // Keys are "splash", "table" and each template's position string. Templates with
                // an empty or null position are skipped, and a later template with the same
                // position overwrites an earlier one.
                HashMap<String, ADDataBean.SplashAndTableAd>().apply {
                    adData.splash?.let { put("splash", it) }
                    adData.table?.let { put("table", it) }
                    adData.template?.let { templates ->
                        for (item in templates) {
                            if (item.position?.isNotEmpty() == true) {
                                put(item.position!!, item)
                            }
                        }
                    }
                }
            } else {
                // An empty stored string yields null, and the collector handles null the same way
                // as an empty map: no table ad is loaded.
                null
            }
        }
        // Reading and parsing run on the IO dispatcher. A failure such as malformed JSON is logged
        // by catch and nothing is emitted, so no ad loads.
        emit(ad)
    }.flowOn(Dispatchers.IO).catch { e ->
        Logger2.logDebug("adData error ${e.message}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppContext.attach(this)
        // Lets content draw under the status and navigation bars, so the scrim below must supply
        // the bottom spacing itself.
        window.run {
            //将内容延伸到状态栏和导航栏区域
            WindowCompat.setDecorFitsSystemWindows(
                window,
                false
            )
        }
        binding = ActivityMainBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Sets the scrim height to the navigation bar's bottom inset, but only while that bar is
        // visible; otherwise the layout's own height is kept.
        binding.statusBarScrim.applyInsetsPadding { v, i, _ ->
            if (i.isVisible(WindowInsetsCompat.Type.navigationBars())) {
                v.layoutParams.height =
                    i.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
        }
        // 处理intent，如果没有传递则默认日历
        viewModel.handleIntent(intent)

        // 默认显示日历Fragment
        if (viewModel.currentTab.isEmpty()) {
            // Applied when handleIntent left no tab chosen, so the calendar tab is the starting
            // page.
            viewModel.currentTab = "navigation_home"
        }
        switchFragment(supportFragmentManager, viewModel.currentTab)

        // repeatOnLifecycle(CREATED) starts the child jobs once the activity reaches CREATED and
        // cancels them when it falls below that state, which happens on destroy.
        lifecycleScope.launch(Dispatchers.Default) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                //table 广告展示
                launch {
                    adDataFlow.collect { ad ->
                        if (!ad.isNullOrEmpty()) {
                            ad["table"]?.let {
                                // delay treats intervalTime as milliseconds. For example, a value
                                // of 3000 loads the full-screen ad three seconds after the ad map
                                // is emitted.
                                delay(it.intervalTime)
                                loadTableAd()
                            }
                        }
                    }
                }
                // For the Baidu channel values listed, logs a REGISTER and a PURCHASE action
                // through BaiduAction. The user_name is "190" followed by the current time in
                // milliseconds.
                launch {
                    //百度上报
                    if (getChannel() == "bd" || getChannel() == "baidu" || getChannel() == "bd1" || getChannel() == "bd2") {
                        try {
                            val account = JSONObject()
                            account.put("user_name", "190" + System.currentTimeMillis())
                            BaiduAction.logAction("REGISTER", account)
                            val product = JSONObject().apply {
                                put("purchase_money", 100)
                            }
                            BaiduAction.logAction("PURCHASE", account)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                // Runs on Main because every branch changes views or commits fragment
                // transactions.
                launch(Dispatchers.Main) {
                    viewModel.actionsFlow.collect { action ->
                        when (action) {
                            // The tab branches follow the same steps as the click handlers. The
                            // WithAction variants then send an Open action through a different
                            // ViewModel channel: sendStateEvent for almanac, sendDialogAction for
                            // mine and sendTabAction for altar.
                            CalendarEvent.AlmanacTabWithAction -> {
                                resetTabColors()
                                binding.tvAlmanac.setTextColor(
                                    resources.getColor(R.color.color_primary)
                                )
                                binding.ivAlmanac.setImageResource(R.mipmap.ic_tab_almanac_1)
                                switchFragment(supportFragmentManager, "navigation_almanac")
                                viewModel.sendStateEvent(AlmanacAction.Open)
                            }

                            CalendarEvent.AlmanacTab -> {
                                resetTabColors()
                                binding.tvAlmanac.setTextColor(
                                    resources.getColor(R.color.color_primary)
                                )
                                binding.ivAlmanac.setImageResource(R.mipmap.ic_tab_almanac_1)
                                switchFragment(supportFragmentManager, "navigation_almanac")
                            }

                            CalendarEvent.WeatherTab -> {
                                resetTabColors()
                                binding.tvWeather.setTextColor(
                                    resources.getColor(R.color.color_primary)
                                )
                                binding.ivWeather.setImageResource(R.mipmap.ic_tab_weather_1)
                                switchFragment(supportFragmentManager, "navigation_weather")
                            }

                            // "查看更多" (MainAction.Tab.MORE is ViewMore): the mine tab, whose first page
                            // holds the other tools.
                            CalendarEvent.MineTab, CalendarEvent.ViewMore -> {
                                resetTabColors()
                                binding.tvMine.setTextColor(
                                    resources.getColor(R.color.color_primary)
                                )
                                binding.ivMine.setImageResource(R.mipmap.ic_tab_mine_1)
                                switchFragment(supportFragmentManager, "navigation_mine")
                            }

                            CalendarEvent.MineTabWithAction -> {
                                resetTabColors()
                                binding.tvMine.setTextColor(
                                    resources.getColor(R.color.color_primary)
                                )
                                binding.ivMine.setImageResource(R.mipmap.ic_tab_mine_1)
                                switchFragment(supportFragmentManager, "navigation_mine")
                                viewModel.sendDialogAction(MineAction.Open)
                            }

                            CalendarEvent.AltarTab -> {
                                resetTabColors()
                                binding.tvBlessing.setTextColor(
                                    resources.getColor(R.color.color_primary)
                                )
                                binding.ivBlessing.setImageResource(R.mipmap.ic_tab_blessing_1)
                                switchFragment(supportFragmentManager, "navigation_altar")
                            }

                            CalendarEvent.AltarTabWithAction -> {
                                resetTabColors()
                                binding.tvBlessing.setTextColor(
                                    resources.getColor(R.color.color_primary)
                                )
                                binding.ivBlessing.setImageResource(R.mipmap.ic_tab_blessing_1)
                                switchFragment(supportFragmentManager, "navigation_altar")
                                viewModel.sendTabAction(AltarAction.Open)
                            }

                            // Loads a banner into the card container. The card is shown only after
                            // the ad loads.
                            CalendarEvent.LoadBanner -> {
                                loadBannerAd()
                            }

                            // The day card's edit icon: the reminders, where the day's reminder is edited.
                            CalendarEvent.Remind.Open -> {
                                RouterHolder.getInstance().build("/mine/remind_list").navigation(this@MainActivity)
                            }

                            // A reward screen sent the user to watch videos.
                            CalendarEvent.ActivityResult -> {
                                RouterHolder.getInstance().build("/csj/video_full").navigation(this@MainActivity)
                            }

                            else -> {

                            }
                        }
                    }
                }
                // 视频Tab显示状态
                launch(Dispatchers.Main) {
                    // The video tab is visible only when the flow emits true and the feature flag
                    // is enabled; if either is false, it is hidden.
                    AdRepository.videoTabFlow().collect {
                        binding.lyMainVideo.visibility =
                            if (it && UserConfig.getInstance()?.isFeatureEnabled() == true) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        // 监听弹窗数据变化
        AltarHomeFragment.getAltarViewModel().getPopupData().observe(this) { data ->
            showPopup(data)
        }

        // On the "huawei" channel, the weather tab is gated by the same feature flag. On every
        // other channel, it is always shown.
        if (getChannel() == "huawei") {
            binding.lyMainWeather.visibility =
                if (UserConfig.getInstance()?.isFeatureEnabled() == true) View.VISIBLE else View.GONE
        } else {
            binding.lyMainWeather.visibility = View.VISIBLE
        }
        bindTabClicks()
        observeVip()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the banner container that loadBannerAd fills.
        card?.removeAllViews()
    }

    /**
     * Starts at 0, so the first back press always shows the toast, because the time difference is
     * huge.
     */
    private var lastBackPressTime: Long = 0
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                val currentTime = System.currentTimeMillis()
                // Two presses less than 2000 ms apart close the activity. For example, presses at
                // t and t+1500 finish; a press at t+2500 shows the toast again and becomes the new
                // reference time.
                if (currentTime - lastBackPressTime < 2000L) {
                    finish()
                } else {
                    showToast(this, "再按一次返回键退出应用")
                    lastBackPressTime = currentTime
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Consumes the back key, so super never handles it and the activity closes only
            // through finish() above.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes the new intent to the ViewModel. This method itself does not call switchFragment.
        viewModel.handleIntent(intent)
    }


    companion object {
    }

    private val ACTIVITY_REQUEST_CODE = 123 // 请求码

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 确保始终调用父类方法
        super.onActivityResult(requestCode, resultCode, data)

        // Only a reward screen's "go and watch videos" (result 123) for request code 123 is forwarded to the ViewModel.
        if (requestCode == ACTIVITY_REQUEST_CODE && resultCode == 123) {
            // Handled in actionsFlow by opening the "/csj/video_full" route.
            viewModel.sendAction(CalendarEvent.ActivityResult)
        }
    }


    private fun getChannel(): String = channel

    /**
     * The video tab's layout is wired to onAltarClick, so tapping it opens the altar tab.
     */
    private fun bindTabClicks() {
        binding.lyMainCalendar.setOnClickListener(::onHomeClick)
        binding.lyMainAlmanac.setOnClickListener(::onAlmanacClick)
        binding.lyMainWeather.setOnClickListener(::onWeatherClick)
        binding.lyMainVideo.setOnClickListener(::onAltarClick)
        binding.lyMainMine.setOnClickListener(::onMineClick)
    }

// ==================== Tab点击处理 ====================

    private fun onHomeClick(v: View) {
        // Every click handler greys all tabs first, so only the tapped tab ends up highlighted.
        resetTabColors()
        binding.tvCalendar.setTextColor(resources.getColor(R.color.color_primary))
        binding.ivCalendar.setImageResource(R.mipmap.ic_tab_calendar_1)
        switchFragment(supportFragmentManager, "navigation_home")
    }

    private fun onAlmanacClick(v: View) {
        resetTabColors()
        binding.tvAlmanac.setTextColor(resources.getColor(R.color.color_primary))
        binding.ivAlmanac.setImageResource(R.mipmap.ic_tab_almanac_1)
        switchFragment(supportFragmentManager, "navigation_almanac")
    }

    private fun onWeatherClick(v: View) {
        resetTabColors()
        binding.tvWeather.setTextColor(resources.getColor(R.color.color_primary))
        binding.ivWeather.setImageResource(R.mipmap.ic_tab_weather_1)
        switchFragment(supportFragmentManager, "navigation_weather")
    }

    private fun onAltarClick(v: View) {
        resetTabColors()
        binding.tvBlessing.setTextColor(resources.getColor(R.color.color_primary))
        binding.ivBlessing.setImageResource(R.mipmap.ic_tab_blessing_1)
        switchFragment(supportFragmentManager, "navigation_altar")
    }

    private fun onMineClick(v: View) {
        resetTabColors()
        binding.tvMine.setTextColor(resources.getColor(R.color.color_primary))
        binding.ivMine.setImageResource(R.mipmap.ic_tab_mine_1)
        switchFragment(supportFragmentManager, "navigation_mine")
    }

// ==================== Fragment管理 ====================

    /**
     * 根据tag获取Fragment实例
     */
    private fun getFragment(fm: FragmentManager?, tag: String?): Fragment? {
        // Always creates a new instance; reuse is handled by fragmentCache in switchFragment.
        return createFragment(fm,tag)
    }

    /**
     * 工厂模式，创建Fragment实例
     */
    private fun createFragment(fm: FragmentManager?, tag: String?): Fragment? {
        // A null manager or tag falls back to a new CalendarFragment rather than null.
        if (null == fm || null == tag){
            return CalendarFragment.newInstance()
        }
        // An unknown tag returns null, which makes switchFragment return without adding or showing
        // anything.
        return when (tag) {
            "navigation_almanac" -> AlmanacTwoFragment.newInstance()
            "navigation_weather" -> WeatherFragment.newInstance()
            "navigation_home" -> CalendarFragment.newInstance()
            "navigation_mine" -> MineParentFragment.newInstance()
            "navigation_altar" -> AltarHomeFragment.newInstance()
            else -> null
        }
    }

// ==================== 工具方法 ====================

    /**
     * 重置所有Tab文字颜色和图标为未选中状态
     */
    private fun resetTabColors() {
        // Resets every tab's text to grey and its icon to the "_2" variant. Callers then recolour
        // only the selected tab.
        binding.tvAlmanac.setTextColor(resources.getColor(R.color.text_gray))
        binding.tvCalendar.setTextColor(resources.getColor(R.color.text_gray))
        binding.tvMine.setTextColor(resources.getColor(R.color.text_gray))
        binding.tvBlessing.setTextColor(resources.getColor(R.color.text_gray))
        binding.tvWeather.setTextColor(resources.getColor(R.color.text_gray))

        // 重置图标到灰色状态
        binding.ivAlmanac.setImageResource(R.mipmap.ic_tab_almanac_2)
        binding.ivCalendar.setImageResource(R.mipmap.ic_tab_calendar_2)
        binding.ivMine.setImageResource(R.mipmap.ic_tab_mine_2)
        binding.ivBlessing.setImageResource(R.mipmap.ic_tab_blessing_2)
        binding.ivWeather.setImageResource(R.mipmap.ic_tab_constellation_2)
    }

    /**
     * A new AdLoader is made on each call, and the banner renders into card. Only onAdLoaded acts,
     * revealing the card with an animation; the other callbacks are empty.
     */
    private fun loadBannerAd() {
        val adLoader = AdLoader()
        val adRequest = AdRequest.AdRequestBuilder()
            .setPosition("banner")
            .setContainer(card)
            .build()

        adLoader.load(this, adRequest, object : AdListener2 {
            override fun onAdLoaded(view: View) {
                showCardWithAnimation()
            }

            override fun onAdDismiss(source: String) {

            }

            override fun onError() {

            }

            override fun onAdClick(source: String) {

            }

            override fun onAdShow(source: String) {

            }
        })
    }

    /**
     * Created on first use and reused by later loadTableAd calls.
     */
    private var fullVideoAd: AdLoader? = null

    private fun loadTableAd() {
        if (this.fullVideoAd == null) {
            this.fullVideoAd = AdLoader()
        }
        val builder = AdRequest.AdRequestBuilder()
            .setPosition("full_video")
            .setFullScreen(true)
            .build()
        this.fullVideoAd?.load(this, builder, object : AdListener2 {
            override fun onAdLoaded(view: View) {

            }

            // Dismissal and error both lead to the popup check, so the popup follows the ad or
            // appears in its place.
            override fun onAdDismiss(source: String) {
                Logger2.logDebugWithTag("loadTableAd","onAdDismiss")
                showPopupIfNeeded()
            }

            override fun onError() {
                Logger2.logDebugWithTag("loadTableAd","onError")
                showPopupIfNeeded()
            }

            override fun onAdClick(source: String) {

            }

            override fun onAdShow(source: String) {
                // Reports the ad impression off the main thread. If ApiClient has no instance, it
                // returns silently, and any exception is only logged.
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val api = ApiClient.getInstance() ?: return@launch
                        val service = AdCall.create(api)
                        service.reportShow()
                    } catch (e: java.lang.Exception) {
                        Logger2.logError(e.message.toString())
                    }
                }
            }
        })
    }

    /**
     * Limits the popup to once per day. showPopup stores today's date when the popup is dismissed,
     * and until then every call asks for the popup again.
     */
    private fun showPopupIfNeeded() {
        val prefs = getSharedPreferences("sp_popup", MODE_PRIVATE)
        val savedDate = prefs.getString("SP_KEY_DATE", "")
        val currentDate = DateUtils.today()

        // 如果日期一致，直接返回
        if (currentDate == savedDate) {
            return
        }
        // The result arrives through the popup LiveData observed in onCreate, which calls
        // showPopup.
        AltarHomeFragment.getAltarViewModel().loadPopup()
    }

// ==================== Fragment切换核心方法 ====================

    /**
     * 切换Fragment
     *
     * @param fm  FragmentManager
     * @param tab 目标Tab标识
     */
    private fun switchFragment(fm: FragmentManager?, tab: String) {
        // Ignores a missing manager or an empty tag without touching the ViewModel.
        if (fm == null || tab.isEmpty()) return

        // 同步ViewModel状态
        viewModel.currentTab = tab
        // 通知ViewModel切换了tab
        viewModel.onTabSelected(tab)

        // The cache is created lazily; onVipChanged empties it to force fresh instances.
        if (fragmentCache == null) {
            // 创建Fragment缓存池
            fragmentCache = HashMap()
        }

        // The transaction is committed only when the target differs from viewModel.fragment.
        // Reselecting the current tab leaves this transaction uncommitted, so nothing happens.
        // commitAllowingStateLoss lets the switch run even after the state has been saved.
        val ft = fm.beginTransaction()
        var targetFragment: Fragment? = fragmentCache?.get(tab)

        // On a first visit, the fragment is added to the container and cached. Later visits reuse
        // it, and because fragments are hidden rather than removed, their state persists.
        if (targetFragment == null) {
            targetFragment = getFragment(fm, tab)
            // Returns before commit, so the transaction just begun is discarded.
            if (targetFragment == null) return

            ft.add(binding.fragmentContainer.id, targetFragment)
            // Example: going from home to weather the first time adds WeatherFragment, hides
            // CalendarFragment, shows WeatherFragment and commits everything in one transaction.
            fragmentCache?.put(tab, targetFragment)
        }

        // 使用ViewModel中的Fragment进行切换
        if (viewModel.fragment != targetFragment) {
            // 隐藏当前Fragment
            viewModel.fragment?.let { ft.hide(it) }

            // 更新ViewModel中的Fragment引用
            viewModel.fragment = targetFragment

            // 显示目标Fragment
            ft.show(targetFragment)

            // 提交事务
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * 监听VIP状态，触发Fragment重建
     */
    private var isVip: Boolean? = null
    /**
     * The user row is observed as LiveData tied to this activity's lifecycle. Each emission,
     * including the first, goes to onVipChanged.
     */
    private fun observeVip() {
        CalendarDatabase.getInstance(this)?.userDao()?.getUser()?.observe(this) {
            onVipChanged(it)
        }
    }

    private fun onVipChanged(user: User?) {
        // VIP状态变化时，清空缓存并重建Fragment
        Logger2.logDebugWithTag("MainActivity", "isVip = $isVip")
        // isVip starts as null, so the first emission only records the state. A rebuild happens
        // only on a later change: null to false does nothing, while false to true rebuilds.
        val originalVip = isVip;
        this.isVip = MembershipHelper.isVip(user?.vipEndDate)
        if (originalVip != null && originalVip != isVip) {
            val oldFragments = fragmentCache
            if (oldFragments != null) {
                // The copy is needed because the clear below empties the same map that
                // fragmentCache still points to.
                val oldFragmentList: MutableMap<String, Fragment> = LinkedHashMap()
                oldFragmentList.putAll(oldFragments)
                // 清空缓存
                oldFragments.clear()
                // With the cache empty, this creates a fresh fragment for the current tab, hides
                // the old one and shows the new one.
                switchFragment(supportFragmentManager, viewModel.currentTab)
                // The old instances are removed in a separate transaction after the new fragment
                // is in place.
                val ft = supportFragmentManager.beginTransaction()
                for ((key, value) in oldFragmentList.entries) {
                    ft.remove(value)
                }
                ft.commitAllowingStateLoss()
            }
        }
    }

    private fun showPopup(data: PopupDataResp?) {
        Logger2.logDebug("showPopup data = $data")
        // With no data or no image, nothing is shown and no date is stored, so the next check asks
        // for the popup again.
        if (data == null) return
        if (data.img.isNullOrBlank()) return
        // The dismiss callback saves today's date under "SP_KEY_DATE", which stops
        // showPopupIfNeeded from loading the popup again until the date changes.
        val dialog = PopupDialog(data, viewModel) {
            Logger2.logDebug("showPopup onDismiss")
            val prefs = getSharedPreferences("sp_popup", MODE_PRIVATE)
            prefs.edit().putString("SP_KEY_DATE", DateUtils.today()).apply()
        }
        // The dialog is shown through the activity's fragment manager under the tag "PopupDialog".
        dialog.show(supportFragmentManager, "PopupDialog")
    }
}
