/*
 * Collects the VIP tool pages' inputs and sends them as one query. loadQuestions fills the
 * question LiveData; the pages set birthday, zodiac or answers; onSubmitClick checks the inputs
 * the current toolType needs, builds a string map and posts the backend's results. Both network
 * calls run on the IO dispatcher and post an empty list when the call throws or the response code
 * is anything other than "2000".
 */
package com.brarelor.module_mine.ui.viptools

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.Logger2
import app.activity.showToast
import com.brarelor.module_mine.data.QuestionData
import com.brarelor.module_mine.data.VipToolResult
import date.DateUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ZodiacInfo

/**
 * The VIP tools' inputs, filled by the tool pages (birthday, zodiac, answers by question
 * position), and the answer the backend gives on submit. toolType is the route's "1"–"4".
 */
class VipToolsViewModel : ViewModel() {

    var toolType: String = ""

    var birthday: Calendar? = null

    var zodiac: ZodiacInfo? = null

    /**
     * Keyed by question position, 0 until the question count; a missing or null entry blocks
     * submission for tool "4".
     */
    val answers = HashMap<Int, String?>()

    private val questions = MutableLiveData<List<QuestionData>>()

    /** An empty list means the query failed. */
    private val results = MutableLiveData<List<VipToolResult>>()

    fun getQuestions(): LiveData<List<QuestionData>> = questions

    fun getResults(): LiveData<List<VipToolResult>> = results

    fun loadQuestions() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = try {
                VipToolsApi.create().getQuestions().takeIf { it.code == "2000" }?.data
            } catch (e: Throwable) {
                Logger2.logError("vip questions failed: ${e.message}")
                null
            }
            // postValue rather than setValue because this runs off the main thread; null data
            // becomes an empty list.
            questions.postValue(list ?: emptyList())
        }
    }

    /** Sends the current tool's inputs; a missing input is asked for instead. */
    fun onSubmitClick(view: View, title: String?) {
        // A null title is sent as an empty string; each tool branch below adds its own fields to
        // this same map.
        val body = hashMapOf("toolType" to toolType, "title" to (title ?: ""))
        when (toolType) {
            "1" -> {
                val info = zodiac
                if (info?.selfZodiac == null || info.otherZodiac == null || info.month == null) {
                    showToast(view.context, "请选择双方生肖和出生月份")
                    return
                }
                body["type"] = info.type.toString()
                body["selfZodiac"] = info.selfZodiac.toString()
                body["otherZodiac"] = info.otherZodiac.toString()
                body["month"] = info.month.toString()
            }
            "4" -> {
                // Questions not yet loaded count as zero, so submitting before loadQuestions
                // finishes asks for answers. Example: 3 questions with answers {0:"A", 1:"B",
                // 2:"C"} send "A,B,C".
                val count = questions.value?.size ?: 0
                if (count == 0 || (0 until count).any { answers[it] == null }) {
                    showToast(view.context, "请回答全部题目")
                    return
                }
                body["answers"] = (0 until count).joinToString(",") { answers[it]!! }
            }
            else -> {
                // Any toolType other than "1" and "4", including an empty one, needs only the
                // birthday, formatted down to the hour.
                val day = birthday ?: run {
                    showToast(view.context, "请选择出生日期")
                    return
                }
                body["birthday"] = DateUtils.format(day, "yyyy-MM-dd HH")
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            val list = try {
                VipToolsApi.create().query(body).takeIf { it.code == "2000" }?.data
            } catch (e: Throwable) {
                Logger2.logError("vip tool query failed: ${e.message}")
                null
            }
            results.postValue(list ?: emptyList())
        }
    }

    companion object {
        fun zodiacNames(): List<String> =
            listOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
    }
}
