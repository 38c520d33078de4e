/*
 * Gives typed access to the root LinearLayout of view_status_component and four required children.
 * The inflate overloads create the tree, optionally add it to a parent, and pass it to bind. bind
 * looks up awaitingApprovalImage, pendingApprovalAdditionalText, statusContainer and statusValue
 * in that order. It builds the instance only when all are found, and otherwise throws a
 * NullPointerException naming the first missing one.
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

public final class ViewStatusComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView awaitingApprovalImage;

  @NonNull
  public final TextView pendingApprovalAdditionalText;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView statusValue;

  private ViewStatusComponentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView awaitingApprovalImage, @NonNull TextView pendingApprovalAdditionalText,
      @NonNull LinearLayout statusContainer, @NonNull TextView statusValue) {
    this.rootView = rootView;
    this.awaitingApprovalImage = awaitingApprovalImage;
    this.pendingApprovalAdditionalText = pendingApprovalAdditionalText;
    this.statusContainer = statusContainer;
    this.statusValue = statusValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater use parent for layout
    // parameters. addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_status_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusComponentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then holds that view's ID.
    int id;
    // Any null lookup jumps past the return to the throw, skipping the remaining checks.
    missingId: {
      id = R.id.awaitingApprovalImage;
      ImageView awaitingApprovalImage = ViewBindings.findChildViewById(rootView, id);
      if (awaitingApprovalImage == null) {
        break missingId;
      }

      id = R.id.pendingApprovalAdditionalText;
      TextView pendingApprovalAdditionalText = ViewBindings.findChildViewById(rootView, id);
      if (pendingApprovalAdditionalText == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusValue;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all children were
      // found.
      return new ViewStatusComponentBinding((LinearLayout) rootView, awaitingApprovalImage,
          pendingApprovalAdditionalText, statusContainer, statusValue);
    }
    // getResourceName turns the ID into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
