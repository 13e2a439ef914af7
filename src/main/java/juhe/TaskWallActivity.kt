package juhe

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.activity.showToast
import app.offer.BaseOffer
import app.offer.Offer
import app.offer.OfferPage
import app.settings.TaskManager
import callback.ResultCallback

/**
 * The Moku task wall that JuheApi.start opens: the first page of tasks from TaskManager, one row each; a tap asks
 * getTaskInfo for the task and shows its description, steps and the user's progress, with a button that starts it.
 */
class TaskWallActivity : AppCompatActivity() {
    private val tasks = mutableListOf<BaseOffer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "任务墙"
        val list = ListView(this)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        setContentView(list)
        val manager = TaskManager.getInstance()
        manager.getTaskPage(this, 1, 20, 0, object : ResultCallback<OfferPage> {
            override fun onSuccess(code: Int, data: OfferPage?) {
                tasks.addAll(data?.items.orEmpty())
                adapter.addAll(tasks.map { "${it.name}  +${it.price}元" })
            }

            override fun onError(code: Int, message: String?) {
                adapter.add("加载失败：$message")
            }
        })
        list.setOnItemClickListener { _, _, position, _ ->
            val id = tasks.getOrNull(position)?.id ?: return@setOnItemClickListener
            manager.getTaskInfo(this, id, 0, object : ResultCallback<Offer> {
                override fun onSuccess(code: Int, data: Offer?) {
                    val task = data ?: return
                    // Offer keeps its copy of these under other fields, which its getters read.
                    val steps = task.getTasks2().orEmpty().joinToString("\n") { "${it.order}. ${it.text}" }
                    AlertDialog.Builder(this@TaskWallActivity).setTitle(task.getName())
                        .setMessage("${task.getDescription()}\n$steps\n进度：${task.getStatus()?.label ?: "未开始"}")
                        .setPositiveButton("知道了", null)
                        .setNeutralButton("开始任务") { _, _ -> start(manager, task.getChannel(), id) }.show()
                }

                override fun onError(code: Int, message: String?) {}
            })
        }
    }

    /** Starts the task on the server; a refusal (e.g. 4004 任务已开始) is shown as its message. */
    private fun start(manager: TaskManager, channel: String?, id: Int) {
        manager.submitTaskData(this, channel, id, 0, null, null, object : ResultCallback<Any> {
            override fun onSuccess(code: Int, data: Any?) = showToast("开始成功")

            override fun onError(code: Int, message: String?) = showToast(message.orEmpty())
        })
    }
}
