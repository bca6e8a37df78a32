/*
 * Posts payload to url and extracts one string from the reply. The body text is passed through
 * Coded.doCommand with mode 103, logged and parsed as JSON. The value is returned only when the
 * reply's status integer is 0; otherwise the result is null.
 */
package app.dns;

import android.text.TextUtils;

import com.talvetra.momosec.Coded;

import org.json.JSONObject;

import app.device.Logger;
import app.log.upload.MulogHelper;
import s.Response;

public class SignatureFetcher {
	public String url = null;
	public String payload = null;

	public SignatureFetcher(String url, String payload) {
		super();
		this.url = url;
		this.payload = payload;
	}

	public String fetch() {
		StringBuffer sb = new StringBuffer();
		Response response = null;
		try {
			response = HttpRequester.requestWithRetry(this.url, this.payload);
			sb.append(response.g.r());
			response.g.close();
		} catch (Exception unused) {
			if (response != null) {
				response.g.close();
			}
		}
		if (TextUtils.isEmpty(sb)) {
			return null;
		}
		String stdOut;
		try {
			stdOut = new String(Coded.doCommand(sb.toString().getBytes(), 103));
		} catch (Throwable e) {
			stdOut = new String(Coded.doCommand(sb.toString().getBytes(), 103));
		}
		Logger.log(stdOut);
		try {
			JSONObject jsonObject = new JSONObject(stdOut);
			if (jsonObject.getInt(MulogHelper.decodeString(new byte[] {})) == 0) {
				return jsonObject.getString(MulogHelper.decodeString(new byte[] {}));
			}
		} catch (Exception ex) {
		}

		return null;
	}
}
