/*
 * Tests WebViewActivity, the screen started with a URL by AgreementConfig.openUrl and by
 * UnityBridgeActivity.openInnerUrl. It loads the page and shows a retry overlay when the main
 * frame fails. Its script bridge sets result codes or finishes the screen. It sends a market link
 * to another app and feeds the page's file chooser from onActivityResult. It asks before handing a
 * download to DownloadManager. open starts the screen the way the program does and rebuilds it
 * from the captured intent.
 */
package com.braratra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.ralmevio.ui.AgreementDialogActivity;
import com.zenbevio.sdk.bridge.UnityBridgeActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.core.base.service.config.AgreementConfig;
import sdk.core.util.text.codec.StringDecoder;
import sdk.core.util.text.codec.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * ShadowWebView only records the URLs it is asked to load, so this asset path never has to
     * exist.
     */
    private static final String PAGE = "file:///android_asset/page.html";

    // Opens the page the way the program does (AgreementConfig.openUrl) and creates the screen from that intent.
    private WebViewActivity open(String url) {
        // The host activity is what AgreementConfig.openUrl starts from, and the screen is then
        // built from the intent it actually sent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AgreementConfig.getInstance().openUrl(host, url);
        // The class check confirms that openUrl targets WebViewActivity before that intent is used
        // to build the screen.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    @Test
    public void theGameShowsTheConsentScreenAtStartAndOpensItsInnerPagesInTheWebView() {
        // Building the game screen starts AgreementDialogActivity first; getNextStartedActivity
        // uses up that start, so the next read sees the web page's start.
        UnityBridgeActivity game = Robolectric.buildActivity(UnityBridgeActivity.class).setup().get();
        assertEquals(AgreementDialogActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.openInnerUrl(PAGE);
        // openInnerUrl posts its start to the main looper, so the looper is idled before reading
        // it.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        // The screen loads exactly the URL passed to openInnerUrl.
        assertEquals(PAGE, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void opensTheLocalPageAndRetriesItAfterAFailedLoad() {
        WebViewActivity activity = open(PAGE);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // After a normal load, the error overlay stays hidden.
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());

        // The older onReceivedError form, with error code -2 for the page, shows the overlay,
        // hides the loading view and loads a separate error page URL.
        web.getWebViewClient().onReceivedError(activity.webView, -2, "offline", PAGE);
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // After the error, the web view has loaded the error page rather than the original URL.
        assertEquals(StringDecoder2.decode(new byte[]{}, 159) + StringDecoder.decode(new byte[]{}, 38), web.getLastLoadedUrl());
        // the error page finishing keeps the overlay up
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
        // The error page finishing its load does not hide the overlay.
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());

        // Retry hides the overlay; the URL check after the next error shows that this retry
        // reloaded the original page.
        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());

        // a picture of the page that fails leaves the page; the page itself failing shows the overlay
        web.getWebViewClient().onReceivedError(activity.webView, request(false), null);
        // An error on a request that is not the main frame, such as a picture, is ignored.
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());
        assertEquals(PAGE, web.getLastLoadedUrl());
        // The newer onReceivedError form shows the overlay when the failed request is the main
        // frame.
        web.getWebViewClient().onReceivedError(activity.webView, request(true), null);
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());

        // Retry hides the overlay, shows the loading view, resets loadState to 0 and loads the
        // original page again.
        activity.retryButton.performClick();
        assertEquals(View.GONE, activity.overlayLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(0, activity.loadState);
        assertEquals(PAGE, web.getLastLoadedUrl());
    }

    /**
     * Builds a minimal request for the page URL in which only isForMainFrame changes, which is the
     * value the error handler tests.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(PAGE); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    @Test
    public void thePagesScriptReportsARewardAndAJump() throws Exception {
        WebViewActivity activity = open(PAGE);
        // The script bridge is looked up by the name the activity registers it under, and its
        // methods are called by reflection, as the page's script would call them.
        Object bridge = shadowOf(activity.webView).getJavascriptInterface(StringDecoder2.decode(new byte[]{}, 242));
        // giveReward sets result code 2 and puts the reward text "50" into the result intent.
        bridge.getClass().getMethod("giveReward", String.class).invoke(bridge, "50");
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("50", shadowOf(activity).getResultIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 147)));

        // jumpTo replaces the earlier result with code 3 and the target URL.
        bridge.getClass().getMethod("jumpTo", String.class).invoke(bridge, "game://shop");
        assertEquals(3, shadowOf(activity).getResultCode());
        assertEquals("game://shop", shadowOf(activity).getResultIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 35)));

        // goback finishes the screen.
        bridge.getClass().getMethod("goback").invoke(bridge);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksThatAreNotPagesGoToOtherApps() {
        WebViewActivity activity = open(PAGE);
        WebView view = activity.webView;
        // shouldOverrideUrlLoading returns true for a market link and starts an activity whose
        // data is that link.
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x");
        assertTrue(handled);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=x", started.getDataString());
    }

    @Test
    public void withoutAUrlTheScreenCloses() {
        // The intent carries no URL, so the screen finishes during setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePagesFileChooserGetsThePickedFile() {
        WebViewActivity activity = open(PAGE);
        final Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        };
        // The chooser callback returns true and starts a picker for a result with request code
        // 0x9001.
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onShowFileChooser(activity.webView, callback, null));
        assertEquals(0x9001, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        Uri file = Uri.parse("content://media/1");
        // A result with that request code and data passes the picked Uri to the page's callback as
        // a one-element array.
        activity.onActivityResult(0x9001, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
        // The stored callback is cleared once it has been used.
        assertNull(activity.filePathCallback);
    }

    @Test
    public void aDownloadIsAskedForThenHandedToTheDownloadManager() {
        WebViewActivity activity = open(PAGE);
        // The download listener asks first, and shows an AlertDialog instead of downloading at
        // once.
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://localhost/game.apk", "agent", "", "application/octet-stream", 10);
        // This first prompt is kept so the test can show that the next download creates a new
        // dialog.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        // the back key dismisses the prompt; the next download asks again
        first.cancel();
        // The cancelled prompt's dismissal is run before the same download is started again.
        ShadowLooper.idleMainLooper();
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart("http://localhost/game.apk", "agent", "", "application/octet-stream", 10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second download makes a new dialog instead of reusing the cancelled one.
        assertNotSame(first, dialog);
        // Only the positive button passes the download on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager gets exactly one request, for the URL given to onDownloadStart.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(Uri.parse("http://localhost/game.apk"), shadowOf(shadowOf(manager).getRequest(0)).getUri());
    }
}
