/*
 * Gives typed access to the four views of the fragment_upload_bottom_sheet layout, whose root is a
 * LinearLayout. Both inflate overloads build the tree and pass its root to bind. bind looks up all
 * four views and constructs the instance only when none is missing; otherwise it throws, naming
 * the first absent id.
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

public final class FragmentUploadBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnChooseFromFiles;

  @NonNull
  public final LinearLayout btnChoosePhoto;

  @NonNull
  public final LinearLayout btnTakePhoto;

  @NonNull
  public final TextView cancelBtn;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private FragmentUploadBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnChooseFromFiles, @NonNull LinearLayout btnChoosePhoto,
      @NonNull LinearLayout btnTakePhoto, @NonNull TextView cancelBtn) {
    this.rootView = rootView;
    this.btnChooseFromFiles = btnChooseFromFiles;
    this.btnChoosePhoto = btnChoosePhoto;
    this.btnTakePhoto = btnTakePhoto;
    this.cancelBtn = cancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's layout params. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_upload_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A missing view breaks straight to the throw, with id left on that view. When all four are
    // present, the block returns and the throw is never reached.
    missingId: {
      id = R.id.btnChooseFromFiles;
      LinearLayout btnChooseFromFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseFromFiles == null) {
        break missingId;
      }

      id = R.id.btnChoosePhoto;
      LinearLayout btnChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePhoto == null) {
        break missingId;
      }

      id = R.id.btnTakePhoto;
      LinearLayout btnTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePhoto == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another class fails
      // here with ClassCastException.
      return new FragmentUploadBottomSheetBinding((LinearLayout) rootView, btnChooseFromFiles,
          btnChoosePhoto, btnTakePhoto, cancelBtn);
    }
    // getResourceName turns the int id back into its qualified name; for example, a missing
    // cancelBtn gives a message ending in com.garneria.android:id/cancelBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
