package net.gardanex;

import app.sdk.net.ErrorStrings;
import app.sdk.net.base.NetContext;

public class UnreachableException extends NetworkException {

	public UnreachableException() {
		super(NetContext.appContext.getString(ErrorStrings.errormsg_network_unfind));
	}



}
