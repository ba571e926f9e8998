package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.braratra.WebViewActivity;
import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;

import app.sdk.bridge.ExitTrap;
import app.sdk.platform.core.session.SdkSession;

/** Unity's calls of fee points, server pages and the exit, through the started app's facade. */
@RunWith(RobolectricTestRunner.class)
public class FacadeJoinsStartTest {
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity unity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        unity = controller.get();
    }

    @After
    public void destroy() {
        ExitTrap.remove();
        SdkSession.current().setProgressCallback(null);
        unity.setPayWxFirst();
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void writeFile(String name, String text) throws Exception {
        try (OutputStream out = unity.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    @Test
    public void defaultFeeInfoFollowsThePayTypeOfferedFirst() throws Exception {
        writeFile("fee_1.xml", "<fee><channel>wx</channel></fee>");
        writeFile("fee_2.xml", "<fee><channel>zfb</channel></fee>");
        assertEquals("<fee><channel>wx</channel></fee>", unity.getDefaultFeeInfo());
        unity.setPayZfbFirst();
        assertEquals(2, unity.getDefaultPayType());
        assertEquals("<fee><channel>zfb</channel></fee>", unity.getDefaultFeeInfo());
        assertEquals("", unity.getFeeInfoByType(7));
        assertEquals("", unity.getFeeItemByTypeAndId(7, 1));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void serverPagesOpenInTheWebViewAtTheAddressUnitySet() {
        while (nextStarted() != null) {
            // the screens the start opened
        }
        String urlExtra = sdk.core.util.text.codec.StringDecoder2.decode(new byte[]{}, 17);
        unity.setGameSystemUrl("rank", "https://rank.test/top");
        unity.setGameSystemUrl("survey", "https://survey.test/form");
        unity.openRank();
        unity.openSurveyH5("u7");
        unity.openMoreGame();
        idle();
        Intent rank = nextStarted();
        assertEquals(WebViewActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals("https://rank.test/top", rank.getStringExtra(urlExtra));
        assertEquals("https://survey.test/form?userId=u7", nextStarted().getStringExtra(urlExtra));
        // the server gave no address for more games: no page opens
        assertNull(nextStarted());
    }

    @Test
    public void exitGameClosesUnityThenLeavesTheApp() {
        assertTrue(unity.isSupportExit());
        ExitTrap.install();
        SdkSession.current().setState(0);
        unity.openExitGame();
        assertThrows(SecurityException.class, FacadeJoinsStartTest::idle);
        assertTrue(unity.isFinishing());
    }
}
