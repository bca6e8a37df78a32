/*
 * Lua view over a MomoSwitchButton. newView builds the switch with fixed colors and sizes and
 * attaches an OutlineSwitchListener that gets this wrapper. Lua registers tapCallback with
 * setTapCallback, reads the state with getStatus and sets it with setStatus. setStatus nulls
 * tapCallback while it changes the state and restores it afterwards.
 */
package com.pelrotia.tietie.luaview.ud.view;

import android.graphics.Color;
import android.view.View;

import app.video.OutlineSwitchListener;

import com.talvetra.mls.fun.ud.view.UDView;
import com.mm.mediasdk.utils.UIUtils;
import com.pelrotia.tietie.view.MomoSwitchButton;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

/**
 * 描边开关
 */
@LuaApiUsed
public class UDOutlineSwitchView extends UDView {
    @LuaApiUsed
    public UDOutlineSwitchView(Globals g, MomoSwitchButton p) {
        super(g, p);
    }

    @LuaApiUsed
    public UDOutlineSwitchView(long p, LuaValue[] v) {
        super(p, v);
    }

    @LuaApiUsed
    public UDOutlineSwitchView(Globals g) {
        super(g);
    }

    @Override
    public View F(LuaValue[] initParams) {
        return newView();
    }

    public MomoSwitchButton newView() {
        final MomoSwitchButton switchButton = new MomoSwitchButton(t(),null);
        int uncheckColor = Color.parseColor("#40FFFFFF");//背景未选中的颜色
        int checkedColor = Color.parseColor("#FFFFB1CB");//背景选中的颜色
        int sliderUncheckedColor = Color.parseColor("#ff141414");//圆点未选中的颜色
        int sliderCheckedColor = Color.parseColor("#ff141414");//圆点选中的颜色
        switchButton.switchUncheckedColor = uncheckColor;
        switchButton.switchCheckedColor = checkedColor;
        switchButton.sliderUncheckedColor = sliderUncheckedColor;
        switchButton.sliderCheckedColor = sliderCheckedColor;
        // The colors are written straight into fields, so invalidate asks for a redraw with them.
        switchButton.invalidate();
        // Before conversion by UIUtils.getPixels the track is 40 by 26 with corner radius 8, and
        // the slider has radius 5 and padding 4.
        switchButton.setSliderPadding(UIUtils.getPixels(4.f));
        switchButton.setSwitchRadius(UIUtils.getPixels(8.f));
        switchButton.setSliderRadius(UIUtils.getPixels(5.f));
        switchButton.setSwitchStrokeColor(Color.TRANSPARENT);//背景描边的颜色
        switchButton.setSwitchWidth(UIUtils.getPixels(40.f));
        switchButton.setSwitchHeight(UIUtils.getPixels(26.f));

        // The listener receives this wrapper, which holds tapCallback.
        switchButton.setOnCheckedChangeListener(new OutlineSwitchListener(UDOutlineSwitchView.this));
        return switchButton;
    }

    /**
     * Lua function for taps; null means none is registered, and setTapCallback with no argument
     * clears it.
     */
    public LuaFunction tapCallback = null;

    public static final String[] luaMethodNames = {
            "setTapCallback",
            "setStatus",
            "getStatus",
    };

    @LuaApiUsed
    public LuaValue[] getStatus(LuaValue[] values) {
        // B is the MomoSwitchButton created by newView.
        boolean isChecked = ((MomoSwitchButton) B).isChecked();
        return new LuaValue[]{
                new LuaBoolean(isChecked)
        };
    }

    @LuaApiUsed
    public LuaValue[] setStatus(LuaValue[] values) {
        // 代码设置状态时暂时移除回调，避免触发点击回调
        LuaFunction cb = tapCallback;
        tapCallback = null;
        // toBoolean gives false for nil and false and true for any other Lua value.
        boolean isChecked = values[0].toBoolean();
        ((MomoSwitchButton) B).setCheckedWithAnimation(isChecked, false);
        tapCallback = cb;
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setTapCallback(LuaValue[] values) {
        // A call with no arguments clears the callback.
        tapCallback = values.length == 0 ? null : values[0].toLuaFunction();
        return null;
    }

}
