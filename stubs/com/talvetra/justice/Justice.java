// Stand-in for the Justice content-moderation SDK (a detection engine, not served here): it is
// built from its model list and answers every picture with no finding (an empty result).
package com.talvetra.justice;

import android.graphics.Bitmap;
import android.util.Pair;

import com.talvetra.justice.result.JTResultOptions;

import java.util.EnumSet;
import java.util.List;

public class Justice {
    public final List<Pair<String, String>> models;

    public Justice(List<Pair<String, String>> models) {
        this.models = models;
    }

    public void enableResultOptions(EnumSet<JTResultOptions> options) {
    }

    public String predict(Bitmap bitmap) {
        return "";
    }
}
