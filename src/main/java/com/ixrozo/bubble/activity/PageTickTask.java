/*
 * Steps the loading dialog's dot animation: the page wraps modulo the dot count, so with three
 * dots it goes 1, 2, 0, and the dialog's pageTask is posted again after 300 ms.
 */
package com.ixrozo.bubble.activity;

final class PageTickTask implements Runnable {
	final LoadingDialog dialog;
	
	PageTickTask (LoadingDialog dialog){
		this.dialog = dialog;
	}
	
	public final void run() {
		dialog.page = (dialog.page + 1) % dialog.dots.length;
		dialog.showDots(dialog.page);
		dialog.handler.postDelayed(dialog.pageTask, 300);
	}
}
