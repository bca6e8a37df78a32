/*
 * Network failure signalling a timeout, with a localized message taken from the application
 * context and no cause.
 */
package net.gardanex;

import app.common.context.AppContextHolder;
import com.pelrotia.tietie.R;

public class NetworkTimeoutException extends NetworkException {

	public NetworkTimeoutException() {
		super(AppContextHolder.appContext.getString(R.string.errormsg_network_timeout));
	}



}
