/*
 * Animation listener that sets a view to GONE when the animation ends; start and repeat events do
 * nothing.
 */
package com.mivorio.dev17973.app17266;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/*
 * Oculta la vista (GONE) cuando termina la animacion
 */
final class HideOnAnimationEnd implements Animation.AnimationListener {
	/**
	 * A weak reference keeps the listener from holding a discarded view alive. If the view was
	 * collected, the end event does nothing.
	 */
	final WeakReference<View> viewRef;
	final int finalVisibility;

	public HideOnAnimationEnd(View view) {
		viewRef = new WeakReference<>(view);
		finalVisibility = View.GONE;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		View v = viewRef.get();
		if (v != null) {
			v.setVisibility(finalVisibility);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) { }

	@Override
	public void onAnimationStart(Animation animation) { }

}
