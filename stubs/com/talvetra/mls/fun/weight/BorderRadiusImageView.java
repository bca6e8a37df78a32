// Stand-in for the MLN-style Lua page engine's image widget (com.talvetra.mls): the image view
// that Lua pages create; shown here as a plain ImageView.
package com.talvetra.mls.fun.weight;

import android.content.Context;
import android.widget.ImageView;

public class BorderRadiusImageView extends ImageView {
    public BorderRadiusImageView(Context context) {
        super(context);
    }
}
