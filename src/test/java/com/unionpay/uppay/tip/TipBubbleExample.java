package com.unionpay.uppay.tip;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import cn.evsavan.StartTest;
import java.io.File;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Example of the UnionPay plugin's TipBubbleView, a control made for other programs (no screen of
 * the app shows it). It does the host's part: puts a bubble with a text into an activity, changes
 * the text once, prints the texts the bubble shows and writes target/tip-bubble.png.
 * Run it with: mvn -q test -Dtest=TipBubbleExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TipBubbleExample {

	@Test
	public void bubbleKeepsOneTextViewAndHidesOnItsButton() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().visible().get();
		TipBubbleView bubble = new TipBubbleView(host, "Pay with UnionPay");
		host.setContentView(bubble, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bubble.setTipText("Pay with UnionPay");
		assertEquals(2, bubble.getChildCount());
		assertEquals(Arrays.asList("Pay with UnionPay"), StartTest.visibleTexts(bubble));
		bubble.setTipText("Card number");
		StartTest.idle();
		System.out.println("Bubble: " + StartTest.visibleTexts(bubble));
		StartTest.writePng(host, new File("target/tip-bubble.png"));
		assertEquals(2, bubble.getChildCount());
		assertEquals(Arrays.asList("Card number"), StartTest.visibleTexts(bubble));
		bubble.getChildAt(0).performClick();
		assertEquals(View.GONE, bubble.getVisibility());
	}
}
