/*
 * Clickable text span that hands each click to a callback, with underline and color chosen per
 * span.
 */
package app.lua.resource;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.lua.view.callback.BooleanCallback;

public class LinkSpan extends ClickableSpan {
    public BooleanCallback callback;
    public boolean underlined = false;
    public int color;

    public LinkSpan(BooleanCallback callback, boolean underlined, int color) {
        super();
        this.underlined = underlined;
        this.callback = callback;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // Making the highlight transparent stops the TextView from tinting the tapped text.
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
        }
        callback.onResult();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(underlined);
        // -1 means no color: the paint keeps whatever super.updateDrawState set.
        if (this.color != -1) {
            ds.setColor(this.color);
        }
    }
}
