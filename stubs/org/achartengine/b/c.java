package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for achartengine's XYSeries (bundled in renamed form as b.c): a titled list of (x, y)
 * points. c() = clear, a(x, y) = add.
 */
public class c {
	private final String title;
	private final List<double[]> points = new ArrayList<double[]>();

	public c(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void c() {
		points.clear();
	}

	public void a(double x, double y) {
		points.add(new double[] { x, y });
	}

	public List<double[]> getPoints() {
		return points;
	}
}
