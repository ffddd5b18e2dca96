package cn.evsavan.activity;

import android.view.View;
import android.widget.AbsoluteLayout;

import cn.evsavan.R;

final class RecommendRemoveRunnable implements Runnable {

    RecommendRemoveRunnable(RecommendClickListener owner,
	    View view) {
	this.owner = owner;
	this.view = view;
    }

    public final void run() {
	owner.activity.tagLayout.removeView(view);
	// The view's tag must hold an integer string; it identifies the selection to remove.
	int index = Integer.parseInt(view.getTag().toString());
	RecommendActivity.removeSelection(index);
	owner.activity.updateCount();
	int height = (int) owner.activity.getResources().getDimension(R.dimen.recombtn);
	int count = owner.activity.tagLayout.getChildCount();
	int y = 5;
	int x = 10;
	// lay the remaining tags out again, wrapping to a new row when full
	for (int i = 0; i < count; i++) {
	    View tag = owner.activity.tagLayout.getChildAt(i);
	    if (i != 0) {
		View previous = owner.activity.tagLayout.getChildAt(i - 1);
		AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams) previous
			.getLayoutParams();
		// Tags sit 5 px apart. A tag that would pass tagLayoutWidth starts a new row at x 10,
		// moved down by the tag height plus 3.
		x = 5 + (layoutparams.x + previous.getMeasuredWidth());
		if (tag.getMeasuredWidth() + x > owner.activity.tagLayoutWidth) {
		    x = 10;
		    y += height + 3;
		}
	    }
	    owner.activity.tagLayoutParams = new AbsoluteLayout.LayoutParams(
		    AbsoluteLayout.LayoutParams.WRAP_CONTENT, height, x, y);
	    tag.setLayoutParams(owner.activity.tagLayoutParams);
	}

    }

    final RecommendClickListener owner;
    private final View view;
}
