package juhe

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.offer.BaseOffer
import app.offer.Offer
import app.offer.OfferPage
import app.settings.TaskManager
import callback.ResultCallback

/**
 * The Moku task wall that JuheApi.start opens: the first page of tasks from TaskManager, one row each; a tap asks
 * getTaskInfo for the task and shows its description, steps and the user's progress.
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
                        .setPositiveButton("知道了", null).show()
                }

                override fun onError(code: Int, message: String?) {}
            })
        }
    }
}
