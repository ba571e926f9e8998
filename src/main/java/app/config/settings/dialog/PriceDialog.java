/*
 * Builds a dialog that shows a consume amount and an error text, with a close control and two
 * optional buttons. initView, run from the constructor, picks one of two looks: when the package
 * has no custom layout resource it inflates a centered fallback layout, otherwise it inflates a
 * full-screen transparent custom layout and sizes its panel and image from the screen's width and
 * height. The left and right buttons start hidden; setLeftClickListener and setRightClickListener
 * show them and store the listeners that their click handlers forward to. setTitle and setProgress
 * update views that are looked up only in the fallback layout.
 */
package app.config.settings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.bzwzl.mi.R;

import java.text.DecimalFormat;

import ads.banner.internal.support.display.DensityUtils;
import sdk.core.base.common.util.FileUtils;
import sdk.core.base.common.util.Logger2;
import app.core.core.common.common.StringPool;
import app.core.core.common.common.StringPool2;

public class PriceDialog extends Dialog{
    /**
     * Read once in initView through FileUtils.getInt, with 0 when nothing is stored.
     */
    public int contentId;
    /**
     * Holds a view id, not a type: the id of bottomLayoutB, which also serves as the anchor when
     * contentId is 1.
     */
    public  int layoutType;
    public TextView progressText;
    public ImageView rightIcon;
    public TextView contentText;
    public TextView titleText;
    public TextView subtitleText;
    public View rightButton;
    public LinearLayout rootLayout;
    public ImageView imageView;
    /**
     * Null until a setter is called; the button click handlers read these fields at click time, so
     * a new listener takes effect without registering the handler again.
     */
    public View.OnClickListener leftClickListener = null;
    public View.OnClickListener rightClickListener = null;
    /**
     * View id of bottomLayoutA, the anchor when contentId is 0.
     */
    public int bottomId;
    public ImageView closeButton;
    public View leftButton;
    /**
     * The two bottom rows whose vertical order contentId decides in the custom layout.
     */
    public LinearLayout bottomLayoutB;
    public LinearLayout bottomLayoutA;

    /**
     * Only a positive num changes anything; it is shown as a truncated whole percent, so 0.456
     * gives 45 between the two fixed strings, and 0 or less leaves the text and icon as they were.
     */
    public  void  setProgress(float num) {
        if (num > 0) {
            String str = StringPool2.decode(new byte[]{}, 230) + (int)(num*100) + StringPool2.decode(new byte[]{}, 222);
            progressText.setText(str);
            progressText.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * All views are found and wired here, so the listener setters and setTitle work right after
     * construction.
     */
    public PriceDialog(Context context, int consume, String errorStr) {
        super(context);
        initView(context,consume,errorStr);
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title is ignored, and so is any title while titleText is null, as it stays with
        // the custom layout.
        if (title.length() > 0 && null != titleText) {
            titleText.setText(title);
        }
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        // Passing null hides the button again and clears the stored listener.
        int visibility = (clickListener == null) ? View.GONE : View.VISIBLE;
        leftButton.setVisibility(visibility);
        leftClickListener = clickListener;
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        int visibility = (clickListener == null) ? View.GONE : View.VISIBLE;
        rightButton.setVisibility(visibility);
        rightClickListener = clickListener;
    }

    public void initView(Context context, int consume, String errorStr) {
        Resources resources = getContext().getResources();
        String packageName = getContext().getPackageName();
        // getIdentifier returns 0 when no resource of that name exists, which selects the fallback
        // layout below.
        int customLayoutId = resources.getIdentifier(StringPool2.decode(new byte[]{}, 201), StringPool.decode(new byte[]{}, 175), packageName);
        contentId = FileUtils.getInt(StringPool.decode(new byte[]{}, 216), StringPool.decode(new byte[]{}, 224), 0);
        String contentV2 = StringPool2.decode(new byte[]{}, 65) + contentId + StringPool.decode(new byte[]{}, 145) + consume;
        Logger2.log(StringPool.decode(new byte[]{}, 178), contentV2);
        if (customLayoutId <= 0) {
            String packageName2 = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The fallback dialog stays centered and only as large as its content.
            window.setGravity(Gravity.CENTER);
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            int identifier = context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 184), StringPool2.decode(new byte[]{}, 86), context.getPackageName());
            // Inflated without a parent, so the root's own layout parameters are not applied.
            ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(identifier, null);
            ((TextView) group.findViewById(R.id.txt_kfdh)).setText(StringPool2.decode(new byte[]{}, 95));
            setContentView(group);
            int identifier2 = context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 177), StringPool.decode(new byte[]{}, 206), packageName2);
            // The window background is a drawable looked up by name in the same package.
            getWindow().setBackgroundDrawableResource(identifier2);
            // consume is divided by 100.0 before formatting, so 1999 becomes 19.99 before the
            // pattern and a suffix are applied; 0 or less leaves the text as laid out.
            if (consume > 0) {
                DecimalFormat decimalFormat4 = new DecimalFormat(StringPool.decode(new byte[]{}, 149));
                TextView textView2 = (TextView) findViewById(context.getResources().getIdentifier(StringPool2.decode(new byte[]{}, 122), StringPool.decode(new byte[]{}, 243), context.getPackageName()));
                if (textView2 != null) {
                    textView2.setText(decimalFormat4.format(consume / 100.0) + StringPool.decode(new byte[]{}, 198));
                }
            }
            // The error text scrolls sideways: a repeat limit of -1 repeats without end, and focus
            // is requested so that a marquee set in the layout can run.
            if (errorStr.length() > 0) {
                TextView textView3 = (TextView) findViewById(context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 128), StringPool2.decode(new byte[]{}, 51), context.getPackageName()));
                if (textView3 != null) {
                    textView3.setHorizontallyScrolling(true);
                    textView3.setMarqueeRepeatLimit(-1);
                    textView3.setClickable(true);
                    textView3.setFocusableInTouchMode(true);
                    textView3.requestFocus();
                    textView3.setText(errorStr);
                }
            }
            progressText = (TextView) findViewById(context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 184), StringPool.decode(new byte[]{}, 84), context.getPackageName()));
            rightIcon = (ImageView) findViewById(context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 206), StringPool.decode(new byte[]{}, 187), context.getPackageName()));
            // The close control, when the layout has one, only dismisses the dialog.
            ImageButton cancelButton = (ImageButton) findViewById(context.getResources().getIdentifier(StringPool2.decode(new byte[]{}, 149), StringPool.decode(new byte[]{}, 15), context.getPackageName()));
            if (cancelButton!= null) {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PriceDialog.this.dismiss();
                    }
                });
            }
            leftButton = findViewById(context.getResources().getIdentifier(StringPool.decode(new byte[]{}, 5), StringPool2.decode(new byte[]{}, 152), context.getPackageName()));
            if (null != leftButton) leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftClickListener != null) leftClickListener.onClick(v);
                }
            });
            // Hidden until setLeftClickListener passes a listener; the right button below follows
            // the same rule.
            leftButton.setVisibility(View.GONE);
            rightButton = findViewById(context.getResources().getIdentifier(StringPool2.decode(new byte[]{}, 175), StringPool2.decode(new byte[]{}, 53), context.getPackageName()));
            if (rightButton != null) rightButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (rightClickListener!= null) rightClickListener.onClick(v);
                }
            });
            rightButton.setVisibility(View.GONE);
            titleText = (TextView) findViewById(context.getResources().getIdentifier(StringPool2.decode(new byte[]{}, 120), StringPool.decode(new byte[]{}, 6), context.getPackageName()));
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The layout's root must be a RelativeLayout, otherwise this cast throws.
            RelativeLayout customizeLayout = (RelativeLayout) inflater.inflate(customLayoutId, null);
            // rootLayoutId and imageViewId are kept because the sizing below anchors views to
            // them.
            int rootLayoutId = resources.getIdentifier(StringPool2.decode(new byte[]{}, 108), StringPool2.decode(new byte[]{}, 251), packageName);
            int imageViewId = getContext().getResources().getIdentifier(StringPool.decode(new byte[]{}, 75), StringPool2.decode(new byte[]{}, 207), getContext().getPackageName());
            rootLayout = ((LinearLayout) customizeLayout.findViewById(rootLayoutId));
            imageView = ((ImageView) customizeLayout.findViewById(imageViewId));
            contentText = ((TextView) customizeLayout.findViewById(getContext().getResources().getIdentifier(StringPool2.decode(new byte[]{}, 237), StringPool.decode(new byte[]{}, 239), getContext().getPackageName())));
            subtitleText = ((TextView) customizeLayout.findViewById(resources.getIdentifier(StringPool2.decode(new byte[]{}, 111), StringPool.decode(new byte[]{}, 38), packageName)));
            leftButton = customizeLayout.findViewById(  resources.getIdentifier(StringPool2.decode(new byte[]{}, 167), StringPool.decode(new byte[]{}, 14), packageName));
            rightButton = customizeLayout.findViewById(resources.getIdentifier(StringPool2.decode(new byte[]{}, 222), StringPool2.decode(new byte[]{}, 163), packageName));
            closeButton = (ImageView) customizeLayout.findViewById(resources.getIdentifier(StringPool2.decode(new byte[]{}, 210), StringPool.decode(new byte[]{}, 121), packageName));
            bottomId =resources.getIdentifier(StringPool.decode(new byte[]{}, 252), StringPool.decode(new byte[]{}, 87), packageName);
            layoutType = resources.getIdentifier(StringPool2.decode(new byte[]{}, 238), StringPool2.decode(new byte[]{}, 153), packageName);
            bottomLayoutB=(LinearLayout)customizeLayout.findViewById(layoutType);
            bottomLayoutA=(LinearLayout)customizeLayout.findViewById(bottomId);
            RelativeLayout.LayoutParams layoutParams;
            // With 0, bottomLayoutB is placed below bottomLayoutA with a 10 dp gap; with 1,
            // bottomLayoutA goes below bottomLayoutB. The new parameters replace those from the
            // layout file, so that view loses its other rules and margins; any other value keeps
            // the file's arrangement.
            if (contentId==0){
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, bottomId);
                layoutParams.topMargin = DensityUtils.dpToPx(context,10.0f);
                bottomLayoutB.setLayoutParams(layoutParams);
            }else if (contentId==1){
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, layoutType);
                layoutParams.topMargin = DensityUtils.dpToPx(context,10.0f);
                bottomLayoutA.setLayoutParams(layoutParams);
            }
            // Same amount formatting as the fallback, written into subtitleText when it exists.
            if (consume > 0) {
                DecimalFormat decimalFormat4 = new DecimalFormat(StringPool2.decode(new byte[]{}, 89));
                if (subtitleText!=null){
                    String contentTv = decimalFormat4.format(consume / 100.0) + StringPool.decode(new byte[]{}, 67);
                    subtitleText.setText(contentTv);
                }
            }
            if (errorStr.length() > 0) {
                if (contentText != null) {
                    contentText.setText(errorStr);
                    contentText.setHorizontallyScrolling(true);
                    contentText.setMarqueeRepeatLimit(-1);
                    contentText.setClickable(true);
                    contentText.setFocusableInTouchMode(true);
                    contentText.requestFocus();
                    // A tap asks for focus again, so the scrolling can resume after focus has
                    // moved elsewhere.
                    contentText.setOnClickListener(new View.OnClickListener() {   //Textview的点击事件
                        public void onClick(View v) {
                            contentText.setClickable(true);
                            contentText.setFocusableInTouchMode(true);
                            contentText.requestFocus();
                        }
                    });
                }
            }
            // closeButton, leftButton and rightButton are used here without a null check, so the
            // custom layout must contain all three.
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
            leftButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (leftClickListener != null) leftClickListener.onClick(v);
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (rightClickListener!= null) rightClickListener.onClick(v);
                }
            });

            // Sizing uses the display metrics at construction, so the orientation at that moment
            // decides the layout; nothing here redoes it after a rotation.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
            int screenHeight = dm.heightPixels;
            // A 60 dp image height and a 350 dp panel cap, converted to pixels by DensityUtils.
            int imageViewSize = DensityUtils.dpToPx(getContext(), 60.0f);
            int max_height = DensityUtils.dpToPx(getContext(), 350.0f);
            String contentV = StringPool.decode(new byte[]{}, 51) + max_height + StringPool2.decode(new byte[]{}, 169) + screenWidth + StringPool2.decode(new byte[]{}, 255) + screenHeight;
            Logger2.log(StringPool.decode(new byte[]{}, 58), contentV);
            // Landscape when the screen is wider than tall; a square screen takes the portrait
            // branch.
            if (screenWidth > screenHeight) {
                // screenHeight becomes the smaller of itself and max_height: with 2 px per dp, a
                // 720 px high screen and a 700 px cap give 700.
                if (max_height <= screenHeight) {
                    screenHeight = max_height;
                }
                // The panel is rootWidth wide and 10 dp less tall, 580 by 560 px in the example
                // (700 - 120, then 580 - 20), with a bottom margin of minus one image height, -120
                // px.
                int rootWidth = screenHeight - imageViewSize;
                layoutParams = new RelativeLayout.LayoutParams(rootWidth, rootWidth - DensityUtils.dpToPx(getContext(), 10.0f));
                layoutParams.bottomMargin = imageViewSize * -1;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootLayout.setLayoutParams(layoutParams);
                String error1 = StringPool.decode(new byte[]{}, 179) + screenHeight;
                Logger2.log(StringPool.decode(new byte[]{}, 255), error1);
                String error2 = StringPool2.decode(new byte[]{}, 243) + imageViewSize;
                Logger2.log(StringPool2.decode(new byte[]{}, 9), error2);
                //设置imageView宽高属性
                int TSize = DensityUtils.dpToPx(getContext(), 70.0f);
                // The image is the capped height less 70 dp on each side wide, 700 - 140 - 140 =
                // 420 px in the example, and one image height tall; its -34 dp bottom margin (-68
                // px) lets it overlap the panel's top edge it sits above.
                int treeWight = screenHeight - TSize - TSize;
                int  desHeight =DensityUtils.dpToPx(getContext(), -34.0f);
                layoutParams = new RelativeLayout.LayoutParams(treeWight, imageViewSize);
                layoutParams.bottomMargin = desHeight;
                layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 10.0f);
                layoutParams.addRule(RelativeLayout.ABOVE, rootLayoutId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
                //设置closeButton宽高属性
                int button = DensityUtils.dpToPx(getContext(), 40.0f);
                layoutParams = new RelativeLayout.LayoutParams(button, button);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, imageViewId);
                layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10.0f);
                layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 18.0f);
                closeButton.setLayoutParams(layoutParams);
            } else {
                // In portrait the panel fills the width less 30 dp per side and is a fixed 350 dp
                // tall; the image spans the width less 70 dp per side and overlaps the panel's top
                // by 22 dp through its negative bottom margin.
                int treeWight = DensityUtils.dpToPx(getContext(), 30.0f);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, max_height);
                layoutParams.rightMargin = treeWight;
                layoutParams.leftMargin = treeWight;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rootLayout.setLayoutParams(layoutParams);

                //设置imageView宽高属性
                int desWidth = DensityUtils.dpToPx(getContext(), 70.0f);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageViewSize);
                layoutParams.rightMargin = desWidth;
                layoutParams.leftMargin = desWidth;
                layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), -22.0f);
                layoutParams.addRule(RelativeLayout.ABOVE, rootLayoutId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
            }
            // Must come before the setContentView below, since Android throws if a window feature
            // is requested after content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // Filling the window with the custom layout lets the sizing above place the panel
            // against the whole screen.
            setContentView(customizeLayout, contentLayoutParams);
            Window window = getWindow();
            // Makes the window full screen, transparent and without dimming, so only the panel and
            // image show over the app.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }
}
