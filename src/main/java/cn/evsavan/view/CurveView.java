/*
 * Draws a red polyline through a JSON array of points, each object's "time" read as the x pixel
 * and "money" as the y pixel, with one anti-aliased paint prepared at construction.
 */
package cn.evsavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurveView extends View{

    private Paint paint = null;
    /** {time:1, money:10} */
    private JSONArray points = null;
    
    public CurveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
    
    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        //设置画笔颜色
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero points draw nothing, and one point draws nothing either, since segments need a
        // pair.
        if (points==null || points.length()<=0) {
            return;
        }
        try {
            int length = points.length();
            // Point i-1 is joined to point i, so n points give n-1 segments, in raw pixels without
            // scaling.
            for (int i=1; i<length; i++) {
                JSONObject start = points.getJSONObject(i-1);
                JSONObject end = points.getJSONObject(i);
                canvas.drawLine(start.getInt("time"), start.getInt("money"),
                        end.getInt("time"), end.getInt("money"), paint);
            }
        } catch (JSONException e) {
            // A malformed entry ends drawing there; segments drawn before it remain.
            e.printStackTrace();
        }
    }
    
}
