/*
 * Runs a paged guide. ScrollLayout reports page changes to onPageSelected, which highlights the
 * matching indicator dot and records whether the last page is showing. Tapping a dot snaps to its
 * page through the index stored in the dot's tag. While the last page is showing,
 * dispatchTouchEvent turns a leftward swipe into opening TaoPhoneHome and finishing.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evsavan.R;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.PageChangeListener;
import cn.evsavan.view.ScrollLayout;

public class GuidesActivity extends BaseActivity implements PageChangeListener {

	private ScrollLayout scrollLayout;

	private ImageView[] indicators;

	private float downX;
	private boolean atLastPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guides);

		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		scrollLayout.setPageChangeListener(this);

		LinearLayout pageGroup = (LinearLayout) findViewById(R.id.page_group);
		indicators = new ImageView[pageGroup.getChildCount()];
		for (int i = 0, len = pageGroup.getChildCount(); i < len; i++) {
			indicators[i] = (ImageView) pageGroup.getChildAt(i);
			indicators[i].setOnClickListener(this);
			// The tag holds the page index that onClick parses back.
			indicators[i].setTag(i);
		}

		findViewById(R.id.start_btn).setOnClickListener(
				new GuidesNextClickListener(this));
	}

	@Override
	// 指示点点击时跳到对应页
	public void onClick(View view) {
		scrollLayout.snapToPage(Integer.parseInt(view.getTag().toString()));
	}

	@Override
	public final void onPageSelected(int index) {
		atLastPage = (index == scrollLayout.getChildCount() - 1);

		for (int i = 0, len = indicators.length; i < len; i++) {
			if (index == i) {
				indicators[i].setImageResource(R.drawable.indicator_focused);
			} else {
				indicators[i].setImageResource(R.drawable.indicator_normal);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (atLastPage) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				break;
			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
				// Leftward movement of more than 10 pixels leaves the guide, e.g. down at 300 and
				// up at 250 gives -50. Up at 295 gives -5, and that event is just dispatched
				// normally.
				if (upX - downX < -10) {
					ServiceLauncher.openActivity(this, TaoPhoneHome.class);
					finish();
				} else if (upX > downX) {
					return super.dispatchTouchEvent(ev);
				} else {
					return super.dispatchTouchEvent(ev);
				}
				break;
			default:
				return super.dispatchTouchEvent(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Menu, Back and Home key-ups return false without calling super, so Activity's default
		// key-up handling, which runs onBackPressed for Back, is skipped.
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			return false;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}
}
