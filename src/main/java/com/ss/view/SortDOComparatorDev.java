/*
 * Orders RoomDto objects by developer text, using a China-locale Collator so strings compare by
 * locale rules, not raw char codes.
 */
package com.ss.view;

import com.ss.dto.RoomDto;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class SortDOComparatorDev implements Comparator<RoomDto>
{

	Collator cmp = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(RoomDto hd1, RoomDto hd2)
	{

		return cmp.compare(hd1.getDevelopers(), hd2.getDevelopers());
	}
}
