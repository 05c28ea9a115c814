/*
 * Chart axis formatter that shows axis values as whole numbers.
 */
package com.zenvivio.electric.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class DecimalFormatter implements IAxisValueFormatter {

	private DecimalFormat format ;

	public DecimalFormatter(){
		// The pattern "0" keeps no fraction digits and rounds half-even, so 12.7 shows as 13 and
		// 2.5 shows as 2.
		format = new DecimalFormat("0");
	}
	
	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		return "" + format.format(value);
	}

}
