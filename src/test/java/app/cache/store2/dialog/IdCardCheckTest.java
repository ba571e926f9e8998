/*
 * Checks the identity card check two ways: through the bridge activity's method, and directly on
 * IdCardValidator. The validator's results are compared with the strings SecondaryDecoder returns
 * for codes 79 and 51, so the test does not depend on their text.
 */
package app.cache.store2.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.text.strings.codec.impl.SecondaryDecoder;

@RunWith(RobolectricTestRunner.class)
public class IdCardCheckTest {

    @Test
    public void unitysIdCardCheckIsTheTreesOwnCheck() {
        ActivityController<UnityBridgeActivity> host = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        // a number of the right length stops at the hidden format pattern
        assertFalse(host.get().identityCardVerification("11010519491231002X"));
        // a number the check cannot read fails it
        assertFalse(host.get().identityCardVerification(null));
        // Finishing the lifecycle tears the activity down before the next test.
        host.pause().stop().destroy();
    }

    @Test
    public void onlyFifteenOrEighteenCharactersReachTheFormatCheck() {
        // Inputs of 4 or 16 characters give the same result as null, so only 15- or 18-character
        // inputs reach the format check.
        assertEquals(SecondaryDecoder.decode(new byte[]{}, 79), IdCardValidator.validateIdCard("1234"));
        assertEquals(SecondaryDecoder.decode(new byte[]{}, 79), IdCardValidator.validateIdCard(null));
        assertEquals(SecondaryDecoder.decode(new byte[]{}, 79), IdCardValidator.validateIdCard("1101051949123100"));
        // Both the 15-character and the 18-character number produce the other result, showing they
        // passed the length check.
        assertEquals(SecondaryDecoder.decode(new byte[]{}, 51), IdCardValidator.validateIdCard("110105491231002"));
        assertEquals(SecondaryDecoder.decode(new byte[]{}, 51), IdCardValidator.validateIdCard("11010519491231002X"));
    }
}
