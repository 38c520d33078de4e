/*
 * Binds the fragment_balance_base layout: a LinearLayout root with one required
 * FragmentContainerView beneath it. inflate builds the tree and passes its root to bind. bind
 * returns a binding only if the container is found, and otherwise throws a NullPointerException
 * naming the id.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class FragmentBalanceBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView balanceFragmentContainer;

  private FragmentBalanceBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView balanceFragmentContainer) {
    this.rootView = rootView;
    this.balanceFragmentContainer = balanceFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the root take layout parameters from it. Attaching is left to the
    // line below, so bind gets the layout root.
    View root = inflater.inflate(R.layout.fragment_balance_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBaseBinding bind(@NonNull View rootView) {
    int id;

    // The resource id is written in snake case, balance_fragment_container, while the field is
    // balanceFragmentContainer. Searching the layout files for the id must use the snake-case
    // form.
    id = R.id.balance_fragment_container;
    FragmentContainerView balanceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
    if (balanceFragmentContainer == null) {
      // getResourceName gives a name of the form package:id/balance_fragment_container, so the
      // message identifies the container rather than a number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast assumes a LinearLayout root and throws ClassCastException for any other root type.
    return new FragmentBalanceBaseBinding((LinearLayout) rootView, balanceFragmentContainer);
  }
}
