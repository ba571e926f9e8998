package app.cache.store2.dialog;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IdCardCheckTest {

    @Test
    public void aWrongLengthIsRefusedBeforeTheFormatCheck() {
        String badLength = StringDecoder2.validateIdCard("1234");
        String badFormat = StringDecoder2.validateIdCard("11A10519491231002X");
        assertNotEquals(badLength, badFormat);
    }
}
