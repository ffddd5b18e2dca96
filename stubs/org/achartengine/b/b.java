package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for achartengine's XYMultipleSeriesDataset (bundled in renamed form as b.b).
 * a() = getSeriesCount, a(series) = addSeries.
 */
public class b {
	private final List<c> series = new ArrayList<c>();

	public int a() {
		return series.size();
	}

	public void a(c s) {
		series.add(s);
	}

	public List<c> getSeries() {
		return series;
	}
}
