/*
 * Keeps two API keys and a chosen model name in encrypted shared preferences, and mirrors each one
 * in a StateFlow so observers see changes. Every save or clear writes the preference in the
 * background with apply and then sets the matching flow. The read methods go straight to storage
 * instead.
 */
package online.alletra.simamia.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class SecureKeyStore @Inject constructor(
    @ApplicationContext context: Context
) {

    private companion object {
        const val KEY_SENDAFRICA = "sendafrica_api_key"
        const val KEY_NGAMIA = "ngamia_api_key"
        const val KEY_NGAMIA_MODEL = "ngamia_model"
    }

    /**
     * Although this is lazy, the init block reads it during construction, so the master key and
     * encrypted file are set up when the singleton is created. Preference names are encrypted with
     * AES-256-SIV and values with AES-256-GCM.
     */
    private val prefs: SharedPreferences by lazy {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            context,
            "simamia_secure_keys",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Each flow starts at null and is filled from storage in init, so a key that was never saved
     * stays null.
     */
    private val _sendAfricaKey = MutableStateFlow<String?>(null)
    val sendAfricaKey: StateFlow<String?> = _sendAfricaKey.asStateFlow()

    private val _ngamiaKey = MutableStateFlow<String?>(null)
    val ngamiaKey: StateFlow<String?> = _ngamiaKey.asStateFlow()

    private val _ngamiaModel = MutableStateFlow<String?>(null)
    val ngamiaModel: StateFlow<String?> = _ngamiaModel.asStateFlow()

    init {
        _sendAfricaKey.value = prefs.getString(KEY_SENDAFRICA, null)
        _ngamiaKey.value = prefs.getString(KEY_NGAMIA, null)
        _ngamiaModel.value = prefs.getString(KEY_NGAMIA_MODEL, null)
    }

    /**
     * Reads storage directly rather than the flow, so the result does not depend on the flow
     * having been updated.
     */
    fun readSendAfricaKey(): String? = prefs.getString(KEY_SENDAFRICA, null)

    fun saveSendAfricaKey(key: String) {
        prefs.edit().putString(KEY_SENDAFRICA, key).apply()
        _sendAfricaKey.value = key
    }

    fun clearSendAfricaKey() {
        prefs.edit().remove(KEY_SENDAFRICA).apply()
        _sendAfricaKey.value = null
    }

    fun readNgamiaKey(): String? = prefs.getString(KEY_NGAMIA, null)

    fun saveNgamiaKey(key: String) {
        prefs.edit().putString(KEY_NGAMIA, key).apply()
        _ngamiaKey.value = key
    }

    // Clearing the key also drops the chosen model
    fun clearNgamiaKey() {
        prefs.edit().remove(KEY_NGAMIA).remove(KEY_NGAMIA_MODEL).apply()
        _ngamiaKey.value = null
        _ngamiaModel.value = null
    }

    fun readNgamiaModel(): String? = prefs.getString(KEY_NGAMIA_MODEL, null)

    /**
     * The model name is saved separately from the key, but clearNgamiaKey removes both.
     */
    fun saveNgamiaModel(model: String) {
        prefs.edit().putString(KEY_NGAMIA_MODEL, model).apply()
        _ngamiaModel.value = model
    }
}
