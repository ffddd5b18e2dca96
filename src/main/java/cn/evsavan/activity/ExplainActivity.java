/*
 * Shows the raw "guide" resource as scrollable UTF-8 text under a title bar.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

import cn.evsavan.R;

public class ExplainActivity extends BaseActivity {

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explain);
		initTitleBar(this, R.string.explain_game);
		TextView tv;
		tv = (TextView) findViewById(R.id.explain_text);
		// Lets the TextView scroll its own long text without a surrounding ScrollView.
		tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		byte[] buffer;
		try {
			InputStream is = getResources().openRawResource(R.raw.guide);
			// The buffer is sized from available(), then filled and decoded as UTF-8; an
			// IOException leaves the text unset.
			buffer = new byte[is.available()];
			is.read(buffer);
			is.close();
			tv.setText(EncodingUtils.getString(buffer, "utf-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
