/*
 * Renders a stacked bar chart into an offscreen image from parallel arrays of settings, flags,
 * strings, fonts and colours, each read at fixed indexes. svbarchart paints in layers, each over
 * the last: background, grid back with optional 3D wall and floor, grid lines and axes, labels,
 * bar segments, target lines, titles, free texts, images and the legend last. Bar and target
 * heights are measured from one zero line at vSpace pixels per valueScale units, and barX places
 * every bar. svbarchart2 draws only popup boxes onto the image it is given.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Draws the stacked vertical bar chart for SVbarchartApplet: svbarchart builds the whole chart into
 * the cached image, svbarchart2 adds the value popups of the hovered bars over a copy of it. Bars
 * and legend rows land exactly where CalcArea and CalcLegend put their hit areas.
 */
public class svbarchart {

	/***************************************************************************************************************************************************
	 *																												   *
	 *    SVBARCHART: the whole chart																					   *
	 *																												   *
	 **************************************************************************************************************************************************/
	public static void svbarchart(Image chartImage,double values[][],String categoryLabels[],int imagePositions[][],Image images[],double valueStart,double valueScale,double valueStart2,double valueScale2,boolean hasSecondScale,Color barColors[][],boolean rightAxis[],boolean flags[],int settings[],String strings[],int positions[][],Font fonts[],Color colors[],String seriesNames[],Image gridImage,String textItems[],Color textColors[],Font textFonts[],int textPositions[][],Color targetColors[],int targetValues[],double targetNumbers[][],String targetNames[],Font targetFonts[]){
		Graphics2D g = (Graphics2D) chartImage.getGraphics();
		int nRows = settings[0], vSpace = settings[2], barWidth = settings[4], spacing = settings[14];
		// With flags[0] off, depth is 0, which removes every 3D offset, wall, floor and side face
		// below.
		int gridX = settings[5], gridY = settings[6], depth = flags[0] ? settings[7] : 0;
		// Example: 5 rows of 40 above gridY 260 put the top at 60, and 4 slots of bar 30 plus gap
		// 10 make the grid 160 wide.
		int gridTop = gridY - nRows*vSpace, gridWidth = settings[1]*(barWidth + spacing);
		// The zero line, placed as CalcArea places it.
		int zeroY = gridY;
		// Only a negative start lifts the zero line off the grid bottom: start -20, scale 10 and
		// 40 pixels per row give 260-80 = 180.
		if(valueStart<0){zeroY = zeroY+(int) Math.round(vSpace*valueStart/valueScale);}

		g.setColor(colors[18]);
		g.fillRect(0, 0, chartImage.getWidth(null), chartImage.getHeight(null));

		/*****************************/
		/***** Grid area and floor ***/
		/*****************************/
		g.setColor(colors[24]);
		if(gridImage != null){
			g.drawImage(gridImage, gridX+depth, gridTop-depth, gridWidth, gridY-gridTop, null);
		} else {
			g.fillRect(gridX+depth, gridTop-depth, gridWidth, gridY-gridTop);
		}
		if(depth > 0){
			g.fillPolygon(face(gridX, gridTop, depth, 0, gridY-gridTop));//Left side wall
			g.setColor(colors[15]);
			g.fillPolygon(face(gridX, gridY, depth, gridWidth, 0));//Floor
		}
		if(flags[1]){
			g.setColor(colors[13]);
			// A positive settings[15] sets the dash and gap lengths in pixels; the plain stroke
			// restored after the loop keeps later lines solid.
			if(settings[15] > 0){g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {settings[15], settings[15]}, 0));}
			// Rows run to nRows inclusive, so 5 rows give 6 lines, each on the back and, in 3D,
			// also as a diagonal on the left wall.
			for(int row=0; row<=nRows; row++){
				int lineY = gridY-row*vSpace;
				g.drawLine(gridX+depth, lineY-depth, gridX+depth+gridWidth, lineY-depth);
				if(depth > 0){g.drawLine(gridX, lineY, gridX+depth, lineY-depth);}
			}
			g.setStroke(new BasicStroke());
		}
		if(flags[2]){
			g.setColor(colors[14]);
			g.drawLine(gridX, gridY, gridX, gridTop);
			g.drawLine(gridX, zeroY, gridX+gridWidth, zeroY);
		}

		/*****************************/
		/***** Y and X labels      ***/
		/*****************************/
		g.setColor(colors[17]);
		if(flags[3]){
			g.setFont(fonts[14]);
			FontMetrics fm = g.getFontMetrics();
			for(int row=0; row<=nRows; row++){
				// The value is valueStart plus row steps of valueScale, written with settings[8]
				// decimals and strings[18] as the thousands separator.
				String label = SVbarchartApplet.verifystr(strings[16],"") + SVbarchartApplet.DoubleToStr(valueStart+row*valueScale, settings[8], SVbarchartApplet.verifystr(strings[18],"")) + SVbarchartApplet.verifystr(strings[17],"");
				// Right-aligned settings[11] pixels left of the grid; adding half of ascent minus
				// descent centres the glyphs on the line.
				g.drawString(label, gridX-settings[11]-fm.stringWidth(label), gridY-row*vSpace+(fm.getAscent()-fm.getDescent())/2);
			}
		}
		g.setFont(fonts[13]);
		FontMetrics fm = g.getFontMetrics();
		for(int category=0; category<categoryLabels.length; category++){
			int centreX = barX(settings, category)+barWidth/2;
			if(settings[9] == 0){
				g.drawString(categoryLabels[category], centreX-fm.stringWidth(categoryLabels[category])/2, settings[10]);
			} else {
				// The rotation goes on a copy, so g keeps its transform for what follows; the text
				// reads upward from the anchor, centred on the bar.
				Graphics2D turned = (Graphics2D) g.create();
				turned.translate(centreX, settings[10]);
				turned.rotate(-Math.PI/2);
				turned.drawString(categoryLabels[category], 0, (fm.getAscent()-fm.getDescent())/2);
				turned.dispose();
			}
		}

		/*****************************/
		/***** Stacked bars        ***/
		/*****************************/
		for(int category=0; category<values.length; category++){
			int nSeries = values[category].length;
			int tops[] = new int[nSeries], bottoms[] = new int[nSeries];
			int yPos = zeroY, negativeYpos = zeroY;
			for(int series=0; series<nSeries; series++){
				// Heights keep the value's sign: data 15, -10, 10 at scale 10 and 40 pixels give
				// 60, -40, 40, so with zero at 180 the segments span 120-180, 180-220 and 80-120,
				// with the negative one hanging down from its own edge.
				int height = (int) Math.round(vSpace*values[category][series]/valueScale);
				if(values[category][series]<0){
					tops[series] = negativeYpos;
					bottoms[series] = negativeYpos-height;
				} else {
					tops[series] = yPos-height;
					bottoms[series] = yPos;
				}
				if(height < 0){negativeYpos = negativeYpos - height;}else{yPos = yPos - height;}
			}
			// Lowest segment first: the negative stack from its deepest end, then the positive stack
			// upward, so each segment covers the 3D faces of the one below it.
			for(int step=0; step<2*nSeries; step++){
				// With 3 series the steps visit series 2, 1, 0 and then 0, 1, 2.
				int series = step < nSeries ? nSeries-1-step : step-nSeries;
				// A negative segment always ends below the zero line and a positive one never
				// does, so each segment is drawn once, in its side's pass; empty ones are skipped.
				if((bottoms[series] > zeroY) == (step < nSeries) && tops[series] != bottoms[series]){
					drawSegment(g, barColors[category][series], barX(settings, category), tops[series], barWidth, bottoms[series]-tops[series], depth, flags, colors[16]);
				}
			}
		}

		/*****************************/
		/***** Target lines        ***/
		/*****************************/
		for(int target=0; target<targetValues.length; target++){
			if(targetValues[target] > 0){
				// Level 20 at scale 10 and 40 pixels per row puts the line at 180-80 = 100,
				// measured from the zero line like the bars.
				int lineY = zeroY-(int) Math.round(vSpace*targetNumbers[target][0]/valueScale);
				g.setColor(targetColors[target]);
				g.setStroke(new BasicStroke(targetValues[target]));
				g.drawLine(gridX, lineY, gridX+gridWidth, lineY);
				g.setStroke(new BasicStroke());
				g.setFont(targetFonts[target]);
				g.drawString(targetNames[target], gridX+gridWidth+3, lineY+g.getFontMetrics().getAscent()/2);
			}
		}

		/*****************************/
		/***** Titles, texts, images **/
		/*****************************/
		for(int title=10; title<=12; title++){
			if(strings[title] != null && !strings[title].equals("")){
				g.setFont(fonts[title]);
				g.setColor(colors[title]);
				g.drawString(strings[title], positions[title][0], positions[title][1]);
			}
		}
		for(int item=0; item<textItems.length; item++){
			g.setFont(textFonts[item]);
			g.setColor(textColors[item]);
			g.drawString(textItems[item], textPositions[item][0], textPositions[item][1]);
		}
		for(int item=0; item<images.length; item++){
			if(images[item] != null){g.drawImage(images[item], imagePositions[item][0], imagePositions[item][1], null);}
		}

		/*****************************/
		/***** Legend              ***/
		/*****************************/
		if(flags[5]){
			// Rows follow CalcLegend: 10 pixels apart, at least 15 tall, after room for the title.
			g.setFont(fonts[15]);
			fm = g.getFontMetrics();
			int legendX = positions[13][0], legendY = positions[13][1];
			int rowHeight = Math.max(15, fm.getHeight()), boxWidth = 0;
			int rowY = legendY+10;
			if(strings[13] != null){
				boxWidth = fm.stringWidth(strings[13])+20;
				rowY = rowY+fm.getHeight()+10;
			}
			for(int series=0; series<seriesNames.length; series++){
				// The width is the larger of the heading plus 20 and each name plus 45: a 10
				// margin, a 10 square, a 15 gap, and 10 after the text.
				if(seriesNames[series] != null){boxWidth = Math.max(boxWidth, 45+fm.stringWidth(seriesNames[series]));}
			}
			// It is counted before the loop over every series, named or not: no heading, 3 series
			// and rows 15 tall give 10 + 3*25 = 85.
			int boxHeight = rowY-legendY+seriesNames.length*(rowHeight+10);
			g.setColor(colors[20]);
			g.fillRect(legendX, legendY, boxWidth, boxHeight);
			g.setColor(colors[21]);
			g.drawRect(legendX, legendY, boxWidth, boxHeight);
			g.setColor(colors[22]);
			if(strings[13] != null){g.drawString(strings[13], legendX+10, legendY+10+fm.getAscent());}
			for(int series=0; series<seriesNames.length; series++){
				if(seriesNames[series] != null){
					g.setColor(barColors[0][series]);
					g.fillRect(legendX+10, rowY+(rowHeight-10)/2, 10, 10);
					g.setColor(colors[22]);
					g.drawString(seriesNames[series], legendX+35, rowY+(rowHeight+fm.getAscent()-fm.getDescent())/2);
				}
				rowY = rowY+rowHeight+10;
			}
		}
		g.dispose();
	}

	/***************************************************************************************************************************************************
	 *																												   *
	 *    SVBARCHART2: value popups of the hovered bars																	   *
	 *																												   *
	 **************************************************************************************************************************************************/
	public static void svbarchart2(Image frameBuffer,double values[][],boolean hovered[][],int settings[],String strings[],Font fonts[],Color colors[],int mouseX,int mouseY,boolean rightAxis[]){
		Graphics g = frameBuffer.getGraphics();
		g.setFont(fonts[16]);
		FontMetrics fm = g.getFontMetrics();
		for(int category=0; category<hovered.length; category++){
			for(int series=0; series<hovered[category].length; series++){
				// Each hovered segment gets a popup at the same spot, so the last one drawn lies
				// on top.
				if(hovered[category][series]){
					String popup = SVbarchartApplet.verifystr(strings[14],"") + SVbarchartApplet.DoubleToStr(values[category][series], settings[8], SVbarchartApplet.verifystr(strings[18],"")) + SVbarchartApplet.verifystr(strings[15],"");
					int boxWidth = fm.stringWidth(popup)+8, boxHeight = fm.getHeight()+4;
					// The pointer sits just inside the top left corner, unless the box would leave the image.
					int boxX = Math.min(mouseX-2, frameBuffer.getWidth(null)-boxWidth-1);
					int boxY = Math.min(mouseY-2, frameBuffer.getHeight(null)-boxHeight-1);
					g.setColor(colors[23]);
					g.fillRect(boxX, boxY, boxWidth, boxHeight);
					g.setColor(Color.black);
					g.drawRect(boxX, boxY, boxWidth, boxHeight);
					g.drawString(popup, boxX+4, boxY+2+fm.getAscent());
				}
			}
		}
		g.dispose();
	}

	/*****************************                          barX()                      **************************/
	// The left edge of a category's bar, as CalcArea computes it.
	private static int barX(int settings[],int category){
		// Slots of width plus gap, shifted by half a gap: gridX 60, width 30 and gap 10 start
		// category 1 at 60+10+40-5 = 105.
		return settings[5]+settings[14]+category*(settings[4]+settings[14])-settings[14]/2;
	}

	/*****************************                          face()                      **************************/
	// The parallelogram from the edge (x,y)-(x+width,y+height) to the same edge shifted right and up by depth.
	private static Polygon face(int x,int y,int depth,int width,int height){
		// Callers pass either zero width or zero height: zero height gives a face rising from a
		// horizontal edge, and zero width gives one beside a vertical edge.
		return new Polygon(new int[] {x, x+width, x+width+depth, x+depth}, new int[] {y+height, y, y-depth, y+height-depth}, 4);
	}

	/*****************************                          drawSegment()                      **************************/
	private static void drawSegment(Graphics2D g,Color color,int x,int top,int width,int height,int depth,boolean flags[],Color outline){
		Shape faces[] = {new Rectangle(x, top, width, height), face(x, top, depth, width, 0), face(x+width, top, depth, 0, height)};
		if(flags[7]){
			// The gradient runs left to right to the colour halfway to white: red 255,0,0 ends at
			// 255,127,127.
			g.setPaint(new GradientPaint(x, 0, color, x+width, 0, new Color((color.getRed()+255)/2, (color.getGreen()+255)/2, (color.getBlue()+255)/2)));
		} else {
			g.setColor(color);
		}
		g.fill(faces[0]);
		for(int side=1; side<3 && depth>0; side++){
			// darker() compounds, so the top face is one step darker and the right face two: red
			// 255 becomes 178, then 124. setColor also replaces the gradient, so the side faces
			// are solid.
			color = color.darker();
			g.setColor(color);
			g.fill(faces[side]);
		}
		if(flags[4]){
			g.setColor(outline);
			// The front outline is always drawn, and the 3D faces only when depth is above 0.
			for(int side=0; side<3 && (side==0 || depth>0); side++){g.draw(faces[side]);}
		}
	}
}
