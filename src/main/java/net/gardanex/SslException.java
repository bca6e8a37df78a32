/*
 * Network failure for SSL problems that wraps the cause under a localized message from resources.
 */
package net.gardanex;

import app.common.context.AppContextHolder;
import com.pelrotia.tietie.R;

public class SslException extends NetworkException {

	public SslException(Throwable e) {
		super(AppContextHolder.appContext.getString(R.string.errormsg_ssl), e);
	}



}
