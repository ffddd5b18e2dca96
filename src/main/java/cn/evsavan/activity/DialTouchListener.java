/*
 * Any touch on the bound view collapses the dial fragment's history panel if it is showing,
 * starting the slide animation before hiding it. Returning false leaves the touch to the view's
 * normal handling.
 */
package cn.evsavan.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.evsavan.R;

final class DialTouchListener implements View.OnTouchListener {
    
    final DialFragment fragment;
    
    DialTouchListener(DialFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        if (fragment.historyPanel.getVisibility() == View.VISIBLE) {
            Animation startAnimation = AnimationUtils.loadAnimation(fragment.getActivity(),
                    R.anim.history_slide_in);
            fragment.historyPanel.startAnimation(startAnimation);
            fragment.historyPanel.setVisibility(View.GONE);
        }

        return false;
    }
}
