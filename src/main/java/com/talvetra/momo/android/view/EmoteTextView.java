package com.talvetra.momo.android.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;

import core.android.base.ui.UIUtils;

import java.io.Serializable;

/**
 * <p/>
 * 表情TextView组件
 * 
 */
@Deprecated
public class EmoteTextView extends HandyTextView {

	/**
	 * When true, null passed to setText(CharSequence, BufferType) is shown as empty text. When
	 * false, null goes to the superclass as is.
	 */
	public boolean emptyNullText = true;

	public int emojiSize = 0;

	/**
	 * Set by setEmojiSize and never cleared, so later setTextSize calls stop changing emojiSize.
	 */
	public boolean emojiSizeSet = false;

	public int primaryKey;

	/**
	 * Instantiates a new emote text view.
	 * 
	 * @param c
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public EmoteTextView(Context c, AttributeSet attrs) {
		super(c, attrs);
		// Until setEmojiSize is called, emojiSize follows the text size in pixels.
		emojiSize = (int) getTextSize();
	}

    @Override
    public void append(CharSequence text, int start, int end) {
        // In both branches null text is appended as an empty string.
        if(this.getText() instanceof Editable) {
            ((Editable)this.getText()).append(text==null?"":text, start, end);
        } else {
            super.append(text==null?"":text, start, end);
        }
    }

    /**
	 * Sets the emoji size.
	 * 
	 * @param emojiSize
	 *            the new emoji size
	 */
	public void setEmojiSize(int emojiSize) {
		this.emojiSize = emojiSize;
		emojiSizeSet = true;
	}

	/**
	 * Gets the primary key.
	 * 
	 * @return the primary key
	 */
	public int getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Sets the primary key.
	 * 
	 * @param key
	 *            the new primary key
	 */
	public void setPrimaryKey(int key) {
		this.primaryKey = key;
	}

	/**
	 * Gets the emoji size.
	 * 
	 * @return the emoji size
	 */
	public int getEmojiSize() {
		return emojiSize;
	}

	/**
	 * Does nothing for null; a non-null token is not supported and fails.
	 * 
	 * @param emotes
	 *            - 文本备忘录
	 */
	public void setText(Token emotes) {
		if (null == emotes)
			return;
		throw null;
	}

	public static class Token implements Serializable {

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (emptyNullText) {
			super.setText(text == null ? "" : text, type);
		} else {
			super.setText(text, type);
		}

	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		// The size is converted to pixels using the given unit and the current display metrics.
		if (!emojiSizeSet) {
			emojiSize = (int) TypedValue
					.applyDimension(unit, size, UIUtils.getDisplayMetrics());
		}
	}
}
