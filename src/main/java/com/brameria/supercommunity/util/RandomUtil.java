/*
 * Draws randomNum distinct values from 0 to tatolNum - 1 with a partial Fisher–Yates shuffle;
 * randomNum must not exceed tatolNum.
 */
package com.brameria.supercommunity.util;

import java.util.Random;

public class RandomUtil {
	private static long seed = 0;
	public static int[] getRandomNotRepeate(int tatolNum, int randomNum) {

		int[] randomInts = new int[randomNum];
		int[] tatolInts = new int[tatolNum];

		Random random = new Random(System.currentTimeMillis()+seed);

		for (int i = 0; i < tatolNum; i++) {
			tatolInts[i] = i;
		}

		int j;
		for (int i = 0; i < randomNum; i++) {
			j = random.nextInt(tatolNum - i);
			randomInts[i] = tatolInts[j];
			tatolInts[j] = tatolInts[tatolNum - i - 1];
			tatolInts[tatolNum - i - 1] = randomInts[i];
		}
		
		// Shifting the seed by 100 per call keeps two calls in the same millisecond from using the
		// same seed.
		seed = seed+100;
		return randomInts;
	}
}
