/*
 * Shows the saved reminders in a list grouped by header and raises a notification for each
 * reminder whose date has passed. onCreate wires the buttons and the list, then observes the
 * reminder DAO's getAll(); every emission is passed to submitGroups, which rebuilds the groups
 * from scratch using the shared headers set. Reminders dated today or later become adapter groups,
 * while earlier ones are handed to ReminderNotifier instead. Because this runs again on every
 * database change, past reminders are notified again each time the data changes.
 */
package com.brarelor.module_mine.ui.remind

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarelor.lib_base.base.BaseActivity
import com.brarelor.lib_base.core.db.CalendarDatabase
import com.brarelor.lib_base.core.db.mdoel.DBRemindModel
import com.brarelor.module_mine.R
import com.brarelor.module_mine.adapter.RemindListAdapter
import com.brarelor.module_mine.data.RemindGroupData
import app.activity.Logger2
import app.activity.WindowInsetsHelper
import com.brarelor.lib_base.core.db.RemindDao
import reminder.ReminderNotifier
import router.RouterHolder
import java.util.Calendar

@Route(path = "/mine/remind_list")
class RemindActivity : BaseActivity(), View.OnClickListener {
    companion object {
        private const val TAG = "RemindActivity"
    }

    private var emptyLayout: LinearLayout? = null
    private var adapter: RemindListAdapter? = null
    /**
     * Set of the distinct headers seen in the current submitGroups call; it is cleared at the
     * start of each call, and groups come out in the set's iteration order.
     */
    private val headers: HashSet<String> = HashSet()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivRemind_back -> finish()
            // Both add controls open the same add screen with type "add".
            R.id.ivRemind_add,
            R.id.btnRemind_add -> {
                RouterHolder.router.route("/mine/remind_add")
                    .withString("type", "add")
                    .navigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_remind)
        findViewById<View>(R.id.status_bar_view)!!.setOnApplyWindowInsetsListener(WindowInsetsHelper.listener)
        emptyLayout = findViewById(R.id.lyRemind_empty)
        findViewById<AppCompatImageView>(R.id.ivRemind_back)!!.setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivRemind_add)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.btnRemind_add)!!.setOnClickListener(this)

        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.rvRemind_list)!!
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        adapter = RemindListAdapter(this)
        recyclerView.adapter = adapter
        val instance = CalendarDatabase.getInstance(this)
        // observe(this) ties the updates to this activity's lifecycle, so the callback runs on
        // each change while the screen is active. A null list and an empty list are handled alike.
        instance?.remindDao?.getAll()?.observe(this) { models ->
            Logger2.logDebug("${TAG} ;   size = ${if (models == null) null else models.size}")
            if (!models.isNullOrEmpty()) {
                submitGroups(models)
            } else {
                emptyLayout?.visibility = View.VISIBLE
                adapter?.submitList(ArrayList())
            }
        }
    }

    /**
     * Takes two passes over the models: the first collects the headers of current or future
     * reminders and makes one empty group per header, and the second fills those groups or
     * notifies the past ones.
     */
    private fun submitGroups(dbRemindModels: List<DBRemindModel>) {
        val granularityList: MutableList<RemindGroupData> = ArrayList()
        headers.clear()

        val today = Calendar.getInstance()
        val year = today[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 scale that the date key
        // compares against model.month.
        val month: Int = today[Calendar.MONTH] + 1
        val day = today[Calendar.DAY_OF_MONTH]

        val size = dbRemindModels.size
        for (i in 0 until size) {
            val model = dbRemindModels[i]
            if (model != null) {
                // The date is compared as a whole (year, then month, then day). Models that pass get a
                // header group. The rest go to the notifier in the second pass.
                if (model.year * 10000 + model.month * 100 + model.day >= year * 10000 + month * 100 + day) {
                    // Throws if a current reminder has no header.
                    headers.add(model.header!!)
                }
            }
        }
        // Equal to the number of groups, since exactly one group is made per header.
        val headersSize = headers.size
        var groupData: RemindGroupData?
        for (s in headers) {
            groupData = RemindGroupData()
            groupData.header = s
            groupData.model = ArrayList()
            granularityList.add(groupData)
        }
        // The empty view follows the group count; the past reminders are notified either way.
        emptyLayout?.visibility = if (granularityList.size > 0) View.GONE else View.VISIBLE
        for (i in 0 until size) {
            val model = dbRemindModels[i]
            if (model != null) {
                if (model.year * 10000 + model.month * 100 + model.day >= year * 10000 + month * 100 + day) {
                    for (j in 0 until headersSize) {
                        groupData = granularityList[j]
                        // A case-sensitive exact match; since headers are unique, each current
                        // model lands in exactly one group.
                        if (model.header.equals(groupData.header, ignoreCase = false)) {
                            groupData.model?.add(model)
                        }

                    }
                } else {
                    // 过了日期的进行通知提醒,刷新界面时再做检查
                    if (model.type.equals("记事", ignoreCase = false)) {
                        ReminderNotifier.show(this, model.text!!)
                    } else {
                        ReminderNotifier.show(this, model.name!!)
                    }
                }
            }
        }
        adapter?.submitList(granularityList)
    }
}
