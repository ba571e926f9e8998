/*
 * Checks two config readers: AppInfoHelper's key=value text parser, and ConfigLookup reading the
 * XML text held in NativeAdView's config field.
 */
package ads.agent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import StringTable.internal.ScreenState.ScreenState.StringDecoder.NativeAdView;

@RunWith(RobolectricTestRunner.class)
public class KeyValueConfigTest {
    // The required key is a hidden string (a placeholder here).
    private static final String REQUIRED = "StringDecoder.decode#16";

    /**
     * load accepts text only when it contains REQUIRED. Each line is trimmed into a pair, so " a =
     * b " gives a to b; a line without '=' adds nothing, so "no pair" reads as "". Text without
     * the key returns false and leaves "b" in place.
     */
    @Test
    public void keyValueTextReplacesTheValuesOnlyWhenItHoldsTheRequiredKey() {
        AppInfoHelper values = new AppInfoHelper();
        assertTrue(values.load(REQUIRED + "=1\n a = b \nno pair"));
        assertEquals("b", values.getValue("a"));
        assertEquals("", values.getValue("no pair"));
        assertFalse(values.load("a=c"));
        assertEquals("b", values.getValue("a"));
    }

    @Test
    public void settingsLookupsReadTheXmlTextAndDefaultWithoutIt() {
        // config is shared on the singleton, so the test puts it back to null at the end; with
        // null, every lookup reads "". A missing flag comes back as its default written as "true".
        NativeAdView.getInstance().config = "<settings><ad>on</ad></settings>";
        StringTable.internal.ScreenState.ScreenState.text.ConfigLookup lookups = new StringTable.internal.ScreenState.ScreenState.text.ConfigLookup();
        assertEquals("on", lookups.config("ad"));
        assertEquals("x", lookups.getString("none", "x"));
        assertEquals("true", lookups.getFlag("none", true));
        NativeAdView.getInstance().config = null;
        assertEquals("", new StringTable.internal.ScreenState.ScreenState.text.ConfigLookup().config("ad"));
    }
}
