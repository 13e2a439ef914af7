/*
 * Looks up a birthday reading for a date and shows it as a list of titled sections. Dates reach a
 * conflated channel from two places: today's date, sent once at start, and the input text whenever
 * the keyboard's search or done action fires. birthdayFlow turns each date into an API call on the
 * IO dispatcher and maps any exception to null. The one collector in onCreate turns a successful
 * response into JuHe rows for the adapter, or switches to the error view. binding must be set
 * before collection starts, because the flow's onStart touches the progress bar.
 */
package com.brarelor.module_mine.ui.juhe

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.Logger2
import app.activity.WindowInsetsHelper
import app.api.JuheApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.module_mine.adapter.JuHeBirthdayAdapter
import com.brarelor.module_mine.data.JuHe
import com.brarelor.module_mine.databinding.ActivityBirthdayBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Routed screen that owns the query channel, the flow built on it and the result list.
 */
@Route(path = "/mine/birthday_book")
class BirthdayBookQueryActivity : BaseActivity() {
    private lateinit var binding: ActivityBirthdayBinding
    private lateinit var mAdapter: JuHeBirthdayAdapter

    // Only the latest query date is kept until the flow picks it up
    private val queryChannel: Channel<String> = Channel(Channel.CONFLATED)
    /**
     * Cold flow that runs only while collected in onCreate, and never completes because the
     * channel is never closed.
     */
    private val birthdayFlow =
        queryChannel
            .receiveAsFlow()
            .map { query ->
                try {
                    // A null service also gives null here, so the collector treats a missing
                    // client the same as a failed request.
                    JuheApiClient.getInstance().apisService?.queryBirthdayBook("YOUR_JUHE_APP_KEY", query)
                } catch (e: Exception) {
                    Logger2.logDebug("error: ${e.message}")
                    null
                }
            }
            .flowOn(Dispatchers.IO)
            .onStart {
                // Runs once, when collection begins, on the collector's dispatcher, because flowOn
                // only moves the upstream map onto IO.
                binding.pbBirthday.visibility = View.VISIBLE
            }.catch { e ->
                Logger2.logDebug("error: ${e.message}")
                // Turns an upstream failure into a null item, so the collector shows the failure
                // view instead of the collection ending with an exception.
                emit(null)
            }.conflate()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Draws behind the system bars; the listener on insetsView applies the inset padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding =  ActivityBirthdayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.insetsView.setOnApplyWindowInsetsListener(WindowInsetsHelper)

        binding.backButton.setOnClickListener { finish() }

        // The string passed in is handed to the adapter as is.
        mAdapter = JuHeBirthdayAdapter("ad_birthday_book")
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BirthdayBookQueryActivity)
            adapter = mAdapter
        }

        // Only the search and done actions send a query; returning false for other actions leaves
        // them to default handling.
        binding.queryInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                // trySend never suspends on a conflated channel; a newer date replaces one the
                // flow has not yet taken.
                queryChannel.trySend("${v.text}")
                hideKeyboard(v)
                true
            } else {
                false
            }
        }

        // Same pattern for the prefilled text and the first query, so both show the same
        // yyyy-MM-dd date.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        binding.queryInput.setText(sdf.format(Calendar.getInstance().time))

        binding.titleView.text = "生日书"

        lifecycleScope.launchWhenCreated {
            launch {
                val query = sdf.format(Calendar.getInstance().time)
                // Sent before collect starts; the conflated channel holds it, so the first
                // collected item is today's reading.
                queryChannel.send(query)

                // Suspends here for the life of the scope, handling one response per query that
                // conflation lets through.
                birthdayFlow.collect { birthday ->
                    if (birthday != null) {
                        // Only error_code 0 counts as success; any other code, like a null
                        // response, shows the failure view.
                        if (birthday.error_code == 0) {
                            showContent()
                            val juHeList: MutableList<JuHe> = arrayListOf()
                            // Each section is added only when its text is non-empty, so the list
                            // keeps this fixed order with gaps skipped.
                            if (!birthday.result?.nature.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "性格",
                                        birthday.result?.nature!!
                                    )
                                )
                            }
                            if (!birthday.result?.love.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "爱情",
                                        birthday.result?.love!!
                                    )
                                )
                            }
                            if (!birthday.result?.money.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "财运",
                                        birthday.result?.money!!
                                    )
                                )
                            }
                            if (!birthday.result?.business.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "事业",
                                        birthday.result?.business!!
                                    )
                                )
                            }
                            if (!birthday.result?.health.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "健康",
                                        birthday.result?.health!!
                                    )
                                )
                            }
                            if (!birthday.result?.lucky_num.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "幸运数字",
                                        birthday.result?.lucky_num!!
                                    )
                                )
                            }
                            if (!birthday.result?.in_love.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "适合的恋爱对象",
                                        birthday.result?.in_love!!
                                    )
                                )
                            }
                            if (!birthday.result?.friend.isNullOrEmpty()) {
                                juHeList.add(
                                    JuHe(
                                        "适合的朋友对象",
                                        birthday.result?.friend!!
                                    )
                                )
                            }
                            // The title entry goes after the first two sections
                            if (juHeList.size > 2) {
                                // With five sections filled, the list becomes the first two
                                // sections, then the title row, then the other three. With two or
                                // fewer sections, the title row goes last.
                                juHeList.add(2, JuHe("", "生日书"))
                            } else {
                                juHeList.add(JuHe("", "生日书"))
                            }

                            // Replaces the whole list on each successful response.
                            mAdapter.submitList(juHeList)

                        } else {
                            showFailure()
                        }
                    } else {
                        showFailure()
                    }
                }
            }
        }

    }

    /**
     * Shows a long toast and leaves only the error view visible, hiding the progress bar and the
     * list.
     */
    private fun showFailure() {
        Toast.makeText(this@BirthdayBookQueryActivity, "请求失败", Toast.LENGTH_LONG).show()

        binding.pbBirthday.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }

    /**
     * The reverse of showFailure: it hides the progress bar and the error view and shows the list.
     */
    private fun showContent() {
        binding.pbBirthday.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        binding.errorView.visibility = View.GONE
    }
}
