/*
 * Passes each checked change of a switch on to the Lua tap callback of the outline switch view,
 * wrapping the new state in one LuaBoolean argument.
 */
package app.video;

import android.widget.CompoundButton;

import com.pelrotia.tietie.luaview.ud.view.UDOutlineSwitchView;

import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

/**
 * UDOutlineSwitchView OnCheckedChange listener.
 *
 */
public class OutlineSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final UDOutlineSwitchView view;

    public OutlineSwitchListener(UDOutlineSwitchView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Read at every event, so a callback assigned after construction is still used, and a
        // missing one makes the change a no-op.
        LuaFunction tapCallback = view.tapCallback;
        if (tapCallback != null) {
            tapCallback.invoke(LuaValue.varargsOf(new LuaBoolean(isChecked)));
        }
    }
}
