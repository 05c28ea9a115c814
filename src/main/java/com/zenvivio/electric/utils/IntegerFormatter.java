/*
 * Chart formatter for data-point labels that drops the fraction and ignores the entry, data set
 * index and viewport.
 */
package com.zenvivio.electric.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class IntegerFormatter implements IValueFormatter {

	private DecimalFormat format ;
	
	public IntegerFormatter(){
		format = new DecimalFormat("0");
	}
	
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
			ViewPortHandler viewPortHandler) {
		return ""+format.format(value);
	}

}
