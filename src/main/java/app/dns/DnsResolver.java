/*
 * Resolves host names for the client, substituting the host DNSManager offers when it manages the
 * name. Otherwise, or when resolving the substitute throws UnknownHostException, it falls back to
 * Dns.a.
 */
package app.dns;

import android.text.TextUtils;

import com.talvetra.mmdns.DNSManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.common.context.AppContextHolder;
import s.Dns;

public class DnsResolver implements Dns {
	@Override
	public List<InetAddress> lookup(String str) throws UnknownHostException {
		try {
			if (DNSManager.getInstance(AppContextHolder.context).useDNS(str)) {
				ArrayList<String> arrayList = new ArrayList<>();
				// An empty answer from getUsableHost keeps the original name, so resolution is
				// still attempted.
				String usableHost = DNSManager.getInstance(AppContextHolder.context).getUsableHost(str);
				if (!TextUtils.isEmpty(usableHost)) {
					arrayList.add(usableHost);
				} else {
					arrayList.add(str);
				}
				if (arrayList.size() > 0) {
					ArrayList arrayList2 = new ArrayList();
					Iterator it = arrayList.iterator();
					while (it.hasNext()) {
						arrayList2.addAll(Arrays.asList(InetAddress.getAllByName((String) it.next())));
					}
					return arrayList2;
				}
			}
		} catch (UnknownHostException unused) {
		}
		return Dns.a(str);
	}
}
