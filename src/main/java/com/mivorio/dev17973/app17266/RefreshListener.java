package com.mivorio.dev17973.app17266;

/**
 * Declares one no-argument callback, onRefresh, for implementers.
 */
public interface RefreshListener {
	
	public void onRefresh();

}
