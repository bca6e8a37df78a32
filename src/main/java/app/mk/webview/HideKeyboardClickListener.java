/*
 * Click handler that dismisses the soft keyboard, if a view has focus, and then finishes the
 * activity.
 */
package app.mk.webview;

import android.view.View;
import com.pelrotia.tietie.mk.MKWebActivity;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardClickListener implements View.OnClickListener {
  public final MKWebActivity activity;

  public HideKeyboardClickListener(MKWebActivity mkActivity) {
    activity = mkActivity;
  }

  @Override
  public void onClick(View view) {
    // 隐藏键盘
    View focusedView = activity.getCurrentFocus();
    // No focused view means no window token, so only finish runs.
    if (focusedView != null) {
      ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(
          focusedView.getWindowToken(), 0);
    }
    this.activity.finish();
  }
}
