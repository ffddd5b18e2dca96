package cn.evsavan.activity;

import android.view.View;
import android.widget.AbsoluteLayout;

final class RecommendRemoveRunnable implements Runnable {

    RecommendRemoveRunnable(RecommendClickListener recommendclicklistener,
	    View view) {
	owner = recommendclicklistener;
	this.view = view;
    }

    public final void run() {
	owner.activity.tagLayout.removeView(view);
	// The view's tag must hold an integer string; it identifies the selection to remove.
	int i = Integer.parseInt(view.getTag().toString());
	RecommendActivity.removeSelection(i);
	owner.activity.updateCount();
	int j = (int) owner.activity.getResources().getDimension(0x7f07001b);
	int k = owner.activity.tagLayout.getChildCount();
	int l = 5;
	int i1 = 10;
	// lay the remaining tags out again, wrapping to a new row when full
	for (int j1 = 0; j1 < k; j1++) {
	    View view1 = owner.activity.tagLayout.getChildAt(j1);
	    if (j1 != 0) {
		View view2 = owner.activity.tagLayout.getChildAt(j1 - 1);
		AbsoluteLayout.LayoutParams layoutparams = (AbsoluteLayout.LayoutParams) view2
			.getLayoutParams();
		// Tags sit 5 px apart. A tag that would pass tagLayoutWidth starts a new row at x 10,
		// moved down by dimension j plus 3.
		i1 = 5 + (layoutparams.x + view2.getMeasuredWidth());
		if (view1.getMeasuredWidth() + i1 > owner.activity.tagLayoutWidth) {
		    i1 = 10;
		    l += j + 3;
		}
	    }
	    owner.activity.tagLayoutParams = new AbsoluteLayout.LayoutParams(
		    -2, j, i1, l);
	    view1.setLayoutParams(owner.activity.tagLayoutParams);
	}

    }

    final RecommendClickListener owner;
    private final View view;
}
