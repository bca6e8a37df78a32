/*
 * Fetches the settings list and sends single setting updates to the server, publishing results
 * through LiveData for observers to read.
 */
package app.setting.common

import androidx.lifecycle.MutableLiveData
import app.audio.AudioSettingApplier
import app.base.BaseViewModel
import app.di.RetrofitUtil
import app.avatar.TietieApi
import app.avatar.UpdateSettingResult
import app.storage.kv.DataStoreStorageKt
import com.pelrotia.tietie.setting.SettingListResp

class CommonSettingViewModel : BaseViewModel() {

    val settingsLiveData = MutableLiveData<SettingListResp>()
    val settingChangeLiveData = MutableLiveData<UpdateSettingResult>()

    fun getAllSettings() {
        launchApi(false, {
            val settingResp = RetrofitUtil.create(TietieApi::class.java).getSettingList().data()
            if (settingResp != null) {
                settingsLiveData.postValue(settingResp)
            }
            // Runs whether or not the response carried data, so the audio applier receives a
            // possibly null value.
            AudioSettingApplier.applyAudioSettings(settingResp)
        })
    }

    fun updateSetting(key: String, value: Int) {
        launchApiWithOptions(false, {
            RetrofitUtil.create(TietieApi::class.java).updateSetting(key, value).data()
            // Reached only when the update call returns without throwing; a thrown error goes to
            // onErrorCallback, which posts the same key and value flagged false.
            settingChangeLiveData.postValue(UpdateSettingResult(key, value, true))
            // 自动播放设置同时写入本地存储
            if ("open_autoplay" == key) {
                DataStoreStorageKt.put("tietie_settingopen_autoplay", value)
            }
        }, onErrorCallback = {
            settingChangeLiveData.postValue(UpdateSettingResult(key, value, false))
        })
    }
}
