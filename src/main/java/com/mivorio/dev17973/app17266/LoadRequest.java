/*
 * One queued image load: its URL, its callback and its owning loader.
 */
package com.mivorio.dev17973.app17266;

final class LoadRequest {

	public String url;
	public ImageCallback callback;
	
	final ImageLoader loader;

	LoadRequest(ImageLoader loader) {
		this.loader = loader;
	}

}
