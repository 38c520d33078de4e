/*
 * Binds the request_email_item layout, exposing three text views under its LinearLayout root. The
 * inflate overloads create the view tree and pass it to bind. bind looks up the three ids in order
 * and throws at the first one it cannot find, so a returned binding always has all three fields
 * set.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class RequestEmailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView requestEmailSentDate;

  @NonNull
  public final TextView requestEmailSentOnText;

  @NonNull
  public final TextView requestEmailValue;

  /**
   * Only bind calls this, and only after all three lookups succeeded.
   */
  private RequestEmailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView requestEmailSentDate, @NonNull TextView requestEmailSentOnText,
      @NonNull TextView requestEmailValue) {
    this.rootView = rootView;
    this.requestEmailSentDate = requestEmailSentDate;
    this.requestEmailSentOnText = requestEmailSentOnText;
    this.requestEmailValue = requestEmailValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent, so the root has no container layout parameters until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so the view returned here is always this layout's
    // root.
    View root = inflater.inflate(R.layout.request_email_item, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestEmailItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.requestEmailSentDate;
      TextView requestEmailSentDate = ViewBindings.findChildViewById(rootView, id);
      if (requestEmailSentDate == null) {
        break missingId;
      }

      id = R.id.requestEmailSentOnText;
      TextView requestEmailSentOnText = ViewBindings.findChildViewById(rootView, id);
      if (requestEmailSentOnText == null) {
        break missingId;
      }

      id = R.id.requestEmailValue;
      TextView requestEmailValue = ViewBindings.findChildViewById(rootView, id);
      if (requestEmailValue == null) {
        break missingId;
      }

      // Casting requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RequestEmailItemBinding((LinearLayout) rootView, requestEmailSentDate,
          requestEmailSentOnText, requestEmailValue);
    }
    // If requestEmailSentOnText is the first missing view, id holds its id and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
