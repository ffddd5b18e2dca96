/*
 * Adapts UpgradeGiftActivity.gifts, a list of JSON objects, to list rows. It reads the activity's
 * field on every call, so a new list assigned there appears after notifyDataSetChanged.
 */
package cn.evsavan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import cn.evsavan.R;

/**
 * Rows of the upgrade gift list: the level and the gift given on reaching it.
 */
final class GiftAdapter extends BaseAdapter {
	final UpgradeGiftActivity activity;

	GiftAdapter(UpgradeGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.gifts == null ? 0 : activity.gifts.size();
	}

	@Override
	public final Object getItem(int position) {
		// The list asks only for positions below getCount, which is 0 while gifts is null.
		return activity.gifts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row its layout params without
			// adding it to the parent.
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_upgrade_gift, parent, false);
		}
		JSONObject gift = (JSONObject) getItem(position);
		((TextView) convertView.findViewById(R.id.gift_level)).setText(
				String.format(activity.getResources().getString(R.string.gift_level), gift.optString("level")));
		((TextView) convertView.findViewById(R.id.gift_content)).setText(gift.optString("gift"));
		return convertView;
	}
}
