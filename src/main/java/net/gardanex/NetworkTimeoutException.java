package net.gardanex;

import app.sdk.net.ErrorStrings;
import app.sdk.net.base.NetContext;

public class NetworkTimeoutException extends NetworkException {

	public NetworkTimeoutException() {
		super(NetContext.appContext.getString(ErrorStrings.errormsg_network_timeout));
	}



}
