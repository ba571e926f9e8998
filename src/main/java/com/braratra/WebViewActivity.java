/*
 * Hosts a full-screen WebView that loads a URL passed in the launching Intent, shows a loading
 * view while pages load, and swaps to an error overlay with a retry button when a main-frame load
 * fails. The nested WebViewClient, WebChromeClient and download listener all write to the
 * activity's shared fields: loadState, overlayLayout, loadingView, filePathCallback and progress.
 * loadState links the error callbacks to onPageFinished and the retry button, and filePathCallback
 * links onShowFileChooser to onActivityResult. Page script can end the activity or set its result
 * through the JsBridge object.
 */
package com.braratra;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fy.bzwzl.mi.R;

import java.math.BigDecimal;
import java.util.Locale;

import sdk.core.util.text.codec.StringDecoder;
import sdk.core.util.text.codec.StringDecoder2;
import sdk.service.base.data.model.AdContext;
import sdk.service.base.tools.download.FileDownloader;
import sdk.core.base.common.util.Logger2;

public class WebViewActivity extends Activity {

    public WebView webView;
    /**
     * Set by onShowFileChooser and held until onActivityResult passes it a value and clears it, so
     * at most one chooser request is pending at a time.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Latest page progress reported by onProgressChanged, in the 0 to 100 range WebChromeClient
     * uses.
     */
    public int progress;

    public View loadingView = null;
    /**
     * Reloads the URL from the launching Intent; its listener is set in onCreate because it
     * captures that local url.
     */
    public TextView retryButton;

    /**
     * Error overlay that holds the retry button; hidden at start and whenever a new page starts or
     * a link is followed.
     */
    public RelativeLayout overlayLayout;

    /**
     * 0 while loads succeed, 1 after a main-frame error; onPageFinished shows the overlay only
     * when it is 1, and only the retry button sets it back to 0.
     */
    public int loadState = 0;


    /**
     * Reads url, title and showtitle extras from the Intent, configures the WebView from them and
     * the screen, then wires the clients, the download listener and the JS bridge before the first
     * page can call back into them.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();
        setContentView(R.layout.kqd);


        loadingView = findViewById(R.id.bzb);
        overlayLayout = findViewById(R.id.r34);
        retryButton =findViewById(R.id.zgp);
        overlayLayout.setVisibility(View.GONE);

        TextView tvCloseButton = findViewById(R.id.rai);
        if (tvCloseButton != null){
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            // The close button text is replaced only when the device language differs from the
            // string StringDecoder returns here.
            if(!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 161))){
                tvCloseButton.setText(StringDecoder.decode(new byte[]{}, 89));
            }
        }

        webView = findViewById(R.id.nse);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess( true );
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);


        // Mixed-content mode and Safe Browsing exist only from the API levels checked, so older
        // devices keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }


        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 17));
        String title = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 57));
        String showtitle = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 186));

        // Built-in zoom is switched on only when showtitle matches one of two values; a null or
        // empty extra always disables it.
        if (!TextUtils.isEmpty(showtitle) && (showtitle.equals(StringDecoder2.decode(new byte[]{}, 83)) || showtitle.equals(StringDecoder2.decode(new byte[]{}, 44)))){
                webSettings.setBuiltInZoomControls(true);
            }else{
                 webSettings.setBuiltInZoomControls(false);
        }



        int orientation = getResources().getConfiguration().orientation;

        // Landscape keeps the default text zoom; only portrait with a matching showtitle rescales
        // it.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (!TextUtils.isEmpty(showtitle) && showtitle.equals(StringDecoder.decode(new byte[]{}, 139))) {
                // Scale the text zoom to the screen width
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                // The ratio is computed in float first, then rounded half-up to two decimals, e.g.
                // a 1080-pixel width gives 1080/860 = 1.2558, rounded to 1.26.
                BigDecimal originalValue = new BigDecimal((((float) screenWidth) / 860));
                double scaledValue = originalValue.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Continuing the example, 1.26 × 250 = 315, so text renders at 315 percent; a
                // 720-pixel width gives 0.84 and 210 percent.
                webSettings.setTextZoom((int)(scaledValue*250));
            }
        }

        if(url !=null){
            webView.loadUrl(url);
        }else {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String mesgContent;
            if (language.equalsIgnoreCase(StringDecoder2.decode(new byte[] {}, 227))) {
                mesgContent = StringDecoder2.decode(new byte[]{}, 133);
            } else {
                mesgContent=StringDecoder2.decode(new byte[]{}, 104);
            }
            Toast.makeText(this,mesgContent, Toast.LENGTH_SHORT).show();
            this.finish();
        }

        // String concatenation turns a null url into the text "null" here rather than throwing.
        String urlInfo = StringDecoder2.decode(new byte[]{}, 237) + url;
        Logger2.log(StringDecoder.decode(new byte[]{}, 193), urlInfo);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the tapped view from fully transparent to opaque over 300 ms as touch
                // feedback.
                ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                fadeInAnimator.setDuration(300); 
                fadeInAnimator.start();
                if(webView!=null){
                    overlayLayout.setVisibility(View.GONE);
                    // With an empty url the tap only hides the overlay and loads nothing.
                    if(!TextUtils.isEmpty(url)){
                        if(loadingView != null) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        // Clearing loadState before reloading lets onPageFinished leave the
                        // overlay hidden if this attempt succeeds.
                        loadState = 0;
                        webView.loadUrl(url);
                    }
                }

            }
        })   ;

        // All three handlers are inner classes, so they read and write this activity's fields
        // directly.
        webView.setWebViewClient(new BrowserViewClient());
        webView.setWebChromeClient(new BrowserChromeClient());
        webView.setDownloadListener(new DownloadHandler());



        // Exposes the JsBridge methods to page script under the name StringDecoder2 returns here.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.decode(new byte[]{}, 242));

        if (showtitle != null) {
            TextView tvShowtitle = findViewById(R.id.o7n);
            tvShowtitle.setText(showtitle);
        }

        // A non-null title extra removes the close button and stretches the WebView to fill the
        // parent below the view with id w1w, with zero margins.
        if (title == null) {
        } else {
            ImageButton btnClose = findViewById(R.id.vie);
            if (btnClose != null) {
                ViewGroup parent = (ViewGroup) btnClose.getParent();
                if (parent != null) {
                    parent.removeView(btnClose);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.w1w);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * Drives the loading view and error overlay from page lifecycle events and sends links outside
     * the two handled prefixes to other apps.
     */
    public class BrowserViewClient extends WebViewClient {


        @Override
        public void onPageFinished(WebView webView, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 42) );
            if (loadingView != null){
                loadingView.setVisibility(View.GONE);
            }
            // After an error the handler loads replacement pages; when those finish, loadState is
            // still 1, so the overlay stays visible above them.
            if (loadState == 1){
                if (overlayLayout != null){
                    overlayLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder2.decode(new byte[]{}, 30), StringDecoder2.decode(new byte[]{}, 65) );
            // A new load hides any overlay left from a previous error, though loadState stays as
            // it was.
            overlayLayout.setVisibility(View.GONE);
            if (loadingView != null){

                loadingView.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Legacy error callback; on API 23 and later the overridden request-based version below
         * receives errors instead and does not call this one.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            String desc = StringDecoder.decode(new byte[]{}, 36) + description;
            Log.d(StringDecoder.decode(new byte[]{}, 56), desc );
            // Marks the failure so later onPageFinished calls keep showing the overlay until retry
            // resets it.
            loadState = 1;
            if (loadingView != null){
                loadingView.setVisibility(View.GONE);
            }

            if (webView != null){
                // Loads a replacement URL, then a second URL built from two parts, in place of the
                // failed page.
                webView.loadUrl(StringDecoder2.decode(new byte[]{}, 18));
                WebViewActivity.this.webView.loadUrl(StringDecoder2.decode(new byte[]{}, 159) + StringDecoder.decode(new byte[]{}, 38));
            }
            if (overlayLayout != null){
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Same handling as the legacy callback, but errors for subresources return early so only
         * main-frame failures reach the overlay.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // a failed image or script leaves the page as it is
            if (!request.isForMainFrame()) {
                return;
            }
            String desc = StringDecoder.decode(new byte[]{}, 113) + error;
            Log.d(StringDecoder2.decode(new byte[]{}, 205), desc );
            loadState = 1;
            if (loadingView != null){
                loadingView.setVisibility(View.GONE);
            }

            // Loads two replacement URLs through the callback's view and the activity's field,
            // which here name the same WebView.
            if (view != null){
                view.loadUrl(StringDecoder2.decode(new byte[]{}, 203));
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 141) + StringDecoder.decode(new byte[]{}, 172));
            }
            if (overlayLayout != null){
                overlayLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Returning false lets the WebView load the URL itself; returning true means another app
         * was asked to handle it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 191) );
            overlayLayout.setVisibility(View.GONE);
            // URLs beginning with either of these two prefixes stay inside the WebView.
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 14))|| url.startsWith(StringDecoder.decode(new byte[]{}, 56)))
                return false;

            try {
                Uri uri = Uri.parse(url);
                // Any other URL is handed to another app through an Intent built from the parsed
                // Uri; if startActivity throws, for example because no app handles it, false is
                // returned so the WebView tries the load itself.
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 163), uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
    /**
     * Shows page alerts as native dialogs, records progress, fills the title bar and routes file
     * inputs to the system chooser.
     */
    public class BrowserChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, final JsResult jsResult) {
            String logtxt = StringDecoder2.decode(new byte[]{}, 237) + s1;
            Log.d(StringDecoder2.decode(new byte[]{}, 3), logtxt);
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(webView.getContext());
            String title=StringDecoder2.decode(new byte[]{}, 230);
            String okStr = StringDecoder.decode(new byte[]{}, 96);
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 102))) {
                title=StringDecoder.decode(new byte[]{}, 237);
                okStr = StringDecoder.decode(new byte[]{}, 67);
            }
            builder.setTitle(title)
                    .setMessage(s1)
                    .setPositiveButton(okStr, null);
            // The key listener consumes every key, including back, and setCancelable(false) blocks
            // outside taps, so only the positive button closes the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    String logtxt = StringDecoder2.decode(new byte[]{}, 166) + i + StringDecoder2.decode(new byte[]{}, 3) + keyEvent;
                    Log.v(StringDecoder.decode(new byte[]{}, 220), logtxt);
                    return true;
                }
            });
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed right away, before the user taps OK, so page script continues
            // while the dialog is still shown.
            jsResult.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            String logtxt = StringDecoder.decode(new byte[]{}, 51) + newProgress;
            Log.d(StringDecoder.decode(new byte[]{}, 242), logtxt);
            progress=newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String logtxt = StringDecoder.decode(new byte[]{}, 81) + title;
            Log.d(StringDecoder2.decode(new byte[]{}, 89), logtxt);
            // The showtitle extra is read again on each title change, so a caller-supplied title
            // always takes priority over the page's own title.
            Intent intent = getIntent();
            String showtitle = intent.getStringExtra(StringDecoder2.decode(new byte[]{}, 145));
            TextView tvShowtitle = findViewById(R.id.o7n);

            if (showtitle == null || showtitle.length() == 0) {
                tvShowtitle.setText(title);
            }
        }

        /**
         * Returning true tells the WebView the callback will be answered later, which
         * onActivityResult does when the chooser returns.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         FileChooserParams fileChooserParams) {
            Log.d(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 29));
            filePathCallback = callback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }
    /**
     * Asks the user before handing a download URL to FileDownloader; dialog is non-null only while
     * a confirmation is on screen.
     */
    public class DownloadHandler implements DownloadListener {
        public String url;
        public Dialog dialog;

        public DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            promptDownload(url);
        }

        public final void promptDownload(String url) {
            // url is updated even while a dialog is already open, so if a second download starts
            // before the user answers, confirming fetches the newer URL.
            this.url = url;
            // Only one confirmation dialog exists at a time; each of its three exits (confirm,
            // decline, cancel) sets dialog back to null so the next download can prompt again.
            if (dialog == null) {
                String title = StringDecoder2.decode(new byte[]{}, 140) ;
                String message = StringDecoder2.decode(new byte[]{}, 187) ;
                String positive = StringDecoder.decode(new byte[]{}, 116);
                String negative = StringDecoder2.decode(new byte[]{}, 200) ;

                Locale locale = getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                if (!language.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 17))) {
                        title = StringDecoder.decode(new byte[]{}, 116) ;
                        message = StringDecoder2.decode(new byte[]{}, 190);
                        positive = StringDecoder2.decode(new byte[]{}, 193);
                        negative = StringDecoder.decode(new byte[]{}, 213);
                }
                dialog = new AlertDialog.Builder(WebViewActivity.this).setTitle(title).setMessage(message).
                    setPositiveButton(positive, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startDownload(DownloadHandler.this.url);
                            DownloadHandler.this.dialog = null;
                        }
                    }).setNegativeButton(negative, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DownloadHandler.this.dialog = null;
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            DownloadHandler.this.dialog = null;
                        }
                    }).show();
                // Outside taps cannot dismiss the dialog, so it closes only through a button or a
                // cancel such as the back key.
                dialog.setCanceledOnTouchOutside(false);
            }
        }

        /**
         * Builds an AdContext only to pick a language-dependent title and carry the URL, then
         * queues a DownloadTask with the shared FileDownloader instance.
         */
        public final void startDownload(String url) {
            AdContext adContext = new AdContext();
            adContext.TAG = 0;
            adContext.instance = 0;
            adContext.progress = 1;
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 122))) {
                adContext.title = StringDecoder2.decode(new byte[]{}, 175);
            }else{
                adContext.title=StringDecoder.decode(new byte[]{}, 192);
            }

            adContext.url = url;
            adContext.state = 0;
            FileDownloader manager = FileDownloader.getInstance(WebViewActivity.this);
            FileDownloader.DownloadTask task = new FileDownloader.DownloadTask(adContext.url);
            task.setContext(adContext.title);
            // The tag adds the current time in milliseconds to a fixed prefix, so downloads
            // started in different milliseconds get different tags.
            task.setTag(StringDecoder.decode(new byte[]{}, 239) + System.currentTimeMillis());
            manager.start(task);
        }
    }

    /**
     * Answers the pending file-chooser callback; only the branches that reach the end clear
     * filePathCallback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String addition = StringDecoder.decode(new byte[]{}, 227) + requestCode + StringDecoder2.decode(new byte[]{}, 112);
        Log.d(StringDecoder.decode(new byte[]{}, 25), addition);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // A successful result for request 0x9001 passes a one-element array with the
                // picked Uri, or null when the result has no data; success for any other request
                // returns early and keeps the callback pending.
                if (requestCode == 0x9001 && null != filePathCallback) {
                    Uri uri = intent == null ? null : intent.getData();
                    filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                } else {
                    return;
                }
                break;
            // Cancellation answers the callback with null whatever the request code, which lets
            // the page open the chooser again.
            case Activity.RESULT_CANCELED:
                if (null == filePathCallback) {
                    break;
                }
                filePathCallback.onReceiveValue(null);
                break;
            default:
                return;
        }
        filePathCallback = null;
    }


    /**
     * Back always closes the activity; it does not step back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        finish();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Starts the system chooser with request code 0x9001, the same code onActivityResult checks
     * before delivering the picked file.
     */
    public final void openFileChooser() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 103));
        intent.addCategory(StringDecoder.decode(new byte[]{}, 89));
        intent.setType(StringDecoder2.decode(new byte[]{}, 51));
        startActivityForResult(
                Intent.createChooser(intent, StringDecoder2.decode(new byte[]{}, 25)),
                0x9001);
    }

    /**
     * Finishes with result code 2 and no data Intent.
     */
    public void onFreegetButtonClick(View v) {
        setResult(2);
        finish();
    }
    public void onCloseButtonClick(View v) {
        this.onBackPressed();
    }
    /**
     * Methods the page calls through the name registered in onCreate; results they set reach the
     * caller only once the activity finishes.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void goback(){
            WebViewActivity.this.onBackPressed();
        }

        /**
         * Sets result code 2 with the reward value in an extra but does not finish; a later
         * setResult before finishing replaces it.
         */
        @JavascriptInterface
        public void giveReward(String rewardValue){
            Intent newIntent = new Intent();
            newIntent.putExtra(StringDecoder.decode(new byte[]{}, 147), rewardValue);
            WebViewActivity.this.setResult(2,newIntent);
        }

        /**
         * Sets result code 3 with the given URL in an extra, also without finishing, so the last
         * of these calls before the activity ends decides what the caller receives.
         */
        @JavascriptInterface
        public void jumpTo(String url) {
            Intent newIntent2 = new Intent();
            newIntent2.putExtra(StringDecoder.decode(new byte[]{}, 35), url);
            WebViewActivity.this.setResult(3,newIntent2);
        }
    }


}
