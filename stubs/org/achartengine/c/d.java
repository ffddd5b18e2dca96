package org.achartengine.c;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for achartengine's XYMultipleSeriesRenderer (bundled in renamed form as c.d).
 * a(double) = setXAxisMax, b(double) = setYAxisMin, c(double) = setYAxisMax, a(double[]) =
 * setPanLimits, a(double, String) = addXTextLabel, V() = clearXTextLabels, l(int) =
 * setMarginsColor, a(Paint.Align) = setYLabelsAlign, a(f) = addSeriesRenderer, d() =
 * getSeriesRendererCount. The other no-argument calls are display options whose values the
 * renaming folded into the calls (grid, zoom, pan, legend, label settings); this plain chart keeps
 * its own fixed look for them. An axis limit left unset follows the data.
 */
public class d {
	public double xMin = Double.NaN;
	public double xMax = Double.NaN;
	public double yMin = Double.NaN;
	public double yMax = Double.NaN;
	public double[] panLimits;
	public final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
	public int marginsColor = Color.BLACK;
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public final List<f> seriesRenderers = new ArrayList<f>();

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

	public void V() {
		xTextLabels.clear();
	}

	public void a(double max) {
		xMax = max;
	}

	public void b(double min) {
		yMin = min;
	}

	public void c(double max) {
		yMax = max;
	}

	public void a(double[] limits) {
		panLimits = limits;
	}

	public void a(double x, String text) {
		xTextLabels.put(Double.valueOf(x), text);
	}

	public void l(int color) {
		marginsColor = color;
	}

	public void a(Paint.Align align) {
		yLabelsAlign = align;
	}

	public int d() {
		return seriesRenderers.size();
	}

	public void a(f renderer) {
		seriesRenderers.add(renderer);
	}

	/** Colour of series i (its renderer's, white when it has none). */
	public int getSeriesColor(int i) {
		return i < seriesRenderers.size() ? seriesRenderers.get(i).color : Color.WHITE;
	}
}
