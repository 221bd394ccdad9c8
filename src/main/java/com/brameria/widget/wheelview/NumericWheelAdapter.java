/*
 * Supplies the integers from minValue to maxValue inclusive as strings; for example, 1 to 12 gives
 * 12 items, with index 0 as "1", and any index outside that range gives null.
 */
package com.brameria.widget.wheelview;

/**
 * 数字滚轮数据：minValue到maxValue
 */
public class NumericWheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
	}
}
