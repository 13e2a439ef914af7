package permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions from any point of an activity's life and reports one answer: true when every one of
 * them is granted. Permissions already held are answered at once without a dialog.
 */
class PermissionRequester(private val activity: ComponentActivity) {
    private var next = 0

    fun request(vararg permissions: String): Request = Request(arrayOf(*permissions))

    inner class Request internal constructor(private val permissions: Array<String>) {
        fun subscribe(onResult: (Boolean) -> Unit) {
            if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
                onResult(true)
                return
            }
            val key = "permission-requester-${next++}"
            var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
            launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
                launcher?.unregister()
                onResult(permissions.all { result[it] == true })
            }
            launcher.launch(permissions)
        }
    }
}
