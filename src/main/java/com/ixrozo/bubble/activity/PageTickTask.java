package com.ixrozo.bubble.activity;

final class PageTickTask implements Runnable {
	final ProgressDialog2 dialog;
	
	PageTickTask (ProgressDialog2 dialog){
		this.dialog = dialog;
	}
	
	public final void run() {
		dialog.page = (dialog.page + 1) % dialog.dots.length;
		dialog.showDots(dialog.page);
		dialog.handler.postDelayed(dialog.pageTask, 300);
	}
}
