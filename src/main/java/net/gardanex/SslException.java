package net.gardanex;

import app.sdk.net.ErrorStrings;
import app.sdk.net.base.NetContext;

public class SslException extends NetworkException {

	public SslException(Throwable e) {
		super(NetContext.appContext.getString(ErrorStrings.errormsg_ssl), e);
	}



}
