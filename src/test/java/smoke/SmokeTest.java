package smoke;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void starts() {
        Activity a = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        assertTrue(app.sdk.ui.util.ScreenUtils.screenWidth(a) > 0);
        assertEquals("Game", a.getString(com.fy.bzwzl.mi.R.string.app_name));
    }
}
