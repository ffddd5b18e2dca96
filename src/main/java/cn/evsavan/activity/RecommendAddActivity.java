/*
 * Lists the contacts returned by ContactUtil in a ListView with a letter ruler and a search field,
 * and keeps a set of picked numbers. onCreate looks up the views, wires the listeners and loads
 * the contacts into a ContactAdapter that reports taps back through onSelectionChanged. Search
 * input reaches postFilter, and updateListVisibility then decides from matches whether the list
 * and the ruler show. onSelectionChanged toggles a number in chosenNumbers, rewrites the count in
 * statusText, and slides that bar in on the first pick and out after the last one is removed.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.adapter.ContactAdapter;
import cn.evsavan.adapter.ContactSelectionListener;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.view.LetterListener;
import cn.evsavan.view.RulerView;

import java.util.ArrayList;
import java.util.List;

public class RecommendAddActivity extends BaseActivity implements View.OnClickListener, ContactSelectionListener {
	ListView listView;
	ContactAdapter adapter;
	RulerView rulerView;
	EditText searchInput;
	TextView statusText;
	View clearButton;
	List cards;
	
	View.OnTouchListener touchListener = new RecommendAddTouchListener(this);
	private TextWatcher textWatcher = new RecommendSearchWatcher(this);
	LetterListener rulerListener = new RecommendLetterListener(this);
	List matches;
	/**
	 * Created at the end of onCreate; a number appears at most once here, because
	 * onSelectionChanged removes a number that is present and adds only one that is absent.
	 */
	private List chosenNumbers;
	
	/**
	 * Every character other than a letter or digit is escaped, so "a+b" becomes "a\+b". The filter
	 * is posted to the list view and runs later on the UI thread.
	 */
	void postFilter(String keyword) {
		// escape characters that have a special meaning in the filter pattern
		String escaped = keyword.replaceAll("[^\\p{L}\\p{N}]", "\\\\$0");
		listView.post(new RecommendSearchRunnable(this, escaped));
	}

	/**
	 * The ruler is shown only when the match count exceeds the last visible position, e.g. 12
	 * matches with position 9 last on screen. With no matches, both views hide while search
	 * text exists and show again once it is empty.
	 */
	void updateListVisibility() {
		int size = matches.size();
		if (size > 0) {
			listView.setVisibility(View.VISIBLE);
			if (size > listView.getLastVisiblePosition()) {
				rulerView.setVisibility(View.VISIBLE);
			} else {
				rulerView.setVisibility(View.GONE);
			}
		} else if (searchInput.length() > 0) {
			rulerView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		} else {
			rulerView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A number already chosen is removed and the count is shown with the "降至" word; a new one is
	 * added with "升至". Going from 0 to 1 picks plays the slide-up animation, and going from 1 to 0
	 * plays the slide-out one with its listener attached.
	 */
	@Override
	public final void onSelectionChanged(String number) {
		if (this.chosenNumbers.contains(number)) {
			this.chosenNumbers.remove(number);
			this.statusText.setText(Html.fromHtml(String.format(getResources().getString(R.string.contact_promotion_count), "降至", this.chosenNumbers.size() + "%")));
			if (this.chosenNumbers.size() == 0) {
				Animation slideout = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
				statusText.startAnimation(slideout);
				slideout.setAnimationListener(new RecommendAnimationListener(this));
			}
		} else {
			this.chosenNumbers.add(number);
			this.statusText.setText(Html.fromHtml(String.format(getResources().getString(R.string.contact_promotion_count), "升至", this.chosenNumbers.size() + "%")));
			if (this.chosenNumbers.size() == 1) {
				Animation slideup = AnimationUtils.loadAnimation(this, R.anim.slide_up_bottom);
				statusText.startAnimation(slideup);
			}
		}
		// Checked after either branch, so from the 61st pick on the limit message replaces the
		// count that was just written.
		if (this.chosenNumbers.size() > 60) {
			statusText.setText(R.string.contacts_beyond);
		}
	}

	@Override
	public void onClick(View v) {
		// Both title ids close the screen; clearing the search field goes through the text watcher
		// like any other edit.
		switch (v.getId()) {
			case R.id.title_left_layout:
				finish();
				break;
			case R.id.cd_clear:
				searchInput.setText("");
				break;
			case R.id.iv_title_left:
				finish();
				break;
				
			default:
				break;
		}
	}

	/**
	 * The adapter is put in edit mode before it gets its items, and matches starts empty for
	 * updateListVisibility to read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_promotion);
		initTitleBar(this, R.string.setting_guide_contact);
		searchInput = (EditText) findViewById(R.id.et_search_input);
		clearButton = findViewById(R.id.cd_clear);
		listView = (ListView) findViewById(R.id.lv_contact);
		rulerView = (RulerView) findViewById(R.id.cd_ruler);
		statusText = (TextView) findViewById(R.id.cp_status_text);
		findViewById(R.id.title_left_layout).setOnClickListener(this);
		searchInput.addTextChangedListener(this.textWatcher);
		searchInput.setOnTouchListener(this.touchListener);
		clearButton.setOnClickListener(this);
		listView.setOnTouchListener(this.touchListener);
		rulerView.setLetterChangeListener(this.rulerListener);
		matches = new ArrayList();
		adapter = new ContactAdapter();
		adapter.enterEditMode();
		cards = ContactUtil.getInstance().getContacts();
		// With no contacts the ruler is hidden and the search field disabled, so there is nothing
		// to filter.
		rulerView.setVisibility(cards.size() == 0 ? View.GONE : View.VISIBLE);
		searchInput.setEnabled(cards.size() > 0);
		adapter.setItems(cards);
		listView.setAdapter(adapter);
		adapter.setSelectionListener(this);
		chosenNumbers = new ArrayList();
	}
}
