/*
 * Tests ResetPasswordActivity's submit path through its phone, password, confirm and code fields.
 * Mismatched passwords and an empty code each show their own toast. A code that fails
 * IdCardValidator shows the validator's message three seconds after it is typed and blocks submit.
 * A code whose check has passed leads to a success toast and a finish one second later. Each test
 * builds a new activity through fill.
 */
package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.network.util.codec.ByteStringDecoder;
import app.ads.network.util.codec.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    // The phone check passes a number holding this word (hidden in the program).
    private static final String PHONE = "13800138000" + StringDecoder2.decode(new byte[]{}, 112);

    /**
     * Builds and sets up a new activity and fills all four fields, with a phone number that passes
     * the phone check, so each test changes only the fields it is about.
     */
    private ResetPasswordActivity fill(String password, String confirm, String code) {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        activity.phoneInput.setText(PHONE);
        activity.passwordInput.setText(password);
        activity.confirmInput.setText(confirm);
        activity.codeInput.setText(code);
        return activity;
    }

    @Test
    public void refusesMismatchedPasswords() {
        // Only the two passwords differ here, so the mismatch message is the toast shown and the
        // screen stays open.
        ResetPasswordActivity activity = fill("secret1", "secret2", "110101199003077777");
        activity.submitButton.performClick();
        assertEquals(ByteStringDecoder.decode(new byte[]{}, 199), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyCode() {
        // The passwords match, and an empty code gives its own toast message.
        ResetPasswordActivity activity = fill("secret1", "secret1", "");
        activity.submitButton.performClick();
        assertEquals(StringDecoder2.decode(new byte[]{}, 239), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadIdNumberIsShownThreeSecondsAfterTypingAndBlocksTheReset() {
        ResetPasswordActivity activity = fill("secret1", "secret1", "12345");
        // The activity validates the code as it is typed and stores the validator's message in
        // codeCheckResult before any time passes.
        String message = app.cache.store2.dialog.IdCardValidator.validateIdCard("12345");
        assertEquals(message, activity.codeCheckResult);
        // The same message appears as a toast only after three seconds of main-looper time.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // While the stored result is not the passed value, submitting shows that message again and
        // does not finish the screen.
        activity.submitButton.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishesOneSecondAfterTheServerResets() {
        ResetPasswordActivity activity = fill("secret1", "secret1", "110101199003077777");
        // the check of the code passed (its OK word is hidden in the program)
        activity.codeCheckResult = StringDecoder2.decode(new byte[]{}, 206);
        activity.submitButton.performClick();
        // Idling runs the server's reply, which shows the success toast but does not finish the
        // screen yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ByteStringDecoder.decode(new byte[]{}, 138), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
