/*
 * Gives typed access to the fragment_transfer_base layout: a LinearLayout root with a TabLayout
 * and a ViewPager2. Both inflate methods end in bind, which finds the two children by id before
 * the private constructor runs. A missing child raises a NullPointerException naming its id.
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

public final class FragmentTransferBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout transferTabLayout;

  @NonNull
  public final ViewPager2 transferViewPager;

  private FragmentTransferBaseBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout transferTabLayout, @NonNull ViewPager2 transferViewPager) {
    this.rootView = rootView;
    this.transferTabLayout = transferTabLayout;
    this.transferViewPager = transferViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransferBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the result is the layout's root and never parent. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_transfer_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // transferTabLayout is checked first. If it is missing, the break leaves id at
    // R.id.transferTabLayout, and transferViewPager is never looked up.
    missingId: {
      id = R.id.transferTabLayout;
      TabLayout transferTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (transferTabLayout == null) {
        break missingId;
      }

      id = R.id.transferViewPager;
      ViewPager2 transferViewPager = ViewBindings.findChildViewById(rootView, id);
      if (transferViewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root element is another type fails
      // here with a ClassCastException.
      return new FragmentTransferBaseBinding((LinearLayout) rootView, transferTabLayout,
          transferViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
