/*
 * Dialog with a text field, an OK image and a close image, sized to 90% of screen width. OK hands
 * non-empty text to the registered OnInputListener or shows a toast when empty; close dismisses. A
 * successful input does not dismiss the dialog.
 */
package app.sdk.bridge;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fy.bzwzl.mi.R;

import app.res.strings.codec.impl.StringDecoder2;
import app.res.strings.codec.impl.TextDecoder;

public class InputDialog extends Dialog implements View.OnClickListener {
    public ImageView closeBtn;
    public EditText etInput;
    public LayoutInflater inflater;
    public OnInputListener listener;
    public ImageView okBtn;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Every click fades the tapped view in over 300 ms, before its id is checked.
        ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f).setDuration(300L).start();
        if (view.getId() == R.id.oss) {
            String obj = this.etInput.getText().toString();
            // Null or zero-length text stops here with a toast; whitespace-only text counts as
            // non-empty.
            if (TextUtils.isEmpty(obj)) {
                Toast.makeText(getContext(), StringDecoder2.decode(new byte[0], 57), Toast.LENGTH_SHORT).show();
                return;
            }
            OnInputListener onInputListener = this.listener;
            if (onInputListener != null) {
                onInputListener.onInput(obj);
            }
        } else if (view.getId() == R.id.ckv) {
            dismiss();
        }
    }

    public InputDialog(@NonNull Context context, int i) {
        super(context, i);
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        // Content is set first, then the window gets 90% width and wrap-content height.
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        // The service name comes from a decoded string, and the result is cast to LayoutInflater.
        this.inflater = (LayoutInflater) context.getSystemService(TextDecoder.decode(new byte[0], 57));
        ViewGroup viewGroup = (ViewGroup) this.inflater.inflate(R.layout.j23, null);
        this.closeBtn = (ImageView) viewGroup.findViewById(R.id.ckv);
        this.etInput = (EditText) viewGroup.findViewById(R.id.olr);
        this.okBtn = (ImageView) viewGroup.findViewById(R.id.oss);
        this.okBtn.setOnClickListener(this);
        this.closeBtn.setOnClickListener(this);
        setContentView(viewGroup);
        // A transparent window background removes the default dialog background behind the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setListener(OnInputListener onInputListener) {
        this.listener = onInputListener;
    }

    public void setWidthRatio(float f) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Ratio times screen width, truncated: 0.9 on a 1080-pixel screen gives 972.
        attributes.width = (int) (f * ((double) getContext().getResources().getDisplayMetrics().widthPixels));
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public interface OnInputListener {
        void onInput(String str);
    }
}
