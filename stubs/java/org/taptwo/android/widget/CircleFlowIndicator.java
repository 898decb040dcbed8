// Stand-in for taptwo's CircleFlowIndicator (org.taptwo.android.widget.CircleFlowIndicator): a row of
// circles, one per real item of its ViewFlow, the shown one filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {
	private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float radius;
	private ViewFlow viewFlow;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Radius and colours are fixed here, and XML attributes go unread, unlike the library,
		// whose indicator reads its radius and colours from them.
		radius = 4 * context.getResources().getDisplayMetrics().density;
		fill.setColor(0xFFFFFFFF);
		stroke.setColor(0xFFFFFFFF);
		stroke.setStyle(Paint.Style.STROKE);
	}

	public void setViewFlow(ViewFlow viewFlow) {
		this.viewFlow = viewFlow;
		requestLayout();
		invalidate();
	}

	public void setFillColor(int color) {
		fill.setColor(color);
		invalidate();
	}

	public void setStrokeColor(int color) {
		stroke.setColor(color);
		invalidate();
	}

	private int count() {
		return viewFlow == null ? 0 : Math.min(viewFlow.getRealCount(), 50);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int w = (int) (count() * radius * 3 + radius) + getPaddingLeft() + getPaddingRight();
		int h = (int) (radius * 2 + 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		if (n == 0) return;
		int current = viewFlow.getSelectedItemPosition() % n;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - n * radius * 3 + radius) / 2;
		float y = getPaddingTop() + radius + 1;
		for (int i = 0; i < n; i++) {
			float x = left + radius + i * radius * 3;
			canvas.drawCircle(x, y, radius, i == current ? fill : stroke);
		}
	}
}
