/*
 * Binds the change-password layout to typed view references, so callers reach each widget through
 * a field rather than through repeated id lookups. Either inflate overload builds the tree from
 * R.layout.activity_change_password and passes its root to bind. bind resolves sixteen child views
 * by id in a fixed order and throws on the first one absent. Callers that already hold a tree can
 * call bind directly. Once built, a binding keeps the same view objects for its whole life, since
 * every reference is final.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind casts it to FrameLayout, so a layout whose top element is
     * another type fails there with a ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cancelBtn;

    @NonNull
    public final NestedScrollView changePasswordScreen;

    @NonNull
    public final EditText confirmNewPassword;

    /**
     * The three error TextViews are only bound here; showing, hiding or filling them is left to
     * whoever holds the binding.
     */
    @NonNull
    public final TextView confirmPasswordError;

    @NonNull
    public final TextView currentPasswordError;

    @NonNull
    public final TextView forgotPasswordBtn;

    @NonNull
    public final ImageView goBackBtn;

    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final EditText newPassword;

    @NonNull
    public final TextView newPasswordError;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final TextView saveBtn;

    @NonNull
    public final TextView tryAgainButton;

    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout underMaintenanceView;

    @NonNull
    public final EditText userProfileCurrentPassword;

    /**
     * Only stores its arguments; the non-null guarantee rests on bind calling this after every
     * lookup has succeeded.
     */
    private ActivityChangePasswordBinding(@NonNull FrameLayout rootView, @NonNull TextView cancelBtn,
            @NonNull NestedScrollView changePasswordScreen, @NonNull EditText confirmNewPassword,
            @NonNull TextView confirmPasswordError, @NonNull TextView currentPasswordError,
            @NonNull TextView forgotPasswordBtn, @NonNull ImageView goBackBtn, @NonNull FrameLayout mainView,
            @NonNull EditText newPassword, @NonNull TextView newPasswordError, @NonNull LinearLayout noInternetView,
            @NonNull TextView saveBtn, @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout underMaintenanceView, @NonNull EditText userProfileCurrentPassword) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.changePasswordScreen = changePasswordScreen;
        this.confirmNewPassword = confirmNewPassword;
        this.confirmPasswordError = confirmPasswordError;
        this.currentPasswordError = currentPasswordError;
        this.forgotPasswordBtn = forgotPasswordBtn;
        this.goBackBtn = goBackBtn;
        this.mainView = mainView;
        this.newPassword = newPassword;
        this.newPasswordError = newPasswordError;
        this.noInternetView = noInternetView;
        this.saveBtn = saveBtn;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.underMaintenanceView = underMaintenanceView;
        this.userProfileCurrentPassword = userProfileCurrentPassword;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent, so the root is left detached and gets no
     * layout parameters from a container.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater create layout parameters suited to parent
        // without adding the view, which leaves attachment to the step below.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        // With attachToParent true the parent must be non-null, or this branch throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a view is missing the exception comes after the root
        // has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view tree that contains the sixteen ids, whether it came from inflate or was
     * built elsewhere, as long as the root itself is a FrameLayout.
     */
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a miss reports that view's name.
        int id;
        // The labeled block replaces nested ifs: each miss breaks out to the throw below, while
        // success returns from inside, so code after the block runs only on a miss.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss; if cancelBtn and saveBtn
            // were both absent, only cancelBtn would be named in the error.
            id = R.id.cancelBtn;
            // findChildViewById yields null when the id is not found, and assigning its result to
            // a TextView casts it, so an id on a view of the wrong type fails with a
            // ClassCastException instead of the message below.
            TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.changePasswordScreen;
            NestedScrollView changePasswordScreen = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordScreen == null) {
                break missingId;
            }

            id = R.id.confirmNewPassword;
            EditText confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (confirmNewPassword == null) {
                break missingId;
            }

            id = R.id.confirmPasswordError;
            TextView confirmPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordError == null) {
                break missingId;
            }

            id = R.id.currentPasswordError;
            TextView currentPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (currentPasswordError == null) {
                break missingId;
            }

            id = R.id.forgotPasswordBtn;
            TextView forgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordBtn == null) {
                break missingId;
            }

            id = R.id.goBackBtn;
            ImageView goBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (goBackBtn == null) {
                break missingId;
            }

            id = R.id.mainView;
            FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.newPassword;
            EditText newPassword = ViewBindings.findChildViewById(rootView, id);
            if (newPassword == null) {
                break missingId;
            }

            id = R.id.newPasswordError;
            TextView newPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordError == null) {
                break missingId;
            }

            id = R.id.noInternetView;
            LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
            if (noInternetView == null) {
                break missingId;
            }

            id = R.id.saveBtn;
            TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.tryAgainButton;
            TextView tryAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainButton == null) {
                break missingId;
            }

            id = R.id.tryAgainMaintenanceButton;
            TextView tryAgainMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainMaintenanceButton == null) {
                break missingId;
            }

            id = R.id.underMaintenanceView;
            LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
            if (underMaintenanceView == null) {
                break missingId;
            }

            id = R.id.userProfileCurrentPassword;
            EditText userProfileCurrentPassword = ViewBindings.findChildViewById(rootView, id);
            if (userProfileCurrentPassword == null) {
                break missingId;
            }

            // Every argument is non-null at this point; the cast of rootView is the only check
            // made on the root's type.
            return new ActivityChangePasswordBinding((FrameLayout) rootView, cancelBtn, changePasswordScreen,
                    confirmNewPassword, confirmPasswordError, currentPasswordError, forgotPasswordBtn, goBackBtn,
                    mainView, newPassword, newPasswordError, noInternetView, saveBtn, tryAgainButton,
                    tryAgainMaintenanceButton, underMaintenanceView, userProfileCurrentPassword);
        }
        // Turns the failing id back into its resource name, in Android's package:type/entry form,
        // so the message names the view instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers of bind or inflate never get a partly
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
