/*
 * Appends the tapped key's value to the dial fragment's number and reformats it. It then plays
 * that key's tone for 150 ms when the settings enable tones.
 */
package cn.evsavan.activity;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.View;

import cn.evsavan.core.AppManager;
import cn.evsavan.util.PhoneUtil;

final class DialKeyClickListener implements View.OnClickListener {
    
    final DialFragment fragment;
    
    DialKeyClickListener(DialFragment fragment){
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {

        // The view's tag indexes both keyValues and keyTones, so it must parse as an int within
        // the range of both arrays.
        int key = Integer.parseInt(v.getTag().toString());
        CharSequence number = fragment.numberInput.getText();
        // Spaces from the previous formatting are removed first, so formatPhoneNumber works on the
        // unformatted text plus the new key.
        String digits = number.toString().replaceAll(" ", "");
        number = digits + DialFragment.keyValues[key];
        number = PhoneUtil.formatPhoneNumber(number.toString());
        fragment.numberInput.setText(number);

        if (AppManager.getInstance(fragment.getActivity()).getSettings().isToneOpen()) {
            try {
                // The generator is created on first use at volume 50 and kept on the fragment for
                // later presses. A RuntimeException from creating it or from startTone is only
                // logged, so the number still updates.
                if (fragment.toneGenerator == null) {
                    fragment.toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 50);
                }
                fragment.toneGenerator.startTone(DialFragment.keyTones[key], 150);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
