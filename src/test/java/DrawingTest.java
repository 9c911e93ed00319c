/*
 * Paints the standard chart and checks pixel colours at points taken from the applet's hit areas
 * and the known layout.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** What svbarchart draws lands where the applet's hit areas are. */
class DrawingTest {

	static int rgb(BufferedImage image,int x,int y) {return image.getRGB(x, y) & 0xffffff;}

	@Test
	void barsLegendSquareAndTargetLineSitAtTheirComputedPlaces() throws Exception {
		try (Page page = new Page(Page.chart("target1","255,0,255|3|20|Goal"))) {
			BufferedImage image = page.paint();
			int positive[] = page.centre(0,0), negative[] = page.centre(1,1), square[] = page.applet.legendAreas[0];
			assertEquals(0xff0000, rgb(image, positive[0], positive[1]));
			// Category 2's negative segment belongs to the blue second series.
			assertEquals(0x0000ff, rgb(image, negative[0], negative[1]));
			assertEquals(0xff0000, rgb(image, square[0]+5, (square[2]+square[3])/2));
			// Level 20 lies 80 pixels above the zero line at 180; x 100 is between the first two bars.
			assertEquals(0xff00ff, rgb(image, 100, 100));
			// Four pixels lower is already past the 3-pixel line.
			assertEquals(0xffffff, rgb(image, 100, 104));
		}
	}

	@Test
	void threeDAddsADarkerSideFaceRightOfABar() throws Exception {
		try (Page page = new Page(Page.chart("3D","true", "depth3D","8"))) {
			BufferedImage image = page.paint();
			int bounds[] = page.applet.barBounds[0][0];
			// Three pixels right of the bar lies its 3D side face, which must be a red darker than
			// 255 with no green or blue.
			int side = rgb(image, bounds[1]+3, (bounds[2]+bounds[3])/2);
			assertTrue(side >> 16 > 0 && side >> 16 < 255 && (side & 0xffff) == 0, Integer.toHexString(side));
		}
	}
}
