/*
 * Binds the attachment document layout, a LinearLayout root holding one file-name text, to a typed
 * field. The inflate overloads create the tree and pass its root to bind. bind finds the text by
 * ID or throws with that ID's resource name.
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

public final class AttachmentDocumentAdapterSwipeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentFileName;

  private AttachmentDocumentAdapterSwipeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentFileName) {
    this.rootView = rootView;
    this.attachmentFileName = attachmentFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentDocumentAdapterSwipeLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentDocumentAdapterSwipeLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params, and attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.attachment_document_adapter_swipe_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentDocumentAdapterSwipeLayoutBinding bind(@NonNull View rootView) {
    // With a single required view, a plain null check is enough and no labelled block is needed to
    // track which ID failed.
    int id = R.id.attachmentFileName;
    TextView attachmentFileName = ViewBindings.findChildViewById(rootView, id);
    if (attachmentFileName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout. Otherwise this cast throws after the text view was found.
    return new AttachmentDocumentAdapterSwipeLayoutBinding((LinearLayout) rootView,
        attachmentFileName);
  }
}
