/*
 * Holds direct references to the views of the activity_security_settings layout: the root plus
 * fifteen required descendants. An instance comes from one of the inflate methods, which build the
 * tree from the layout and pass its root to bind, or from bind directly with a tree built
 * elsewhere. bind resolves every id in a fixed order, and the first id it cannot find aborts
 * construction with a NullPointerException that names it. The root is kept privately and returned
 * by getRoot as a FrameLayout.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivitySecuritySettingsBinding implements ViewBinding {
    /**
     * The exact view passed to bind, cast to FrameLayout; it is never one of the looked-up
     * descendants, and getRoot returns it unchanged.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Each public field holds the descendant that bind found for the matching R.id; all are final
     * and set once, so a binding keeps pointing at the same view objects for its whole life.
     */
    @NonNull
    public final LinearLayout changePasscodeBtn;

    @NonNull
    public final LinearLayout changePasswordBtn;

    @NonNull
    public final LinearLayout goBackBtn;

    @NonNull
    public final LinearLayout linkedAccountsBtn;

    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final LinearLayout noInternetView;

    @NonNull
    public final LinearLayout settingsHeaderView;

    @NonNull
    public final NestedScrollView settingsScreen;

    /**
     * Typed as SwitchMaterial, so the view with this id must be that class or a subclass;
     * findChildViewById is generic, and a wrong type surfaces in bind as a ClassCastException
     * rather than the missing-view error.
     */
    @NonNull
    public final SwitchMaterial touchIdToggle;

    @NonNull
    public final LinearLayout touchIdView;

    @NonNull
    public final TextView tryAgainButton;

    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout twoFactorAuthBtn;

    @NonNull
    public final ImageView twoFactorEnabledIcon;

    @NonNull
    public final LinearLayout underMaintenanceView;

    /**
     * Only bind calls this, and only after every lookup has returned non-null.
     */
    private ActivitySecuritySettingsBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout changePasscodeBtn, @NonNull LinearLayout changePasswordBtn,
            @NonNull LinearLayout goBackBtn, @NonNull LinearLayout linkedAccountsBtn,
            @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
            @NonNull LinearLayout settingsHeaderView, @NonNull NestedScrollView settingsScreen,
            @NonNull SwitchMaterial touchIdToggle, @NonNull LinearLayout touchIdView,
            @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout twoFactorAuthBtn, @NonNull ImageView twoFactorEnabledIcon,
            @NonNull LinearLayout underMaintenanceView) {
        this.rootView = rootView;
        this.changePasscodeBtn = changePasscodeBtn;
        this.changePasswordBtn = changePasswordBtn;
        this.goBackBtn = goBackBtn;
        this.linkedAccountsBtn = linkedAccountsBtn;
        this.mainView = mainView;
        this.noInternetView = noInternetView;
        this.settingsHeaderView = settingsHeaderView;
        this.settingsScreen = settingsScreen;
        this.touchIdToggle = touchIdToggle;
        this.touchIdView = touchIdView;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.twoFactorAuthBtn = twoFactorAuthBtn;
        this.twoFactorEnabledIcon = twoFactorEnabledIcon;
        this.underMaintenanceView = underMaintenanceView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument inflate with a null parent and attachToParent false, so the root
     * comes back detached and gets no LayoutParams from a parent.
     */
    @NonNull
    public static ActivitySecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops LayoutInflater from attaching the view itself, which would make it
        // return the parent instead of the layout root; a non-null parent is still used to build
        // the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_security_settings, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException; the view is attached before bind runs, so a later missing-view
        // error leaves it already added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySecuritySettingsBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with id holding that view's id.
        int id;
        // The lookups run in the order below and stop at the first null, so only one missing id is
        // ever reported; e.g. with goBackBtn and mainView both absent, id is left at
        // R.id.goBackBtn.
        missingId: {
            id = R.id.changePasscodeBtn;
            LinearLayout changePasscodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (changePasscodeBtn == null) {
                break missingId;
            }

            id = R.id.changePasswordBtn;
            LinearLayout changePasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (changePasswordBtn == null) {
                break missingId;
            }

            id = R.id.goBackBtn;
            LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (goBackBtn == null) {
                break missingId;
            }

            id = R.id.linkedAccountsBtn;
            LinearLayout linkedAccountsBtn = ViewBindings.findChildViewById(rootView, id);
            if (linkedAccountsBtn == null) {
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

            id = R.id.settingsHeaderView;
            LinearLayout settingsHeaderView = ViewBindings.findChildViewById(rootView, id);
            if (settingsHeaderView == null) {
                break missingId;
            }

            id = R.id.settingsScreen;
            NestedScrollView settingsScreen = ViewBindings.findChildViewById(rootView, id);
            if (settingsScreen == null) {
                break missingId;
            }

            id = R.id.touchIdToggle;
            SwitchMaterial touchIdToggle = ViewBindings.findChildViewById(rootView, id);
            if (touchIdToggle == null) {
                break missingId;
            }

            id = R.id.touchIdView;
            LinearLayout touchIdView = ViewBindings.findChildViewById(rootView, id);
            if (touchIdView == null) {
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

            id = R.id.twoFactorAuthBtn;
            LinearLayout twoFactorAuthBtn = ViewBindings.findChildViewById(rootView, id);
            if (twoFactorAuthBtn == null) {
                break missingId;
            }

            id = R.id.twoFactorEnabledIcon;
            ImageView twoFactorEnabledIcon = ViewBindings.findChildViewById(rootView, id);
            if (twoFactorEnabledIcon == null) {
                break missingId;
            }

            id = R.id.underMaintenanceView;
            LinearLayout underMaintenanceView = ViewBindings.findChildViewById(rootView, id);
            if (underMaintenanceView == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if
            // the layout root is not a FrameLayout.
            return new ActivitySecuritySettingsBinding((FrameLayout) rootView, changePasscodeBtn,
                    changePasswordBtn, goBackBtn, linkedAccountsBtn, mainView, noInternetView,
                    settingsHeaderView, settingsScreen, touchIdToggle, touchIdView, tryAgainButton,
                    tryAgainMaintenanceButton, twoFactorAuthBtn, twoFactorEnabledIcon,
                    underMaintenanceView);
        }
        // Reached only through a break; getResourceName expands the numeric id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
