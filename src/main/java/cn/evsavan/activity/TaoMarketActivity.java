/*
 * Market screen where coins are put in and taken out, with a 24-hour rate chart. onCreate sets up
 * a single-series line chart, wires the button and seek bar, and starts MarketLoadTask behind a
 * progress dialog. showMarket refills the chart from a MarketState and then calls applyState,
 * which chooses between the invest panel and the take-out panel. The investing flag it sets tells
 * onClick which task to run. The seek bar writes the amount text that onClick parses and compares
 * with maxAmount.
 */
package cn.evsavan.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.view.MessageDialog;

import java.util.List;
import java.util.Locale;

import org.achartengine.GraphicalView;
import org.achartengine.chart.LineChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class TaoMarketActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener
{	
	private TextView balanceText, dateText, amountText;
	private Button actionButton;
	private SeekBar amountSeek;
	private boolean investing;
	/**
	 * Coins from the last state; an invest amount above it opens the recharge dialog instead.
	 */
	int maxAmount;
	GraphicalView chartView;
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	XYSeriesRenderer seriesRenderer;
	XYSeries incomeSeries;

	/**
	 * With no points the chart stays as it was, but applyState still runs. The label distance
	 * rounds the count down to a multiple of 6 with a floor of 30: 40 points give 36, 20 give 18
	 * and then 30.
	 */
	void showMarket(MarketState state)
	{
		List points = state.points;
		if (points.size() != 0)
		{
			this.incomeSeries.clear();
			this.renderer.clearXTextLabels();
			this.seriesRenderer.setDisplayChartValuesDistance(Math.max(30, points.size() / 6 * 6));
			for (int i = 0; i < points.size(); i++)
			{
				MarketPoint point = (MarketPoint) points.get(i);
				// percentage rounded to one decimal place
				String rate = String.format(Locale.US, "%.1f", Double.valueOf(point.rate * 100.0));
				this.incomeSeries.add(point.index, Double.valueOf(rate).doubleValue());
				this.renderer.addXTextLabel(point.index, point.label);
			}
			// The latest point only adds an x label, not a data value.
			if (state.latestPoint != null)
			{
				this.renderer.addXTextLabel(state.latestPoint.index, state.latestPoint.label);
			}
			// Both y bounds are padded by 2 percentage points: minRate 0.01 and maxRate 0.05 give
			// -1 to 7. Panning is allowed from x -2 to the point count plus 4.
			this.renderer.setYAxisMax(state.maxRate * 100.0 + 2.0);
			this.renderer.setYAxisMin(state.minRate * 100.0 - 2.0);
			this.renderer.setXAxisMax(points.size() + 2);
			this.renderer.setPanLimits(new double[] { -2.0, points.size() + 2 + 2, state.minRate * 100.0 - 2.0, state.maxRate * 100.0 + 2.0 });
			this.chartView.repaint();
		}
		applyState(state);
	}

	void applyState(MarketState state)
	{
		this.maxAmount = state.coins;
		// An invested value of 0 selects the invest panel. investing is then true, and onClick
		// treats true as the invest path and false as taking out.
		if (state.invested == 0)
		{
			this.investing = true;
			this.actionButton.setEnabled(true);
			this.actionButton.setText("确定");
			this.findViewById(R.id.market_invest_layout).setVisibility(View.VISIBLE);
			this.findViewById(R.id.market_start_layout).setVisibility(View.GONE);
			// The seek bar moves only when there are coins, while the button stays enabled.
			// Progress 100 maps to 100*9/10+10 = 100, matching the text. The text is also set
			// directly, because setProgress reports no change when progress is already 100.
			this.amountSeek.setEnabled(maxAmount > 0);
			this.amountText.setText("100");
			this.amountSeek.setProgress(100);
		}
		else
		{
			this.investing = false;
			// The take-out panel enables the button only when canTakeOut is true; dateText shows
			// the invested value.
			this.actionButton.setText(state.canTakeOut ? "全部取出" : "至少一小时后才能取出");
			this.actionButton.setEnabled(state.canTakeOut);
			this.balanceText.setText(state.balance + "");
			this.dateText.setText(state.invested + "");
			this.findViewById(R.id.market_invest_layout).setVisibility(View.GONE);
			this.findViewById(R.id.market_start_layout).setVisibility(View.VISIBLE);
		}
	}
	
  	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.market_action:
			if (this.investing)
			{
				// The text comes from onProgressChanged or applyState, so it holds a decimal
				// integer.
				int amount = Integer.parseInt(this.amountText.getText().toString());
				if (amount > maxAmount)
				{
					MessageDialog dialog = new MessageDialog(this);
					dialog.setTitleText("温馨提示");
					dialog.addMessage("您的淘币余额不足, 请充值");
					dialog.setFirstButton(R.string.button_cancel);
					dialog.setButtons(new String[] { "充值" });
					dialog.setChoiceListener(new MarketRechargeListener(this));
					dialog.show();
				}
				else
				{
					this.showProgress("", "投入中, 请稍侯...", false, false);
					this.beginStatistics("enterMarket", "money:" + amount);
					new EnterMarketTask(this, amount).execute(new String[] { "" });
				}
			}
			else
			{
				this.showProgress("", "正在取出中, 请稍侯...", false, false);
				new WithdrawTask(this).execute(new String[] { "" });
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tao_market);
		View view = findViewById(R.id.root_layout);
		view.setBackgroundColor(Color.parseColor("#008EC9"));
		initTitleBar(this, R.string.title_market);
		this.findViewById(R.id.market_action).setOnClickListener(this);
		this.balanceText = (TextView) findViewById(R.id.balance_text);
		this.dateText = (TextView) findViewById(R.id.date_text);
		this.amountText = (TextView) findViewById(R.id.amount_text);
		this.actionButton = (Button) findViewById(R.id.market_action);
		this.amountSeek = (SeekBar) findViewById(R.id.amount_seek);
		this.amountSeek.setOnSeekBarChangeListener(this);
		this.renderer.g();
		this.renderer.S();
		this.renderer.c();
		this.renderer.m();
		this.renderer.z();
		this.renderer.r();
		this.renderer.i();
		this.renderer.k();
		this.renderer.T();
		// Starting axes before any data; showMarket replaces them once points arrive.
		this.renderer.setXAxisMax(26.0D);
		this.renderer.setYAxisMin(-10.0D);
		this.renderer.setYAxisMax(10.0D);
		this.renderer.K();
		// The margins get alpha 0, so the #008EC9 root background shows through.
		this.renderer.setMarginsColor(Color.argb(0, 1, 1, 1));
		this.renderer.aj();
		this.renderer.setYLabelsAlign(Paint.Align.RIGHT);
		LinearLayout graphLayout = (LinearLayout)this.findViewById(R.id.graph_layout);
		XYMultipleSeriesDataset dataset = this.dataset;
		XYMultipleSeriesRenderer renderer = this.renderer;
		// Compares the series counts at this moment; afterwards the series and its renderer are
		// added as one pair, which keeps the counts equal.
		if ((dataset == null) || (renderer == null) || (dataset.getSeriesCount() != renderer.getSeriesRendererCount()))
			throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
		LineChart chart = new LineChart(dataset, renderer);
		this.chartView = new GraphicalView(this, chart);
		graphLayout.addView(this.chartView);
		XYSeries series = new XYSeries("24小时走势图 (%)");
		this.dataset.addSeries(series);
		this.incomeSeries = series;
		XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
		seriesRenderer.b();
		seriesRenderer.d();
		// Starting distance; showMarket replaces it with at least 30 once points arrive.
		seriesRenderer.setDisplayChartValuesDistance(10);
		this.seriesRenderer = seriesRenderer;
		this.renderer.addSeriesRenderer(seriesRenderer);
		this.showProgress("", "正在进入淘市, 请稍侯...", false, false);
		new MarketLoadTask(this).execute(new String[] { "" });
	}

	/**
	 * Integer arithmetic maps progress p to p*9/10+10: 0 gives 10, 55 gives 495/10+10 = 59, 100
	 * gives 100.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		this.amountText.setText((progress * 9 / 10 + 10) + "");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		
	}
}
