package net.gardanex;

import app.sdk.net.ErrorStrings;
import app.sdk.net.base.NetContext;

public class ClientException extends Exception {

	public ClientException(Throwable e) {
		super(NetContext.appContext.getString(ErrorStrings.errormsg_client), e);
	}

}
