/*
 * getTitleText skips blank lines, keeps a line of up to 62 characters and cuts a longer one to 60
 * plus "...".
 */
package com.ibm.lotuslabs.notes.pim.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DocumentUtilTest {

	@Test
	public void titleIsTheFirstLineCutAfter62Characters() {
		assertEquals("Second", DocumentUtil.getTitleText("\n \nSecond\nThird"));
		assertEquals("x".repeat(62), DocumentUtil.getTitleText("x".repeat(62)));
		assertEquals("x".repeat(60) + "...", DocumentUtil.getTitleText("x".repeat(100)));
	}
}
