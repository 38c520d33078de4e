/*
 * Binds fragment_recipiants_tab to six required child views. Both inflate overloads inflate the
 * layout without attaching, add it to the parent only when asked, and pass the root to bind. bind
 * looks the views up by id in declaration order and hands them, with the root cast to FrameLayout,
 * to the private constructor. The first lookup that finds nothing stops the search and throws a
 * NullPointerException naming that id, so a returned binding never holds a null field.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.simform.refresh.SSPullToRefreshLayout;

/**
 * Root is a FrameLayout that also holds the included loading overlay, which RecipientsTabFragment
 * binds from the same root.
 */
public final class FragmentRecipiantsTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addRecipientBtn;

  @NonNull
  public final RecyclerView beneficiariesList;

  @NonNull
  public final LinearLayout recipientTabScreen;

  @NonNull
  public final EditText searchBeneficiaries;

  @NonNull
  public final SSPullToRefreshLayout ssPullRefresh;

  @NonNull
  public final TextView textViewRecipiant;

  private FragmentRecipiantsTabBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addRecipientBtn, @NonNull RecyclerView beneficiariesList,
      @NonNull LinearLayout recipientTabScreen, @NonNull EditText searchBeneficiaries,
      @NonNull SSPullToRefreshLayout ssPullRefresh, @NonNull TextView textViewRecipiant) {
    this.rootView = rootView;
    this.addRecipientBtn = addRecipientBtn;
    this.beneficiariesList = beneficiariesList;
    this.recipientTabScreen = recipientTabScreen;
    this.searchBeneficiaries = searchBeneficiaries;
    this.ssPullRefresh = ssPullRefresh;
    this.textViewRecipiant = textViewRecipiant;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipiantsTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no LayoutParams from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipiantsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recipiants_tab, parent, false);
    if (attachToParent) {
      // Attaching here, before bind, means the returned binding's root already sits in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipiantsTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addRecipientBtn;
      // findChildViewById searches only below root. If root is not a ViewGroup, this first lookup
      // returns null, and the error then names addRecipientBtn.
      LinearLayout addRecipientBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientBtn == null) {
        break missingId;
      }

      id = R.id.beneficiariesList;
      RecyclerView beneficiariesList = ViewBindings.findChildViewById(rootView, id);
      if (beneficiariesList == null) {
        break missingId;
      }

      id = R.id.recipientTabScreen;
      LinearLayout recipientTabScreen = ViewBindings.findChildViewById(rootView, id);
      if (recipientTabScreen == null) {
        break missingId;
      }

      id = R.id.searchBeneficiaries;
      EditText searchBeneficiaries = ViewBindings.findChildViewById(rootView, id);
      if (searchBeneficiaries == null) {
        break missingId;
      }

      id = R.id.ssPullRefresh;
      // The type comes from com.simform.refresh, so the layout must declare that class, or a
      // subclass of it, under ssPullRefresh.
      SSPullToRefreshLayout ssPullRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ssPullRefresh == null) {
        break missingId;
      }

      id = R.id.textViewRecipiant;
      TextView textViewRecipiant = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecipiant == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the FrameLayout cast is the last check.
      return new FragmentRecipiantsTabBinding((FrameLayout) rootView, addRecipientBtn,
          beneficiariesList, recipientTabScreen, searchBeneficiaries, ssPullRefresh,
          textViewRecipiant);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.garneria.android:id/textViewRecipiant when that view alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
