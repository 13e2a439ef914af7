/*
 * Shows a compass screen with five direction tabs fed by the almanac, a horizontal picker of
 * compass faces, and toggles for the god and cross-line overlays. onCreate reads the routed
 * "type", looks up the almanac day for the globally selected date, and opens on that tab. It then
 * wires the tab, toggle and picker views and a MotionLayout transition listener. Every tab click
 * goes through showDirectionType, which updates the compass view and the intro and today texts.
 * Picker clicks update the selection flags on the companion's compassList and store the choice in
 * selectedCompass, so the chosen face carries over to later instances of this screen in the same
 * process.
 */
package com.brarelor.module_almanac.ui.compass

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.CalendarDateManager
import com.brarelor.module_almanac.R
import com.brarelor.module_almanac.adapter.AlmanacCompassHAdapter
import com.brarelor.module_almanac.data.CompassData
import com.brarelor.module_almanac.databinding.ActivityAlmanacCompassBinding
import kotlinx.coroutines.launch
import almanac.AlmanacRepository
import analytics.AnalyticsHelper
import r9.AlmanacDay
import app.activity.Logger2
import app.activity.WindowInsetsHelper
import kotlin.jvm.JvmField

/**
 * ARouter opens this screen by this path; the detail screen opened from onCompassDetailClick is
 * reached the same way through its own path.
 */
@Route(path = "/almanac/almanacCompass")
class AlmanacCompassActivity : BaseActivity() {

    @JvmField
    @Autowired(name = "type")
    var compassType: Int = 0

    lateinit var binding: ActivityAlmanacCompassBinding

    /**
     * Null when CalendarDateManager has no instance or no selected date; then showDirectionType
     * still sets the intro text but leaves the today-direction text untouched.
     */
    private var almanacInfo: AlmanacDay? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before showDirectionType(compassType) below, otherwise compassType is still its
        // default 0 and the routed tab is ignored.
        ARouter.getInstance().inject(this)
        // Draws content behind the system bars; the inset listener on titleBar is what keeps the
        // title clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityAlmanacCompassBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBar.setOnApplyWindowInsetsListener(WindowInsetsHelper.listener)
        binding.ivBack.setOnClickListener {
            onBackClick(this, it)
        }
        // Resolved once per creation from the date held by CalendarDateManager, so a date change
        // made while this screen is open is not reflected until it is created again.
        almanacInfo = CalendarDateManager.getInstance()
            ?.selectDate?.let {
                AlmanacRepository.getInstance().getAlmanacDay(it.calendar)
            }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }
        // Called before the tab listeners are attached, so the initial tab is shown without going
        // through a click handler.
        showDirectionType(compassType)
        binding.tvWealth.setOnClickListener {
            onWealthTabClick(this, it)
        }
        binding.tvHappiness.setOnClickListener {
            onHappinessTabClick(this, it)
        }
        binding.tvBlessing.setOnClickListener {
            onBlessingTabClick(this, it)
        }
        binding.tvYangNoble.setOnClickListener {
            onDaytimeNobleTabClick(this, it)
        }
        binding.tvYinNoble.setOnClickListener {
            onNightNobleTabClick(this, it)
        }
        initToggleButtons()
        initCompassSwitch()
        initTransitionListener()
    }

    /**
     * Releases the compass view after super.onDestroy; binding is always initialised by then
     * because onCreate assigns it before anything can destroy the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger2.logDebug("AlmanacCompassActivity  DESTROYED")
        binding.compassView.release()
    }

    /**
     * Sets up the horizontal picker over the shared compassList and restores the face last stored
     * in selectedCompass. For example, if an earlier visit picked "地支罗盘", that face and its panels
     * show again here rather than the default at index 1.
     */
    private fun initCompassSwitch() {
        binding.rvCompass.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = AlmanacCompassHAdapter().apply {
                setData(compassList)
                bindCompass(selectedCompass)
                // Inside this lambda `this` is the adapter from the enclosing apply, which
                // onCompassItemClick uses to reach the list whose selection flags it rewrites.
                setOnItemClick { item, position ->
                    onCompassItemClick(this, this@AlmanacCompassActivity, binding.rvCompass, item, position)
                }
            }
            // Here `this` is the RecyclerView receiver of binding.rvCompass.apply.
            addItemDecoration(CompassItemDecoration(this))
        }
    }

    private fun initToggleButtons() {
        with(binding) {
            // Both toggles start selected; every click handler flips the flag first and then
            // applies the new state, so the first tap hides its overlay.
            btnLuckyDirection.isSelected = true
            btnCrossLine.isSelected = true
            btnLuckyDirection.setOnClickListener {
                onLuckyDirectionClick(this@AlmanacCompassActivity, it)
            }
            btnCrossLine.setOnClickListener {
                onCrossLineClick(this@AlmanacCompassActivity, it)
            }
            btnCompassDetail.setOnClickListener {
                onCompassDetailClick(this@AlmanacCompassActivity, it)
            }
        }
    }

    /**
     * The listener receives both the MotionLayout and this activity, so it can call back into
     * public members such as postGodSpiritVisible.
     */
    private fun initTransitionListener() {
        binding.motionLayout.setTransitionListener(
            CompassTransitionListener(
                binding.motionLayout, this@AlmanacCompassActivity
            )
        )
    }

    /**
     * Clears all five tab flags before selecting one, so exactly one tab is highlighted for types
     * 0 to 4. Any other value reaches compassView.setDirectionType but selects no tab and changes
     * neither text. For example, type 3 highlights tvYangNoble and shows yangNobleDirection from
     * the almanac detail.
     */
    private fun showDirectionType(type: Int) {
        binding.compassView.setDirectionType(type)
        with(binding) {
            tvWealth.isSelected = false
            tvHappiness.isSelected = false
            tvBlessing.isSelected = false
            tvYangNoble.isSelected = false
            tvYinNoble.isSelected = false
            val almanacDetail = almanacInfo?.detail
            when (type) {
                0 -> {
                    tvWealth.isSelected = true
                    tvDirectionIntro.text = "财神主管神明，在财神方位打牌、打麻将、工商开门、祭拜、求财的人能增强财运。"
                    // Only the wealth branch skips an empty direction string; the other branches
                    // write the text for any non-null value, empty ones included.
                    almanacDetail?.wealthDirection?.let {
                        if (it.isNotEmpty()) tvTodayDirection.text = "今天的财神方位在 $it"
                    }
                }

                1 -> {
                    tvHappiness.isSelected = true
                    tvDirectionIntro.text = "喜神所在的方位有利于增强人的感情运势，对于谈恋爱、找桃花运、表白的人有较大作用。"
                    almanacDetail?.happinessDirection?.let {
                        tvTodayDirection.text = "今天的喜神方位在 $it"
                    }
                }

                2 -> {
                    tvBlessing.isSelected = true
                    tvDirectionIntro.text = "福神象征多福避难、吉星高照、福大财多、寿命长，福神方位可增添福气、财运、寿元。"
                    almanacDetail?.blessingDirection?.let {
                        tvTodayDirection.text = "今天的福神方位在 $it"
                    }
                }

                3 -> {
                    tvDirectionIntro.text = "阳贵在白天，在此方位容易求得贵人相助。"
                    tvYangNoble.isSelected = true
                    almanacDetail?.yangNobleDirection?.let {
                        tvTodayDirection.text = "今天的阳贵方位在 $it"
                    }
                }

                4 -> {
                    tvDirectionIntro.text = "阴贵在晚上，在此方位容易求得贵人相助。"
                    tvYinNoble.isSelected = true
                    almanacDetail?.yinNobleDirection?.let {
                        tvTodayDirection.text = "今天的阴贵方位在 $it"
                    }
                }

            }
        }
    }

    /**
     * Switches the drawn face to compassData.resId. The simple face is recognised only by its
     * name, which must match the first compassList entry exactly. Renaming one without the other
     * shows the advanced panel for the simple face. INVISIBLE keeps the hidden views' layout
     * space, so the screen does not reflow when switching faces.
     */
    private fun bindCompass(compassData: CompassData) {
        binding.compassView.setCompass(compassData.resId)
        val simpleCompass = compassData.name == "简易罗盘"
        binding.advancedPanel.visibility = if (simpleCompass) View.INVISIBLE else View.VISIBLE
        binding.btnCompassDetail.visibility = if (!simpleCompass) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Public so code outside this class can set both overlays together. The work is posted to the
     * root view's queue, so it runs on the main thread after the messages already queued there.
     */
    fun postGodSpiritVisible(b: Boolean) {
        binding.root.post {
            binding.compassView.setGodVisibility(b)
            binding.compassView.setSpiritVisibility(b)
        }
    }

    /**
     * Marks only the entry at position as selected in the adapter's list, then applies the face
     * and records it in the companion. notifyDataSetChanged redraws every item so the old
     * highlight is cleared. The item name is sent as the analytics label, so renaming a face also
     * changes its tracked label.
     */
    private fun onCompassItemClick(
        adapter: AlmanacCompassHAdapter,
        activity: Activity,
        rv2: RecyclerView,
        item: CompassData,
        position: Int,
    ) {
        adapter.dataList
            .forEachIndexed { index1: Int, item1: CompassData ->
                item1.isSelected = index1 == position
            }
        // 根据选中的罗盘显示相应的罗盘功能按钮
        bindCompass(item)
        // Stored in the companion, so the choice outlives this activity and is used by
        // initCompassSwitch the next time the screen is built.
        selectedCompass = item
        rv2.adapter?.notifyDataSetChanged()
        AnalyticsHelper.getInstance()
            .trackEvent(rv2.context, "id_almanac", "click", item.name)
    }

    /**
     * Flips the button and uses the new state to show or hide the god layer on the compass
     * together with cvGodExplanation and linearShen, so these three always agree with the button.
     */
    private fun onLuckyDirectionClick(activity: Activity, it: View) {
        it.isSelected = !it.isSelected
        // 吉神显示与隐藏
        binding.compassView.setGodVisibility(it.isSelected)
        val selected = it.isSelected
        binding.cvGodExplanation.visibility = if (selected) View.VISIBLE else View.GONE
        binding.linearShen.visibility = if (selected) View.VISIBLE else View.GONE
        AnalyticsHelper.getInstance()
            .trackEvent(activity, "id_almanac", "click", "吉神方位")
    }

    /**
     * Same flip-then-apply pattern as onLuckyDirectionClick: the spirit layer and both cross lines
     * follow the button's new selected state.
     */
    private fun onCrossLineClick(activity: Activity, it: View) {
        it.isSelected = !it.isSelected
        // 横向分割线与纵向分割线 十字
        binding.compassView.setSpiritVisibility(it.isSelected) // 天心十字显示隐藏 按钮
        // 十字线显示
        binding.vLineHorizontal.visibility = if (it.isSelected) View.VISIBLE else View.GONE
        binding.vLineVertical.visibility = if (it.isSelected) View.VISIBLE else View.GONE
        AnalyticsHelper.getInstance()
            .trackEvent(activity, "id_almanac", "click", "天心十字")
    }

    /**
     * Navigation only happens while the button is shown, which bindCompass limits to faces other
     * than the simple one. The detail screen receives the face name under the key "name", so it
     * must recognise the same names as compassList.
     */
    private fun onCompassDetailClick(activity: Activity, it: View) {
        if (it.visibility == View.VISIBLE) {
            ARouter.getInstance().build("/almanac/almanacCompass_detail").withString(
                "name", selectedCompass.name
            ).navigation()

            AnalyticsHelper.getInstance()
                .trackEvent(activity, "id_almanac", "click", "罗盘解说")
        }
    }


    /**
     * Finishes the activity directly instead of going through the back dispatcher.
     */
    private fun onBackClick(activity: Activity, it: View) {
        activity.finish()
    }

    /**
     * Each tab handler passes a fixed constant from 0 to 4 that must match the branches in
     * showDirectionType and the values callers route in as "type".
     */
    private fun onWealthTabClick(activity: Activity, it: View) {
        showDirectionType(0)
    }

    private fun onHappinessTabClick(activity: Activity, it: View) {
        showDirectionType(1)
    }

    private fun onBlessingTabClick(activity: Activity, it: View) {
        showDirectionType(2)
    }

    private fun onDaytimeNobleTabClick(activity: Activity, it: View) {
        showDirectionType(3)
    }

    private fun onNightNobleTabClick(activity: Activity, it: View) {
        showDirectionType(4)
    }

    /**
     * Holds the face list and current choice for the whole process rather than per activity, so
     * selection flags and selectedCompass persist between visits to this screen.
     */
    companion object {
        /**
         * Each entry gives a name, the resource drawn by compassView, two more drawables and a
         * list of strings; the simple face passes 0 and no list. A triple-quoted item is one list
         * element whose text spans several lines. The trailing apply marks index 1 selected, which
         * must stay in step with the initial value of selectedCompass below.
         */
        val compassList = mutableListOf(
            CompassData(
                "简易罗盘",
                R.mipmap.compass,
                R.drawable.compass_tn,
                0
            ),
            CompassData(
                "八宅风水",
                R.drawable.compass_ba_zhai,
                R.drawable.compass_tn_ba_zhai,
                R.drawable.compass_detail_ba_zhai,
                mutableListOf(
                    "天池",
                    "后天八卦",
                    "后天八卦卦名与五行",
                    "先天八卦洛书数",
                    "地盘正针二十四山(三合阴阳)",
                    """八宅风水坎卦游年位
八宅风水艮卦游年位
八宅风水震卦游年位
八宅风水巽卦游年位
八宅风水离卦游年位
八宅风水坤卦游年位
八宅风水兑卦游年位
八宅风水乾卦游年位""",
                    """八宅风水坎卦吉凶
八宅风水艮卦吉凶
八宅风水震卦吉凶
八宅风水巽卦吉凶
八宅风水离卦吉凶
八宅风水坤卦吉凶
八宅风水兑卦吉凶
八宅风水乾卦吉凶""",
                    "八方向",
                    "三百六十经纬度",
                )
            ),
            CompassData(
                "地支罗盘",
                R.drawable.compass_di_zhi,
                R.drawable.compass_tn_di_zhi,
                R.drawable.compass_detail_di_zhi,
                mutableListOf(
                    "后天八卦卦名", "地盘正针二十四山", "八方向", "十二地支", "三百六十经纬度"
                )
            ),
            CompassData(
                "金锁玉关盘",
                R.drawable.compass_jin_suo,
                R.drawable.compass_tn_jin_suo,
                R.drawable.compass_detail_jin_suo,
                mutableListOf(
                    "天池",
                    "先天八卦",
                    "洛书",
                    "后天八卦",
                    "先天八卦洛书数",
                    "地盘正针二十四山(三合阴阳)",
                    "替星盘(挨星)",
                    "先天圆图六十四卦外卦卦象与洛书数",
                    "先天圆图六十四卦卦名",
                    "太阳到山二十四节气",
                    "地盘正针百二十分金",
                    "八方向",
                    "分界线",
                    "金锁玉关八卦砂诀",
                    "金锁玉关二十四山砂诀",
                    "分界线",
                    "金锁玉关八卦水诀",
                    "金锁玉关二十四山水诀",
                    "三百六十经纬度"
                )
            ),
            CompassData(
                "龙门八局",
                R.drawable.compass_long_men,
                R.drawable.compass_tn_long_men,
                R.drawable.compass_detail_long_men,
                mutableListOf(
                    "天池",
                    "先天八卦",
                    "洛书",
                    "后天八卦",
                    "先天八卦洛书数",
                    "地盘正针二十四山",
                    """龙门八局坎卦
龙门八局艮卦
龙门八局震卦
龙门八局巽卦
龙门八局离卦
龙门八局坤卦
龙门八局兑卦
龙门八局乾卦""",
                    """龙门八局坎卦三曜煞与水口
龙门八局艮卦三曜煞与水口
龙门八局震卦三曜煞与水口
龙门八局巽卦三曜煞与水口
龙门八局离卦三曜煞与水口
龙门八局坤卦三曜煞与水口
龙门八局兑卦三曜煞与水口
龙门八局乾卦三曜煞与水口""",
                    "八方向",
                    "三百六十经纬度",
                )
            ),
            CompassData(
                "入门罗盘",
                R.drawable.compass_ru_men,
                R.drawable.compass_tn_ru_men,
                R.drawable.compass_detail_ru_men,
                mutableListOf(
                    "天池",
                    "先天八卦",
                    "先天八卦洛书数",
                    "地盘正针二十四山",
                    "穿山七十二龙",
                    "地盘正针百二十分金",
                    "人盘中针二十四山",
                    "透地平分六十龙",
                    "天盘缝针二十四山",
                    "天盘缝针百二十分金",
                    "先天方图六十四卦内卦卦象",
                    "先天圆图六十四卦外卦卦象",
                    "六十甲子配先天圆图六十四卦五行",
                    "正兼向度数指标(地盘各山九度之内)",
                    "三百六十经纬度"
                )
            ),
            CompassData(
                "三合风水盘",
                R.drawable.compass_san_he,
                R.drawable.compass_tn_san_he,
                R.drawable.compass_detail_san_he,
                mutableListOf(
                    "天池",
                    "先天八卦象、后天八卦名与八路黄泉",
                    "先天八卦洛书数",
                    "八路四路黄泉煞",
                    "劫曜煞",
                    "地盘正针二十四山配五行(三合阴阳)",
                    "穿山七十二龙",
                    "地盘正针百二十分金",
                    "地盘正针百二十分金五行",
                    "分界线",
                    "人盘中针二十四山与赖公拨砂五行",
                    "人盘中针百二十分金",
                    "透地平分六十龙",
                    "透地六十龙五行",
                    "透地龙三七,七三,五,正位",
                    "盈缩六十龙",
                    "分界线",
                    "天盘缝针二十四山与纳甲五行",
                    "天盘缝针百二十分金",
                    "分界线",
                    "开禧二十八星宿浑天度五行",
                    "开禧二十八星宿与星宿五行",
                    "正兼向度数指标(地盘各山九度之内)",
                    "三百六十经纬度"
                )
            ),
            CompassData(
                "三元风水",
                R.drawable.compass_san_yuan,
                R.drawable.compass_tn_san_yuan,
                R.drawable.compass_detail_san_yuan,
                mutableListOf(
                    "天池",
                    "先天八卦象、后天八卦名与八路黄泉",
                    "先天八卦洛书数",
                    "二十四天星",
                    "地盘正针二十四山天地人元龙(三元阴阳)",
                    "地盘正针二十四山(三元阴阳、八卦出卦、九星替卦)",
                    "太阳到山二十四节气",
                    "三元水法龙门八局(乾坤国宝)",
                    "先天方图六十四卦内卦卦象",
                    "先天方图六十四卦卦运",
                    "先天方图六十四卦卦名",
                    "先天圆图六十四卦外卦洛书数(卦气)",
                    "先天圆图六十四卦卦名",
                    "先天圆图六十四卦之出卦",
                    "先天圆图六十四卦贪狼九星",
                    "先天圆图六十四卦外卦卦象",
                    "先天圆图六十四卦之三元三般卦",
                    "先天圆图六十四卦之南北三般卦",
                    "先天圆图六十四卦384爻阳逆阴顺排向",
                    "先天圆图六十四卦384爻抽爻换象",
                    "正兼向度数指标(地盘各山九度之内)",
                    "三百六十经纬度"
                )
            ),
            CompassData(
                "向上正五行十二长生水法",
                R.drawable.compass_xiang_shang,
                R.drawable.compass_tn_xiang_shang,
                R.drawable.compass_detail_xiang_shang,
                mutableListOf(
                    "天池",
                    "地盘正针二十四山(三合阴阳)",
                    "人盘中针二十四山",
                    "天盘缝针二十四山",
                    "双山及五行",
                    "四大局",
                    """十二长生（丙山壬向）
十二长生（午山子向）
十二长生（丁山癸向）
十二长生（未山丑向）
十二长生（坤山艮向）
十二长生（申山寅向）
十二长生（庚山甲向）
十二长生（酉山卯向）
十二长生（辛山乙向）
十二长生（戌山辰向）
十二长生（乾山巽向）
十二长生（亥山巳向）
十二长生（壬山丙向）
十二长生（子山午向）
十二长生（癸山丁向）
十二长生（丑山未向）
十二长生（艮山坤向）
十二长生（寅山申向）
十二长生（甲山庚向）
十二长生（卯山酉向）
十二长生（乙山辛向）
十二长生（辰山戌向）
十二长生（巽山乾向）
十二长生（巳山亥向）""",
                    "八方向",
                    "三百六十经纬度"
                )
            ),
            CompassData(
                "玄空飞星八九运",
                R.drawable.compass_xuan_kong,
                R.drawable.compass_tn_xuan_kong,
                R.drawable.compass_detail_xuan_kong,
                mutableListOf(
                    "天池",
                    "先天八卦(卦、卦名、方向)",
                    "后天八卦(卦名、洛书、洛书数)",
                    "八路四路黄泉煞",
                    "劫曜煞",
                    "二十四天星(徽盘)",
                    "地盘正针二十四山含天地人三元龙(三元阴阳)",
                    "地盘正针百二十分金",
                    "年紫白飞星年份(15~29年)",
                    "年紫白飞星(15~29年)",
                    "月紫白飞星(15~29年)",
                    "太阳到山二十四节气",
                    "玄空飞星八运",
                    "玄空飞星九运",
                    "先天圆图六十四卦外卦卦象与洛书数",
                    "先天圆图六十四卦卦名",
                    "先天圆图六十四卦卦爻顺排与卦运数",
                    "先天圆图六十四卦384爻6爻5亲",
                    "先天圆图六十四卦384爻抽爻换象",
                    "时宪二十八星宿",
                    "正兼向度数指标(地盘各山九度之内)",
                    "三百六十经纬度"
                )
            ),
            CompassData(
                "综合盘",
                R.drawable.compass_zong_he,
                R.drawable.compass_tn_zong_he,
                R.drawable.compass_detail_zong_he,
                mutableListOf(
                    "天池",
                    "先天八卦象、后天八卦名与八路黄泉",
                    "先天八卦洛书数",
                    "劫曜煞",
                    "地盘正针二十四山五行(三合阴阳)",
                    "地盘正针二十四山(三元阴阳、八卦出卦、九星替卦)",
                    "穿山七十二龙",
                    "地盘正针百二十分金",
                    "人盘中针二十四山与赖公拨砂五行",
                    "透地平分六十龙",
                    "天盘缝针二十四山与纳甲五行",
                    "八宅明镜游年位",
                    "八宅明镜八卦宫位",
                    "八宅明镜吉凶",
                    "先天方图六十四卦内卦卦象",
                    "先天方图六十四卦卦运",
                    "先天圆图六十四卦外卦卦象",
                    "先天圆图六十四卦外卦洛书数(卦气)",
                    "六十甲子配先天圆图六十四卦五行",
                    "先天圆图六十四卦384爻阳逆阴顺排向",
                    "开禧二十八星宿与星宿五行",
                    "正兼向度数指标(地盘各山九度之内)",
                    "三百六十经纬度"
                )
            ),
        ).apply { this[1].isSelected = true }

        // 当前选中的罗盘，在页面之间保留
        private var selectedCompass: CompassData = compassList[1]
    }
}
