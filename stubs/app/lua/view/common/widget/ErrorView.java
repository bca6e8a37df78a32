// Stand-in for the Lua page engine's (not served) error view: a title and an action text that a
// page shows when it could not be opened.
package app.lua.view.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {
    public final TextView title;
    public final TextView action;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        action = new TextView(context);
        action.setTextColor(Color.BLUE);
        addView(title);
        addView(action);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setAction(CharSequence text) {
        action.setText(text);
    }
}
