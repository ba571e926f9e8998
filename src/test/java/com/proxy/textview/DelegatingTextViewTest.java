/*
 * Checks that measuring a DelegatingTextView copies its current text into the TextView held in its
 * delegate field, which the test fills before setting the text.
 */
package com.proxy.textview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DelegatingTextViewTest {

    @Test
    public void measuringHandsTheTextToTheDelegate() {
        Context context = RuntimeEnvironment.getApplication();
        DelegatingTextView view = new DelegatingTextView(context) {
        };
        view.delegate = new TextView(context);
        view.setText("x 3");
        // UNSPECIFIED on both axes lets measure run with no size limits, and the text is handed
        // over during it.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals("x 3", view.delegate.getText().toString());
    }
}
