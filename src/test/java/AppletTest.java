/*
 * Drives the applet end to end: Page opens an HTML page with the given parameters in the
 * AppletViewer host on the event thread, and an optional callback runs before the first paint.
 * Each test then paints and checks fields the applet computed, or the lines the host printed for
 * clicks and script calls.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletStub;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/** What the applet does for a page, each through a page opened in the stand-in host. */
class AppletTest {

	static final int PRESSED = MouseEvent.MOUSE_PRESSED, MOVED = MouseEvent.MOUSE_MOVED;

	@Test
	void parametersPageBuildsTheChartOnTheFirstPaint() throws Exception {
		// A browser hands each parameter over as a new string, so an empty chartproperties or chartdata is not the literal "".
		try (Page page = new Page(p -> {
				AppletStub host = (AppletStub) p.applet.getAppletContext();
				// Every AppletStub call is forwarded to the host; string results come back as
				// fresh copies and other results unchanged.
				p.applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[] {AppletStub.class}, (proxy, method, args) -> {
					Object result = method.invoke(host, args);
					return result instanceof String ? new String((String) result) : result;
				}));
			}, Page.chart("3D","true", "title","Sales|150,30", "chartproperties","", "chartdata",""))) {
			page.paint();
			assertEquals(-10, page.applet.values[1][1]);
			// Bounds hold left and right x, then lower and upper y: the negative segment hangs
			// from the zero line at 180 to 220, and the third series sits on the first at 120.
			assertArrayEquals(new int[] {105,135,220,180}, page.applet.barBounds[1][1]);
			assertArrayEquals(new int[] {105,135,120,80}, page.applet.barBounds[1][2]);
			assertTrue(page.applet.flags[0]);
			assertEquals("Sales", page.applet.strings[10]);
			assertArrayEquals(new int[] {150,30}, page.applet.positions[10]);
		}
	}

	@Test
	void filesPageReadsSettingsAndDataFromTheCodeBaseAndAutoScales() throws Exception {
		try (Page page = new Page(p -> {
				p.write("chart.txt", "<!-- settings -->\nnCols: 2\nnSeries: 2\nnRows: 5\nvSpace: 40\nbarwidth: 30\ngridxpos: 60\ngridypos: 260\nautoscale: true\ntitle: From a file|10,50\n");
				p.write("data.txt", "data1series1: 50\ndata1series2: 37\ndata2series1: 20\ndata2series2: 7,more.htm,_top\n");
			}, "chartproperties","chart.txt", "chartdata","data.txt")) {
			page.paint();
			assertEquals(37, page.applet.values[0][1]);
			assertEquals("more.htm", page.applet.popupLinks[1][1][0]);
			assertEquals("From a file", page.applet.strings[10]);
			// Stacks peak at 87 in 5 steps: start 0, step 20.
			assertEquals(0, page.applet.valueStart);
			assertEquals(20, page.applet.valueScale);
			// With start 0 the zero line is gridY 260, and 50 at 20 per 40 pixels is 100 tall, so
			// the segment spans 260 to 160.
			assertArrayEquals(new int[] {63,93,260,160}, page.applet.barBounds[0][0]);
		}
	}

	@Test
	void clicksOpenBarLinksScriptsAndTheOrderPage() throws Exception {
		String early[] = new String[1];
		// A click before the first paint must print nothing.
		try (Page page = new Page(p -> early[0] = p.mouse(PRESSED, 5, 5), Page.CHART)) {
			assertEquals("", early[0]);
			page.paint();
			int url[] = page.centre(0,0), script[] = page.centre(0,1), none[] = page.centre(0,2);
			// A relative link resolves inside the page's folder and keeps its target; a javascript
			// value becomes a javascript: address in _self.
			assertEquals("showDocument: " + page.folder.toURI() + "p.htm main", page.mouse(PRESSED, url[0], url[1]).trim());
			assertEquals("showDocument: javascript:go() _self", page.mouse(PRESSED, script[0], script[1]).trim());
			assertEquals("", page.mouse(PRESSED, none[0], none[1]));
			String banner = page.mouse(PRESSED, 5, 5).trim();
			assertTrue(banner.startsWith("showDocument: http") && banner.endsWith("/order.htm _top"), banner);
		}
	}

	@Test
	void seriesValueReadsColourAxisNameLinkAndTarget() throws Exception {
		try (Page page = new Page(Page.CHART)) {
			page.paint();
			assertEquals("Sales", page.applet.seriesNames[0]);
			int entry[] = page.applet.legendAreas[0];
			// Legend bounds share the bar order of x, x, y, y; a click on the entry opens the
			// series' own link.
			assertEquals("showDocument: " + page.folder.toURI() + "sales.htm _blank", page.mouse(PRESSED, (entry[0]+entry[1])/2, (entry[2]+entry[3])/2).trim());
		}
	}

	@Test
	void hoverShowsThePopupAndTheLinkCursor() throws Exception {
		try (Page page = new Page(Page.chart("popupbgcolor","255,255,0"))) {
			page.paint();
			int linked[] = page.centre(0,0), plain[] = page.centre(0,2);
			page.mouse(MOVED, linked[0], linked[1]);
			assertEquals(Cursor.HAND_CURSOR, page.applet.getCursor().getType());
			// After a hover, the next paint puts the yellow popup background under the pointer.
			assertEquals(0xffff00, page.paint().getRGB(linked[0], linked[1]) & 0xffffff);
			page.mouse(MOVED, plain[0], plain[1]);
			assertEquals(Cursor.DEFAULT_CURSOR, page.applet.getCursor().getType());
			// Moving away from every bar removes the popup, and the red shows again.
			page.mouse(MOVED, 380, 290);
			assertEquals(0xff0000, page.paint().getRGB(linked[0], linked[1]) & 0xffffff);
		}
	}

	@Test
	void pageScriptsChangeTheChartOnlyAfterTheFirstPaint() throws Exception {
		Runnable scripts[] = new Runnable[1];
		try (Page page = new Page(p -> {
				p.write("more.txt", "data2series3: 7\n");
				scripts[0] = () -> {
					p.applet.set_datavalue(0, 0, "25", true);
					p.applet.set_parameter("title", "Changed|10,50", true);
					p.applet.reload_data("more.txt", true);
				};
				// The scripts run once before the first paint, where they must change nothing, and
				// again after it.
				scripts[0].run();
			}, Page.CHART)) {
			page.paint();
			assertEquals(10, page.applet.values[0][0]);
			assertEquals("", page.applet.strings[10]);
			assertEquals(10, page.applet.values[1][2]);
			Page.run(scripts[0]);
			assertEquals(25, page.applet.values[0][0]);
			// 25 at scale 10 and 40 pixels per row is 100 tall, so the top moves to 180-100 = 80.
			assertEquals(80, page.applet.barBounds[0][0][3]);
			assertEquals("Changed", page.applet.strings[10]);
			assertEquals(7, page.applet.values[1][2]);
		}
	}
}
