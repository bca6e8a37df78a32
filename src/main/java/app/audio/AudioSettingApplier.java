/*
 * Copies audio settings sent by the server into local key-value storage. applyAudioSettings walks
 * the general settings of a settings list and picks the parent entries keyed audio_setting. For
 * each child of those entries that has a numeric value, it stores the value when the child key is
 * open_autoplay. Null lists, null values and other keys are skipped.
 */
package app.audio;

import app.storage.kv.DataStoreStorageKt;

import com.pelrotia.tietie.setting.ChildSettingResp;
import com.pelrotia.tietie.setting.ParentSettingResp;
import com.pelrotia.tietie.setting.SettingListResp;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class AudioSettingApplier {
    public static final void applyAudioSettings(SettingListResp self) {
        Iterable<ChildSettingResp> children;
        if (self != null) {
            Iterable<ParentSettingResp> generalSettings = self.getGeneralSettings();
            if (generalSettings != null) {
                Iterator<ParentSettingResp> it = generalSettings.iterator();
                while (it.hasNext()) {
                    ParentSettingResp parentSettingResp = it.next();
                    // Every parent with a matching key is handled, so duplicate audio_setting
                    // entries are each applied in turn.
                    if (Intrinsics.areEqual(parentSettingResp.getKey(), "audio_setting") && (children = parentSettingResp.getChildren()) != null) {
                        Iterator<ChildSettingResp> it2 = children.iterator();
                        while (it2.hasNext()) {
                            ChildSettingResp childSettingResp = it2.next();
                            Number value = childSettingResp.getValue();
                            if (value != null) {
                                // intValue truncates fractional values, so 1.7 is stored as 1.
                                int intValue = value.intValue();
                                String key = childSettingResp.getKey();
                                // A null child key becomes empty, which never matches
                                // open_autoplay, so that child is ignored.
                                if (key == null) {
                                    key = "";
                                }
                                Intrinsics.checkNotNullParameter(key, "key");
                                if (Intrinsics.areEqual(key, "open_autoplay")) {
                                    DataStoreStorageKt.put("tietie_settingopen_autoplay", intValue);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
