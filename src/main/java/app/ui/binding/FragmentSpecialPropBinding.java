/*
 * Inflates fragment_special_prop without a parent and keeps its root together with
 * flSpecialPropGroup, the only child it looks up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

/**
 * The views of fragment_special_prop.xml that the special prop panel looks up.
 */
public final class FragmentSpecialPropBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout flSpecialPropGroup;

  public FragmentSpecialPropBinding(@NonNull FrameLayout root, @NonNull FrameLayout flSpecialPropGroup) {
    this.root = root;
    this.flSpecialPropGroup = flSpecialPropGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSpecialPropBinding inflate(@NonNull LayoutInflater inflater) {
    // Both the root and the group are cast to FrameLayout. If either tag in the layout XML changes
    // to another class, inflate throws ClassCastException here.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_special_prop, null, false);
    return new FragmentSpecialPropBinding(root,
        (FrameLayout) root.findViewById(R.id.flSpecialPropGroup));
  }
}
