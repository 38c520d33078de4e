/*
 * Gives typed access to the root LinearLayout of view_submitted_by and its three required
 * children, two TextViews and an ImageView. inflate builds the tree and bind fills the fields,
 * refusing to create an instance unless every child is found. The first absent child, in the order
 * submittedAtDate, submitterIsCtAdmin, submitterName, is named in the thrown NullPointerException.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ViewSubmittedByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView submittedAtDate;

  @NonNull
  public final ImageView submitterIsCtAdmin;

  @NonNull
  public final TextView submitterName;

  private ViewSubmittedByBinding(@NonNull LinearLayout rootView,
      @NonNull TextView submittedAtDate, @NonNull ImageView submitterIsCtAdmin,
      @NonNull TextView submitterName) {
    this.rootView = rootView;
    this.submittedAtDate = submittedAtDate;
    this.submitterIsCtAdmin = submitterIsCtAdmin;
    this.submitterName = submitterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubmittedByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubmittedByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only informs layout parameters. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.view_submitted_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubmittedByBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that view's ID.
    int id;
    // For example, with only submitterName absent, the first two lookups pass and the message
    // names submitterName.
    missingId: {
      id = R.id.submittedAtDate;
      TextView submittedAtDate = ViewBindings.findChildViewById(rootView, id);
      if (submittedAtDate == null) {
        break missingId;
      }

      id = R.id.submitterIsCtAdmin;
      ImageView submitterIsCtAdmin = ViewBindings.findChildViewById(rootView, id);
      if (submitterIsCtAdmin == null) {
        break missingId;
      }

      id = R.id.submitterName;
      TextView submitterName = ViewBindings.findChildViewById(rootView, id);
      if (submitterName == null) {
        break missingId;
      }

      // The cast to LinearLayout comes last, after every child lookup has passed.
      return new ViewSubmittedByBinding((LinearLayout) rootView, submittedAtDate,
          submitterIsCtAdmin, submitterName);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
