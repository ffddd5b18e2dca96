/*
 * Fills a grid of seven check-in day cells from the activity's checkinList JSON array. Each cell
 * reads the entry at its position, picks the status and draw icons from the entry's "awordsStatus"
 * string, joins its "awords" strings one per line, and labels the day from the position. Child
 * views are cached in a CheckinViewHolder kept as the inflated layout's tag, so recycled cells
 * skip the lookups. A missing list or entry yields a blank cell rather than an error.
 */
package cn.evsavan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CheckinAdapter extends BaseAdapter {
    
    final CheckinActivity activity;
    
    CheckinAdapter(CheckinActivity activity){
        this.activity = activity;
    }
    
    /**
     * Returns null when the list is not loaded, the slot holds JSON null, or getJSONObject throws
     * (for example a position past the array end or a non-object value), so every caller must
     * handle null.
     */
    private JSONObject getJsonObject(int position) {
        try {
            if (null != activity.checkinList && !activity.checkinList.isNull(position)) {
                return activity.checkinList.getJSONObject(position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final int getCount() {
        // The count is fixed at seven whatever the length of checkinList; positions past the array
        // end get null from getJsonObject and render as blank cells.
        return 7;
    }

    @Override
    public final Object getItem(int position) {
        return getJsonObject(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        View layout = convertView;
        CheckinViewHolder holder = null;

        // A recycled cell keeps its previous position's icons, text and mark visibility, so every
        // branch below must set each holder field again.
        if (convertView == null) {
            holder = new CheckinViewHolder(this);
            layout = LayoutInflater.from(activity).inflate(R.layout.checkin_gridview_cell, null);
            holder.statusIcon = (ImageView) layout.findViewById(R.id.gridview_status_icon);
            holder.drawIcon = (ImageView) layout.findViewById(R.id.gridview_draw_icon);
            holder.undrawMark = layout.findViewById(R.id.undraw_mark);
            holder.wordsText = (TextView) layout.findViewById(R.id.gridview_words);
            holder.dayText = (TextView) layout.findViewById(R.id.gridview_day);

            layout.setTag(holder);
        } else
            holder = (CheckinViewHolder) convertView.getTag();

        JSONObject entry = getJsonObject(position);
        try {
            if (entry != null) {
                // getString throws JSONException when the key is missing; the catch then leaves
                // the recycled content in place, though the day label below still updates.
                String awordsStatus = entry.getString("awordsStatus");

                holder.statusIcon.setImageResource(awordsStatus.equals("non") ? R.drawable.checkin_icon_gd2
                        : R.drawable.checkin_icon_gd1);
                // Reset here so that only the "undraw" branch leaves the mark visible.
                holder.undrawMark.setVisibility(View.INVISIBLE);

                if (awordsStatus.equals("draw")) {
                    holder.drawIcon.setImageResource(R.drawable.checkin_icon_choujiang_c);
                } else if (awordsStatus.equals("undraw")) {
                    holder.drawIcon.setImageResource(R.drawable.checkin_icon_choujiang_a);
                    holder.undrawMark.setVisibility(View.VISIBLE);
                } else if (awordsStatus.equals("cndraw")) {
                    holder.drawIcon.setImageResource(R.drawable.checkin_icon_choujiang_b);
                } else {
                    // Any other status clears the draw icon so a recycled cell does not keep a
                    // stale one.
                    holder.drawIcon.setImageBitmap(null);
                }

                StringBuilder buf = new StringBuilder();
                JSONArray wordsArray = entry.getJSONArray("awords");
                int len = wordsArray.length();
                
                // Joins without a leading newline, e.g. ["a","b"] becomes "a\nb"; an empty array
                // gives empty text.
                for (int i = 0; i < len; i++) {
                    if (i == 0)
                        buf.append(wordsArray.getString(i));
                    else
                        buf.append("\n" + wordsArray.getString(i));
                }
                // For "non" the words are still joined above but the cell shows empty text.
                holder.wordsText.setText(awordsStatus.equals("non") ? "" : buf.toString());

            } else {
                holder.statusIcon.setImageResource(R.drawable.checkin_icon_gd2);
                holder.drawIcon.setImageBitmap(null);
                holder.wordsText.setText("");
                holder.undrawMark.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The day number is one-based, so position 0 is labelled as day 1.
        holder.dayText.setText("第"+ (position + 1) +"天");

        return layout;
    }
}
