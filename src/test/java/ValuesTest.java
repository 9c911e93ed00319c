/*
 * Checks how text turns into numbers, colours, fonts, positions and flags, and how autoscale picks
 * the axis, mostly through the applet's static helpers.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;

import org.junit.jupiter.api.Test;

/** How settings and data values are read, scaled and formatted. */
class ValuesTest {

	@Test
	void autoScaleWidensTheAxisBelowANegativeStack() throws Exception {
		try (Page page = new Page("nCols","2", "nSeries","2", "nRows","5", "vSpace","40", "autoscale","true",
				"data1series1","50", "data1series2","-45", "data2series1","10")) {
			page.paint();
			// -45 rounds to -40, which one step lowers past the minimum; 19 per step rounds to 10 and widens to 20.
			assertEquals(-50, page.applet.valueStart);
			assertEquals(20, page.applet.valueScale);
			// roundValue keeps the leading digit and drops the rest toward zero: 17.4 gives 10 and
			// 0.0372 gives 0.03.
			assertEquals(10, page.applet.roundValue(17.4));
			assertEquals(-40, page.applet.roundValue(-45));
			assertEquals(0.03, page.applet.roundValue(0.0372), 1e-6);
		}
	}

	@Test
	void dataValueRejoinsALinkThatHeldCommas() throws Exception {
		try (Page page = new Page("nCols","1", "nSeries","1", "data1series1","5,p.htm?a=1,b=2,_top")) {
			page.paint();
			assertEquals(5, page.applet.values[0][0]);
			// Commas inside the link are rejoined; only the last part is the target.
			assertArrayEquals(new String[] {"p.htm?a=1,b=2", "_top"}, page.applet.popupLinks[0][0]);
		}
	}

	@Test
	void doubleToStrGroupsThousandsAndKeepsTheSign() {
		assertEquals("1,234,567.89", SVbarchartApplet.DoubleToStr(1234567.891, 2, ","));
		assertEquals("-1,234.5", SVbarchartApplet.DoubleToStr(-1234.5, 1, ","));
		// The third argument is the thousands separator: 1005 with no decimals and '.' reads
		// 1.005.
		assertEquals("1.005", SVbarchartApplet.DoubleToStr(1005, 0, "."));
		assertEquals("-0.5", SVbarchartApplet.DoubleToStr(-0.5, 1, ","));
		// 999.6 rounds up to 1000, and this result carries no separator.
		assertEquals("1000", SVbarchartApplet.DoubleToStr(999.6, 0, ","));
	}

	@Test
	void verifyclrReadsNumbersHexAndNames() {
		// A part's minus sign is dropped, so -30 reads as 30.
		assertEquals(new Color(10,20,30), SVbarchartApplet.verifyclr("10,20,-30", "0,0,0", ","));
		assertEquals(new Color(255,128,0), SVbarchartApplet.verifyclr("#FF8000", "0,0,0", ","));
		assertEquals(new Color(0,100,0), SVbarchartApplet.verifyclr("Dark Green", "0,0,0", ","));
		assertEquals(new Color(1,2,3), SVbarchartApplet.verifyclr(null, "1,2,3", ","));
		// An out-of-range part gives black rather than the default.
		assertEquals(Color.black, SVbarchartApplet.verifyclr("300,0,0", "255,255,255", ","));
	}

	@Test
	void verifyfntReadsFamilyStyleAndSize() {
		assertEquals(new Font("Arial", Font.BOLD+Font.ITALIC, 14), SVbarchartApplet.verifyfnt("Arial,IB,14", "Courier,N,10", ","));
		// An unknown style letter gives plain, and a missing size gives 12, not the default's 10.
		assertEquals(new Font("Arial", Font.PLAIN, 12), SVbarchartApplet.verifyfnt("Arial,X", "Courier,N,10", ","));
		assertEquals(new Font("Times", Font.ITALIC, 9), SVbarchartApplet.verifyfnt("", "Times,I,9", ","));
		// A size that is not a number gives Courier plain 12, not the default.
		assertEquals(new Font("Courier", Font.PLAIN, 12), SVbarchartApplet.verifyfnt("Arial,B,big", "Times,I,9", ","));
	}

	@Test
	void verifyposAndVerifyboolReadWhatTheyCan() {
		// The part at the index is read without its sign.
		assertEquals(20, SVbarchartApplet.verifypos("10,-20", 1, ","));
		assertEquals(7, SVbarchartApplet.verifypos("7", 1, ","));
		assertEquals(0, SVbarchartApplet.verifypos("10,x", 1, ","));
		assertEquals(10, SVbarchartApplet.verifypos("10,x", 0, ","));
		assertTrue(SVbarchartApplet.verifybool("T", "false"));
		assertTrue(SVbarchartApplet.verifybool(null, "true"));
		// 'yes' is not a recognised word and gives false even with a true default.
		assertFalse(SVbarchartApplet.verifybool("yes", "true"));
	}
}
