/*
 * Binds the moex_invite_layout layout: a ConstraintLayout root with three TextViews and an
 * ImageView, each exposed under its id name. Both inflate overloads end in bind. bind looks up the
 * four views in a fixed order and either constructs the binding or throws, naming the first id it
 * could not find.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;

/** Binding for {@code moex_invite_layout.xml}. */
public final class MoexInviteLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    public final TextView inviteFriendTextView;
    public final TextView moexInvitationExpiresTextView;
    public final ImageView rewardsImageView;
    public final TextView spreadTheLoveTextView;

    private MoexInviteLayoutBinding(
            ConstraintLayout rootView,
            TextView inviteFriendTextView,
            TextView moexInvitationExpiresTextView,
            ImageView rewardsImageView,
            TextView spreadTheLoveTextView
    ) {
        this.rootView = rootView;
        this.inviteFriendTextView = inviteFriendTextView;
        this.moexInvitationExpiresTextView = moexInvitationExpiresTextView;
        this.rewardsImageView = rewardsImageView;
        this.spreadTheLoveTextView = spreadTheLoveTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MoexInviteLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(
                inflater,
                null,
                false
        );
    }

    public static MoexInviteLayoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater does not attach and the next line does, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.moex_invite_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(
                root
        );
    }

    public static MoexInviteLayoutBinding bind(View root) {
        // id holds the view being looked up, so the error names the first missing one.
        int id = R.id.inviteFriendTextView;
        // The lookup order in this chain decides which id is reported when several views are
        // missing.
        TextView inviteFriendTextView = (TextView) ViewBindings.findChildViewById(root, id);
        if (inviteFriendTextView != null) {
            id = R.id.moexInvitationExpiresTextView;
            TextView moexInvitationExpiresTextView = (TextView) ViewBindings.findChildViewById(root, id);
            if (moexInvitationExpiresTextView != null) {
                id = R.id.rewardsImageView;
                // A view with this id that is not an ImageView makes this cast throw
                // ClassCastException rather than reaching the missing-view message.
                ImageView rewardsImageView = (ImageView) ViewBindings.findChildViewById(root, id);
                if (rewardsImageView != null) {
                    id = R.id.spreadTheLoveTextView;
                    TextView spreadTheLoveTextView = (TextView) ViewBindings.findChildViewById(root, id);
                    if (spreadTheLoveTextView != null) {
                        // root must be a ConstraintLayout for this cast to succeed.
                        return new MoexInviteLayoutBinding((ConstraintLayout) root, inviteFriendTextView, moexInvitationExpiresTextView, rewardsImageView, spreadTheLoveTextView);
                    }
                }
            }
        }
        // Example: if only spreadTheLoveTextView is absent, the first three lookups succeed, id
        // holds R.id.spreadTheLoveTextView, and the message names
        // package:id/spreadTheLoveTextView. If inviteFriendTextView is absent, no later lookup
        // runs at all.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
