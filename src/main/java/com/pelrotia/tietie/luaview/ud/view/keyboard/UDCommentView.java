/*
 * Exposes a comment input view to Lua scripts: each name in methodNames has a public method taking
 * and returning LuaValue arrays, and most of them forward one argument to the CommentView or to a
 * child view of its binding. Three Lua callback fields are read by listeners that every
 * constructor registers through initCallbacks, so scripts can swap or clear callbacks at any time
 * without registering again. Keyboard display is started either by showKeyboard or by moveComment,
 * which also ties the input to a list item and its RecyclerView; both defer the focus call by 100
 * ms. Most setters ignore a call unless it has exactly one argument.
 */
package com.pelrotia.tietie.luaview.ud.view.keyboard;

import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvetra.mls.fun.ud.UDColor;
import com.talvetra.mls.fun.ud.view.UDView;
import com.talvetra.mls.fun.ud.view.recycler.UDRecyclerView;
import com.talvetra.mls.fun.ui.LuaRecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.luaj.vm2.utils.LuaApiUsed;

import momo.talvetra.com.inputpanel.impl.SimpleInputPanel;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;

import cn.dreamtobe.kpswitch.util.KPSwitchConditionUtils;

/**
 * Description: Lua userdata for the comment input view
 */
@LuaApiUsed
public class UDCommentView extends UDView<CommentView> {

    /**
     * Every entry has a same-named public method in this class.
     */
    public static final String[] methodNames = {
            "setPlaceholder",
            "setTextColor",
            "setFontSize",
            "setText",
            "setMaxLength",
            "showKeyboard",
            "dismissKeyboard",
            "setSendCommentCallback",
            "setBeginShowKeyboardCallback",
            "setBeginDismissKeyboardCallback",
            "moveComment",
            "hasShowGradualShade",
            "setOverlayViewColor",
            "setResponderBackgroundColor",
            "setOriginBackgroundColor",
            "setTextViewBackgroundColor",
            "setHasContentEmpty",
            "setHasShowSendIcon",
            "setHasShowContentCount",
            "setHasSendAutoDismiss",
            "setHasShowSendTextBtn",
            "getText"
    };

    //called when a comment is sent
    public LuaFunction sendCommentCallback = null;
    //called when the keyboard starts to show
    public LuaFunction beginShowKeyboardCallback = null;
    //called when the keyboard starts to hide
    public LuaFunction beginDismissKeyboardCallback = null;

    @LuaApiUsed
    public UDCommentView(Globals globals) {
        super(globals);
        initCallbacks();
    }

    @LuaApiUsed
    public UDCommentView(long ptr, LuaValue[] values) {
        super(ptr, values);
        initCallbacks();
    }

    @LuaApiUsed
    public UDCommentView(Globals g, CommentView view) {
        super(g, view);
        initCallbacks();
    }

    /**
     * Registers submit, show and hide listeners on the CommentView. Each listener reads its
     * callback field when the event fires, not when it is registered, so a callback set later
     * through a setter is picked up, and a null field turns the event into a no-op. Returning null
     * satisfies the Kotlin Unit return type.
     */
    public final void initCallbacks() {
        B.setOnSubmitListener(new Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // Copied into a local so the null check and the call use the same reference even
                // if the field is reassigned in between; the submitted text reaches Lua as a Lua
                // string.
                LuaFunction function = sendCommentCallback;
                if (function != null) {
                    function.invoke(LuaValue.rString(s));
                }
                return null;
            }
        });
        B.setOnShowListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (beginShowKeyboardCallback != null) {
                    beginShowKeyboardCallback.j();
                }
                return null;
            }
        });
        B.setOnHideListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (beginDismissKeyboardCallback != null) {
                    beginDismissKeyboardCallback.j();
                }
                return null;
            }
        });
    }

    /**
     * Ignores args and returns a new CommentView from createView.
     */
    @Override
    public View F(@NonNull LuaValue[] args) {
        return createView();
    }

    public CommentView createView() {
        return new CommentView(t());
    }

    @LuaApiUsed
    public LuaValue[] setPlaceholder(LuaValue[] varargs) {
        // Becomes the EditText hint, which shows only while the field is empty.
        if (varargs.length == 1) {
            String placeholder = varargs[0].toJavaString();
            B.getEditText().setHint(placeholder);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setTextColor(LuaValue[] varargs) {
        if (varargs.length == 1) {
            UDColor color = (UDColor) varargs[0];
            B.getEditText().setTextColor(color.a);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setFontSize(LuaValue[] varargs) {
        if (varargs.length == 1) {
            // Read as a Lua number and applied in scaled pixels, so 14 renders as 14sp and follows
            // the system font scale.
            double fontSize = varargs[0].toDouble();
            B.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) fontSize);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setText(LuaValue[] varargs) {
        if (varargs.length == 1) {
            String text = varargs[0].toJavaString();
            EditText editText = B.getEditText();
            editText.setText(text);
            // Moves the caret to the end, so "hello" leaves it after the fifth character; empty
            // text skips this.
            if (text.length() > 0) {
                editText.setSelection(text.length());
            }
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setMaxLength(LuaValue[] varargs) {
        // Unlike the other setters, this one accepts extra arguments and guards against a null
        // array. After the limit is passed on, the counter text is refreshed at once from the
        // current input, so a limit of 140 with 12 characters typed shows "12/140".
        if (null != varargs && varargs.length >= 1) {
            int maxLength = varargs[0].toInt();
            B.setMaxLength(maxLength);
            int length = B.getBinding().etComment.getText().length();
            B.getBinding().tvTips.setText(length + "/" + maxLength);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] showKeyboard(LuaValue[] varargs) {
        // Captured in a local for the lambda; the focus call runs 100 ms later on the panel's
        // message queue rather than synchronously.
        CommentView commentView = B;
        commentView.getBinding().panelRoot.postDelayed(() -> commentView.showInputAndFocus(), 100L);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] dismissKeyboard(LuaValue[] varargs) {
        // Hides both the input panel and the soft keyboard through the KPSwitch helper.
        SimpleInputPanel panel = B.getBinding().panelRoot;
        KPSwitchConditionUtils.hidePanelAndKeyboard(panel);
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setSendCommentCallback(LuaValue[] varargs) {
        // A call with no arguments clears the callback, so submit events are then ignored; the two
        // keyboard callback setters below follow the same rule.
        sendCommentCallback = varargs.length == 0 ? null : varargs[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setBeginShowKeyboardCallback(LuaValue[] varargs) {
        beginShowKeyboardCallback = varargs.length == 0 ? null : varargs[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setBeginDismissKeyboardCallback(LuaValue[] varargs) {
        beginDismissKeyboardCallback = varargs.length == 0 ? null : varargs[0].toLuaFunction();
        return null;
    }

    @LuaApiUsed
    public LuaValue[] moveComment(LuaValue[] varargs) {
        // Requires at least two arguments: a UDRecyclerView first and the item's UDView second.
        LuaValue lv = varargs[0];
        LuaValue tv = varargs[1];
        // Any cast failure or other exception inside is printed and swallowed, so Lua gets no
        // return values and none of the steps after the failing one run.
        try {
            UDRecyclerView udRv = (UDRecyclerView) lv;
            RecyclerView rv = ((LuaRecyclerView) udRv.B).getRecyclerView();

            UDView itemUd = (UDView) tv;
            CommentView commentView = B;
            View itemView = itemUd.getView();
            // Focus is scheduled the same way as in showKeyboard; the item view and the list are
            // handed to the CommentView right away, before that delayed focus call fires.
            commentView.getBinding().panelRoot.postDelayed(() -> commentView.showInputAndFocus(), 100L);
            commentView.setResponderView(itemView);
            commentView.setRecyclerView(rv);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] hasShowGradualShade(LuaValue[] varargs) {
        if (varargs.length == 1) {
            // The flag is stored first. Passing false hides the shade with GONE; passing true
            // leaves its visibility as it is, because VISIBLE is kept only when the shade already
            // has it.
            boolean flag = varargs[0].toBoolean();
            B.setShowGradual(flag);
            View vb = B.getBinding().vGradual;
            vb.setVisibility(flag && vb.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setOverlayViewColor(LuaValue[] varargs) {
        if (varargs.length == 1) {
            UDColor color = (UDColor) varargs[0];
            B.getBinding().vMantle.setBackgroundColor(color.a);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setResponderBackgroundColor(LuaValue[] varargs) {
        // This setter and the next two hand the color to the CommentView itself instead of setting
        // it on a binding view.
        if (varargs.length == 1) {
            UDColor color = (UDColor) varargs[0];
            B.setResponderBackgroundColor(color.a);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setOriginBackgroundColor(LuaValue[] varargs) {
        if (varargs.length == 1) {
            UDColor color = (UDColor) varargs[0];
            B.setOriginBackgroundColor(color.a);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setTextViewBackgroundColor(LuaValue[] varargs) {
        if (varargs.length == 1) {
            UDColor color = (UDColor) varargs[0];
            B.setTextViewBackgroundColor(color.a);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setHasContentEmpty(LuaValue[] varargs) {
        if (varargs.length == 1) {
            boolean flag = varargs[0].toBoolean();
            B.setHasContentEmpty(flag);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setHasShowSendIcon(LuaValue[] varargs) {
        if (varargs.length == 1) {
            boolean flag = varargs[0].toBoolean();
            B.setHasShowSendIcon(flag);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setHasShowContentCount(LuaValue[] varargs) {
        if (varargs.length == 1) {
            boolean flag = varargs[0].toBoolean();
            B.setHasShowContentCount(flag);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setHasSendAutoDismiss(LuaValue[] varargs) {
        if (varargs.length == 1) {
            boolean flag = varargs[0].toBoolean();
            B.setHasSendAutoDismiss(flag);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] setHasShowSendTextBtn(LuaValue[] varargs) {
        if (varargs.length == 1) {
            boolean flag = varargs[0].toBoolean();
            B.setHasShowSendTextBtn(flag);
        }
        return null;
    }

    @LuaApiUsed
    public LuaValue[] getText(LuaValue[] varargs) {
        // Reads the binding's edit text directly and returns its current contents as a Lua string;
        // any arguments are ignored.
        return LuaValue.rString(B.getBinding().etComment.getText().toString());
    }
}
