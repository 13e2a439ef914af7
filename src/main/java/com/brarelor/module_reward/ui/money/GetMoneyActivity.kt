/*
 * Runs a withdrawal screen that shows the user's balance and sign-in days, lets the user pick one
 * of seven payout tiers and submits the chosen tier to GetMoneyViewModel. It also offers two side
 * actions: a voice red-packet ad, and a task wall reached through a chain of permissions, then
 * OAID, then device upload. Click handlers and the flows collected in onCreate share four fields:
 * selectedIndex, balance, signDays and userId. Handlers read whatever the flows last wrote. So the
 * instant tier, selected at startup, shows the default balance until the account flow emits.
 */
package com.brarelor.module_reward.ui.money

import analytics.AnalyticsHelper
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.module_reward.R
import com.brarelor.module_reward.databinding.ActivityGetMoneyBinding
import com.meltara.speech.voicereadsdk.bean.AdReward
import com.meltara.speech.voicereadsdk.bean.AdSlot
import com.meltara.speech.voicereadsdk.bean.VoiceConfig
import com.meltara.speech.voicereadsdk.entrance.SimpleVoiceAdListener
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener
import adapi.AdListener2
import adloader.AdLoader
import adrequest.AdRequest
import util.DeviceInfo
import permission.PermissionRequester
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oaid.OaidFetcher
import model.MokuOptions
import app.activity.showToast
import withdraw.WithdrawState
import kotlinx.coroutines.Dispatchers
import juhe.JuheApi

/**
 * Reachable through the router path, so other modules open it by path rather than by class. Its
 * mutable fields are written on the main thread by collectors and read by click handlers.
 */
@Route(path = "/reward/get_money")
class GetMoneyActivity : BaseActivity() {
    private lateinit var binding: ActivityGetMoneyBinding
    private var userId: String? = null // 用户ID

    /**
     * Tier index, 0 to 6: 0 is instant, then 0.3, 0.5, 50, 100, 200 and 500 yuan in button order.
     * It is passed straight to viewModel.withdraw.
     */
    private var selectedIndex = 0
    /**
     * Copied from the account flow's totalSignDay and read only when a tier tab is clicked, so the
     * progress counter reflects the value at that click.
     */
    private var signDays = 0f // 签到天数

    private val viewModel by viewModels<GetMoneyViewModel>()

    /**
     * Kept as the string the account flow delivers and parsed with toFloat only at withdraw time,
     * so it must stay a decimal string; the default "0" makes an early instant withdraw show the
     * minimum-balance toast.
     */
    private var balance = "0"

    /**
     * Lazy, so the requester is built on the first task click rather than at creation.
     */
    private val permissionRequester by lazy { PermissionRequester(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so the layout must handle insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding = ActivityGetMoneyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivBack.setOnClickListener { finish() }

        // Only the instant tier is checked locally: balance "0.25" gives 0.25 < 0.3 and a toast,
        // while "0.3" passes. Every other tier goes to the view model unchecked, and the result
        // comes back through withdrawFlow.
        binding.tvWithdraw.setOnClickListener {
            if (selectedIndex == 0) { // 秒提现
                if (balance.toFloat() < 0.3f) {
                    showToast(this, "秒提账户余额大于0.3元可以提现")
                } else {
                    viewModel.withdraw(selectedIndex)
                }
            } else {
                viewModel.withdraw(selectedIndex)
            }
        }

        // Each tap re-initialises the voice SDK inside uploadVoiceAd before loading, and the
        // analytics event is recorded whether or not the ad loads.
        binding.tvVoiceRedPacket.setOnClickListener {
            uploadVoiceAd("YOUR_VOICE_AD_SLOT_ID")
            AnalyticsHelper.getInstance().trackEvent(this, "id_cash", "cash_xlxred", "提现页语音红包")
        }

        // Starts the permissions, then OAID, then device upload chain that ends at the task wall;
        // the event is tracked immediately, not after permission is granted.
        binding.tvTask.setOnClickListener {
            requestPermissions()
            AnalyticsHelper.getInstance().trackEvent(this, "id_cash", "cash_task", "提现页任务")
        }
        // Every tier handler follows the same pattern: store the index, paint its own button white
        // and the other six gray, then set the labels. A new tier must be added to all seven
        // handlers.
        binding.tvInstant.setOnClickListener {
            selectedIndex = 0
            binding.tvInstant.setBackgroundResource(R.drawable.bg_btn_white_8dp)
            binding.tvPointThree.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointFive.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFifty.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvTwoHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFiveHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)

            // balance is read when the tab is clicked. The account flow later updates balance and
            // tvInstant's text, and refreshes the amount label while the instant tier is selected.
            setAmountInfo("提现金额", "${balance}元")
        }
        binding.tvPointThree.setOnClickListener {
            selectedIndex = 1
            binding.tvPointThree.setBackgroundResource(R.drawable.bg_btn_white_8dp)
            binding.tvInstant.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointFive.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFifty.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvTwoHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFiveHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)

            // Sign-day tier. With signDays 3 and a requirement of 2, setTaskProgress shows "2/2";
            // with signDays 1 it shows "1/2".
            setAmountInfo("所需余额", "0.3元")
            setTaskProgress("累计签到2天即可提现", 2f)
        }
        binding.tvPointFive.setOnClickListener {
            selectedIndex = 2
            binding.tvPointFive.setBackgroundResource(R.drawable.bg_btn_white_8dp)
            binding.tvInstant.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointThree.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFifty.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvTwoHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFiveHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)

            setAmountInfo("所需余额", "0.5元")
            setTaskProgress("累计签到4天即可提现", 4f)
        }
        binding.tvFifty.setOnClickListener {
            selectedIndex = 3
            binding.tvFifty.setBackgroundResource(R.drawable.bg_btn_white_8dp)
            binding.tvInstant.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointFive.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointThree.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvTwoHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFiveHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)

            setAmountInfo("所需余额", "50元")
            setTaskProgress("累计签到15天即可提现", 15f)
        }
        binding.tvHundred.setOnClickListener {
            selectedIndex = 4
            binding.tvHundred.setBackgroundResource(R.drawable.bg_btn_white_8dp)
            binding.tvInstant.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointFive.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFifty.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointThree.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvTwoHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFiveHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)

            setAmountInfo("所需余额", "100元")
            setTaskProgress("累计签到40天即可提现", 40f)
        }
        binding.tvTwoHundred.setOnClickListener {
            selectedIndex = 5
            binding.tvTwoHundred.setBackgroundResource(R.drawable.bg_btn_white_8dp)
            binding.tvInstant.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointFive.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFifty.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointThree.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFiveHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)

            setAmountInfo("所需余额", "200元")
            // A max of 0 makes setTaskProgress hide the counter, because these tiers depend on
            // balance rather than sign-in days.
            setTaskProgress("用户余额达到200即可提现", 0f)
        }
        binding.tvFiveHundred.setOnClickListener {
            selectedIndex = 6
            binding.tvFiveHundred.setBackgroundResource(R.drawable.bg_btn_white_8dp)
            binding.tvInstant.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointFive.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvFifty.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvTwoHundred.setBackgroundResource(R.drawable.bg_btn_gray_8dp)
            binding.tvPointThree.setBackgroundResource(R.drawable.bg_btn_gray_8dp)

            setAmountInfo("所需余额", "500元")
            setTaskProgress("用户余额达到500即可提现", 0f)
        }

        // Runs the instant handler once, which needs the listeners above to be attached already,
        // so the screen opens with tier 0 highlighted and its amount label filled.
        binding.tvInstant.performClick()
        lifecycleScope.launch {
            // The four children run while the activity is at least CREATED and are cancelled
            // together when it is destroyed.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {

                launch {
                    // Null emissions are skipped, so the previous values stay on screen.
                    viewModel.accountFlow()
                        .collect { data ->
                            data?.let {
                                binding.tvTotalAmount.text = "${data.totalAmount}元"
                                binding.tvPrizeBalance.text = "${data.prizeBalance}元"
                                binding.tvInstant.text = "${data.prizeBalance}元"
                                balance = data.prizeBalance
                                signDays = data.totalSignDay
                                // Only the instant tier's label depends on balance; the other
                                // tiers show fixed amounts and are left alone.
                                if (selectedIndex == 0) setAmountInfo("提现金额", "${balance}元")
                            }
                        }
                }

                launch {
                    // Only Reviewing closes the screen; Failed and Rejected show the server's
                    // message and keep the page open for another attempt.
                    viewModel.withdrawFlow()
                        .collect { result ->
                            when (result) {
                                is WithdrawState.Failed -> {
                                    showToast(this@GetMoneyActivity, result.message)
                                }

                                is WithdrawState.Reviewing -> { // 提现审核中
                                    showToast(this@GetMoneyActivity, "您的提现已进入审核阶段，预计1-3个工作日")
                                    finish()
                                }

                                is WithdrawState.Rejected -> {
                                    showToast(this@GetMoneyActivity, result.message)
                                }
                            }
                        }
                }

                launch {
                    flow {
                        // Runs on the IO dispatcher because of flowOn. A null database instance or
                        // DAO yields a null user through the safe calls, not an exception.
                        val user = CalendarDatabase.getInstance(this@GetMoneyActivity)?.userDao()?.loadUser()
                        // When no user row exists, user?.userId is null and userId stays null.
                        // Until this flow runs, userId is still null. The voice ad slot and the
                        // device upload read whatever it holds at click time.
                        userId = user?.userId?.toString()
                        emit(user)
                    }
                        .flowOn(Dispatchers.IO)
                        .catch {
                            emit(null)
                        }
                        .onEach { }
                        .launchIn(this)
                }

                launch {
                    // Shows the banner ad when the returned count is not positive
                    viewModel.fetchCount(scope = this, onResult = {
                        if (it <= 0) {
                            loadBannerAd()
                        }
                    }, onError = { }, onComplete = { })
                }
            }
        }
    }

    private fun requestPermissions() {
        // The callback proceeds to fetchOaid only when the result is true; any other result ends
        // the chain silently.
        permissionRequester.request(
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe {
                if (it) {
                    fetchOaid()
                }
            }
    }

    /**
     * Builds a banner request bound to card. The card is revealed only when the ad loads, and
     * error, show, click and close are ignored.
     */
    private fun loadBannerAd() {
        val adLoader: AdLoader = AdLoader()
        val request = AdRequest.Builder()
            .setAdType("banner")
            .setAdView(card)
            .build()
        adLoader.loadAd(this, request, object : AdListener2 {
            override fun onError() {

            }

            override fun onAdClose(url: String?) {

            }

            override fun onAdShow(url: String?) {

            }

            override fun onAdClick(url: String?) {

            }

            override fun onAdLoaded(view: View?) {
                showCardWithAnimation()
            }

        })
    }

    /**
     * Fills the title and amount pair under the tier buttons; tier clicks and the account
     * collector both call it.
     */
    private fun setAmountInfo(text: String, amount: String) {
        binding.tvAmountTitle.text = text
        binding.tvAmount.text = amount
    }

    /**
     * Compares the signDays float against max and truncates for display. With signDays 2.7 and max
     * 4 it shows "2/4"; with 7.9 and max 4 it is capped to "4/4". A non-positive max hides the
     * counter, but the description is set in both cases.
     */
    private fun setTaskProgress(text: String, max: Float) {
        if (max <= 0f) {
            binding.tvNum.visibility = View.GONE
        } else {
            binding.tvNum.isVisible = true
            if (signDays >= max) {
                val m = max.toInt()
                binding.tvNum.text = "$m/$m"
            } else {
                binding.tvNum.text = "${signDays.toInt()}/${max.toInt()}"
            }
        }
        binding.tvTaskDesc.text = text
    }

    /**
     * Configures the voice SDK with debug logging off. It is called before each load rather than
     * once per activity.
     */
    private fun initSpeechSdk() {
        val config = VoiceConfig.Builder()
            .appId("YOUR_VOICE_APP_ID")
            .appSecret("YOUR_VOICE_APP_SECRET")
            .debug(false)
            .build()

        SpeechVoiceSdk.init(this, config)
    }

    /**
     * Builds a slot from the given resource id and the current userId, which may still be null. A
     * successful load immediately shows the ad, and load errors are dropped.
     */
    private fun uploadVoiceAd(slotId: String) {
        initSpeechSdk()
        val slot = AdSlot.Builder().resourceId(slotId).setUserId(userId).build()
        SpeechVoiceSdk.getAdManger().loadVoiceAd(this, slot, object : VoiceAdLoadListener {

            override fun onAdLoadError(errorCode: Int, errorMsg: String) {

            }

            override fun onAdLoadSuccess(eCPM: Float, maxReadNum: Int, surplusReadNum: Int) {
                showVoiceAd2()
            }

        })
    }

    /**
     * Packs identifiers for JuheApi. oaid may be empty, and imei comes from DeviceInfo at call
     * time. The task wall opens only when start returns non-null.
     */
    private fun uploadDeviceInfo(oaid: String) {
        JuheApi.requestPermissions(this)
        val options = MokuOptions().apply {
            putString("userId", userId)
            putString("appId", "YOUR_APP_ID")
            putString("appSecret", "YOUR_APP_SECRET")
            putString("oaid", oaid)
            putString("imei", DeviceInfo.getInstance().getImei(this@GetMoneyActivity))
            putInt("cutInType", 0)
        }
        // Started, the task wall opens on its page of tasks.
        if (JuheApi.start(this, options) != null) startActivity(android.content.Intent(this, juhe.TaskWallActivity::class.java))
    }

    /**
     * OAID is attempted only on Android 10 (API 29) and above. Older versions, and failures, still
     * upload with an empty oaid, so the task wall path is never blocked by OAID.
     */
    private fun fetchOaid() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OaidFetcher(object : OaidFetcher.OaidCallback {
                override fun onSuccess(oaid: String?, vaid: String?, aaid: String?, isLimited: Boolean) {
                    // A success with a null oaid uploads with an empty oaid, as onError does.
                    Log.e("Oaid", "$oaid")
                    uploadDeviceInfo(oaid ?: "")
                }

                override fun onError(errorCode: Int, errorMessage: String?) {
                    uploadDeviceInfo("")
                }
            }).fetchOaid(this)
        } else {
            uploadDeviceInfo("")
        }
    }

    /**
     * Assumes a voice ad has just loaded, since it is reached only from onAdLoadSuccess.
     */
    private fun showVoiceAd2() {
        SpeechVoiceSdk.getAdManger().showVoiceAd(this, VoiceAdRewardListener())
    }

    /**
     * Every override either delegates to SimpleVoiceAdListener or, for getRewardInfo, returns the
     * SDK's reward unchanged, so rewards are handled as the SDK defines them and the activity
     * keeps no reward state.
     */
    private class VoiceAdRewardListener : SimpleVoiceAdListener() {
        override fun onRewardVerify(tagId: String, iCPM: Float, stepNum: Int) {
            super.onRewardVerify(tagId, iCPM, stepNum)
        }

        override fun getRewardInfo(iCPM: Float, adReward: AdReward, stepNum: Int): AdReward {
            return adReward
        }

        override fun onAdClose() {
            super.onAdClose()
        }

        override fun onAdError(errorCode: Int) {
            super.onAdError(errorCode)
        }

    }
}
