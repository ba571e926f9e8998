package app.sdk.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelJoinTest {
    @Test
    public void channelOfAnInstalledFileWithoutChannelIsEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurveyBridge.getInstance().initContext(activity);
        assertEquals("", SurveyBridge.getInstance().getChannel());
    }
}
