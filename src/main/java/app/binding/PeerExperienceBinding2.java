/*
 * Binds the peer-experience block: inflate builds view_peer_experience and passes it to bind,
 * which finds a divider, a title text and a recycler under a RelativeLayout root. Lookups run in
 * that order, and the first null ends bind with a NullPointerException naming that id. The root
 * cast happens only once all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PeerExperienceBinding2 implements ViewBinding {

  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView experienceTitleText;

  @NonNull
  public final RecyclerView recycler;

  private PeerExperienceBinding2(@NonNull RelativeLayout root, @NonNull View divider,
      @NonNull TextView experienceTitleText, @NonNull RecyclerView recycler) {
    this.root = root;
    this.divider = divider;
    this.experienceTitleText = experienceTitleText;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PeerExperienceBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent can supply layout parameters; a true attachToParent adds the
    // view afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.view_peer_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerExperienceBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.my_experience_title_textview;
      TextView experienceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (experienceTitleText == null) {
        break missingId;
      }

      // The recycler is only found here; no adapter or layout manager is set on it in this class.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new PeerExperienceBinding2((RelativeLayout) rootView, divider, experienceTitleText,
          recycler);
    }
    // If only the recycler is absent, id still holds R.id.recycler from its lookup, and that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
