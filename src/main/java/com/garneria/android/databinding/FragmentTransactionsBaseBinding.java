/*
 * Wraps the fragment_transactions_base layout: a LinearLayout root holding a LinearLayout, a
 * TabLayout and a ViewPager2, exposed through final fields. Inflating and binding share one path,
 * because both inflate methods hand the inflated root to bind, which checks every child before the
 * private constructor runs.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.garneria.android.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentTransactionsBaseBinding implements ViewBinding {
  /**
   * getRoot exposes this field. It is the same view object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsHeaderView;

  @NonNull
  public final TabLayout transactionsTabLayout;

  @NonNull
  public final ViewPager2 transactionsViewPager;

  private FragmentTransactionsBaseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsHeaderView, @NonNull TabLayout transactionsTabLayout,
      @NonNull ViewPager2 transactionsViewPager) {
    this.rootView = rootView;
    this.settingsHeaderView = settingsHeaderView;
    this.transactionsTabLayout = transactionsTabLayout;
    this.transactionsViewPager = transactionsViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps the returned view equal to the layout's own root, which
    // bind expects. Attaching to parent, if requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_transactions_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in the order settingsHeaderView, transactionsTabLayout,
    // transactionsViewPager. If the first two exist but the pager does not, the break leaves id at
    // R.id.transactionsViewPager, and the message below names that view.
    missingId: {
      id = R.id.settingsHeaderView;
      LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderView == null) {
        break missingId;
      }

      id = R.id.transactionsTabLayout;
      TabLayout transactionsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionsTabLayout == null) {
        break missingId;
      }

      id = R.id.transactionsViewPager;
      ViewPager2 transactionsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (transactionsViewPager == null) {
        break missingId;
      }

      return new FragmentTransactionsBaseBinding((LinearLayout) rootView, settingsHeaderView,
          transactionsTabLayout, transactionsViewPager);
    }
    // Only the first missing child is reported, even when later ones are absent too, because the
    // lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
