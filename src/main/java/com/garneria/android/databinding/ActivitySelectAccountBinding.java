/*
 * Holds direct references to the views of the activity_select_account layout: a FrameLayout root
 * plus nine required descendants, including a ListView and a text input. The inflate methods build
 * the tree and pass its root to bind, and bind also accepts a tree built elsewhere. bind checks
 * each id in a fixed order and throws a NullPointerException naming the first one it cannot find,
 * so a binding only exists with every view present.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

public final class ActivitySelectAccountBinding implements ViewBinding {
    /**
     * The view bind received, cast to FrameLayout and returned as is by getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The ListView is bound as is; its adapter is not set by this class.
     */
    @NonNull
    public final ListView accountsListView;

    @NonNull
    public final LinearLayout logoutButton;

    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final EditText searchAccounts;

    @NonNull
    public final LinearLayout selectAccountActivity;

    @NonNull
    public final TextView tryAgainButton;

    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout underMaintenanceView;

    /**
     * Called only from bind with every lookup already non-null; parameter order must match that
     * call because several share a type.
     */
    private ActivitySelectAccountBinding(@NonNull FrameLayout rootView,
            @NonNull ListView accountsListView, @NonNull LinearLayout logoutButton,
            @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
            @NonNull EditText searchAccounts, @NonNull LinearLayout selectAccountActivity,
            @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout underMaintenanceView) {
        this.rootView = rootView;
        this.accountsListView = accountsListView;
        this.logoutButton = logoutButton;
        this.mainView = mainView;
        this.noInternetView = noInternetView;
        this.searchAccounts = searchAccounts;
        this.selectAccountActivity = selectAccountActivity;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.underMaintenanceView = underMaintenanceView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, comes back; a non-null parent
        // still provides LayoutParams.
        View root = inflater.inflate(R.layout.activity_select_account, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws a NullPointerException;
        // the view is added before bind, so it stays attached even if bind then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectAccountBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with id holding that view's id.
        int id;
        // Stops at the first null; e.g. if logoutButton and searchAccounts are both absent, id
        // remains R.id.logoutButton and only that is reported.
        missingId: {
            id = R.id.accountsListView;
            ListView accountsListView = ViewBindings.findChildViewById(rootView, id);
            if (accountsListView == null) {
                break missingId;
            }

            id = R.id.logoutButton;
            LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
            if (logoutButton == null) {
                break missingId;
            }

            id = R.id.mainView;
            FrameLayout mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }

            id = R.id.noInternetView;
            LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
            if (noInternetView == null) {
                break missingId;
            }

            id = R.id.searchAccounts;
            EditText searchAccounts = ViewBindings.findChildViewById(rootView, id);
            if (searchAccounts == null) {
                break missingId;
            }

            // This LinearLayout is found below the root, so it is a different view from the
            // FrameLayout that getRoot returns.
            id = R.id.selectAccountActivity;
            LinearLayout selectAccountActivity = ViewBindings.findChildViewById(rootView, id);
            if (selectAccountActivity == null) {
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

            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // the root is not a FrameLayout.
            return new ActivitySelectAccountBinding((FrameLayout) rootView, accountsListView,
                    logoutButton, mainView, noInternetView, searchAccounts, selectAccountActivity,
                    tryAgainButton, tryAgainMaintenanceButton, underMaintenanceView);
        }
        // Runs only after a break, naming the first missing id in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
