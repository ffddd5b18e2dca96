/*
 * A vertical index bar that splits its height evenly among 28 symbols, draws them in one centered
 * column and maps touches to a symbol index. Touch handling keeps a pressed flag that colors the
 * touched symbol orange, and reports each new symbol and each release to the LetterListener.
 */
package cn.evsavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class RulerView extends TextView {

	private LetterListener listener;
	private char[] letters = {'↑', '#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
	int selectedIndex = -1;
	private Paint paint;
	private float height;
	private float letterHeight;
	private float textWidth;
	private boolean pressed = false;

	public final void setLetterChangeListener(LetterListener listener){
		this.listener = listener;
	}

	public RulerView(Context context) {
		this(context, null);
	}

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setFocusable(true);
		paint = getPaint();
		paint.setTypeface(Typeface.DEFAULT); //设置字体
		paint.setTextAlign(Paint.Align.CENTER); //以中心点为标准
		paint.setAntiAlias(true); //去锯齿
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float baseline=0;
		for (int i = 0; i < letters.length; i++) {
			// The baseline advances before drawing, so symbol i sits on the bottom of band i.
			baseline+=letterHeight;
			String text = ""+letters[i];
			paint.setColor(Color.GRAY);
			if (pressed && i==selectedIndex) {
				paint.setColor(Color.parseColor("#DD5F00"));
			}
			canvas.drawText(text, textWidth/2, baseline, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		letterHeight = height/letters.length;
		// Width uses the text size in effect before the next line changes it, plus 12 px.
		textWidth = paint.measureText("W")+12;
		// For example, 560 px tall gives 20 px per symbol and a text size of 16.
		paint.setTextSize((int) (letterHeight*0.80));
		setMeasuredDimension((int) textWidth, (int) height);
	}

	private int lastIndex = -1;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction()== MotionEvent.ACTION_DOWN) {
			pressed = true;
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			// Resetting lastIndex makes the next gesture report its symbol even if it repeats the
			// last one.
			lastIndex = -1;
			if (listener!=null) {
				listener.onTouchStateChanged(pressed);
			}
		}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			pressed = true;
		}

		if (event.getY()>0 && event.getY()<height) {
			// For example, 20 px bands and y = 45 give index 2, symbol 'A'; the clamp guards
			// rounding at the bottom edge.
			selectedIndex = (int) (event.getY()/letterHeight);
			selectedIndex = Math.min(selectedIndex, letters.length - 1);
		}else {
			pressed = false;
		}

		if (listener!=null && selectedIndex != lastIndex) {
			lastIndex = selectedIndex;
			listener.onLetterChanged(letters[lastIndex]);
		}
		if (event.getX()<0) {
			pressed = false;
		}
		invalidate();
		return super.onTouchEvent(event);
	}

}
