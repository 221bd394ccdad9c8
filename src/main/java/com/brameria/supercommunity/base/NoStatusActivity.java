package com.brameria.supercommunity.base;

/**
 * BaseActivity without the status-bar setup: the page keeps the window's own status bar and draws
 * its own header.
 */
public abstract class NoStatusActivity extends BaseActivity {

	@Override
	public void initStatusBar() {
	}
}
