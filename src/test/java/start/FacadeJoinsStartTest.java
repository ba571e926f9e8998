/*
 * Robolectric tests of UnityBridgeActivity's facade calls: fee info read from files in the app's
 * private storage, server pages and notices opened as activities, the exit, and server-backed
 * calls whose answers come from a properties file named by the system property "gameServer".
 * Messages are cleared after setup, so payload(i) is the i-th message the test caused. @After
 * removes ExitTrap, clears the session's progress callback, restores the WeChat-first pay order
 * and clears the property before tearing the activity down.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.notice.TopNoticeActivity;
import com.braratra.WebViewActivity;
import com.unity3d.player.UnityPlayer;
import com.zenbevio.sdk.bridge.StringDecoder;
import com.zenbevio.sdk.bridge.TextDecoder;
import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.sdk.bridge.ExitTrap;
import app.sdk.platform.core.session.SdkSession;

/** Unity's calls of fee points, server pages and requests, and the exit, through the started app's facade. */
@RunWith(RobolectricTestRunner.class)
public class FacadeJoinsStartTest {
    /**
     * A fresh folder for each test, removed afterwards, holds the server file written by
     * serverHolds.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity unity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        unity = controller.get();
        UnityPlayer.messages.clear();
    }

    @After
    public void destroy() {
        ExitTrap.remove();
        SdkSession.current().setProgressCallback(null);
        // One test puts Alipay first, so the default order is restored here.
        unity.setPayWxFirst();
        System.clearProperty("gameServer");
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void writeFile(String name, String text) throws Exception {
        // Writes into the app's private files, where the fee lookups read: with wx first the
        // default is fee_1.xml, and after setPayZfbFirst it is fee_2.xml.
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
        // Pay type 7 has no file, so both lookups give an empty string, not null.
        assertEquals("", unity.getFeeInfoByType(7));
        assertEquals("", unity.getFeeItemByTypeAndId(7, 1));
    }

    private static Intent nextStarted() {
        // Read from the application's shadow, which records activities started from any context in
        // the app.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void serverPagesOpenInTheWebViewAtTheAddressUnitySet() {
        // Drains the queue of screens already started so that the assertions see only this test's
        // pages.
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
        // The survey page gets "?userId=" plus the id appended to the address Unity set.
        assertEquals("https://survey.test/form?userId=u7", nextStarted().getStringExtra(urlExtra));
        // the server gave no address for more games: no page opens
        assertNull(nextStarted());
    }

    @Test
    public void exitGameClosesUnityThenLeavesTheApp() {
        assertTrue(unity.isSupportExit());
        ExitTrap.install();
        // With ExitTrap installed and the session state set to 0, the exit that runs on idle
        // surfaces as a SecurityException, and the activity is finishing by then.
        SdkSession.current().setState(0);
        unity.openExitGame();
        assertThrows(SecurityException.class, FacadeJoinsStartTest::idle);
        assertTrue(unity.isFinishing());
    }

    /** The operator's configuration of the server, as the start is given it. */
    private void serverHolds(String... lines) throws Exception {
        File file = folder.newFile("server.properties");
        // The lines are joined with "\n" as key=value entries, and the property points the
        // activity at the file.
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        System.setProperty("gameServer", file.getPath());
    }

    private static String payload(int index) {
        return UnityPlayer.messages.get(index)[2];
    }

    @Test
    public void cashInviteAndPvpAnswersReachUnity() throws Exception {
        serverHolds("netCashLogin=0|{\"coins\":120}|ok", "inviteLogin=2|day|target", "pvpLogin=1|room7|g42",
                "getCashConfig=30|5|open");
        unity.netCashLogin();
        unity.inviteLogin();
        unity.pvpLogin("u1", "tok", "CNY");
        unity.getCashConfig();
        // Each answer's "|"-separated fields are re-joined with decoded separators; for example,
        // "0|{...}|ok" becomes "0", a separator, the JSON, another separator and "ok".
        assertEquals("0" + StringDecoder.byte_str_a(new byte[]{}, 248) + "{\"coins\":120}"
                + StringDecoder.byte_str_a(new byte[]{}, 50) + "ok", payload(0));
        assertEquals("2" + StringDecoder.byte_str_a(new byte[]{}, 152) + "day"
                + StringDecoder.byte_str_a(new byte[]{}, 237) + "target", payload(1));
        assertEquals("1" + TextDecoder.decode(new byte[]{}, 238) + "room7" + StringDecoder.decode(new byte[]{}, 121) + "g42",
                payload(2));
        // The cash config payload reorders its fields: "open" comes first, then 30, then 5.
        assertEquals("open" + StringDecoder.byte_str_a(new byte[]{}, 125) + "30" + TextDecoder.byte_str_b(new byte[]{}, 162) + "5",
                payload(3));
    }

    @Test
    public void accountReportOrderVersionAndCdKeyAnswersReachUnity() throws Exception {
        serverHolds("getAccountLevel=3", "getReportUserData=ch1|0|{\"days\":4}", "getUnshippedOrderList=o1,o2|ship",
                "getVerForNet=https://example.org/game.apk", "useCDKey=ok|coin|100");
        unity.getAccountLevel();
        unity.getReportUserData();
        unity.getUnshippedOrderListInThread();
        unity.getVerForNet();
        unity.useCDKey("ABC");
        assertEquals("3", payload(0));
        // The middle field is not the file's "0" passed through; the payload carries a decoded
        // string at that point between the two "#" signs.
        assertEquals("ch1#" + StringDecoder.byte_str_a(new byte[]{}, 194) + "#{\"days\":4}", payload(1));
        assertEquals(StringDecoder.decode(new byte[]{}, 64) + "o1,o2" + StringDecoder.decode(new byte[]{}, 29) + "ship",
                payload(2));
        assertEquals("https://example.org/game.apk", payload(3));
        assertEquals("ok" + TextDecoder.byte_str_b(new byte[]{}, 88) + "coin" + TextDecoder.byte_str_b(new byte[]{}, 171) + "100",
                payload(4));
    }

    @Test
    public void withoutAnAnswerEachCallbackGetsItsFailureForm() {
        unity.netCashLogin();
        unity.getReportUserData();
        unity.getVerForNet();
        unity.getSurveyVerForNet();
        // With no server file set, each call sends its failure form: "-1" and empty fields, an
        // empty version, "false", and a null config value.
        assertEquals("-1" + StringDecoder.byte_str_a(new byte[]{}, 248) + StringDecoder.byte_str_a(new byte[]{}, 50), payload(0));
        assertEquals("#" + StringDecoder.byte_str_a(new byte[]{}, 45) + "#", payload(1));
        assertEquals("", payload(2));
        assertEquals("false", payload(3));
        assertNull(unity.getConfigValue("city"));
    }

    @Test
    public void configValuesAndTheActivityNoticeComeFromTheServer() throws Exception {
        while (nextStarted() != null) {
            // the screens the start opened
        }
        // Without a server file there is no notice, so no screen opens.
        unity.openActivityNotice();
        idle();
        // no notice on the server: no screen opens
        assertNull(nextStarted());

        // The file is set up after the activity was built, so the values are read at call time.
        serverHolds("city=Hangzhou", "redeemEnable=true", "activityNotice=Double coins");
        assertEquals("Hangzhou", unity.getConfigValue("city"));
        assertTrue(unity.redeemEnable());
        unity.openActivityNotice();
        idle();
        Intent notice = nextStarted();
        assertEquals(TopNoticeActivity.class.getName(), notice.getComponent().getClassName());
        // The notice screen receives the notice text in an intent extra.
        assertEquals("Double coins", notice.getStringExtra(sdk.base.base.common.common.StringDecoder2.decode(new byte[]{}, 135)));
    }
}
