/*
 * Mirrors this TextView onto a second one. Measuring copies this view's text into it and passes it
 * the same specs, layout gives it the same bounds, and drawing paints it underneath this view's
 * own content.
 */
package com.proxy.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

public class DelegatingTextView extends TextView {
	
	/**
	 * Must be assigned before the first measure, layout or draw pass, since every override
	 * dereferences it without a null check.
	 */
	public TextView delegate;

	protected DelegatingTextView(Context context) {
		super(context);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		delegate.draw(canvas);
		super.onDraw(canvas);
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		delegate.layout(left, top, right, bottom);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Sync text
		CharSequence delegateText = delegate.getText();
		if (delegateText == null || !delegateText.equals(getText())) {
			delegate.setText(getText());
			
			// Force repaint
			postInvalidate();
		}
		
		delegate.measure(widthMeasureSpec, heightMeasureSpec);
		
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		delegate.setLayoutParams(params);
	}
}
