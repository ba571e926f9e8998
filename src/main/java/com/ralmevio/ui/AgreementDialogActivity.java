/*
 * Shows a centered consent window for the agreement and privacy terms, filled from AgreementConfig
 * (orientation, tips, age flag, links) and AgreementPages (agreement state, policy pages).
 * onCreate builds the view, tags the three buttons 1 (close), 2 (agree) and 3 (negative) so that
 * one onClick can dispatch on the tag, and builds the linked description with
 * createSpannableString. Agreeing records consent in ConsentStore, tells its listener to dismiss
 * and finishes. Refusing either clears consent through closeDialog or, for some agreement states,
 * first shows a confirmation built by createMyDialog. The back key is swallowed, so the user
 * leaves only through these buttons.
 */
package com.ralmevio.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.fy.bzwzl.mi.R;

import app.cache.ConsentStore;
import app.cache.ui.BaseDialog;
import app.core.base.common.util.AdItem;
import sdk.core.base.common.util.Logger2;
import app.core.base.service.agreement.AgreementPages;
import app.core.base.service.config.AgreementConfig;
import app.core.base.service.stats.EventReporter;
import app.text.codec.strings.decode.StringDecoder2;
import app.text.codec.strings.decode.extra.StringDecoder;

public class AgreementDialogActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Assigned by showCancelDialog and cancelled from its own button listeners, which only run
     * after it has been assigned and shown.
     */
    private Dialog cancelDialog;
    /**
     * Made INVISIBLE while the confirmation dialog is up, and made VISIBLE again when the user
     * returns from it without closing.
     */
    private View rootView = null;
    private ImageView ageAppropriateTips;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Age-rating flag copied from AgreementConfig in onCreate. Values 1 to 3 pick an image, and
     * onClick passes the flag to getUrl when that image is tapped. In onClick's case 1 a local
     * variable of the same name hides this field.
     */
    public int flag = 0;

    /**
     * Read from the launching intent, with 0 when the extra is absent, and passed to every
     * AgreementPages open call made from the link spans.
     */
    public  int  companyIndex  =  0;

    private final String TAG = StringDecoder2.client(new byte[]{},
            255);





    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apps targeting API 28+ do not fix the orientation on Android 8.0/8.1
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // On this branch the code only logs and leaves the orientation unrequested.
            Logger2.config(StringDecoder2.client(new byte[]{}, 46), StringDecoder2.client(new byte[]{}, 19));
        } else {
            // Otherwise the configured orientation is requested before super.onCreate.
            setRequestedOrientation(AgreementConfig.getInstance().getOrientation());
        }

        // AgreementConfig is initialised with this activity before the getters below read the
        // tips, the flag and the agreement URL from it.
        AgreementConfig.getInstance().init(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ag4);
        rootView = findViewById(R.id.v89);
        // Full width and content height, centered, so the activity appears as a card in the middle
        // of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        TextView permisssionsTips = findViewById(R.id.lzl);
        TextView appListTips = findViewById(R.id.ijv);
        TextView collectionTips = findViewById(R.id.rrl);

        // All three tip rows start hidden. A row is shown only if some tip contains its keyword,
        // so one tip can reveal several rows, and a repeated match just sets the same text again.
        permisssionsTips.setVisibility(View.GONE);
        appListTips.setVisibility(View.GONE);
        collectionTips.setVisibility(View.GONE);

        String[] tips = AgreementConfig.getInstance().getTips();

        if (tips != null && tips.length > 0) {
            for (int i = 0; i < AgreementConfig.getInstance().getTips().length; i++) {
                String tip = AgreementConfig.getInstance().getTips()[i];
                if (tip.contains(StringDecoder2.client(new byte[]{}, 219))) {
                    appListTips.setVisibility(View.VISIBLE);
                    appListTips.setText(getResources().getString(R.string.gsr) + getResources().getString(R.string.m1o));
                }

                if (tip.contains(StringDecoder2.client(new byte[]{}, 57))) {
                    permisssionsTips.setVisibility(View.VISIBLE);
                    permisssionsTips.setText(getResources().getString(R.string.vyr) + getResources().getString(R.string.af1));
                }

                if (tip.contains(StringDecoder.decode(new byte[]{}, 247))) {
                    collectionTips.setVisibility(View.VISIBLE);
                    collectionTips.setText(getResources().getString(R.string.ubs) + getResources().getString(R.string.abs));
                }
            }
        } else {
            // A null or empty tips array falls back to showing only the app-list row.
            appListTips.setVisibility(View.VISIBLE);
            appListTips.setText(getResources().getString(R.string.gsr) + getResources().getString(R.string.m1o));
        }


        companyIndex  =  getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 97), 0);


        TextView agreementDes = findViewById(R.id.g7f);


        // LinkMovementMethod is what lets taps reach the ClickableSpans. Without it the links
        // would be drawn but would not respond.
        agreementDes.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 selects the main-window strings and character offsets.
        agreementDes.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.v9b);
        // These tags drive onClick: 1 close, 2 agree, 3 negative. The age image has no tag, so it
        // falls through to the id check.
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.hy1);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.h1h);
        positiveBtn.setTag(2);


        ageAppropriateTips = findViewById(R.id.da8);
        Logger2.config(StringDecoder2.client(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 176)
                + AgreementConfig.getInstance().getFlag());

        flag = AgreementConfig.getInstance().getFlag();

        // Flags 1, 2 and 3 each show their own image, and any other value hides it.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.idk));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.gg6));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.a6));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // The negative button is visible only for agreement states 4, 5 and 6. State -1 also
        // counts here, because getAgreementFlag turns it into 6.
        switch (getAgreementFlag()) {
            case 4:
            case 5:
            case 6:
                nagativeBtn.setVisibility(View.VISIBLE);
                break;
            default:
                nagativeBtn.setVisibility(View.GONE);
        }

        AdItem.onActivityStop(this);
        EventReporter.logEvent(StringDecoder2.client(new byte[]{}, 63));
    }

    /**
     * Builds the confirmation dialog on a BaseDialog using layout gfq. text_hint becomes the
     * positive button label and text_content the negative label. A null listener leaves that
     * button without a handler. The body uses the type 1 linked string, so its links open the same
     * policy pages as the main window.
     */
    private Dialog createMyDialog(Context context, String title, String text_hint, String text_content, View.OnClickListener positiveListener, View.OnClickListener nagativeListener, View.OnClickListener closeListener) {

        //create dialog
        Dialog dialog = new BaseDialog(context, 330f, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.gfq, R.style.p4h);
        dialog.setContentView(R.layout.gfq);
        TextView dialogContent = dialog.findViewById(R.id.e6y); //弹框主题内容
        Button positiveBtn = dialog.findViewById(R.id.btn_positive);
        Button negativeBtn = dialog.findViewById(R.id.btn_negative);
        // The cast needs the view with this id to be an AppCompatImageView, or it throws
        // ClassCastException.
        ImageView closeBtn = (AppCompatImageView) dialog.findViewById(R.id.ieq);

        //初始化展示弹框
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialogContent.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveBtn.setText(text_hint);
        negativeBtn.setText(text_content);
        if (positiveListener != null) {
            positiveBtn.setOnClickListener(positiveListener);
        }
        if (nagativeListener != null) {
            negativeBtn.setOnClickListener(nagativeListener);
        }
        if (closeListener != null) {
            closeBtn.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * Type 1 serves the confirmation dialog and any other value the main window. Four strings are
     * picked by type and by whether the agreement URL is empty, then fixed character ranges are
     * coloured and made clickable. The offsets are hard-coded, so each string resource must hold
     * its link words at exactly these positions. If a range end runs past the text length, setSpan
     * throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String protocolLink = AgreementConfig.getInstance().getAgreementUrl();
        String agreementStr;

        if (type == 1) {
            if (TextUtils.isEmpty(protocolLink)) {
                agreementStr = getResources().getString(R.string.z8v);
            } else {
                agreementStr = getResources().getString(R.string.rvk);
            }
        } else {
            if (TextUtils.isEmpty(protocolLink)) {
                agreementStr = getResources().getString(R.string.o01);
            } else {
                agreementStr = getResources().getString(R.string.okl);
            }
        }

        final int userIndex, privacyIndex, childPolicyIndex;
        int userLength, privacyLength, childPolicyLength;
        // Type 1 ranges are [2,6), [7,11) and [12,18). Type 0 ranges are [7,13), [14,20) and
        // [21,29), since for example 21 + 8 = 29.
        if (type == 1) {
            userIndex = 2;
            privacyIndex = 7;
            childPolicyIndex = 12;
            privacyLength = 4;
            userLength = 4;

            //子隐私字符偏移的长度
            childPolicyLength = 6;


        } else {
            userIndex = 7;
            privacyIndex = 14;
            childPolicyIndex = 21;
            userLength = 6;
            privacyLength = 6;

            //子隐私字符偏移的长度
            childPolicyLength = 8;
        }

        SpannableStringBuilder dialogTextBuild = new SpannableStringBuilder();
        dialogTextBuild.append(agreementStr);
        // With no URL only the first two ranges get a colour. The third range then gets neither
        // colour nor link, matching the shorter strings chosen above.
        if (TextUtils.isEmpty(protocolLink)) {
            dialogTextBuild.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 196))), userIndex, userIndex + userLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            dialogTextBuild.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.client(new byte[]{}, 86))), privacyIndex, privacyIndex + privacyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            dialogTextBuild.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.client(new byte[]{}, 22))), userIndex, userIndex + userLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            dialogTextBuild.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.client(new byte[]{}, 250))), privacyIndex, privacyIndex + privacyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            dialogTextBuild.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.client(new byte[]{}, 235))), childPolicyIndex, childPolicyIndex + childPolicyLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // The first range logs an event and opens the privacy-policy page for companyIndex.
        // updateDrawState sets the link colour and removes the default underline each time the
        // text is drawn.
        dialogTextBuild.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                EventReporter.logEvent(StringDecoder2.client(new byte[]{}, 14));
                AgreementPages.getInstance().openPrivacyPolicy(AgreementDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder2.client(new byte[]{}, 205)));
                ds.setUnderlineText(false);
            }
        }, userIndex, userIndex + userLength, 0);

        // The second range opens the user-agreement page and then logs an event.
        dialogTextBuild.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementPages.getInstance().openUserAgreement(AgreementDialogActivity.this, companyIndex);
                EventReporter.logEvent(StringDecoder.decode(new byte[]{}, 153));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 139)));
                ds.setUnderlineText(false);
            }
        }, privacyIndex, privacyIndex + privacyLength, 0);

        // The third link is added only when a URL is configured, the same condition that picked
        // the strings with that range.
        if (!TextUtils.isEmpty(protocolLink)) {
            dialogTextBuild.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AgreementPages.getInstance().openChildPolicy(AgreementDialogActivity.this, companyIndex);
                    EventReporter.logEvent(StringDecoder2.client(new byte[]{}, 187));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 5)));
                    ds.setUnderlineText(false);
                }
            }, childPolicyIndex, childPolicyIndex + childPolicyLength, 0);
        }
        return dialogTextBuild;
    }

    /**
     * Reads the agreement state and maps -1 to 6, so an unset state behaves exactly like state 6:
     * the negative button is shown, and both refusal paths show the confirmation whose negative
     * button closes.
     */
    private int getAgreementFlag() {
        int flag = AgreementPages.getInstance().getAgreementState();
        if (flag == -1) {
            flag = 6;
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
        // Only the three buttons carry tags. The cast requires those tags to be Integers, which
        // onCreate ensures.
        if (null != v.getTag()) {
            switch ((int) v.getTag()) {
                case 1: //不同意当前登录协议
                    EventReporter.logEvent(StringDecoder2.client(new byte[]{}, 174));
                    int flag = getAgreementFlag();
                    // From the close button, states 2, 3, 5 and 6 ask for confirmation first. Any
                    // other state, for example 1 or 4, clears consent and finishes at once.
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2: //同意当前登录协议
                    EventReporter.logEvent(StringDecoder.decode(new byte[]{},
                            126));
                    // Consent is stored before the listener is notified and the activity finishes.
                    // A null listener is simply skipped.
                    ConsentStore.getInstance(this).recordAgreement();
                    if (ConsentStore.getInstance(this).listener != null) {
                        ConsentStore.getInstance(this).listener.dismiss();
                    }
                    finish();
                    break;
                case 3: //暂不同意隐私协议
                    EventReporter.logEvent(StringDecoder.decode(new byte[]{},
                            147));
                    int agreementFlag = getAgreementFlag();
                    // From the negative button only states 5 and 6 confirm, so state 4 refuses at
                    // once.
                    if (agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            // The only untagged view handled is the age image. An empty URL from getUrl means
            // nothing is opened.
            if (v.getId() == R.id.da8) {
                String url = AgreementConfig.getInstance().getUrl(AgreementDialogActivity.this, flag);
                if (!TextUtils.isEmpty(url)) {
                    AgreementConfig.getInstance().openUrl(AgreementDialogActivity.this, url);
                }
            }
        }
    }

    /**
     * Shared refusal path: it clears stored consent, tells a non-null listener to close, and
     * finishes.
     */
    private void closeDialog() {
        ConsentStore.getInstance(this).clearAgreement();
        if (ConsentStore.getInstance(this).listener != null) {
            ConsentStore.getInstance(this).listener.close();
        }
        finish();
    }

    /**
     * The confirmation's positive button agrees, exactly like tag 2. Its close icon always returns
     * to the main window. Its negative button depends on flag, the state passed in when the dialog
     * was opened.
     */
    private void showCancelDialog(final int flag) {
        EventReporter.logEvent(StringDecoder.decode(new byte[]{},
                63));
        cancelDialog = createMyDialog(
                AgreementDialogActivity.this,
                "", getString(R.string.s46), getString(R.string.wvo),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.logEvent(StringDecoder2.client(new byte[]{}, 104));
                        // The dialog is cancelled before finish() so that its window is not left
                        // attached when the activity ends.
                        cancelDialog.cancel();
                        ConsentStore.getInstance(AgreementDialogActivity.this).recordAgreement();
                        if (ConsentStore.getInstance(AgreementDialogActivity.this).listener != null) {
                            ConsentStore.getInstance(AgreementDialogActivity.this).listener.dismiss();
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.logEvent(StringDecoder2.client(new byte[]{}, 14));
                        // Example: a close tap in state 3 or 6 leads here to a full refusal, while
                        // states 2 and 5 cancel the dialog and show the main window again.
                        if (flag == 3 || flag == 6) {
                            cancelDialog.cancel();
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.logEvent(StringDecoder2.client(new byte[]{}, 114));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                }
        );
        // Back and outside touches cannot dismiss the confirmation, so one of its three buttons
        // must be used.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is hidden after the dialog shows, leaving only the confirmation visible
        // until a button restores or finishes it.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes are reported as unhandled instead of going to the
        // default handling.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the user cannot leave without choosing. Every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
