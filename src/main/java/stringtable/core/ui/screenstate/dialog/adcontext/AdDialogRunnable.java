/*
 * Shows an ad dialog chosen by a numeric mode read from the manager's ad data, or retries later
 * when loading is not yet allowed. Mode 0 only re-enables DialogStateManager. Any other mode goes
 * to AdManager.showAd when a layout resource resolves by name. Otherwise a fallback dialog is
 * built from R.layout.ad_dialog, where modes 1 and 2 each look for an existing file to set the
 * left button, the adContext loading flag and the progress bar. Dismissing that dialog re-enables
 * DialogStateManager.
 */
package stringtable.core.ui.screenstate.dialog.adcontext;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.bzwzl.mi.R;
import com.mgvygk.EventReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stringtable.core.ui.screenstate.manager.DialogStateManager;
import stringtable.core.ui.util.display.DisplayUtils;
import stringtable.core.ui.util.helper.FileUtils;
import app.cache.ip.city.AdManager.MainThread;
import stringtable.text.strings.decode.cipher.StringDecoder;
import stringtable.text.strings.decode.cipher.StringDecoder2;

public class AdDialogRunnable implements Runnable {
   /**
    * Supplies the ad data and the showAd path; also passed to RetryShowRunnable through this
    * runnable.
    */
   public final AdManager manager;
   public final boolean loadAd;
   public final Activity activity;
   /**
    * Holds the file path and the ready and loading flags that the dialog reads and updates.
    */
   public final AdContext adContext;

   public AdDialogRunnable(AdManager manager, boolean loadAd, Activity activity, AdContext adContext) {
      this.manager = manager;
      this.loadAd = loadAd;
      this.activity = activity;
      this.adContext = adContext;
   }

   @Override
   public void run() {
      // When loadAd is false nothing is shown now; the else branch reposts a retry.
      if (this.loadAd) {
         // Missing data or a null type string returns without re-enabling DialogStateManager.
         if (AdManager.getAdData(this.manager) == null || AdManager.getAdData(this.manager).getTypeString() == null) {
            return;
         }

         // Integer.parseInt throws NumberFormatException for a non-numeric type string, and that
         // exception leaves run uncaught.
         int bShow = Integer.parseInt(AdManager.getAdData(this.manager).getTypeString());
         if (bShow == 0) {
            DialogStateManager.getInstance().setEnabled(true);
            return;
         }

         Resources r = this.activity.getResources();
         String packageName = this.activity.getPackageName();
         // getIdentifier returns 0 when no resource matches, so only a positive id takes the
         // showAd path.
         int layoutRes = r.getIdentifier(StringDecoder2.decodeString(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 173), packageName);
         if (layoutRes > 0) {
            AdManager.showAd(this.manager, this.activity, layoutRes, this.adContext, bShow);
         } else {
            // Inflated with a null root, so the layout params set at setContentView decide its
            // size.
            LinearLayout llContainer = (LinearLayout)LayoutInflater.from(this.activity).inflate(R.layout.ad_dialog, null);
            ImageView icon = (ImageView)llContainer.findViewById(R.id.iv_icon);
            TextView title = (TextView)llContainer.findViewById(R.id.tv_tittle);
            TextView tvDesc = (TextView)llContainer.findViewById(R.id.tv_desc);
            TextView btnLeft = (TextView)llContainer.findViewById(R.id.tv_left_btn);
            TextView btnRight = (TextView)llContainer.findViewById(R.id.tv_right_btn);
            ProgressBar tvBar = (ProgressBar)llContainer.findViewById(R.id.tv_bar);
            Dialog dialog = new Dialog(this.activity, R.style.AdDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancel disabled, back and outside taps do not close the dialog; only the button
            // listeners can.
            dialog.setCancelable(false);
            // Example: a 300 dp default of 1050 px on a 1000 px wide screen exceeds it, so the
            // width becomes 1000 * 9 / 10 = 900 px.
            int defaultWidth = DisplayUtils.dpToPx(this.activity, 300.0F);
            if (dialog.getWindow() != null) {
               DisplayMetrics displaymetrics = new DisplayMetrics();
               dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
               int screenWidth = displaymetrics.widthPixels;
               // Cap the dialog at 90% of the screen width on narrow screens
               if (defaultWidth > screenWidth) {
                  defaultWidth = screenWidth * 9 / 10;
               }
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            dialog.setContentView(llContainer, params);
            // The icon is the host application's own launcher icon.
            icon.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
            title.setText(StringDecoder2.decodeString(new byte[]{}, 67));
            // Lets a description longer than the view scroll inside it.
            tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
            tvDesc.setText(AdManager.getAdData(this.manager).getDesc());
            View.OnClickListener onClickListener2;
            if (bShow == 1) {
               String path = this.adContext.getFilePath();
               String filePath = FileUtils.resolvePath(StringDecoder.decode(new byte[]{}, 68), path, "");
               // An existing file marks adContext as loading, fills the bar and stores the path as
               // the button tag for the click listener to read.
               if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                  this.adContext.setLoading(true);
                  btnLeft.setText(StringDecoder2.decodeString(new byte[]{}, 118));
                  btnLeft.setTag(filePath);
                  tvBar.setProgress(100);
               } else {
                  String reportString;
                  // Both branches clear the loading flag; isReady only picks the button text.
                  if (this.adContext.isReady()) {
                     this.adContext.setLoading(false);
                     reportString = StringDecoder2.decodeString(new byte[]{}, 80);
                  } else {
                     this.adContext.setLoading(false);
                     reportString = StringDecoder2.decodeString(new byte[]{}, 46);
                  }

                  btnLeft.setText(reportString);
               }

               // The listener gets this runnable, the title and the bar so it can update them on
               // click.
               btnLeft.setOnClickListener(new InstallClickListener(this, btnLeft, title, tvBar, bShow));
               btnRight.setText(StringDecoder2.decodeString(new byte[]{}, 165));
               onClickListener2 = new FinishClickListener(this, bShow);
            } else {
               // Modes other than 0, 1 and 2 return before any dialog is shown, leaving
               // DialogStateManager as it was.
               if (bShow != 2) {
                  return;
               }

               String path = this.adContext.getFilePath();
               String fileName = FileUtils.resolvePath(StringDecoder2.decodeString(new byte[]{}, 100), path, "");
               if (!TextUtils.isEmpty(fileName) && new File(fileName).exists()) {
                  tvBar.setProgress(100);
                  btnLeft.setText(StringDecoder2.decodeString(new byte[]{}, 162));
                  this.adContext.setLoading(true);
                  btnLeft.setTag(fileName);
               } else {
                  btnLeft.setText(this.adContext.isReady() ? StringDecoder2.decodeString(new byte[]{}, 127) : StringDecoder.decode(new byte[]{}, 190));
                  this.adContext.setLoading(false);
               }

               // Unlike mode 1, this listener also receives the dialog so it can dismiss it.
               btnLeft.setOnClickListener(new DismissingInstallClickListener(this, dialog, btnLeft, tvBar, bShow));
               btnRight.setText(StringDecoder2.decodeString(new byte[]{}, 235));
               onClickListener2 = new CloseClickListener(this, bShow, dialog);
            }

            btnRight.setOnClickListener(onClickListener2);
            // Reports an event carrying the mode before the dialog appears.
            Map<String, Object> eventParams = new HashMap<>();
            eventParams.put(StringDecoder2.decodeString(new byte[]{}, 71), bShow);
            EventReporter.reportEvent(StringDecoder2.decodeString(new byte[]{}, 115), eventParams);
            dialog.show();
            // Set after show, but any dismiss, including one from the button listeners, re-enables
            // DialogStateManager.
            DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
               @Override
               public void onDismiss(DialogInterface dialog) {
                  DialogStateManager.getInstance().setEnabled(true);
               }
            };
            dialog.setOnDismissListener(dismissListener);
         }
      } else {
         // Waits 2000 ms on the main thread, and RetryShowRunnable receives this runnable with its
         // stored fields.
         MainThread.postDelayed(new RetryShowRunnable(this), 2000L);
      }
   }
}
