/*
 * Reads the stored UUID from PreferenceStore, where "0" means none has been generated, and gives
 * it to AppConfig. doWork takes only the first value of that preference flow and passes it
 * straight to UuidCollector.emit, then always reports success.
 */
package com.brarelor.lib_base.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.activity.PreferenceStore
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import config.AppConfig

/**
 * 读取UUID，未生成时生成并写入
 * @param context Context
 * @param workerParameters WorkerParameters
 */
class UUIDWorker(val context: Context,workerParameters: WorkerParameters):CoroutineWorker(context,workerParameters) {

    override suspend fun doWork(): Result {
        val sp_key_uuid = PreferenceStore.getString("sp_key_uuid","0")
        UuidCollector().emit(sp_key_uuid.first())

        return Result.success()
    }

    class UuidCollector : FlowCollector<String>{
        override suspend fun emit(value: String) {
            if (value=="0"){
                // Removes the hyphens from a random UUID and keeps the first 16 hex characters,
                // then saves them to AppConfig and to preferences.
                UUID.randomUUID().toString().replace("-", "").substring(0,16).apply {
                    AppConfig.setUuid(this)
                    PreferenceStore.putString("sp_key_uuid",this)
                }
            }else{
                AppConfig.setUuid(value)
            }
        }

    }
}
