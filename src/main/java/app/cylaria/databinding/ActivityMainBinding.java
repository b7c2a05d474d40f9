/*
 * Inflates the main screen layout and gathers fifteen of its child views into final fields, so
 * callers reach each view through one object instead of repeated lookups. Both inflate overloads
 * end in bind. bind looks each view up in a fixed order and builds an instance only when every
 * lookup succeeds. The first absent id stops the lookups and raises a NullPointerException that
 * names that id.
 */
package app.cylaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.cylaria.R;

public final class ActivityMainBinding implements ViewBinding {

    private final ScrollView rootView;

    public final TextView accessibilityStatus;
    public final LinearLayout countdownGroup;
    public final TextView countdownText;
    public final TextView durationLabel;
    public final SeekBar durationSeek;
    public final Button openAccessibilityButton;
    public final Button openOverlayButton;
    public final TextView overlayStatus;
    public final Button preset120;
    public final Button preset30;
    public final Button preset60;
    public final LinearLayout setupGroup;
    public final TextView setupHint;
    public final Button startButton;
    public final LinearLayout startGroup;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ActivityMainBinding(ScrollView rootView, TextView accessibilityStatus,
            LinearLayout countdownGroup, TextView countdownText, TextView durationLabel,
            SeekBar durationSeek, Button openAccessibilityButton, Button openOverlayButton,
            TextView overlayStatus, Button preset120, Button preset30, Button preset60,
            LinearLayout setupGroup, TextView setupHint, Button startButton,
            LinearLayout startGroup) {
        this.rootView = rootView;
        this.accessibilityStatus = accessibilityStatus;
        this.countdownGroup = countdownGroup;
        this.countdownText = countdownText;
        this.durationLabel = durationLabel;
        this.durationSeek = durationSeek;
        this.openAccessibilityButton = openAccessibilityButton;
        this.openOverlayButton = openOverlayButton;
        this.overlayStatus = overlayStatus;
        this.preset120 = preset120;
        this.preset30 = preset30;
        this.preset60 = preset60;
        this.setupGroup = setupGroup;
        this.setupHint = setupHint;
        this.startButton = startButton;
        this.startGroup = startGroup;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned root is detached and the caller places
     * getRoot itself.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the layout's own top view, not
        // the parent, while a non-null parent still supplies matching layout parameters; attaching
        // is done by hand just below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // Holds the id of the current lookup so that, after a break, the error path can name
        // exactly the view that was absent.
        int id;
        // The labeled block acts as a forward jump: any lookup that returns null breaks out to the
        // error path, and only a full pass reaches the return. For example, if setupGroup were
        // absent, the first eleven lookups succeed, id stays at R.id.setupGroup, and the message
        // names that view.
        missingId: {
            id = R.id.accessibilityStatus;
            // The generic result is assigned to the declared widget type, so a view of another
            // type under this id fails with a ClassCastException rather than the missing-view
            // error.
            TextView accessibilityStatus = ViewBindings.findChildViewById(rootView, id);
            if (accessibilityStatus == null) break missingId;

            id = R.id.countdownGroup;
            LinearLayout countdownGroup = ViewBindings.findChildViewById(rootView, id);
            if (countdownGroup == null) break missingId;

            id = R.id.countdownText;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) break missingId;

            id = R.id.durationLabel;
            TextView durationLabel = ViewBindings.findChildViewById(rootView, id);
            if (durationLabel == null) break missingId;

            id = R.id.durationSeek;
            SeekBar durationSeek = ViewBindings.findChildViewById(rootView, id);
            if (durationSeek == null) break missingId;

            id = R.id.openAccessibilityButton;
            Button openAccessibilityButton = ViewBindings.findChildViewById(rootView, id);
            if (openAccessibilityButton == null) break missingId;

            id = R.id.openOverlayButton;
            Button openOverlayButton = ViewBindings.findChildViewById(rootView, id);
            if (openOverlayButton == null) break missingId;

            id = R.id.overlayStatus;
            TextView overlayStatus = ViewBindings.findChildViewById(rootView, id);
            if (overlayStatus == null) break missingId;

            id = R.id.preset120;
            Button preset120 = ViewBindings.findChildViewById(rootView, id);
            if (preset120 == null) break missingId;

            id = R.id.preset30;
            Button preset30 = ViewBindings.findChildViewById(rootView, id);
            if (preset30 == null) break missingId;

            id = R.id.preset60;
            Button preset60 = ViewBindings.findChildViewById(rootView, id);
            if (preset60 == null) break missingId;

            id = R.id.setupGroup;
            LinearLayout setupGroup = ViewBindings.findChildViewById(rootView, id);
            if (setupGroup == null) break missingId;

            id = R.id.setupHint;
            TextView setupHint = ViewBindings.findChildViewById(rootView, id);
            if (setupHint == null) break missingId;

            id = R.id.startButton;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) break missingId;

            id = R.id.startGroup;
            LinearLayout startGroup = ViewBindings.findChildViewById(rootView, id);
            if (startGroup == null) break missingId;

            // Reached only when all fifteen lookups succeeded; the cast requires the layout's top
            // view to be a ScrollView.
            return new ActivityMainBinding((ScrollView) rootView, accessibilityStatus,
                    countdownGroup, countdownText, durationLabel, durationSeek,
                    openAccessibilityButton, openOverlayButton, overlayStatus, preset120, preset30,
                    preset60, setupGroup, setupHint, startButton, startGroup);
        }
        // Turns the numeric id into its full resource name, such as app.cylaria:id/startGroup,
        // so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Runs only after a break, with id still holding the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
