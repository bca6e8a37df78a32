/*
 * Builds a center-gravity toast from the application context and shows text through it, picking
 * the duration from the text length.
 */
package app.ui.toast;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import app.common.context.AppContextHolder;

public class CenterToast extends ToastBase
{
	public static CenterToast create()
	{
		CenterToast centerToast = new CenterToast();
		centerToast.createToast();
		return centerToast;
	}
	
	@Override
	public void createToast()
	{
		toast = Toast.makeText(AppContextHolder.appContext, "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, -1, 0);
	}
	
	@Override
	public void show(CharSequence text, boolean compatibility, int duration)
	{
		// On Android 9 (API 28) and later, or when the flag is set, the toast is rebuilt before
		// every show.
		if (compatibility || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			createToast();
		}
		
		toast.setText(text);
		// Short requests for text over 9 characters are lengthened; for example, "Saved file" (10
		// characters) shows as LENGTH_LONG.
		if (text != null && text.length() > 9 && duration == Toast.LENGTH_SHORT) {
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(duration);
		}
		
		toast.show();
	}
	
}
