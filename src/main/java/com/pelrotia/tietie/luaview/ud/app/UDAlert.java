/*
 * Lets a Lua script build and show a native dialog. The script sets a title, message and style,
 * adds titled actions with callbacks, then calls show. show reorders the actions by their "cancel"
 * style and maps them onto buttons or a list on a MainAlertDialogBuilder. The builder is created
 * only when the runtime's context is an Activity; each Lua-facing method checks for it first and
 * does nothing without one. The shown dialog is kept so that dismiss can close it later.
 */
package com.pelrotia.tietie.luaview.ud.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util.XmlEscapes;
import app.view.widget.MainAlertDialogBuilder;

import app.lua.view.callback.BooleanCallback;

import com.talvetra.mls.annotation.ZenvaNor;
import com.talvetra.mls.annotation.LuaClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.luaj.vm2.Globals;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@LuaClass
public class UDAlert {

    /**
     * Only the exact value "alert" gives the button layout. Any other value, including a null
     * passed to setAlert, shows the actions as a list.
     */
    public String style = "alert";
    public AlertDialog.Builder builder;
    public Globals globals;
    /**
     * Kept in insertion order until show reorders it in place. Click listeners read this list at
     * tap time.
     */
    public List<AlertAction> actions = new ArrayList<>();
    public AlertDialog dialog;
    /**
     * Defaults to false, and show reapplies it to the builder, so a dialog cannot be cancelled
     * unless Lua turns this on.
     */
    public boolean cancelable = false;

    /**
     * One entry added by addAction. style is compared only against "cancel", and a null callback
     * makes a click do nothing.
     */
    public static class AlertAction {
        public String title;
        public String style;
        public BooleanCallback callback;

        public AlertAction(String title, String style, BooleanCallback callback) {
            this.title = title;
            this.style = style;
            this.callback = callback;
        }
    }

    /**
     * Creates the builder right away when an Activity is available; getBuilder tries again later
     * if none was.
     */
    public UDAlert(Globals globals) {
        this.globals = globals;
        if (getActivity() != null) {
            builder = new MainAlertDialogBuilder(getActivity());
        }
    }

    public Activity getActivity() {
        Activity activity = null;
        // If globals.n is null or its context is not an Activity, this returns null and callers
        // skip all dialog work.
        Context context = globals.n != null ? globals.n.context : null;
        if (context instanceof Activity) {
            activity = (Activity)context;
        }
        return activity;
    }

    @ZenvaNor(@ZenvaNor.Func(params = {@ZenvaNor.Type(name="title", value = String.class),
            @ZenvaNor.Type(name="style", value = String.class),
            @ZenvaNor.Type(name="callback", value = Function0.class, typeArgs = Unit.class)}))
    public void addAction(String title, String style, BooleanCallback callback) {
        actions.add(new AlertAction(title, style, callback));
    }

    public AlertDialog.Builder getBuilder() {
        if (builder == null && getActivity() != null) {
            builder = new MainAlertDialogBuilder(getActivity());
        }
        return builder;
    }

    /**
     * Moves the last action styled "cancel" to the end and keeps the rest in order, e.g. [Cancel,
     * A, B] becomes [A, B, Cancel]. Any earlier cancel action stays where it is.
     */
    public final void moveCancelToEnd() {
        if (actions.size() > 0) {
            int index = -1;
            for (int i = 0; i < actions.size(); ++i) {
                if (Objects.equals(actions.get(i).style, "cancel")) {
                    index = i;
                }
            }
            if (index >= 0) {
                AlertAction action = actions.remove(index);
                actions.add(action);
            }
        }
    }

    @ZenvaNor
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @ZenvaNor
    public void setAlert(String title, String message, String style) {
        // Without a builder the whole call is ignored, including the style.
        if (getBuilder() != null) {
            // An empty title or message leaves any earlier value on the builder unchanged.
            if (XmlEscapes.isNotEmpty(title)) {
                getBuilder().setTitle(title);
            }
            if (XmlEscapes.isNotEmpty(message)) {
                getBuilder().setMessage(message);
            }
            this.style = style;
        }
    }

    @ZenvaNor
    public void setCancelableAndroid(boolean cancelable) {
        if (getBuilder() != null) {
            getBuilder().setCancelable(cancelable);
            this.cancelable = cancelable;
        }
    }

    @ZenvaNor
    public void show() {
        if (getBuilder() != null) {
            // With exactly two alert actions, a cancel in second place is swapped to the front so
            // that it becomes the negative button, e.g. [OK, Cancel] becomes [Cancel, OK].
            if (Objects.equals(style, "alert")) {
                if (actions.size() == 2) {
                    if (Objects.equals(actions.get(1).style, "cancel")) {
                        AlertAction cancelAction = actions.remove(1);
                        actions.add(0, cancelAction);
                    }
                } else if (actions.size() > 2) {
                    moveCancelToEnd();
                }
            } else {
                moveCancelToEnd();
            }

            // Alert style maps one action to a positive button, two to a negative then a positive
            // button, and three or more to a plain item list. With zero actions no buttons are
            // added.
            if (Objects.equals(style, "alert")) {
                if (actions.size() == 1) {
                    AlertAction action = actions.get(0);
                    getBuilder().setPositiveButton(action.title,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (action.callback != null) {
                                        action.callback.onResult();
                                    }
                                }
                            });
                } else if (actions.size() == 2) {
                    AlertAction action1 = actions.get(0);
                    AlertAction action2 = actions.get(1);

                    getBuilder().setNegativeButton(action1.title, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (action1.callback != null) {
                                action1.callback.onResult();
                            }
                        }
                    });

                    getBuilder().setPositiveButton(action2.title,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (action2.callback != null) {
                                        action2.callback.onResult();
                                    }
                                }
                            });
                } else if (actions.size() > 2){
                    String [] items = new String[actions.size()];
                    for (int i = 0; i < actions.size(); ++i) {
                        items[i] = actions.get(i).title;
                    }

                    getBuilder().setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped row, an index into actions as reordered above.
                            if (actions.get(which).callback != null) {
                                actions.get(which).callback.onResult();
                            }
                        }
                    });
                }
            } else if (actions.size() > 0) {
                // Any non-alert style lists every action, with cancel moved last. With no actions,
                // no list is set.
                String [] items = new String[actions.size()];
                for (int i = 0; i < actions.size(); ++i) {
                    items[i] = actions.get(i).title;
                }

                getBuilder().setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (actions.get(which).callback != null) {
                            actions.get(which).callback.onResult();
                        }
                    }
                });
            }

            // Applied just before showing, so the stored flag, false by default, is the one in
            // effect.
            setCancelableAndroid(cancelable);
            // Replaces any earlier dialog reference. Calling show again reorders the actions again
            // and reuses the same builder.
            dialog = getBuilder().show();
        }
    }

}
