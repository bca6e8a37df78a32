/*
 * Asks the update service about one package, then either reports the current payload directly or
 * fetches a new version through OfflinePackageCache. The locally cached package, if any, supplies
 * the size and version name sent to the service and is later marked as checked. The service's
 * PackageItem is held in a Ref.ObjectRef so the anonymous callbacks at the end can read it. A
 * failed service call, equal versions and a Failure result from the fetch each lead to a callback
 * call.
 */
package app.offline;

import app.callback.OfflinePackageCallback;
import app.logging.DebugLog;
import app.offline.model.PackageItem;
import app.storage.kv.KeyValueStore;
import app.storage.kv.KvFacade;
import app.update.UpdateInfoService;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.text.StringUtils2;

import java.util.Map;

public final class UpdateCheckTask implements Runnable {
    public final String packageName;
    public final String token;
    public final OfflinePackageCallback callback;

    public UpdateCheckTask(String str, String str2, OfflinePackageCallback offlinePackageCallback) {
        this.packageName = str;
        this.token = str2;
        this.callback = offlinePackageCallback;
    }

    @Override
    public final void run() {
        OfflinePackage packageFor = OfflinePackageCache.instance.getPackage(this.packageName, this.token);
        Ref.ObjectRef<PackageItem> itemRef = new Ref.ObjectRef<>();
        itemRef.element = null;
        try {
            // Without a local package the service is sent size 0 and a null version name.
            PackageItem checkUpdate = UpdateInfoService.getInstance().checkUpdate(this.packageName, this.token, packageFor != null ? packageFor.getFileSize() : 0, packageFor != null ? packageFor.getVersionName() : null);
            itemRef.element = checkUpdate;
            String str = this.packageName;
            // A-B settings are synced only for a non-blank name and a non-null item that carries
            // an extras map.
            if (!(str == null || StringsKt.isBlank(str)) && checkUpdate != null) {
                String str2 = "FepABConfig_" + str;
                Map map = checkUpdate.extras;
                if (map != null) {
                    // A present abTest value is stored as a string under FepABConfig_ plus the
                    // name. An absent one deletes that key if the store of type 0 holds it.
                    Object obj = map.get("abTest");
                    if (obj == null) {
                        KeyValueStore keyValueStore = KvFacade.storeByType(0);
                        if (keyValueStore != null ? keyValueStore.contains(str2) : false) {
                            KvFacade.removeGlobal(str2);
                        }
                    } else {
                        KvFacade.putGlobal(str2, obj.toString());
                    }
                }
            }
        } catch (Exception e) {
            // If the exception came from the store calls after assignment, the item is kept and
            // the check continues. If it came from the service, the item stays null and onError
            // follows.
            e.printStackTrace();
            DebugLog.error("MultipleMKPackageManager", "wren----检查更新失败 : " + e.getMessage());
        }
        PackageItem packageItem = itemRef.element;
        if (packageItem == null) {
            OfflinePackageCallback offlinePackageCallback = this.callback;
            if (offlinePackageCallback != null) {
                offlinePackageCallback.onError("离线包检查更新失败");
                return;
            }
            return;
        }
        // resolveVersion's pair fills the request's second constructor argument from its String
        // and the fourth from its Integer.
        Pair<Integer, String> resolveVersion = OfflinePackageCache.instance.resolveVersion(this.packageName, packageItem);
        ResourceRequest resourceRequest = new ResourceRequest(this.packageName, (String) resolveVersion.getSecond(), packageItem.hash, ((Number) resolveVersion.getFirst()).intValue(), packageItem.newVersion, packageFor != null ? packageFor.getFileSize() : 0, this.token);
        int i = packageItem.retries;
        resourceRequest.retries = i;
        OfflinePackage offlinePackage = OfflinePackageCache.instance.getPackage(resourceRequest.bizId, resourceRequest.routingKey);
        if (offlinePackage != null) {
            PackageSettings packageSettings = offlinePackage.state;
            if (packageSettings != null) {
                // The item's retries are copied into the request and into the mode of the
                // package's settings, which OfflinePackage.isPinned compares with 1.
                packageSettings.mode = i;
            }
            DebugLog.debug("MultipleMKPackageManager", "wren------更新检查时间 " + OfflinePackageCache.store.formatTime(resourceRequest.getCacheKey(), resourceRequest.retries) + "  " + resourceRequest + ".bid");
        }
        // The request is saved only when needsUpdate judges the local package out of date against
        // the item.
        if (OfflinePackageCache.instance.needsUpdate(packageFor, itemRef.element)) {
            OfflinePackageCache.instance.save(resourceRequest);
        }
        PackageItem packageItem2 = itemRef.element;
        // Equal old and new versions mean there is nothing to fetch. The payload is reported at
        // once and the request is removed from the cache.
        if (!(packageItem2.oldVersion != packageItem2.newVersion)) {
            OfflinePackageCallback offlinePackageCallback2 = this.callback;
            if (offlinePackageCallback2 != null) {
                offlinePackageCallback2.onSuccess(packageItem2.payload);
            }
            OfflinePackageCache.instance.remove(resourceRequest);
            return;
        }
        if (packageFor != null) {
            // Marking the local package as checked restarts its isExpired timer before the fetch.
            packageFor.markChecked();
        }
        ResultState checkUpdate2 = OfflinePackageCache.instance.checkUpdate(resourceRequest);
        com.xiaomi.push.service.o_2.a.x0(checkUpdate2, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                OfflinePackageCallback successCallback = UpdateCheckTask.this.callback;
                if (successCallback != null) {
                    successCallback.onSuccess(itemRef.element.payload);
                }
                // The new version is recorded in the global store under MultipleMKLastUsed plus
                // the package name.
                KvFacade.putGlobal(StringUtils2.builder("MultipleMKLastUsed").append(UpdateCheckTask.this.packageName).toString(), String.valueOf(itemRef.element.newVersion));
                return Unit.INSTANCE;
            }
        });
        Function1<String, Unit> function1 = new Function1<String, Unit>() {
            @Override
            public Unit invoke(String str3) {
                OfflinePackageCallback offlinePackageCallback3 = UpdateCheckTask.this.callback;
                if (offlinePackageCallback3 != null) {
                    offlinePackageCallback3.onError(str3);
                }
                return Unit.INSTANCE;
            }
        };
        // A Failure result forwards its message to onError.
        if (checkUpdate2 instanceof ResultState.Failure) {
            function1.invoke(((ResultState.Failure) checkUpdate2).message);
        }
    }
}
