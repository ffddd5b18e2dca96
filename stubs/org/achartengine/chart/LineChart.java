package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stand-in for achartengine's LineChart: draws each series of the
 * dataset as straight lines between its points, with the two axes, the x text labels, y labels at
 * the bottom, middle and top of the range, and the series titles.
 */
public class LineChart {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	/**
	 * achartengine's LineChart.draw takes x, y, width, height and a Paint; this one takes only the
	 * size, always draws from the canvas origin and makes its own Paint.
	 */
	public void draw(Canvas canvas, int width, int height) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(renderer.marginsColor);
		canvas.drawRect(0, 0, width, height, paint);

		// Axis limits: the renderer's, or the data's where unset.
		double minX = renderer.xMin, maxX = renderer.xMax, minY = renderer.yMin, maxY = renderer.yMax;
		double dataMinX = Double.MAX_VALUE, dataMaxX = -Double.MAX_VALUE;
		double dataMinY = Double.MAX_VALUE, dataMaxY = -Double.MAX_VALUE;
		for (XYSeries series : dataset.getSeries()) {
			for (double[] point : series.getPoints()) {
				dataMinX = Math.min(dataMinX, point[0]);
				dataMaxX = Math.max(dataMaxX, point[0]);
				dataMinY = Math.min(dataMinY, point[1]);
				dataMaxY = Math.max(dataMaxY, point[1]);
			}
		}
		boolean hasData = dataMinX <= dataMaxX;
		if (Double.isNaN(minX)) minX = hasData ? dataMinX : 0;
		if (Double.isNaN(maxX)) maxX = hasData ? dataMaxX : minX + 1;
		if (Double.isNaN(minY)) minY = hasData ? dataMinY : 0;
		if (Double.isNaN(maxY)) maxY = hasData ? dataMaxY : minY + 1;
		if (maxX <= minX) maxX = minX + 1;
		if (maxY <= minY) maxY = minY + 1;

		float textSize = Math.max(10f, height / 20f);
		paint.setTextSize(textSize);
		float left = textSize * 3, right = width - textSize, top = textSize * 2, bottom = height - textSize * 2;

		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(1f);
		canvas.drawLine(left, bottom, right, bottom, paint);
		canvas.drawLine(left, top, left, bottom, paint);

		paint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> label : renderer.xTextLabels.entrySet()) {
			double x = label.getKey().doubleValue();
			if (x >= minX && x <= maxX) {
				canvas.drawText(label.getValue(), (float) (left + (x - minX) / (maxX - minX) * (right - left)),
						bottom + textSize * 1.2f, paint);
			}
		}
		paint.setTextAlign(renderer.yLabelsAlign);
		float labelX = renderer.yLabelsAlign == Paint.Align.RIGHT ? left - 4
				: renderer.yLabelsAlign == Paint.Align.LEFT ? 0 : left / 2;
		// Only three y labels are drawn here (bottom, middle and top, one decimal each), whereas
		// achartengine places as many as the renderer's y label count, five by default.
		for (int i = 0; i <= 2; i++) {
			double y = minY + (maxY - minY) * i / 2;
			canvas.drawText(String.format(Locale.US, "%.1f", y), labelX,
					(float) (bottom - (y - minY) / (maxY - minY) * (bottom - top)) + textSize / 3, paint);
		}

		paint.setStrokeWidth(2f);
		paint.setTextAlign(Paint.Align.LEFT);
		List<XYSeries> seriesList = dataset.getSeries();
		for (int s = 0; s < seriesList.size(); s++) {
			paint.setColor(renderer.getSeriesColor(s));
			canvas.drawText(seriesList.get(s).getTitle(), left + s * width / 3f, textSize * 1.2f, paint);
			List<double[]> points = seriesList.get(s).getPoints();
			for (int i = 1; i < points.size(); i++) {
				double[] from = points.get(i - 1), to = points.get(i);
				canvas.drawLine((float) (left + (from[0] - minX) / (maxX - minX) * (right - left)),
						(float) (bottom - (from[1] - minY) / (maxY - minY) * (bottom - top)),
						(float) (left + (to[0] - minX) / (maxX - minX) * (right - left)),
						(float) (bottom - (to[1] - minY) / (maxY - minY) * (bottom - top)), paint);
			}
		}
	}
}
