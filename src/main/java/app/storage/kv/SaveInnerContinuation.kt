/*
 * Applies a batch of key/value entries to a DataStore MutablePreferences editor, picking a typed
 * preference key from each value's runtime type. Entries are handled in list order, so a later
 * entry of the same type under the same name overwrites an earlier one. The shared storage
 * supplies the Gson instance used for Parcelable values.
 */
package app.storage.kv

import android.os.Parcelable
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

// Writes each entry under the key for its value type; an unsupported value clears the key for every type.
internal class SaveInnerContinuation(
    private val entries: List<DataStoreStorage.KeyValue>,
    private val storage: DataStoreStorage,
) {

    /**
     * The editor is changed in place and nothing is returned, so all effects of the batch show up
     * only in editor.
     */
    fun run(editor: MutablePreferences) {
        // Each KeyValue is split into its name and value, and the name is used unchanged as every
        // typed key.
        for ((keyPrefix, entryValue) in entries) {

            // These are runtime type tests, so a value matching none of them, including null,
            // falls to else; for example a Short 5 is not an Int and clears the key.
            when (entryValue) {

                is String   -> editor.set(
                    stringPreferencesKey(keyPrefix),
                    entryValue
                )

                is Int      -> editor.set(
                    intPreferencesKey(keyPrefix),
                    entryValue
                )

                is Long     -> editor.set(
                    longPreferencesKey(keyPrefix),
                    entryValue
                )

                is Float    -> editor.set(
                    floatPreferencesKey(keyPrefix),
                    entryValue
                )

                is Double   -> editor.set(
                    doublePreferencesKey(keyPrefix),
                    entryValue
                )

                is Boolean  -> editor.set(
                    booleanPreferencesKey(keyPrefix),
                    entryValue
                )

                is Set<*>   -> {
                    // Any Set matches here, whatever its element type, and is written under the
                    // string-set key.
                    @Suppress("UNCHECKED_CAST")
                    editor.set(
                        stringSetPreferencesKey(keyPrefix),
                        entryValue as Set<String>
                    )
                }

                // Parcelable values are stored as their JSON form.
                is Parcelable -> editor.set(
                    stringPreferencesKey(keyPrefix),
                    storage.gson.toJson(entryValue)
                )

                else -> {

                    // Removing under all seven typed keys deletes an earlier value of any type, so
                    // a null for "theme" clears a stored String or Int "theme".
                    editor.remove(

                        intPreferencesKey(keyPrefix))

                    editor.remove(

                        longPreferencesKey(keyPrefix))

                    editor.remove(

                        floatPreferencesKey(keyPrefix))

                    editor.remove(

                        doublePreferencesKey(keyPrefix))

                    editor.remove(

                        booleanPreferencesKey(keyPrefix))

                    editor.remove(

                        stringPreferencesKey(keyPrefix))

                    editor.remove(

                        stringSetPreferencesKey(keyPrefix))
                }
            }

        }

    }

}
