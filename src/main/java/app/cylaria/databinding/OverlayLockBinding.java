/*
 * Inflates the lock overlay layout and binds its root plus three text views (title, remaining
 * time, emergency) into final fields. Both inflate overloads end in bind, which stops at the first
 * absent text view and throws a NullPointerException naming its id.
 */
package app.cylaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylaria.R;

public final class OverlayLockBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final TextView overlayEmergency;
    public final TextView overlayRemaining;
    public final FrameLayout overlayRoot;
    public final TextView overlayTitle;

    private OverlayLockBinding(FrameLayout rootView, TextView overlayEmergency,
            TextView overlayRemaining, FrameLayout overlayRoot, TextView overlayTitle) {
        this.rootView = rootView;
        this.overlayEmergency = overlayEmergency;
        this.overlayRemaining = overlayRemaining;
        this.overlayRoot = overlayRoot;
        this.overlayTitle = overlayTitle;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static OverlayLockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OverlayLockBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached, as in the main screen binding, and attached afterwards only when the
        // flag asks for it.
        View root = inflater.inflate(R.layout.overlay_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OverlayLockBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.overlayEmergency;
            TextView overlayEmergency = ViewBindings.findChildViewById(rootView, id);
            if (overlayEmergency == null) break missingId;

            id = R.id.overlayRemaining;
            TextView overlayRemaining = ViewBindings.findChildViewById(rootView, id);
            if (overlayRemaining == null) break missingId;

            // The root itself serves as overlayRoot, so it is cast rather than searched for and
            // needs no null check; a root that is not a FrameLayout fails with ClassCastException.
            FrameLayout overlayRoot = (FrameLayout) rootView;

            id = R.id.overlayTitle;
            TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
            if (overlayTitle == null) break missingId;

            // overlayRoot fills both the private rootView and the public overlayRoot field, so
            // getRoot() and overlayRoot return the same view.
            return new OverlayLockBinding(overlayRoot, overlayEmergency,
                    overlayRemaining, overlayRoot, overlayTitle);
        }
        // id holds whichever text view lookup failed, since the root step never breaks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
