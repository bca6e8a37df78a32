// Stand-in for androidx.viewbinding (not served here): the one-method interface that the
// generated-style binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
