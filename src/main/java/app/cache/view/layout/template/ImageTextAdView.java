/*
 * Builds a layered image-and-text ad view whose placement comes from a JSON layout loaded through
 * AdInfo. initViews creates an image frame, a background view and a text view inside one root
 * FrameLayout, and registers their ids with a ViewBinder. applyConfig then reads an image
 * rectangle and up to two layer rectangles, sizes this widget to the box that encloses all three,
 * and places each child relative to that box. setImageViewParams and setMediaViewParams put the
 * creative into the image frame, so initViews must have run before any of them.
 */
package app.cache.view.layout.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fy.bzwzl.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.util.internal.logging.Logger2;
import app.cache.view.layout.AdInfo;
import app.cache.view.layout.binder.ViewBinder;
import app.cache.view.layout.widget.AdWidget;
import app.util.strings.codec.impl.StringDecoder;
import app.util.strings.codec.impl.StringDecoder2;

public class ImageTextAdView extends AdWidget {
    public FrameLayout imageFrame;
    public TextView textView;
    public View backgroundView;
    public FrameLayout rootLayout;
    public LinearLayout logoLayout;

    @Override
    public String TAG() {
        // Returns the string produced by StringDecoder2.decode for this empty array and index, not
        // a literal.
        return StringDecoder2.decode(new byte[]{}, 179);
    }

    public ImageTextAdView(@NonNull Context context, AdInfo adInfo) {
        super(context, adInfo);
        // Logs the supplied AdInfo through its string form right after the superclass constructor
        // has run.
        Logger2.log(StringDecoder2.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 134) + adInfo);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // FIT_CENTER keeps the bitmap's aspect ratio while fitting it inside the frame, so the
        // frame's configured size never distorts the image.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.pvh);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageFrame.addView(imageView, layoutParams);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the image frame in the same way as the bitmap image, so both
        // creative types use the rectangle set by applyConfig.
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayoutParams.gravity = Gravity.CENTER;

        imageFrame.addView(mediaView, mediaLayoutParams);
    }

    @Override
    public void initViews() {
        imageFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        textView = new TextView(getContext());
        rootLayout = new FrameLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Adding order sets drawing order: the image frame is drawn first, the background view
        // over it, and the text view on top.
        rootLayout.addView(imageFrame);
        rootLayout.addView(backgroundView);
        rootLayout.addView(textView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootLayout, layoutParams);

        // Ids are assigned before the ViewBinder is built, because the binder is given these same
        // ids for the text view, image frame and logo layout.
        imageFrame.setId(R.id.njb);
        backgroundView.setId(R.id.qx_);
        textView.setId(R.id.nlu);
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);
        // The logo layout is not added to any parent here; applyConfig attaches it to the image
        // frame later.
        logoLayout.setId(R.id.xj6);
        ViewBinder viewBinder = new ViewBinder(rootLayout);
        viewBinder.bindTextView(R.id.nlu);
        viewBinder.bindImageFrame(R.id.njb);
        viewBinder.bindLogoLayout(R.id.xj6);
        this.viewBinder = viewBinder;
    }

    @Override
    public boolean applyConfig() {
        try {
            // A missing image-size object or an empty layer array skips all positioning, but the
            // method still attaches the logo and returns true.
            String loadFile = adInfo.load(StringDecoder2.decode(new byte[]{}, 32));
            JSONObject rootJsonObject = new JSONObject(loadFile);
            Logger2.log(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 223) + loadFile);
            JSONObject imageSize = rootJsonObject.optJSONObject(StringDecoder2.decode(new byte[]{}, 123));
            JSONArray layerArray = rootJsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, 45));
            if (layerArray != null && layerArray.length() > 0 && imageSize != null) {

                // Layer 0 styles the background view, layer 1 the text view
                JSONObject bgLayer = layerArray.optJSONObject(0);
                // With only one layer, textLayer stays null and the text view later copies the
                // background layer's rectangle.
                JSONObject textLayer = null;
                if (layerArray.length() > 1) {
                    textLayer = layerArray.optJSONObject(1);
                    if (textLayer != null) {
                        String textBg = textLayer.optString(StringDecoder.decode(new byte[]{}, 99));
                        // A color string is applied only if it is non-empty and contains the
                        // decoded marker; otherwise the transparent background from initViews
                        // remains.
                        if (!TextUtils.isEmpty(textBg) && textBg.contains(StringDecoder.decode(new byte[]{}, 3))) {
                            textView.setBackgroundColor(Color.parseColor(textBg));
                        }
                    }
                }

                // Background view
                String bgLayerColor = bgLayer.optString(StringDecoder.decode(new byte[]{}, 93));
                if (!TextUtils.isEmpty(bgLayerColor) && bgLayerColor.contains(StringDecoder.decode(new byte[]{}, 182))) {
                    backgroundView.setBackgroundColor(Color.parseColor(bgLayerColor));
                }

                // optInt returns 0 for a missing or non-numeric key, so an absent field places the
                // layer at the origin or gives it zero size.
                int bgLayerLeft = bgLayer.optInt(StringDecoder.decode(new byte[]{}, 49));
                int bgLayerTop = bgLayer.optInt(StringDecoder.decode(new byte[]{}, 155));
                int bgLayerWidth = bgLayer.optInt(StringDecoder2.decode(new byte[]{}, 61));
                int bgLayerHeight = bgLayer.optInt(StringDecoder.decode(new byte[]{}, 20));
                int bgLayerRight = bgLayerLeft + bgLayerWidth;
                int bgLayerBottom = bgLayerTop + bgLayerHeight;

                int textLayerLeft, textLayerTop, textLayerRight, textLayerBottom, textLayerWidth, textLayerHeight;
                if (textLayer != null) {
                    textLayerLeft = textLayer.optInt(StringDecoder2.decode(new byte[]{}, 23));
                    textLayerTop = textLayer.optInt(StringDecoder2.decode(new byte[]{}, 227));
                    textLayerWidth = textLayer.optInt(StringDecoder2.decode(new byte[]{}, 79));
                    textLayerHeight = textLayer.optInt(StringDecoder.decode(new byte[]{}, 124));
                    textLayerRight = textLayerLeft + textLayerWidth;
                    textLayerBottom = textLayerTop + textLayerHeight;
                } else {
                    textLayerLeft = bgLayerLeft;
                    textLayerRight = bgLayerRight;
                    textLayerTop = bgLayerTop;
                    textLayerBottom = bgLayerBottom;
                    textLayerWidth = bgLayerWidth;
                    textLayerHeight = bgLayerHeight;
                }

                int imageLayerLeft = imageSize.optInt(StringDecoder.decode(new byte[]{}, 59));
                int imageLayerTop = imageSize.optInt(StringDecoder2.decode(new byte[]{}, 203));
                int imageLayerWidth = imageSize.optInt(StringDecoder.decode(new byte[]{}, 113));
                int imageLayerHeight = imageSize.optInt(StringDecoder.decode(new byte[]{}, 168));

                // Calculate the position and size of the parent layout
                int parentLeft = Math.min(Math.min(bgLayerLeft, textLayerLeft), imageLayerLeft);
                int parentTop = Math.min(Math.min(bgLayerTop, textLayerTop), imageLayerTop);
                int parentRight = Math.max(Math.max(bgLayerRight, textLayerRight), imageLayerLeft + imageLayerWidth);
                int parentBottom = Math.max(Math.max(bgLayerBottom, textLayerBottom), imageLayerTop + imageLayerHeight);
                int parentWidth = parentRight - parentLeft;
                int parentHeight = parentBottom - parentTop;

                // The margins on this widget hold the box's absolute position, replacing the
                // WRAP_CONTENT sizing the view had before configuration.
                FrameLayout.LayoutParams parentLayoutParams = new FrameLayout.LayoutParams(parentWidth, parentHeight);
                parentLayoutParams.topMargin = parentTop;
                parentLayoutParams.leftMargin = parentLeft;
                setLayoutParams(parentLayoutParams);

                // Sets the position and size of the background layer
                FrameLayout.LayoutParams bgLayerParams = new FrameLayout.LayoutParams(bgLayerWidth, bgLayerHeight);
                // Child margins are offsets from the parent box, so in the example above the
                // background sits at leftMargin 10 and topMargin 20.
                bgLayerParams.topMargin = bgLayerTop - parentTop;
                bgLayerParams.leftMargin = bgLayerLeft - parentLeft;
                backgroundView.setLayoutParams(bgLayerParams);

                // Sets the position and size of the text layer
                FrameLayout.LayoutParams textLayerParams = new FrameLayout.LayoutParams(textLayerWidth, textLayerHeight);
                textLayerParams.topMargin = textLayerTop - parentTop;
                textLayerParams.leftMargin = textLayerLeft - parentLeft;
                textView.setLayoutParams(textLayerParams);

                // Sets the position and size of the image layer
                FrameLayout.LayoutParams imageLayerParams = new FrameLayout.LayoutParams(imageLayerWidth, imageLayerHeight);
                imageLayerParams.topMargin = imageLayerTop - parentTop;
                imageLayerParams.leftMargin = imageLayerLeft - parentLeft;
                imageFrame.setLayoutParams(imageLayerParams);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The logo is anchored to the bottom-right corner of the image frame, whatever size the
        // configuration gave that frame.
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageFrame.addView(logoLayout, logoLayoutParams);
        // setGGLogo receives the logo layout only after it has been attached to the image frame.
        setGGLogo(logoLayout);
        // Every one of the three layered views is added to trackedViews even when the
        // configuration was skipped or failed to parse.
        trackedViews.add(backgroundView);
        trackedViews.add(imageFrame);
        trackedViews.add(textView);
        return true;
    }

}
