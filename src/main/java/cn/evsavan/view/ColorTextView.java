package cn.evsavan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws a highlight color into its text through HTML font tags. getText returns the plain string
 * last passed in (for setFormattedText, the shown text unstyled), not the shown styled text.
 */
public class ColorTextView extends TextView {

	
	private String text;
	private int color = Color.parseColor("#DD5F00");

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setFormattedText(int res, String key) {
        setText(Html.fromHtml(String.format(getResources().getString(res), key)));
        this.text = super.getText().toString();
    }

    /** Highlights the first occurrence of the keyword and sets the given text. */
    public final void setHighlightedText(String text, String keyword) {
        if (keyword != null && text != null) {
            // An opaque color gives eight hex digits, e.g. 0xFFDD5F00 gives "ffdd5f00". Dropping
            // the first two leaves the RGB "dd5f00" that the font tag takes.
            String colorStr = Integer.toHexString(color);
            if (colorStr.length() > 6) {
				colorStr = colorStr.substring(2);
			}
            String highlighted =
                String.format("<font color=\"#%s\">%s</font>", colorStr, keyword);
            
            // replaceFirst reads its pattern as a regex and its replacement's $ and \ specially, so
            // both are quoted to match and insert literally.
            String pattern = Pattern.quote(keyword);
            super.setText(Html.fromHtml(text.replaceFirst(pattern, Matcher.quoteReplacement(highlighted))));
        } else {
            super.setText(text);
        }
        // Stores the raw string, not the HTML, so getText hands back the unstyled input.
        this.text = text;
    }

    /** Colorizes the given characters in the string. */
    public final void setHighlightedChars(String text, String keyword) {
        if (keyword != null && text != null) {
            if (keyword.length() == 1) {
                setHighlightedText(text, keyword);
            } else {
                String colorStr = Integer.toHexString(color);
                if (colorStr.length() > 6) {
					colorStr = colorStr.substring(2);
				}
                StringBuilder builder = new StringBuilder();
                int pos = 0;
                for (int i = 0, len = keyword.length(); i < len; i++) {
                    String key = keyword.substring(i, i + 1);
                    // Each keyword character is searched for after the previous match, so
                    // characters are colored in keyword order; one not found there is skipped.
                    int newPos = text.indexOf(key, pos);
                    if (newPos < 0) {
                        continue;
                    }
                    builder.append(text, pos, newPos);
                    builder.append(String.format(
                            "<font color=\"#%s\">%s</font>", colorStr, key));
                    pos = newPos + 1;
                }
                if (pos < text.length()) {
					builder.append(text, pos, text.length());
				}
                super.setText(Html.fromHtml(builder.toString()));
            }
        } else {
            super.setText(text);
        }
        this.text = text;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    @Override
    public boolean isFocused() {
        return true;
    }

}
