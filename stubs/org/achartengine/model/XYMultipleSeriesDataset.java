package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for achartengine's XYMultipleSeriesDataset.
 */
public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public int getSeriesCount() {
		return series.size();
	}

	public void addSeries(XYSeries s) {
		series.add(s);
	}

	/**
	 * Gives the live list, so callers can change it; achartengine's getSeries returns a new array.
	 */
	public List<XYSeries> getSeries() {
		return series;
	}
}
