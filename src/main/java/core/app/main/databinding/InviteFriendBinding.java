/*
 * Holds the invite screen layout's views: the share-code list, the invite group with its list, and
 * the continue text, each found once by id. The layout is inflated without a parent.
 */
package core.app.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelrotia.tietie.R;

public final class InviteFriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvShareCode;

  @NonNull
  public final LinearLayout inviteGroup;

  @NonNull
  public final RecyclerView rvInviteList;

  @NonNull
  public final TextView tvContinue;

  /**
   * A view absent from the layout is stored as null, although the fields are marked NonNull.
   */
  public InviteFriendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.rvShareCode = rootView.findViewById(R.id.rv_share_code);
    this.inviteGroup = rootView.findViewById(R.id.invite_group);
    this.rvInviteList = rootView.findViewById(R.id.rv_invite_list);
    this.tvContinue = rootView.findViewById(R.id.tv_continue);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored. The root must be a
    // LinearLayout, or the cast throws.
    return new InviteFriendBinding((LinearLayout) inflater.inflate(R.layout.invite_friend, null, false));
  }
}
