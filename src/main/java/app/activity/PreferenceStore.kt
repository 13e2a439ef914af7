package app.activity

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.AppContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.appPreferences: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")

/**
 * The app's key/value settings (ad config JSON, uuid, saved cities, privacy consent) in one
 * DataStore file. Every read is a Flow that emits the stored value, or the default while the key
 * is absent, and again on each change.
 */
object PreferenceStore {
    private const val KEY_PRIVACY_AGREED = "sp_key_privacy_agreed"

    private val store: DataStore<Preferences>
        get() = AppContext.get().appPreferences

    @Suppress("UNCHECKED_CAST")
    private fun <T> keyOf(key: String, default: T): Preferences.Key<T> = when (default) {
        is Int -> intPreferencesKey(key)
        is Boolean -> booleanPreferencesKey(key)
        is String -> stringPreferencesKey(key)
        else -> throw IllegalArgumentException("unsupported preference type for $key")
    } as Preferences.Key<T>

    fun <T> read(key: String, default: T): Flow<T> {
        val prefKey = keyOf(key, default)
        return store.data.map { it[prefKey] ?: default }
    }

    fun <T> getValue(key: String, default: T): Flow<T> = read(key, default)

    fun getString(key: String, default: String): Flow<String> = read(key, default)

    fun getStringFlow(key: String, default: String): Flow<String> = read(key, default)

    fun stringFlow(key: String, default: String): Flow<String> = read(key, default)

    fun observeString(key: String, default: String): Flow<String> = read(key, default)

    fun getFlow(key: String, default: String): Flow<String> = read(key, default)

    private suspend fun <T> write(key: String, value: T) {
        val prefKey = keyOf(key, value)
        store.edit { it[prefKey] = value }
    }

    suspend fun putString(key: String, value: String) = write(key, value)

    suspend fun saveString(key: String, value: String) = write(key, value)

    suspend fun putInt(key: String, value: Int) = write(key, value)

    /** Whether the user has accepted the privacy agreement; false until setPrivacyAgreed(true). */
    fun agreementFlow(): Flow<Boolean> = read(KEY_PRIVACY_AGREED, false)

    suspend fun setPrivacyAgreed(agreed: Boolean) = write(KEY_PRIVACY_AGREED, agreed)
}
