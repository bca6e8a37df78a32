// Stand-in for androidx.viewbinding.ViewBinding (the AndroidX view binding runtime, not served here):
// the one-method interface that the generated-style binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
