package com.pelrotia.tietie.album.single.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture of the feed card that PhotoCardBinding binds as giv; the card's layout keeps it
 * hidden.
 */
public class GestureImageView extends AppCompatImageView {
    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
