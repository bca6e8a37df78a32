/*
 * Derives one string for a ResourceRequest, picked by kind: the version key "<bizId>_v<version>",
 * a hash, a routing key or a url hash. The hash comes from routingLink, with a fallback built from
 * the version digits. Both the version key and that fallback read getVersion, so they use the
 * version ParsedVersion built rather than the raw newVersion.
 */
package app.offline;

public final class RequestSupplier extends p.w.c.k_2 implements p.w.b.a {
   // 0: version key, 1: hash, 2: routing key, 3: url hash
   public final int kind;
   public final Object owner;

   @Override
   public final Object invoke() {
      String prefix = null;
      switch (kind) {
	case 3 : {
	    return com.xiaomi.push.service.o_2.a.g1(((ResourceRequest) owner).fileUrl);
	}
	case 2 : {
	    ResourceRequest request = ((ResourceRequest) owner);
	    return com.xiaomi.push.service.o_2.a.b(request.bizId, request.routingLink);
	}
	case 1 : {
	    // With newVersion 0, only routingLink counts: a null link gives null, and there is no
	    // "default".
	    if ((((ResourceRequest) owner).newVersion == 0L)) {
		String routing = ((ResourceRequest) owner).routingLink;
		return (routing != null ? JsonUtils.INSTANCE.parseKey(routing) : null);
	    } else {
		String routing = ((ResourceRequest) owner).routingLink;
                if (routing != null) {
		    routing = JsonUtils.INSTANCE.parseKey(routing);
                    if (routing != null) {
	                return routing;
	            }
	        }
		// Without a routing key, odd long versions use their leading digits
		String versionText = String.valueOf(((ResourceRequest) owner).getVersion());
                // For example, 12345678901 has 11 digits and is odd, so the hash is "12"; an even
                // version such as 1000200030 gets "default".
                if (versionText.length() > 9 && ((ResourceRequest) owner).getVersion() % 2L != 0L) {
		    prefix = versionText.substring(0, versionText.length() - 9);
		    p.w.c.j_2.b(prefix, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
		    return prefix;
		} else {
		    return "default";
	        }
	    }
	}
	case 0 :
	    break;
	default :
	    // An unknown kind ends here; throwing null raises NullPointerException.
	    throw null;
      }
      // Kind 0 lands here, e.g. bizId "shop" and version 20 give "shop_v20". Case 1 returns on
      // every path, so it never falls through to this line.
      return (((ResourceRequest) owner).bizId+ "_v" +((ResourceRequest) owner).getVersion());
   }
   
   public RequestSupplier(int kind, final Object owner) {
	   super(0);
	   this.kind = kind;
	   this.owner = owner;
   }
}
