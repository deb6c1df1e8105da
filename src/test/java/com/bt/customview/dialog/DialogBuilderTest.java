/*
 * Robolectric tests of DialogBuilder and PopupMenu. Title and message land in their views, and a
 * button given null text is hidden. A button given text is shown and calls its listener. A bare
 * dialog hides both buttons and leaves the message empty.
 */
package com.bt.customview.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import com.renrelin.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    /**
     * Records listener calls in order: + for positive, - for negative.
     */
    private final StringBuilder clicks = new StringBuilder();

    @Test
    public void buttonsWithoutTextAreHiddenAndTheMessageFillsTheBody() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogButtonListener listener = new DialogButtonListener() {
            public void onPositiveClick() { clicks.append("+"); }
            public void onNegativeClick() { clicks.append("-"); }
        };
        StyledDialog dialog = new DialogBuilder(activity).setTitle("提示").setMessage("正文")
                .setNegativeButton(null, listener).setPositiveButton("好", listener).create();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("正文", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // The negative button was given a listener but null text, and it is still hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        Button positive = dialog.findViewById(R.id.positiveButton);
        assertEquals(View.VISIBLE, positive.getVisibility());
        assertEquals("好", positive.getText().toString());
        positive.performClick();
        // Only the positive callback ran. A stray negative call would have left "+-" or "-".
        assertEquals("+", clicks.toString());

        StyledDialog bare = new DialogBuilder(activity).create();
        assertEquals(View.GONE, bare.findViewById(R.id.positiveButton).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.negativeButton).getVisibility());
        // Without setMessage the message view is empty rather than hidden.
        assertEquals("", ((TextView) bare.findViewById(R.id.message)).getText().toString());
    }

    /**
     * A PopupMenu with no items added throws IllegalStateException on create.
     */
    @Test(expected = IllegalStateException.class)
    public void popupMenuWithoutItemsCannotBeCreated() {
        new PopupMenu(Robolectric.buildActivity(Activity.class).setup().get()).create();
    }
}
