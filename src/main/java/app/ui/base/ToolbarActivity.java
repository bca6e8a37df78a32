/*
 * Activity base that, in each setContentView overload, applies the status bar style before
 * inflating and then wires up the toolbar. initToolbar builds a ToolbarHelper from the views with
 * ids appbar_id and toolbar_id. It routes toolbar menu clicks to this activity, and sends the
 * navigation button through BackPressUtils.beforeBackPressed and then onBackPressed. The status
 * bar methods set the colour and toggle the light-status-bar flag on the decor view, plus a
 * device-specific mode.
 */
package app.ui.base;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.base.swipeback.BaseSwipeBackActivity;
import app.common.BaseDeviceUtils2;
import com.pelrotia.tietie.R;
import app.ui.toolbar.ToolbarHelper;
import app.ui.util.BackPressUtils;
import app.util2.StatusBarUtils;

public class ToolbarActivity extends BaseSwipeBackActivity
        implements Toolbar.OnMenuItemClickListener {
    public Toolbar toolbar;
    public ToolbarHelper toolbarHelper;

    public void applyStatusBarStyle() {
        // Passing true ends in setStatusBarLightMode(false), which sets the light-status-bar flag
        // on the decor view.
        setStatusBarColor(getResources().getColor(R.color.status_bar_color_light), true);
    }

    public void initToolbar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View paramInt) {
                BackPressUtils.beforeBackPressed(ToolbarActivity.this);
                ToolbarActivity.this.onBackPressed();
            }
        };
        ToolbarHelper helper = new ToolbarHelper();
        // Both lookups go through the overridden findViewById, so in a BaseActivity they may come
        // from its view cache.
        View localViewGroup = findViewById(R.id.appbar_id);
        View localToolbar = findViewById(R.id.toolbar_id);
        // Only an existing toolbar gets the listeners and the locked app bar; a layout without one
        // leaves toolbar null.
        if (localToolbar != null) {
            helper.toolbar = ((Toolbar) localToolbar);
            helper.toolbar.setOnMenuItemClickListener(this);
            helper.toolbar.setNavigationOnClickListener(backListener);
            helper.setAppbarLocked(true);
        }
        if (localViewGroup != null)
            helper.view = localViewGroup;
        this.toolbarHelper = helper;
        this.toolbar = this.toolbarHelper.toolbar;
        // The navigation icon is cleared only when a toolbar exists and hasBackButton returns
        // false.
        if ((hasBackButton()) || (this.toolbar == null))
            return;
        this.toolbarHelper.toolbar.setNavigationIcon(null);
    }

    public boolean hasBackButton() {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem paramMenuItem) {
        return false;
    }

    /**
     * The style is applied before inflation and the toolbar wired after it, because the toolbar
     * views exist only once the content is set.
     */
    @Override
    public void setContentView(int paramInt) {
        applyStatusBarStyle();
        super.setContentView(paramInt);
        initToolbar();
    }

    @Override
    public void setContentView(View paramView) {
        applyStatusBarStyle();
        super.setContentView(paramView);
        initToolbar();
    }

    @Override
    public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
        applyStatusBarStyle();
        super.setContentView(paramView, paramLayoutParams);
        initToolbar();
    }

    public void setStatusBarColor(int color, boolean paramBoolean) {
        // Both branches set the same colour with 0 as the third argument. true leads to
        // setStatusBarLightMode(false), and false leads to setStatusBarLightMode(true).
        if (paramBoolean) {
            StatusBarUtils.setColor(this, color, 0);
            setStatusBarLightMode(false);
        } else {
            StatusBarUtils.setColor(this, color, 0);
            setStatusBarLightMode(true);
        }
    }

    public void setStatusBarLightMode(boolean paramBoolean) {
        View localView = getWindow().getDecorView();
        if (localView != null) {
            // false sets bit 8192 and true clears it; starting from 0, false gives 8192 and true
            // leaves 0.
            int i = localView.getSystemUiVisibility();
            // 0x2000 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            if (paramBoolean)
                i &= -8193;
            else
                i |= 8192;
            localView.setSystemUiVisibility(i);

        }

        // The device helper receives the opposite of the argument.
        if (paramBoolean)
            BaseDeviceUtils2.applyStatusBarMode(this, false);
        else
            BaseDeviceUtils2.applyStatusBarMode(this, true);


    }

    @Override
    public void setTitle(int paramInt) {
        // The toolbar title is updated when a toolbar is present, and super still sets the
        // activity title either way.
        if (this.toolbarHelper != null) {
            if (this.toolbarHelper.toolbar != null)
                this.toolbarHelper.toolbar.setTitle(paramInt);
        }
        super.setTitle(paramInt);
    }

    @Override
    public void setTitle(CharSequence paramCharSequence) {
        if (this.toolbarHelper != null) {
            if (this.toolbarHelper.toolbar != null)
                this.toolbarHelper.toolbar.setTitle(paramCharSequence);
        }
        super.setTitle(paramCharSequence);
    }
}
