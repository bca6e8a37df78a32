/*
 * Describes one offline package download by bizId, file url, download type, versions and routing
 * link, and derives names and paths from these inputs. The constructor wraps RequestSupplier and
 * RequestFileSupplier instances, plus the local RoundVersionCheck and ParsedVersion suppliers, in
 * holders. Each getter returns its holder's value. ParsedVersion rebuilds a short newVersion from
 * the file url; the version key and the hash fallback build on that version, and the file paths
 * build on all of these. The suppliers therefore read one another through the getters and depend
 * on the order in which the constructor assigns the holders.
 */
package app.offline;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ResourceRequest {
   public final String bizId;
   public final String fileUrl;
   public String zipUrl;
   /**
    * The value 1 selects the "_patch" zip name in RequestFileSupplier; every other value selects
    * the plain name.
    */
   public final int downloadType;
   /**
    * Zero makes the hash come from routingLink alone. Fewer than ten digits make ParsedVersion
    * rebuild the version from fileUrl.
    */
   public final long newVersion;
   public final long localVersion;
   /**
    * Read by the hash and routingKey suppliers.
    */
   public String routingLink;
   public int retries;
   public Throwable error;
   public final p.c_2 patchDoneFile;
   public final p.c_2 patchFile;
   public final p.c_2 versionKey;
   public final p.c_2 hash;
   public final p.c_2 routingKey;
   public final p.c_2 version;
   public final p.c_2 versionDir;
   public final p.c_2 unzipTmpFile;
   public final p.c_2 urlHash;
   
   /**
    * Lists the constructor inputs, with bizId under the label bid; retries, error and the derived
    * values are left out.
    */
   public final String describe() {
      return c.c.a.a.a.J(c.c.a.a.a.P("ResourceRequest(bid='").append(this.bizId).append("', fileUrl='").append(this.fileUrl)
         .append("', zipUrl=").append(this.zipUrl).append(", downloadType=").append(this.downloadType).append(", newVersion=").append(this.newVersion)
         .append(", localVersion=").append(this.localVersion).append(", routingLink="), this.routingLink, " )");
   }
   
   public ResourceRequest(String bid, String fileUrl, final String zipUrl, int downloadType, long newVersion, long localVersion, final String routingLink) {
      p.w.c.j_2.f(bid, "bid");
      p.w.c.j_2.f(fileUrl, "fileUrl");
      this.bizId = bid;
      this.fileUrl = fileUrl;
      this.zipUrl = zipUrl;
      this.downloadType = downloadType;
      this.newVersion = newVersion;
      this.localVersion = localVersion;
      this.routingLink = routingLink;
      // Set before the file holders, because their kind 0 and kind 1 suppliers read getUrlHash.
      this.urlHash = com.xiaomi.push.service.o_2.a.e0(new RequestSupplier(3, this));

      // Tells whether the new version is a large number ending in four zeros (before its last digit)
      final class RoundVersionCheck extends p.w.c.k_2 implements p.w.b.a {
         @Override
         public Object invoke() {
            long version = ResourceRequest.this.newVersion;
            // For example, 1234500001 / 10 = 123450000, whose last four digits are 0, so the
            // result is true; 1234 fails the size test.
            return version > 1000000000 && version / 10 % 10000 == 0L;
         }

         public RoundVersionCheck() {
            super(0);
         }
      }
      com.xiaomi.push.service.o_2.a.e0(new RoundVersionCheck());
      // Its supplier calls getVersionKey, and versionKey is assigned two lines below, so nothing
      // may ask for the patch file before the constructor finishes.
      this.patchFile = com.xiaomi.push.service.o_2.a.e0(new RequestFileSupplier(1, this));
      this.patchDoneFile = com.xiaomi.push.service.o_2.a.e0(new RequestFileSupplier(0, this));
      this.versionKey = com.xiaomi.push.service.o_2.a.e0(new RequestSupplier(0, this));
      this.routingKey = com.xiaomi.push.service.o_2.a.e0(new RequestSupplier(2, this));

      // Short versions are rebuilt from the "<bid>-x.y.z" part of the file url,
      // each part padded to four digits, followed by 1 for spec packages and 0 otherwise.
      final class ParsedVersion extends p.w.c.k_2 implements p.w.b.a {
         @Override
         public Object invoke() {
            int length = String.valueOf(ResourceRequest.this.newVersion).length();
            String plainSuffix = "0";
            long parsed;
            // Ten or more digits, e.g. 1000200030, are taken as the long form already and skip the
            // url parsing.
            if (length < 10) {
               String bid = ResourceRequest.this.bizId;
               String link = ResourceRequest.this.fileUrl;
               // Group 1 captures the run of digits and dots after "<bid>-"; find(0) uses the
               // first such run in the url.
               Pattern pattern = Pattern.compile(bid + "-([\\d.]+)");
               Matcher matcher = pattern.matcher(link);
               boolean found = matcher.find(0);
               String digits = null;
               p.b0.c_2 match;
               if (!found) {
                  match = null;
               } else {
                  match = new p.b0.d(matcher, link);
               }
               List<String> groups;
               if (match != null) {
                  groups = match.a();
               } else {
                  groups = null;
               }
               if (groups != null) {
                  String versionName = groups.get(1);
                  if (versionName != null) {
                     // The run can swallow the dot before an extension, e.g. "1.2.3." from
                     // "shop-1.2.3.zip"; in that case the last character is cut.
                     if (p.b0.h.c(versionName, ".", false, 2)) {
                        versionName = versionName.substring(0, versionName.length() - 1);
                     }
                     List parts = p.b0.h.r(versionName, new String[]{"."}, false, 0, 6);
                     if (parts.size() != 3) {
                        parts = null;
                     }
                     if (parts != null) {
                        StringBuilder builder = new StringBuilder();
                        ArrayList padded = new ArrayList<>(com.xiaomi.push.service.o_2.a.p(parts, 10));
                        Iterator iterator = parts.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                           Object part = iterator.next();
                           int nextIndex = index + 1;
                           if (index < 0) {
                              com.xiaomi.push.service.o_2.a.R0();
                              throw null;
                           }
                           // %4s pads on the left to at least four characters and never cuts a
                           // longer part, so "12345" stays five characters.
                           String field = String.format("%4s", (String) part);
                           padded.add(p.b0.h.p(field, " ", "0", false, 4));
                           index = nextIndex;
                        }
                        String joined = p.r.g_2.j(padded, "", null, null, 0, null, null, 62);
                        // Leading zeros go: 1.2.3 gives "000100020003", then "100020003", then
                        // "1000200030" once the suffix is added. "0.0.0" shrinks to the suffix
                        // alone, giving 0 or 1.
                        String trimmed = Pattern.compile("^0*").matcher(joined).replaceFirst("");
                        // This branch checks the url for "-spec"; the long-version branch below
                        // checks for "spec" without the dash.
                        digits = builder.append(trimmed).append(p.b0.h.b(link, "-spec", false, 2) ? "1" : plainSuffix).toString();
                     }
                  }
               }
               // Long.parseLong throws NumberFormatException if long parts push the digits past
               // the range of a long. When nothing matched, newVersion is kept.
               parsed = digits != null ? Long.parseLong(digits) : ResourceRequest.this.newVersion;
            } else {
               // Spec packages bump a version that ends in 0
               parsed = p.b0.h.b(ResourceRequest.this.fileUrl, "spec", false, 2)
                     && p.b0.h.c(String.valueOf(ResourceRequest.this.newVersion), "0", false, 2)
                     ? ResourceRequest.this.newVersion + 1L : ResourceRequest.this.newVersion;
            }
            return parsed;
         }

         public ParsedVersion() {
            super(0);
         }
      }
      // Assigned before hash, unzipTmpFile and versionDir, because their suppliers read
      // getVersion.
      this.version = com.xiaomi.push.service.o_2.a.e0(new ParsedVersion());
      this.hash = com.xiaomi.push.service.o_2.a.e0(new RequestSupplier(1, this));
      this.unzipTmpFile = com.xiaomi.push.service.o_2.a.e0(new RequestFileSupplier(3, this));
      this.versionDir = com.xiaomi.push.service.o_2.a.e0(new RequestFileSupplier(2, this));
   }
   
   public ResourceRequest(String bid, String fileUrl, String zipUrl, int downloadType, long newVersion, long localVersion, String routingLink, int mask) {
      // Bit 4 of mask drops zipUrl. The routingLink argument is not passed on, so a request made
      // this way starts with routingLink null.
      this(bid, fileUrl, (mask & 4) != 0 ? null : zipUrl, downloadType, newVersion, localVersion, null);
      int routingLinkMask = mask & 0x40;
   }
   
   public ResourceRequest(String bid) {
      // Mask 64 leaves zipUrl as the null already given. With an empty fileUrl and version 0,
      // getVersion gives 0, getHash gives null and getVersionKey gives "<bid>_v0".
      this(bid, "", null, 0, 0L, 0L, null, 64);
   }
   
   public final File getPatchFile() {
      return (File)this.patchFile.getValue();
   }
   
   public final File getPatchDoneFile() {
      return (File)this.patchDoneFile.getValue();
   }
   
   public final String getVersionKey() {
      return (String)this.versionKey.getValue();
   }
   
   public final String getHash() {
      return (String)this.hash.getValue();
   }
   
   public final String getRoutingKey() {
      return (String)this.routingKey.getValue();
   }
   
   public final long getVersion() {
      return ((Number)this.version.getValue()).longValue();
   }
   
   public final File getVersionDir() {
      return (File)this.versionDir.getValue();
   }
   
   public final String getUrlHash() {
      return (String)this.urlHash.getValue();
   }
}
