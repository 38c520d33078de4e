/*
 * Ties the views of R.layout.activity_confirm_new_passcode_v1 to typed fields: four dot images,
 * ten digit keys pcBtn0 to pcBtn9, backspace and go-back controls, and the image, text and
 * container of a passcodes-don't-match message. The two inflate overloads create the view tree and
 * pass its root to bind. bind resolves all nineteen children by id and stops with an exception at
 * the first absent one. The binding holds references only; it reacts to no input and changes no
 * view state, leaving that to the screen that owns it.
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

public final class ActivityConfirmNewPasscodeV1Binding implements ViewBinding {
    /**
     * Returned by getRoot; bind requires it to be a LinearLayout and fails with a
     * ClassCastException when the layout's top element is some other type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout backspaceBtn;

    @NonNull
    public final ImageView dot1;

    @NonNull
    public final ImageView dot2;

    @NonNull
    public final ImageView dot3;

    @NonNull
    public final ImageView dot4;

    @NonNull
    public final LinearLayout goBackBtn;

    /**
     * The mismatch image, text and container are three separate lookups, so removing any one of
     * their ids from the layout makes bind throw.
     */
    @NonNull
    public final ImageView passcodesDontMatchImage;

    @NonNull
    public final TextView passcodesDontMatchText;

    @NonNull
    public final LinearLayout passcodesDontMatchView;

    /**
     * Each digit key is its own LinearLayout field; there is no array or digit-to-view map here,
     * so callers wire ten listeners by name.
     */
    @NonNull
    public final LinearLayout pcBtn0;

    @NonNull
    public final LinearLayout pcBtn1;

    @NonNull
    public final LinearLayout pcBtn2;

    @NonNull
    public final LinearLayout pcBtn3;

    @NonNull
    public final LinearLayout pcBtn4;

    @NonNull
    public final LinearLayout pcBtn5;

    @NonNull
    public final LinearLayout pcBtn6;

    @NonNull
    public final LinearLayout pcBtn7;

    @NonNull
    public final LinearLayout pcBtn8;

    @NonNull
    public final LinearLayout pcBtn9;

    /**
     * Reachable only from bind, which supplies nineteen views already known to be non-null; the
     * constructor itself checks nothing.
     */
    private ActivityConfirmNewPasscodeV1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout backspaceBtn,
            @NonNull ImageView dot1, @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
            @NonNull LinearLayout goBackBtn, @NonNull ImageView passcodesDontMatchImage,
            @NonNull TextView passcodesDontMatchText, @NonNull LinearLayout passcodesDontMatchView,
            @NonNull LinearLayout pcBtn0, @NonNull LinearLayout pcBtn1, @NonNull LinearLayout pcBtn2,
            @NonNull LinearLayout pcBtn3, @NonNull LinearLayout pcBtn4, @NonNull LinearLayout pcBtn5,
            @NonNull LinearLayout pcBtn6, @NonNull LinearLayout pcBtn7, @NonNull LinearLayout pcBtn8,
            @NonNull LinearLayout pcBtn9) {
        this.rootView = rootView;
        this.backspaceBtn = backspaceBtn;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.dot4 = dot4;
        this.goBackBtn = goBackBtn;
        this.passcodesDontMatchImage = passcodesDontMatchImage;
        this.passcodesDontMatchText = passcodesDontMatchText;
        this.passcodesDontMatchView = passcodesDontMatchView;
        this.pcBtn0 = pcBtn0;
        this.pcBtn1 = pcBtn1;
        this.pcBtn2 = pcBtn2;
        this.pcBtn3 = pcBtn3;
        this.pcBtn4 = pcBtn4;
        this.pcBtn5 = pcBtn5;
        this.pcBtn6 = pcBtn6;
        this.pcBtn7 = pcBtn7;
        this.pcBtn8 = pcBtn8;
        this.pcBtn9 = pcBtn9;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Creates the tree with no parent and leaves it detached, which suits a caller that attaches
     * the root itself.
     */
    @NonNull
    public static ActivityConfirmNewPasscodeV1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmNewPasscodeV1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only to shape the root's layout parameters; false keeps it
        // from adding the view, which the branch below does instead.
        View root = inflater.inflate(R.layout.activity_confirm_new_passcode_v1, parent, false);
        // Requires a non-null parent when the flag is true, as addView is invoked on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // An exception from bind here leaves an already attached root inside parent.
        return bind(root);
    }

    /**
     * Works on any tree that has the nineteen ids under a LinearLayout root, so a tree inflated
     * elsewhere can be bound without inflate.
     */
    @NonNull
    public static ActivityConfirmNewPasscodeV1Binding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a miss reports that view's name.
        int id;
        // Breaking out of this labeled block is the only route to the throw at its end; finishing
        // every lookup returns before reaching it.
        missingId: {
            // Lookups follow field order and halt at the first miss: if pcBtn0 and pcBtn9 were
            // both absent, the error would name pcBtn0 and pcBtn9 would never be searched.
            id = R.id.backspaceBtn;
            // A null result means no view carries this id; a view with the id but of another type
            // fails on this assignment's cast with a ClassCastException.
            LinearLayout backspaceBtn = ViewBindings.findChildViewById(rootView, id);
            if (backspaceBtn == null) {
                break missingId;
            }

            id = R.id.dot1;
            ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
            if (dot2 == null) {
                break missingId;
            }

            id = R.id.dot3;
            ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
            if (dot3 == null) {
                break missingId;
            }

            id = R.id.dot4;
            ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
            if (dot4 == null) {
                break missingId;
            }

            id = R.id.goBackBtn;
            LinearLayout goBackBtn = ViewBindings.findChildViewById(rootView, id);
            if (goBackBtn == null) {
                break missingId;
            }

            id = R.id.passcodesDontMatchImage;
            ImageView passcodesDontMatchImage = ViewBindings.findChildViewById(rootView, id);
            if (passcodesDontMatchImage == null) {
                break missingId;
            }

            id = R.id.passcodesDontMatchText;
            TextView passcodesDontMatchText = ViewBindings.findChildViewById(rootView, id);
            if (passcodesDontMatchText == null) {
                break missingId;
            }

            id = R.id.passcodesDontMatchView;
            LinearLayout passcodesDontMatchView = ViewBindings.findChildViewById(rootView, id);
            if (passcodesDontMatchView == null) {
                break missingId;
            }

            id = R.id.pcBtn0;
            LinearLayout pcBtn0 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn0 == null) {
                break missingId;
            }

            id = R.id.pcBtn1;
            LinearLayout pcBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn1 == null) {
                break missingId;
            }

            id = R.id.pcBtn2;
            LinearLayout pcBtn2 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn2 == null) {
                break missingId;
            }

            id = R.id.pcBtn3;
            LinearLayout pcBtn3 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn3 == null) {
                break missingId;
            }

            id = R.id.pcBtn4;
            LinearLayout pcBtn4 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn4 == null) {
                break missingId;
            }

            id = R.id.pcBtn5;
            LinearLayout pcBtn5 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn5 == null) {
                break missingId;
            }

            id = R.id.pcBtn6;
            LinearLayout pcBtn6 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn6 == null) {
                break missingId;
            }

            id = R.id.pcBtn7;
            LinearLayout pcBtn7 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn7 == null) {
                break missingId;
            }

            id = R.id.pcBtn8;
            LinearLayout pcBtn8 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn8 == null) {
                break missingId;
            }

            id = R.id.pcBtn9;
            LinearLayout pcBtn9 = ViewBindings.findChildViewById(rootView, id);
            if (pcBtn9 == null) {
                break missingId;
            }

            // Every lookup succeeded before this point, so the constructor gets nineteen non-null
            // views plus the cast root.
            return new ActivityConfirmNewPasscodeV1Binding((LinearLayout) rootView, backspaceBtn, dot1, dot2, dot3,
                    dot4, goBackBtn, passcodesDontMatchImage, passcodesDontMatchText, passcodesDontMatchView, pcBtn0,
                    pcBtn1, pcBtn2, pcBtn3, pcBtn4, pcBtn5, pcBtn6, pcBtn7, pcBtn8, pcBtn9);
        }
        // getResourceName expands the numeric id into its package:type/entry name, so the error
        // can be read without a resource table.
        String missingId = rootView.getResources().getResourceName(id);
        // Signalled as a NullPointerException, so nothing partly bound is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
