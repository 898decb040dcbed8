/*
 * Draws multi-line text itself instead of relying on TextView layout. onDraw and calcHeight run
 * the same character-by-character wrapping against mTextWidth, one to paint lines and the other to
 * size the view. onMeasure uses calcHeight's result when the height is not exact. setText stores
 * the string and requests both layout and redraw.
 */
package com.talverel.lib.ui.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talverel.lib.ui.R;

import java.util.Vector;

/**
 * @file CustomTextView.java
 *
 * @brief 所有分析、量化界面的描述信息均使用此文本框
 */
public class CustomTextView extends TextView {

	/** 属性：文本大小 */
	public static int UI_DEFAULT_TEXT_SIZE = 14;
	/** 属性：文本间距 */
	public static int UI_DEFAULT_TEXT_LINE_SPACE = 5;
	/** 属性：文本颜色 */
	public static int UI_DEFAULT_TEXT_COLOR = 0xaa000000;

	private Paint mPaint;
	private int mTextWidth;
	private int mDefaultTextWidth;
	private int mTextHeight;
	private float mLineSpace;
	/**
	 * Starting empty means that, until text is set, wrapping yields no lines and the height is
	 * just the 20 px margin.
	 */
	private String mText = "";

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// At 240 dpi or below the default width leaves a 50 px margin, above it 100 px; a 1080 px
		// screen at 480 dpi gives 980.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		if (dm.densityDpi <= 240) {
			mDefaultTextWidth = dm.widthPixels - 50;
		}
		if (dm.densityDpi > 240) {
			mDefaultTextWidth = dm.widthPixels - 100;
		}

		TypedArray typeArrays = context.obtainStyledAttributes(attrs,
				R.styleable.CustomTextView);

		// Attributes are read by position 0 to 4 within the CustomTextView styleable.
		mTextWidth = typeArrays.getInt(0, mDefaultTextWidth);

		// 字体大小
		int textSize = typeArrays.getDimensionPixelOffset(1,
				UI_DEFAULT_TEXT_SIZE);

		int textColor = typeArrays.getColor(2, UI_DEFAULT_TEXT_COLOR);

		mLineSpace = typeArrays.getDimension(3, UI_DEFAULT_TEXT_LINE_SPACE);

		CharSequence tempStr = typeArrays.getString(4);
		if (null != tempStr) {
			// Calls this class's String overload, so the value goes into mText.
			setText(tempStr.toString());
		}

		typeArrays.recycle();

		// The same paint sets the drawing color and size and is used for the width measurements in
		// onDraw and calcHeight.
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(textColor);
		mPaint.setTextSize(textSize);
		mPaint.setTypeface(Typeface.DEFAULT);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int x = 2;
		int y = 35;
		int beginPos = 0;
		int pixelTotal = 0;
		int countLine = 0;

		float[] widths = null;
		Vector<String> vector = new Vector<String>();
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Line advance is the full font box height plus the line spacing.
		int dis = (int) Math.ceil(fm.bottom - fm.top) + (int) mLineSpace;

		for (int i = 0; i < mText.length(); i++) {
			char character = mText.charAt(i);

			widths = new float[1];
			String str = String.valueOf(character);
			mPaint.getTextWidths(str, widths);

			if (character == '\n') {
				countLine++;
				vector.addElement(mText.substring(beginPos, i));
				beginPos = i + 1;
				pixelTotal = 0;
				continue;
			}

			pixelTotal += (int) Math.ceil(widths[0]);
			// Example: with width 100 and 30 px characters, the fourth character brings the total
			// to 120, so the first three form a line. The second test lets a single character
			// wider than the limit stay alone on its line instead of looping.
			if (pixelTotal > mTextWidth && pixelTotal > (int) Math.ceil(widths[0])) {
				countLine++;
				vector.addElement(mText.substring(beginPos, i));
				beginPos = i;
				pixelTotal = 0;
				// Stepping back makes the character that overflowed start the next line.
				i--;
			} else {
				// The last character closes the final line, which no overflow or newline has
				// emitted.
				if (i == mText.length() - 1) {
					countLine++;
					vector.addElement(mText.substring(beginPos, mText.length()));
				}
			}
		}

		for (int i = 0; i < countLine; i++) {
			// Each line is drawn at x 2 with its baseline at 35 plus the line index times the
			// advance.
			canvas.drawText((String) vector.elementAt(i), x, y + i * dis, mPaint);
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Exact specs are used as given; otherwise the computed size is used, capped by an AT_MOST
		// limit.
		int measureHeight = measureHeight(heightMeasureSpec);
		int measureWidth = measureWidth(widthMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeight);
	}

	private int measureHeight(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			calcHeight();
			result = mTextHeight;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureWidth(int measureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			result = mTextWidth;
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * Repeats onDraw's wrapping to count lines, but its advance uses descent instead of bottom.
	 */
	private void calcHeight() {
		mTextHeight = 0;
		float[] widths = null;
		Paint.FontMetrics fm = mPaint.getFontMetrics();

		int dis = (int) Math.ceil(fm.descent - fm.top) + (int) mLineSpace;

		int pixelTotal = 0;
		int countLine = 0;

		for (int i = 0; i < mText.length(); i++) {
			char character = mText.charAt(i);
			widths = new float[1];
			String str = String.valueOf(character);
			mPaint.getTextWidths(str, widths);

			if (character == '\n') {
				countLine++;
				pixelTotal = 0;
				continue;
			}
			pixelTotal += (int) Math.ceil(widths[0]);
			if (pixelTotal > mTextWidth && pixelTotal > (int) Math.ceil(widths[0])) {
				countLine++;
				pixelTotal = 0;
				i--;
			} else {
				if (i == mText.length() - 1) {
					countLine++;
				}
			}
		}
		// Example: a 24 px advance and 3 lines give 24 * 3 + 20 = 92.
		mTextHeight = dis * countLine + 20;
	}

	/**
	 * Overloads TextView's CharSequence setter; requestLayout makes onMeasure recompute the height
	 * and invalidate repaints the wrapped lines.
	 */
	public void setText(String str) {
		mText = str;

		requestLayout();
		invalidate();
	}
}
