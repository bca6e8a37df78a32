// Stand-in for the keyboard/panel switch library (cn.dreamtobe.kpswitch, not served): tells when
// the soft keyboard shows or hides, from the height the window's content loses.
package cn.dreamtobe.kpswitch.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeyboardUtil {
    private KeyboardUtil() {}

    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity, View panel, Function1<? super Boolean, Unit> listener) {
        View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The keyboard starts hidden; only a change is reported (a first "hidden" would close
            // the input screens that end on it).
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                boolean now = content.getRootView().getHeight() - r.bottom > content.getRootView().getHeight() / 4;
                if (showing != now) {
                    showing = now;
                    listener.invoke(now);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(l);
        return l;
    }

    /** The least height change (80dp) that counts as the keyboard rather than a system bar. */
    public static int getMinKeyboardHeight(android.content.Context context) {
        return (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public static void hideKeyboard(View view) {
        ((android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener l) {
        activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }
}
