/*
 * Shows the given text as a short toast with RssService as context; it must run on a thread that
 * has a Looper.
 */
package com.mivorio.dev17973.app17266;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final RssService svc;
	String	text;
	
	public ToastRunnable(RssService svc, String text) {
		this.svc = svc;
		this.text = text;
	}
	
	@Override
	public void run() {
		Toast.makeText(svc, text, Toast.LENGTH_SHORT).show();
	}
}
