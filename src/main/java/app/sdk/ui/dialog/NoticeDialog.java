/*
 * Shows a notice dialog that back press and outside touches cannot cancel; tapping its one wired
 * view submits two decoded strings, reports an event and then closes the dialog. The constructor
 * builds the content view at once, so the dialog is ready to show as soon as it exists.
 */
package app.sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.fy.bzwzl.mi.R;
import com.mgvygk.EventReporter;

import lib.app.core.common.action.AdjustMathSpellCorrect;
import lib.base.common.text.codec.StringDecoder;
import lib.base.common.text.codec.StringDecoder2;

public class NoticeDialog extends Dialog {

	public NoticeDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
		initView();
	}

	public void initView(){
		View view = LayoutInflater.from(getContext()).inflate(R.layout.wqh, null);

		view.findViewById(R.id.qsy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AdjustMathSpellCorrect.submit(StringDecoder.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 150), true);

				EventReporter.reportDetailed(StringDecoder.decode(new byte[]{}, 96));
				// Dismissal comes last, so the submit and report calls both run before the dialog
				// closes.
				dismiss();
			}
		});

		setCancelable(false);
		setCanceledOnTouchOutside(false);
		setContentView(view);
	}
}
