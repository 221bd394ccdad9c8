/*
 * Lazily creates one shared instance under a class-level lock; init takes a Context, but its body
 * does nothing.
 */
package com.brameria.supercommunity.application;

import android.content.Context;

/**
 * 未捕获异常处理：交给系统默认处理
 */
public class CrashHandler {

	private static CrashHandler instance;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
	}
}
