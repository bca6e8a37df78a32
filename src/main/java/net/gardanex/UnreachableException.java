/*
 * Network failure for an unreachable network, with a localized message from resources and no
 * cause.
 */
package net.gardanex;

import app.common.context.AppContextHolder;
import com.pelrotia.tietie.R;

public class UnreachableException extends NetworkException {

	public UnreachableException() {
		super(AppContextHolder.appContext.getString(R.string.errormsg_network_unfind));
	}



}
