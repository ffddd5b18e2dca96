/*
 * Draws its text character by character with its own wrapping, using size, color, padding and
 * margins read from attributes in its own namespace. On each draw it takes getText(), measures
 * each character, wraps it when it would pass the line width derived from the parent, paints it
 * blue if its index lies in a highlight range, and advances the pen; afterwards it sets the view's
 * height from the number of lines.
 */
package cn.evsavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

public class XRTextView extends TextView {

    private final String tag="com.dotalk.view.XRTextView";
    private Paint textPaint = new Paint();
    private Paint highlightPaint = new Paint();
    private float textSize;
    private int textColor;
    private String text;
    private float letterSpacing = 0;
    private float lineSpacing = 1.3f;
    private float lineWidth;
    private float paddingLeft;
    private float paddingRight;
    private float marginLeft;
    private float marginRight;
    /**
     * Each entry is a two-int array of character indices, start inclusive and end exclusive, since
     * 1 is subtracted from the end before comparing.
     */
    private JSONArray highlightRanges;

    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // Defaults apply when an attribute is absent, e.g. a text size of 25 px and black text.
        textSize = attrs.getAttributeIntValue(tag, "textSize", 25);
        textColor = attrs.getAttributeIntValue(tag, "textColor", Color.BLACK);
        paddingLeft = attrs.getAttributeIntValue(tag, "paddingLeft", 0);
        paddingRight = attrs.getAttributeIntValue(tag, "paddingRight", 0);
        marginLeft = attrs.getAttributeIntValue(tag, "marginLeft", 0);
        marginRight = attrs.getAttributeIntValue(tag, "marginRight", 0);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(Color.BLUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 720 px parent with 10 px padding on each side leaves 700 px per line.
        lineWidth = ((View)getParent()).getMeasuredWidth() - (paddingLeft + paddingRight + marginLeft + marginRight);
        text = getText().toString();
        if (text != null) {
            char[] textChars = text.toCharArray();
            float lineOffset = 0;
            int lineNo = 0;
            for (int i = 0; i < textChars.length; i++) {
                float letterWidth = textPaint.measureText(textChars, i, 1);
                // A newline starts a new line and draws nothing.
                if(textChars[i] == '\n') {
                    lineOffset = 0;
                    lineNo++;
                    continue;
                }
                // Wraps before drawing when the character's width exceeds the space left on the
                // line.
                if (lineWidth - lineOffset < letterWidth) {
                    lineNo++;
                    lineOffset = 0;
                }

                boolean highlighted = false;
                try {
                    if (this.highlightRanges != null) {
                        for (int o = 0; o < this.highlightRanges.length(); o++) {
                            JSONArray range = this.highlightRanges.getJSONArray(o);
                            int startIndex = range.getInt(0);
                            int endIndex = range.getInt(1)-1;
                            // For example, range [3, 6] highlights indices 3, 4 and 5.
                            if (i >= startIndex && i <= endIndex) {
                                highlighted = true;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (highlighted) {
                    // The baseline is (lineNo + 1) × textSize × lineSpacing, e.g. 32.5 px for the
                    // first line at size 25 and 65 px for the second.
                    canvas.drawText(textChars, i, 1, paddingLeft + lineOffset, (lineNo + 1) * textSize * lineSpacing, highlightPaint);
                } else {
                    canvas.drawText(textChars, i, 1, paddingLeft + lineOffset, (lineNo + 1) * textSize * lineSpacing, textPaint);
                }

                // non-ASCII characters other than common full-width punctuation get extra spacing
                if(textChars[i] > 127 && textChars[i] != 12289 && textChars[i] != 65292
                        && textChars[i] != 12290 && textChars[i] != 65306 && textChars[i] != 65281){
                    lineOffset += letterWidth + letterSpacing;
                } else {
                    lineOffset += letterWidth;
                }
            }
            // For example, two lines at size 25 give 2 × 25 × 1.3 + 10 = 75 px; the size is cut to
            // an int here, unlike the baseline.
            setHeight((int) ((lineNo + 1) * (int) textSize * lineSpacing + 10));
        }
    }

}
