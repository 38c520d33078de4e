/*
 * Binds the activity_allocate_rewards_account layout, a FrameLayout root with eleven named views,
 * including a RecyclerView and an EditText. Both inflate overloads hand the inflated root to bind.
 * bind resolves each id in order and either returns an instance with every field set or throws for
 * the first id it cannot find. Callers then work with the views only through the fields and
 * getRoot.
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

/**
 * The instance only holds references; filling beneficiariesList or reading searchBeneficiaries is
 * left to the code that holds this binding.
 */
public final class ActivityAllocateRewardsAccountBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout addRecipientBtn;

    @NonNull
    public final LinearLayout allocateRewardsScreen;

    /**
     * bind sets nothing on this RecyclerView; it shows items only once a LayoutManager and an
     * adapter have been given to it.
     */
    @NonNull
    public final RecyclerView beneficiariesList;

    @NonNull
    public final LinearLayout goBackBtn;

    @NonNull
    public final FrameLayout mainView;

    @NonNull
    public final LinearLayout noInternetView;

    /**
     * Typed as EditText, so the layout must use EditText or a subclass for this id or bind throws
     * a ClassCastException.
     */
    @NonNull
    public final EditText searchBeneficiaries;

    @NonNull
    public final TextView textViewRecipiant;

    @NonNull
    public final TextView tryAgainButton;

    @NonNull
    public final TextView tryAgainMaintenanceButton;

    @NonNull
    public final LinearLayout underMaintenanceView;

    /**
     * Private; bind is the only caller and has already ruled out nulls.
     */
    private ActivityAllocateRewardsAccountBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout addRecipientBtn,
            @NonNull LinearLayout allocateRewardsScreen,
            @NonNull RecyclerView beneficiariesList, @NonNull LinearLayout goBackBtn,
            @NonNull FrameLayout mainView, @NonNull LinearLayout noInternetView,
            @NonNull EditText searchBeneficiaries, @NonNull TextView textViewRecipiant,
            @NonNull TextView tryAgainButton, @NonNull TextView tryAgainMaintenanceButton,
            @NonNull LinearLayout underMaintenanceView) {
        this.rootView = rootView;
        this.addRecipientBtn = addRecipientBtn;
        this.allocateRewardsScreen = allocateRewardsScreen;
        this.beneficiariesList = beneficiariesList;
        this.goBackBtn = goBackBtn;
        this.mainView = mainView;
        this.noInternetView = noInternetView;
        this.searchBeneficiaries = searchBeneficiaries;
        this.textViewRecipiant = textViewRecipiant;
        this.tryAgainButton = tryAgainButton;
        this.tryAgainMaintenanceButton = tryAgainMaintenanceButton;
        this.underMaintenanceView = underMaintenanceView;
    }

    /**
     * Returns the root that was passed to bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root element's layout_ attributes have no container to apply to.
     */
    @NonNull
    public static ActivityAllocateRewardsAccountBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent, otherwise addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ActivityAllocateRewardsAccountBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the layout's own root and not parent; parent is
        // still used to build layout params.
        View root = inflater.inflate(R.layout.activity_allocate_rewards_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths finish here, so an inflated layout missing an id fails immediately
        // instead of later at first use.
        return bind(root);
    }

    /**
     * The root must be a FrameLayout, and its children must contain all eleven ids looked up
     * below.
     */
    @NonNull
    public static ActivityAllocateRewardsAccountBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Leaving this block early skips the return and reaches the throw with id set to the id
        // that failed.
        missingId: {
            id = R.id.addRecipientBtn;
            // findChildViewById checks each direct child of rootView in turn and returns the first
            // match.
            LinearLayout addRecipientBtn = ViewBindings.findChildViewById(rootView, id);
            if (addRecipientBtn == null) {
                break missingId;
            }

            id = R.id.allocateRewardsScreen;
            LinearLayout allocateRewardsScreen = ViewBindings.findChildViewById(rootView, id);
            if (allocateRewardsScreen == null) {
                break missingId;
            }

            id = R.id.beneficiariesList;
            RecyclerView beneficiariesList = ViewBindings.findChildViewById(rootView, id);
            if (beneficiariesList == null) {
                break missingId;
            }

            id = R.id.goBackBtn;
            LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (goBackBtn == null) {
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

            id = R.id.searchBeneficiaries;
            EditText searchBeneficiaries = ViewBindings.findChildViewById(rootView, id);
            if (searchBeneficiaries == null) {
                break missingId;
            }

            id = R.id.textViewRecipiant;
            TextView textViewRecipiant = ViewBindings.findChildViewById(rootView, id);
            if (textViewRecipiant == null) {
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

            // The cast throws a ClassCastException if the layout root is not a FrameLayout.
            return new ActivityAllocateRewardsAccountBinding((FrameLayout) rootView, addRecipientBtn,
                    allocateRewardsScreen, beneficiariesList, goBackBtn, mainView, noInternetView,
                    searchBeneficiaries, textViewRecipiant, tryAgainButton,
                    tryAgainMaintenanceButton, underMaintenanceView);
        }
        // For example, a missing searchBeneficiaries gives a resource name ending in
        // id/searchBeneficiaries, because every lookup before it succeeded and id was last set to
        // that value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
