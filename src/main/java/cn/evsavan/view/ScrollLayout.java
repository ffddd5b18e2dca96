/*
 * Places its children side by side and pages between them horizontally by scrolling its own
 * content. Dragging scrolls directly, and on release a Scroller animates to a page picked by fling
 * speed or the nearest half-page, with computeScroll stepping that animation each frame. While
 * locked, touches reach children first and the layout claims every event it receives; unlocked, it
 * intercepts through its own touch handler and drops gestures whose first move is mostly vertical.
 */
package cn.evsavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 摘要：实现界面横向的滚动
 */
public class ScrollLayout extends LinearLayout {
	/**
	 * Created on ACTION_DOWN when absent, fed by horizontal moves and the release, and recycled at
	 * ACTION_UP.
	 */
	private VelocityTracker velocityTracker;
	private Scroller scroller;
	/** 当前页 */
	private int currentPage;
	/** 是否为纵向拖动 */
	boolean verticalDrag;
	/**
	 * Set to -1 at ACTION_DOWN so the drag direction is judged only on the first move of a
	 * gesture.
	 */
	int moveCount;
	private float lastX;
	private float lastY;
	/** 监听页面是否改变 */
	private PageChangeListener pageListener;
	/** 锁定时不拦截子视图的触摸事件 */
	private boolean locked = true;
	
	/**
	 * @param context
	 *            上下文
	 */
	public ScrollLayout(Context context) {
		super(context);
		initScroller(context);
	}
	
	/**
	 * @param context
	 *            上下文
	 * @param attrs
	 *            AttributeSet
	 */
	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}
	
	private void initScroller(Context context) {
		currentPage = 0;
		scroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Each frame moves to the next animated offset and asks for another draw until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
	
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (locked) {
			return false;
		}else {
			// The drag logic decides: it returns true once a horizontal move occurs, taking the
			// gesture from the child.
			return onTouchEvent(event);
		}
	}

	/**
	 * 将各个界面对象布局
	 * 
	 * @param changed
	 *            摘要：放置发生了改变
	 * @param l
	 *            左边距
	 * @param t
	 *            上边距
	 * @param r
	 *            右边距
	 * @param b
	 *            底边距
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each visible child starts where the previous one ended; GONE children take no space.
		if (changed) {
			final int childCount = getChildCount();
			int childLeft = 0;
			for (int i = 0; i < childCount; i++) {
				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth,
							childView.getMeasuredHeight());
					childLeft += childWidth;
				}
			}
		}
	}

	/**
	 * 调用各个界面对象的测量方法onMeasure
	 * 
	 * @param widthMeasureSpec
	 *            水平方向的规则
	 * @param heightMeasureSpec
	 *            垂直方向的规则
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Keeps the current page in view after re-measuring, e.g. page 2 at 480 px wide scrolls to
		// x = 960.
		scrollTo((currentPage * width), 0);
	}

	/**
	 * 摘要：定位页面
	 * 
	 * @param whichPage
	 *            页标
	 */
	public final void snapToPage(int whichPage) {
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		if (getScrollX() != (whichPage * getWidth())) {
			final int delta = whichPage * getWidth() - getScrollX();
			// Duration is twice the distance in ms, e.g. 480 px takes 960 ms; currentPage and the
			// listener update at once, not when the animation ends.
			scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			currentPage = whichPage;
			invalidate();
			if (pageListener != null) {
				pageListener.onPageSelected(currentPage);
			}// 监听页面改变事件
		}
	}

	/**
	 * 设置监听页面改变事件
	 * @param pageListener PageChangeListener对象
	 */
	public final void setPageChangeListener(PageChangeListener pageListener) {
		this.pageListener = pageListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
			}
			
			// A touch stops a running snap so the drag starts from the current offset.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
			
			//滚动初始化
			moveCount = -1;
			break;
			
		case MotionEvent.ACTION_MOVE:
			// A positive deltaX means the finger moved left, scrolling toward later pages.
			final int deltaX = (int) (lastX - x);
			final int deltaY = (int) (lastY - y);
			
			//初始化是否横向滚动move方向
			if (!locked) {
				if (moveCount==-1) {
					verticalDrag = Math.abs(deltaY)>=Math.abs(deltaX);
				}
			}
			
			//是否滚动第一次触摸move
			moveCount++;
			
			//纵向不滚动
			if (verticalDrag) {
				return false;
			}

			//横向--- 是否移动
			boolean horizontal = deltaX != 0;
			handled = horizontal;
			
			//已在第一页时不再向前滚动
			if (horizontal && getScrollX() <= 0 && deltaX < 0) {
				horizontal = false;
			}
			
			//已在最后一页时不再向后滚动
			if (horizontal && getScrollX() >= ((getChildCount() - 1) * getWidth()) && deltaX > 0) {
				horizontal = false;
			}
			
			if (horizontal) {
				if (velocityTracker != null) {
					velocityTracker.addMovement(event);
				}
				
				// lastX advances only when content scrolls; lastY stays at the down point.
				lastX = x;
				scrollBy(deltaX, 0);
			}
			
			break;
		case MotionEvent.ACTION_UP:
			int velocityX = 0;
			if (velocityTracker != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				velocityX = (int) velocityTracker.getXVelocity();
			}
			final int width = getWidth();
			// Velocity is in px/s: past 500 rightward goes back a page, past -500 forward;
			// otherwise it rounds to the nearest page, e.g. scrollX 300 and width 480 give (300 +
			// 240) / 480 = 1.
			if (velocityX > 500 && currentPage > 0) {
				snapToPage(currentPage -  1);
			} else if (velocityX < -500 && currentPage < (getChildCount() - 1)) {
				snapToPage(currentPage + 1);
			} else {
				snapToPage((getScrollX() + (width / 2)) / width);
			}
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		}
		return locked || handled;
	}
}
