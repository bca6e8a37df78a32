/*
 * Checked exception that wraps a cause under a localized client error message read from the
 * application context.
 */
package net.gardanex;

import app.common.context.AppContextHolder;
import com.pelrotia.tietie.R;

public class ClientException extends Exception {

	public ClientException(Throwable e) {
		super(AppContextHolder.appContext.getString(R.string.errormsg_client), e);
	}

}
