package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for achartengine's XYMultipleSeriesRenderer. The no-argument calls are display options
 * with their values fixed in the calls (grid, zoom, pan, legend, label settings); this plain chart keeps
 * its own fixed look for them. An axis limit left unset follows the data.
 */
public class XYMultipleSeriesRenderer {
	public double xMin = Double.NaN;
	public double xMax = Double.NaN;
	public double yMin = Double.NaN;
	public double yMax = Double.NaN;
	public double[] panLimits;
	public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	public int marginsColor = Color.BLACK;
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

	public void g() {
	}

	public void S() {
	}

	public void c() {
	}

	public void m() {
	}

	public void z() {
	}

	public void r() {
	}

	public void i() {
	}

	public void k() {
	}

	public void T() {
	}

	public void K() {
	}

	public void aj() {
	}

	public void clearXTextLabels() {
		xTextLabels.clear();
	}

	public void setXAxisMax(double max) {
		xMax = max;
	}

	public void setYAxisMin(double min) {
		yMin = min;
	}

	public void setYAxisMax(double max) {
		yMax = max;
	}

	public void setPanLimits(double[] limits) {
		panLimits = limits;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabels.put(Double.valueOf(x), text);
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public int getSeriesRendererCount() {
		return seriesRenderers.size();
	}

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	/** Colour of series i (its renderer's, white when it has none). */
	public int getSeriesColor(int i) {
		return i < seriesRenderers.size() ? seriesRenderers.get(i).color : Color.WHITE;
	}
}
