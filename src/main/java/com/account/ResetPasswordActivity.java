package com.account;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fy.bzwzl.mi.R;

import app.cache.store2.dialog.AccountServer;
import app.cache.store2.dialog.SmsVerifyMobile;
import app.ads.network.util.codec.ByteStringDecoder;
import app.ads.network.util.codec.StringDecoder2;

public class ResetPasswordActivity extends SmsVerifyMobile {
    public static EditText getPasswordInput(ResetPasswordActivity activity) {
        return activity.passwordInput;
    }

    public static void triggerSubmit(ResetPasswordActivity activity) {
        activity.submitForm();
    }

    public static String getLogTag(ResetPasswordActivity activity) {
        return activity.TAG;
    }

    public EditText phoneInput, passwordInput, confirmInput, codeInput;
    public ImageView backButton, submitButton;
    public String TAG = StringDecoder2.decode(new byte[]{}, 146);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ewg);

        backButton = findViewById(R.id.grq);
        phoneInput = findViewById(R.id.x1a);
        passwordInput = findViewById(R.id.wu5);
        confirmInput = findViewById(R.id.f0n);
        codeInput = findViewById(R.id.t3y);
        submitButton = findViewById(R.id.tv_realname_login);

        client = new Handler();

        bindListeners();
    }

    public final void submitForm() {
        String phone = phoneInput.getText().toString().trim();

        if (phone.length() == 0) {
            showError(ByteStringDecoder.decode(new byte[]{}, 226));
            return;
        }


        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showError(ByteStringDecoder.decode(new byte[]{}, 39));
            return;
        }


        String confirm = confirmInput.getText().toString().trim();

        if (confirm.length() == 0) {
            showError(StringDecoder2.decode(new byte[]{}, 192));
            return;
        }


        String code = codeInput.getText().toString().trim();
        if (code.length() == 0) {
            showError(StringDecoder2.decode(new byte[]{}, 239));
            return;
        }


        if (!phone.contains(StringDecoder2.decode(new byte[]{}, 112))) {
            showError(ByteStringDecoder.decode(new byte[]{}, 119));
            return;
        }


        if (!password.equals(confirm)) {
            showError(ByteStringDecoder.decode(new byte[]{}, 199));
            return;
        }


        // codeCheckResult holds the result of the last check of the entered code
        if (!codeCheckResult.equals(StringDecoder2.decode(new byte[]{}, 206))) {
            showError(codeCheckResult);
            return;
        }


        progressDialog = ProgressDialog.show(this, "", ByteStringDecoder.decode(new byte[]{}, 196));

        AccountServer.getInstance().resetPassword(phone, password, code, new AccountServer.Callback() {
            @Override
            public void onResult(final int state, final String message, int magicCode) {
                client.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (state == 0) {
                            showError(ByteStringDecoder.decode(new byte[]{}, 138));
                            client.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SmsVerifyMobile.lastPhone.set(phone);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            showError(ByteStringDecoder.decode(new byte[]{}, 70) + message);
                        }
                    }
                });
            }
        });
    }

    public final void bindListeners() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(getLogTag(ResetPasswordActivity.this), StringDecoder2.decode(new byte[]{}, 148) + editable.toString().trim());
                client.removeCallbacks(phoneCheck);
                if (!editable.toString().trim().contains(ByteStringDecoder.decode(new byte[]{}, 48))) {
                    client.postDelayed(phoneCheck, 3000);
                }

            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                client.removeCallbacks(passwordCheck);
                if (!getPasswordInput(ResetPasswordActivity.this).getText().toString().equals(editable.toString())) {
                    client.postDelayed(passwordCheck, 3000);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                client.removeCallbacks(codeCheck);
                codeCheckResult = app.cache.store2.dialog.IdCardValidator.validateIdCard(editable.toString().trim());
                if (!codeCheckResult.equals(StringDecoder2.decode(new byte[]{}, 225))) {
                    client.postDelayed(codeCheck, 3000);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0f, 1f});
                animator.setDuration(300);
                animator.start();
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0f, 1f});
                animator.setDuration(300);
                animator.start();
                submitForm();
            }
        });
    }
}
