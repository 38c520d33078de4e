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

/**
 * A view binding class for the layout file {@code attachment_document_adapter_swipe_layout_v1.xml}.
 */
public final class AttachmentDocumentAdapterSwipeLayoutV1Binding implements ViewBinding {
  /**
   * The view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentFileName;

  /**
   * Private, so bind is the only way to obtain an instance and every field holds a view that was
   * found.
   */
  private AttachmentDocumentAdapterSwipeLayoutV1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentFileName) {
    this.rootView = rootView;
    this.attachmentFileName = attachmentFileName;
  }

  /**
   * Returns the view hierarchy root corresponding to the {@link #getRoot()} view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentDocumentAdapterSwipeLayoutV1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentDocumentAdapterSwipeLayoutV1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the parent only supplies layout params; attaching
    // happens below in one place.
    View root = inflater.inflate(R.layout.attachment_document_adapter_swipe_layout_v1, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentDocumentAdapterSwipeLayoutV1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.attachmentFileName;
      TextView attachmentFileName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new AttachmentDocumentAdapterSwipeLayoutV1Binding((LinearLayout) rootView,
          attachmentFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
