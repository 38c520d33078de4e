/*
 * Holds typed references to the views of the fragment_same_currency_payment layout: a FrameLayout
 * root, a RecyclerView, a LinearLayout and an SSPullToRefreshLayout. Both inflate methods end in
 * bind. bind finds every child by id and only then calls the private constructor, so an instance
 * exists only when all three children were found.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.simform.refresh.SSPullToRefreshLayout;

public final class FragmentSameCurrencyPaymentBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it typed as FrameLayout instead of
   * a plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout sameCurrencyPaymentTabScreen;

  @NonNull
  public final SSPullToRefreshLayout ssPullRefresh;

  private FragmentSameCurrencyPaymentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rv,
      @NonNull LinearLayout sameCurrencyPaymentTabScreen,
      @NonNull SSPullToRefreshLayout ssPullRefresh) {
    this.rootView = rootView;
    this.rv = rv;
    this.sameCurrencyPaymentTabScreen = sameCurrencyPaymentTabScreen;
    this.ssPullRefresh = ssPullRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSameCurrencyPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSameCurrencyPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without adding the
    // view. Adding happens below only when asked, and then parent must not be null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_same_currency_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSameCurrencyPaymentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block skips the return, so control reaches the exception below with id
    // still holding the child that was not found. For example, if rv exists but
    // sameCurrencyPaymentTabScreen does not, id is R.id.sameCurrencyPaymentTabScreen and
    // ssPullRefresh is never looked up.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sameCurrencyPaymentTabScreen;
      LinearLayout sameCurrencyPaymentTabScreen = ViewBindings.findChildViewById(rootView, id);
      if (sameCurrencyPaymentTabScreen == null) {
        break missingId;
      }

      id = R.id.ssPullRefresh;
      SSPullToRefreshLayout ssPullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ssPullRefresh == null) {
        break missingId;
      }

      // The cast requires the layout's root element itself to be a FrameLayout; any other root
      // type fails here with a ClassCastException.
      return new FragmentSameCurrencyPaymentBinding((FrameLayout) rootView, rv,
          sameCurrencyPaymentTabScreen, ssPullRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
