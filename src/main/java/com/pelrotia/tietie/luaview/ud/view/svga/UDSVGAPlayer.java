/*
 * Exposes an SVGA animation view to Lua. loops, clearsAfterStop and fillMode each act as both
 * getter and setter: with an argument they update the view and a cached field, and without one
 * they return the cached field. One AnimListener is created lazily and installed on the view when
 * a finished callback is set and again before each start, and it reads the Lua finished callback
 * only when playback finishes. Drawables arrive as UDSVGADrawable values through setVideoEntity.
 */
package com.pelrotia.tietie.luaview.ud.view.svga;

import android.view.View;

import androidx.annotation.NonNull;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter;
import com.talvetra.svgaplayer.SVGAImageView;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import org.luaj.vm2.utils.LuaApiUsed;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

@LuaApiUsed
public class UDSVGAPlayer extends UDView<MomoSVGAImageView> {

    public static final String[] methodNames = {
            "loops",
            "clearsAfterStop",
            "fillMode",
            "setFinishedCallback",

            "setVideoEntity",
            "startAnimation",
            "pauseAnimation",
            "stopAnimation"
    };

    public int loops;
    /**
     * Cached value returned by the fillMode getter; it starts as "Backward" without being applied
     * to the view.
     */
    public String fillMode = "Backward";
    public boolean clearsAfterStop;
    public LuaFunction finishedCallback;
    public SVGAAnimListenerAdapter animListener;

    @LuaApiUsed
    public UDSVGAPlayer(long ptr, LuaValue[] list) {
        super(ptr, list);
    }

    @LuaApiUsed
    public UDSVGAPlayer(Globals g, MomoSVGAImageView view) {
        super(g, view);
    }

    @LuaApiUsed
    public UDSVGAPlayer(Globals g) {
        super(g);
    }

    public MomoSVGAImageView createView() {
        return new MomoSVGAImageView(t());
    }

    @Override
    public View F(@NonNull LuaValue[] args) {
        return createView();
    }

    @LuaApiUsed
    public LuaValue[] loops(LuaValue[] varargs) {
        if (varargs.length >= 1) {
            // The getter reports only what was last set here, which is 0 before any call.
            Integer value = varargs[0].toInt();
            MDLog.i("UDSVGAPlayer", "loops：%d", value);
            B.setLoops(value);
            loops = value;
        } else {
            return LuaValue.varargsOf(LuaNumber.valueOf(loops));
        }

        return null;
    }

    @LuaApiUsed
    public LuaValue[] clearsAfterStop(LuaValue[] varargs) {
        if (varargs.length >= 1) {
            clearsAfterStop = varargs[0].toBoolean();
            B.setClearsAfterStop(clearsAfterStop);
        } else {
            return LuaValue.varargsOf(new LuaValue[]{new LuaBoolean(clearsAfterStop)});
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] fillMode(LuaValue[] varargs) {
        if (varargs.length >= 1) {
            fillMode = varargs[0].toJavaString();

            // Only "Backward" and "Forward" change the view; any other string is still stored and
            // returned by the getter, but the view keeps its previous mode.
            switch (fillMode) {
                case "Backward":
                    B.setFillMode(SVGAImageView.FillMode.Backward);
                    break;
                case "Forward":
                    B.setFillMode(SVGAImageView.FillMode.Forward);
                    break;
                default:
            }
        } else {
            return LuaValue.varargsOf(LuaString.i(fillMode));
        }
        return null;
    }


    @LuaApiUsed
    public LuaValue[] setFinishedCallback(LuaValue[] varargs) {
        MDLog.i("UDSVGAPlayer", "setFinishedCallback");

        // Requires one argument; the listener is installed right away as well as at the next
        // startAnimation.
        finishedCallback = varargs[0].toLuaFunction();
        updateCallback();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] setVideoEntity(LuaValue[] varargs) {
        MDLog.i("UDSVGAPlayer", "setVideoEntity");
        // Delegates to videoItem.
        return videoItem(varargs);
    }

    @Override
    @LuaApiUsed
    public LuaValue[] startAnimation(LuaValue[] varargs) {
        MDLog.i("UDSVGAPlayer", "startAnimation");

        // Puts the listener on the view before playback even when no finished callback was set;
        // updateCallback reuses one listener instance.
        updateCallback();

        B.startAnimation();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] pauseAnimation(LuaValue[] varargs) {
        MDLog.i("UDSVGAPlayer", "pauseAnimation");

        B.pauseAnimation();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] stopAnimation(LuaValue[] varargs) {
        MDLog.i("UDSVGAPlayer", "stopAnimation");

        B.stopAnimation();

        return null;
    }

    @LuaApiUsed
    public LuaValue[] videoItem(LuaValue[] varargs) {
        MDLog.i("UDSVGAPlayer", "videoItem");
        UDSVGADrawable videoItem = null;

        // Missing arguments or ones that are not UDSVGADrawable are ignored, as is a userdata
        // whose drawable is null, such as one made through its (ptr, list) constructor; in these
        // cases the view keeps its current image.
        if (varargs.length >= 1 && varargs[0] instanceof UDSVGADrawable) {
            videoItem = (UDSVGADrawable) varargs[0];
        }

        if (videoItem != null && videoItem.drawable != null) {
            B.setImageDrawable(videoItem.drawable);
        }
        return null;
    }

    /**
     * Creates AnimListener on first use and reuses it, so repeated starts install the same object.
     */
    public final void updateCallback() {
        if (animListener == null) {
            animListener = new AnimListener();
        }
        //set listener
        B.setCallback(animListener);
    }

    /**
     * An inner class, so onFinished reads the player's current finishedCallback each time it
     * fires. The other events are only logged, and onStep does nothing.
     */
    public class AnimListener extends SVGAAnimListenerAdapter {

        @Override
        public void onStart() {
            MDLog.i("UDSVGAPlayer", "onStart");
        }

        @Override
        public void onStep(int currentFrame, double percentage) {

        }

        @Override
        public void onPause() {
            MDLog.i("UDSVGAPlayer", "onPause");
        }

        @Override
        public void onFinished() {
            MDLog.i("UDSVGAPlayer", "onFinished");
            if (finishedCallback != null) {
                // Calls the Lua function with null; no finish details are passed on.
                finishedCallback.invoke(null);
            }
        }

        @Override
        public void onRepeat() {
            MDLog.i("UDSVGAPlayer", "onRepeat");
        }

    }

}
