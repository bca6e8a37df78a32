/*
 * Resolves one File for a ResourceRequest, picked by kind. The two zip files come from
 * OfflineUtilsKt.getPackageZipFile, keyed by the request's version key and url hash. The two
 * directories sit under AppStorage.getRootDir() as <bizId>/<hash>/.... ResourceRequest builds one
 * instance per kind in its constructor and reads each result through a getter.
 */
package app.offline;

import app.common.component.offline.storage.AppStorage;
import java.io.File;

public final class RequestFileSupplier extends p.w.c.k_2 implements p.w.b.a {
   // 0: patch done file, 1: download file, 2: version dir, 3: unzip temp dir
   public final int kind;
   /**
    * Cast to ResourceRequest in every branch, so any other type fails with ClassCastException once
    * invoke runs.
    */
   public final Object owner;

   @Override
   public final Object invoke() {
      switch (kind) {
	 case 0 : {
	     return OfflineUtilsKt.getPackageZipFile(((ResourceRequest) owner).getVersionKey() + "_patch_done", ((ResourceRequest) owner).getUrlHash());
         }
         case 1 : {
	     ResourceRequest request = ((ResourceRequest) owner);
	     // downloadType 1 names the file "<versionKey>_patch"; any other value uses the bare key,
	     // e.g. "shop_v20".
	     return (request.downloadType == 1) ? OfflineUtilsKt.getPackageZipFile(request.getVersionKey() + "_patch", request.getUrlHash())
	         : OfflineUtilsKt.getPackageZipFile(request.getVersionKey(), request.getUrlHash());
         }
	 case 2 : {
	     return (new File(AppStorage.getRootDir(), ((ResourceRequest) owner).bizId + File.separator
		 +((ResourceRequest) owner).getHash() + File.separator +((ResourceRequest) owner).getVersion()));
         }
         case 3 : {
	     String hashDir = ((ResourceRequest) owner).getHash() + File.separator;
             // Sits beside the version directory in the same <bizId>/<hash> folder, e.g.
             // shop/h/unzip_tmp_20 next to shop/h/20.
             return new File(AppStorage.getRootDir(), ((ResourceRequest) owner).bizId + File.separator + hashDir + "unzip_tmp_"
             + ((ResourceRequest) owner).getVersion());
	 }
      }
      // Reached for a kind outside 0 to 3; throwing null raises NullPointerException.
      throw null;
   }
   
   public RequestFileSupplier(int kind, final Object owner) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }
}
