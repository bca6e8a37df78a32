/*
 * Lua view over a BlurImageView. F builds the view through newView with the context from t().
 * radius sets the view's blur radius. image loads a URL with Glide through a
 * RoundedCornersTransform built from 80, 1.0F and the blur radius the view holds at that moment.
 */
package com.pelrotia.tietie.luaview.ud.view;

import android.view.View;

import app.image.transform.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvetra.mls.fun.ud.view.UDView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import org.luaj.vm2.utils.LuaApiUsed;

/**
 * 玻璃特效
 */
@LuaApiUsed
public class UDGlassEffectView extends UDView {

    @LuaApiUsed
    public UDGlassEffectView(Globals g, BlurImageView p) {
        super(g, p);
    }

    @LuaApiUsed
    public UDGlassEffectView(long p, LuaValue[] v) {
        super(p, v);
    }

    @LuaApiUsed
    public UDGlassEffectView(Globals g) {
        super(g);
    }

    @Override
    public View F(LuaValue[] initParams) {
        return newView();
    }

    public BlurImageView newView() {
        return new BlurImageView(t());
    }

    public static final String[] luaMethodNames = {
            "radius",
            "image",
    };

    /**
     * values[0] is read without a length check, so a call with no arguments throws.
     */
    @LuaApiUsed
    public LuaValue[] image(LuaValue[] values) {
        String urlStr = values[0].toJavaString();
        BlurImageView view = (BlurImageView) B;
        // The blur radius is read when the request is built, so radius must be called before image
        // to apply to that load.
        Glide.with(view.getContext())
                .load(urlStr)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(80, 1.0F, view.getBlurRadius())))
                .into(view);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] radius(LuaValue[] values) {
        // toInt converts the Lua value; a call with no arguments throws, as in image.
        int radius = values[0].toInt();
        ((BlurImageView) B).setBlurRadius(radius);
        return null;
    }
}
