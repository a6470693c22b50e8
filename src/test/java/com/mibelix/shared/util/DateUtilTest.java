/*
 * Checks that DateUtil.format reads ISO, epoch-millisecond, Date.toString and date-only text, and
 * that formatDate output reads back to the same instant.
 */
package com.mibelix.shared.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonParseException;

import java.util.Date;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	@Test
	void parsesEachKindAndFormatsBack() {
		Date date = DateUtil.format("2024-05-06T07:08:09+0000");
		assertEquals(1714979289000L, date.getTime());
		// Epoch milliseconds written as text give the same instant as the ISO form.
		assertEquals(date, DateUtil.format("1714979289000"));
		assertEquals(date, DateUtil.format("2024-05-06T07:08:09.000+0000"));
		assertEquals(date, DateUtil.format("Mon May 6 07:08:09 UTC 2024"));
		assertEquals(DateUtil.format("05/06/2024"), DateUtil.format("2024-05-06"));
		assertEquals(date, DateUtil.format(DateUtil.formatDate(date)));
	}

	@Test
	void unparseableDateThrows() {
		// Unreadable text raises Gson's JsonParseException even when DateUtil is called outside
		// Gson.
		assertThrows(JsonParseException.class, () -> DateUtil.format("6 May 2024"));
	}
}
