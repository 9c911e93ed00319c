/*
 * Renders an applet showing a stacked vertical bar chart. Its settings and cell values come either
 * from applet parameters or from text files fetched relative to the code base. Pointer moves and
 * presses over bars, legend entries and a banner become cursor changes, redraws, page loads or
 * JavaScript calls. init resets the state flags and registers the listeners; the first paint shows
 * a loading message and calls startUp, which sizes the arrays, loads settings and data, optionally
 * auto-scales, and computes the bar and legend hit boxes. needsRebuild is still true at that
 * point, so the same paint draws the chart into chartImage and clears the flag, and later paints
 * copy chartImage into frameBuffer and let svbarchart.svbarchart2 draw over it. needsRebuild also
 * acts as a gate: the mouse handlers and the three public setters ignore input while it is true.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import netscape.javascript.JSObject;

public class SVbarchartApplet extends Applet implements MouseMotionListener, MouseListener {

	/********************************************/
	/***				Variables				 ***/
	/********************************************/

	private String copyrightNotice = "Copyright (c) 2004 by Northwind Graphics. All rights reserved";
	/**
	 * started becomes true at the top of startUp, so paint takes the loading path once.
	 * hasSecondScale, when true, makes auto_scale also derive valueStart2 and valueScale2 from
	 * right-axis series.
	 */
	boolean started = false,hasSecondScale = false;// By default the program has not started yet, and it only uses one Y axis scale;
	/**
	 * pixelBuffer holds the pixels of the latest downloadImage call. category, series and
	 * itemIndex are shared fields that startUp, CalcArea, the mouse handlers, the data loaders and
	 * auto_scale all loop with, so calling one of these from inside another's loop over the same
	 * field overwrites the caller's counter. mouseX and mouseY keep the last pointer position for
	 * svbarchart2.
	 */
	int pixelBuffer[],imageCounter = 0,category,series,itemIndex,mouseX = 0,mouseY = 0;
	/**
	 * currentLine is scratch text shared by startUp, the loaders and readLines; positionText holds
	 * the x,y token while applySetting parses text and title values.
	 */
	String currentLine,positionText;
	StringTokenizer tokenizer;
	/**
	 * Filled by readLines; each call replaces the whole vector.
	 */
	private Vector<String> lines;  
	/**
	 * Set in startUp from the charset parameter and used by readLines to decode fetched files;
	 * being static, it is shared by every instance of this class.
	 */
	private static String charset; //Stores the character set that needs to be used;
	private String linkUrl; 	//Page opened when the trial banner is clicked;
	/**
	 * Written by evaluation and read by mousePressed; a press strictly inside these edges opens
	 * linkUrl.
	 */
	private int textBoxWidth,boxLeft,boxTop,boxRight,boxBottom;

	//Variables that get over-written when a resize occurs
	int width,height;
	/**
	 * barColors[category][series]; a series setting fills its whole column with one colour.
	 */
	Color barColors[][];
	/**
	 * imagePositions[image] holds x,y from the imageN values. legendAreas[series] holds left x,
	 * right x, top y and bottom y of each legend hit box, and stays all zero when the legend is
	 * off, so no point can match it.
	 */
	int imagePositions[][],legendAreas[][];
	/**
	 * needsRebuild is true from init until the first chart image is built, and the setters set it
	 * again to force a rebuild.
	 */
	boolean needsRebuild = true, rightAxis[]; //Series plotted against the right-hand axis;
	
	// Variables for loading from the Form fields or dynamically through javascript
	Cursor linkCursor,defaultCursor;
	/**
	 * values[category][series] holds cell values. valueScale is the value covered by one scale
	 * step and valueStart the lowest axis value; valueScale2 and valueStart2 are the right-axis
	 * pair.
	 */
	double values[][],valueScale,valueStart,valueScale2,valueStart2;
	/**
	 * categoryLabels[category] comes from labelN, seriesNames[series] from the series setting,
	 * seriesLinks[series] holds a link and its target, and textItems[n] holds the text of setting
	 * text(n+1).
	 */
	String categoryLabels[],seriesNames[],seriesLinks[][],textItems[];
	Color textColors[];
	Font textFonts[];
	/**
	 * textPositions[item] holds x,y for each text item.
	 */
	int textPositions[][];
	Image images[],gridImage;
	/**
	 * Index meaning set by applySetting: 0 3D, 1 grid, 2 axis, 3 ylabels, 4 outline, 5 legend, 6
	 * autoscale, 7 gradientfill.
	 */
	boolean flags[];
	/**
	 * Index meaning: 0 nRows, 1 nCols (categories), 2 vSpace, 3 nSeries, 4 barwidth, 5 gridxpos, 6
	 * gridypos, 7 depth3D, 8 ndecplaces, 9 labelOrientation, 10 labelsY, 11 labelsY_offset, 12
	 * text item count, 13 image count, 14 half of bar_spacing, 15 gridStyle.
	 */
	int settings[];
	/**
	 * Index meaning: 10 title, 11 x title, 12 y title, 13 legend title, 14 and 15 popup prefix and
	 * suffix, 16 and 17 y label prefix and suffix, 18 thousands separator, 19 and 20 right-axis
	 * label prefix and suffix. Slots 0 to 9 are not written by applySetting and stay empty.
	 */
	String strings[];
	/**
	 * positions 10 to 12 place the three titles and 13 is the legend's top-left corner.
	 */
	int positions[][];
	/**
	 * fonts 10 to 12 are the title fonts, 13 x labels, 14 y labels, 15 legend, 16 popup; other
	 * slots keep Arial plain 10.
	 */
	Font fonts[];
	/**
	 * colors 10 to 12 are title colours, 13 grid, 14 axis, 15 floor, 16 bar outline, 17 labels, 18
	 * background, 20 legend background, 21 legend border, 22 legend text, 23 popup background, 24
	 * grid background, 25 right-axis labels. targetColors has one entry per target.
	 */
	Color colors[],targetColors[];
	/**
	 * Targets come from the settings target1 to target20; targetValues holds the integer part of
	 * each.
	 */
	int targetValues[];
	/**
	 * Only targetNumbers[t][0] is set by applySetting; column 1 keeps the zero from startUp.
	 */
	double targetNumbers[][];
	String targetNames[];
	Font targetFonts[];
	/**
	 * hovered[category][series] is true while the pointer is strictly inside that bar's box.
	 */
	boolean hovered[][];
	/**
	 * popupLinks[category][series] holds a link or script and its target; null, empty or a single
	 * space means no link.
	 */
	String popupLinks[][][];
	/**
	 * As CalcArea fills it, [2] is the lower edge on screen (the larger y) and [3] the upper edge.
	 */
	int barBounds[][][];//x1,x2,y1,y2 coordinates for the bar;
	/**
	 * chartImage holds the full chart drawn on a rebuild; frameBuffer receives a copy of it plus
	 * pointer-dependent details before being shown.
	 */
	private Image frameBuffer,chartImage;
	/**
	 * During a rebuild this points at chartImage's graphics, which evaluation draws through;
	 * afterwards paint points it at frameBuffer's graphics.
	 */
	private Graphics bufferGraphics;

	/*************************************************************************************************************************************
	 *                                                       Methods to make dynamic form to applet communication a little easier;
	 *                                                       In some cases a simple set_parameter might not be enough in that case call reload_data();
	 *                                                       after using a series of set_parameter calls;
	 *                                                       When updating many parameters its best to set the paint boolean to false when calling
	 *                                                       set_parameters like so: set_parameter(pname,pval,false); and then after making all your
	 *                                                       calls finish with a call to paint like so: set_parameter(pname,pval,true);
	 */
	public final synchronized void set_datavalue(int currentRow,int currentColumn,String dataValue,boolean repaint) {if(!needsRebuild) {// If Applet is not locked up then accept update
			// currentColumn selects the series and currentRow the category, because
			// parseSeriesData takes (value, series, category). For example
			// set_datavalue(0,2,"7",true) sets values[0][2]. The whole call does nothing until the
			// first paint has built the chart.
			parseSeriesData(dataValue,currentColumn,currentRow);// Update this cells data;
			// Arguments follow CalcArea's parameter order: the category count (settings[1]), the
			// series count (settings[3]), bar width, vSpace, gridypos as graphTop and gridxpos.
			// auto_scale is not rerun, so the axis keeps its earlier scale.
			CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],valueScale,valueStart);// Recalculate graph drawing coordinates;
			// Setting needsRebuild makes paint redraw chartImage from the new data; with repaint
			// false the flag stays clear, so chartImage keeps the old picture.
			if(repaint) {needsRebuild = true;paintNow();}
		}
	}	
	public final synchronized void reload_data(String chartData,boolean repaint) {if(!needsRebuild) {// If Applet is not locked up then accept update
			// Only dataNseriesM lines in the fetched file change cells; cells it does not name
			// keep their earlier values.
			loadChartData(chartData);// Redownload chart data;
			CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],valueScale,valueStart);// Recalculate graph drawing coordinates;
			if(repaint) {needsRebuild = true;paintNow();}
		}
	}	
	/**
	 * Label and series names are matched only up to the current nCols and nSeries. CalcLegend is
	 * not rerun here, so legend hit boxes keep their load-time positions.
	 */
	public final synchronized void set_parameter(String pname,String pval,boolean repaint) {if(!needsRebuild) {applySetting(pname,pval);// Reload chart settings
			CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],valueScale,valueStart);// Recalculate graph drawing coordinates;
			if(repaint) {needsRebuild = true;paintNow();}
		}
	}	
	/*                                               Methods to make dynamic form to applet communication a little easier;
	 *************************************************************************************************************************************
	 */

	/***************************************************************************************************************************************************
	 *																												   *
	 *    INIT    																									   *
	 *																												   *
	 **************************************************************************************************************************************************/
	public final void init(){

		 // Resetting both flags sends the next paint through startUp and blocks the mouse handlers
		 // until the chart is rebuilt.
		 needsRebuild = true;//Set chart to rebuild
		 started = false;//Set chart to not started

		
		/**************************/
		/***** Splash Screen ******/
		/**************************/
		String copyrightNotice = "Copyright (c) 2005 by Northwind Graphics - Unauthorized distribution is forbidden.";
		System.out.println("3D Stacked Vertical Bar Graph");
		System.out.println("by www.chartvendor.example - v4.72 March 2005");
		System.out.println(copyrightNotice);

		/***********************************************************************/
		/***** Tell the applet to listen for mouseMoved events from the mouse **/
		/***********************************************************************/
		addMouseMotionListener(this);
		// Presses go to mousePressed and moves to mouseMoved; both return at once while
		// needsRebuild is true.
		addMouseListener(this);
		

	}// END INIT





/**
 * Runs once, from the first paint, with that paint's Graphics, which CalcLegend uses to measure
 * the legend font. The order of steps matters: defaults first, then settings (which size the
 * arrays), then data, then auto-scaling, then hit boxes, because each step reads what the one
 * before wrote.
 */
public final void startUp(Graphics stageg) {
started = true;

// The drawing size is read only here, so frameBuffer and chartImage keep this size after a resize.
width=getSize().width;
height=getSize().height;				


	 // charset has to be set before either loader calls readLines.
	 charset=verifystr(getParameter("charset"),"8859_1");



 /*****************************/
	/*** Mouse Cursor Defaults ****/
	/*****************************/
	linkCursor  = new Cursor(Cursor.HAND_CURSOR);
	defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/*****************/
	/***Initialize ***/
	/*****************/
	flags = new boolean[8];
    // Slot meanings are fixed by applySetting; slots it does not write keep the defaults set
    // below.
    settings = new int[16];
    strings = new String[21];
    positions = new int[14][2];
    fonts = new Font[17];
	colors = new Color[26];
	targetColors = new Color[20];//Target color and fonts
	targetValues = new int[20];
	targetNumbers = new double[20][2];
	targetNames = new String[20];
	targetFonts = new Font[20];

	/******************************/
	/***** Setup Vars *************/
	/******************************/
	for(category=0; category < strings.length; category++){
		strings[category]="";
	}
	for(category=0; category < fonts.length; category++){
	    fonts[category]=new Font("Arial", Font.PLAIN, 10);
	}
	for(category=0; category < colors.length; category++){
	    colors[category]=new Color(0,0,0);
	    }
	for(category=0; category < settings.length; category++){
	    settings[category]=0;
	}
	for(category=0; category < flags.length; category++){
	    flags[category]=false;
	}
    // Unlike the black defaults above, these two start white; in parameter mode an absent
    // popupbgcolor or gridbgcolor resolves to white as well.
    colors[23] = new Color(255,255,255); //Default popup bg color
    colors[24] = new Color(255,255,255); //Default grid background color
    // Stored as half of bar_spacing. In parameter mode an absent bar_spacing parameter overwrites
    // this with 0, since verifyint(null) returns 0.
    settings[14] = 5;//Default bar spacing in pixels
	gridImage = null;
	//Init target lines;
	for(category=0; category<targetColors.length; category++){
	    targetColors[category]=new Color(0,0,0);
	    targetValues[category]=0;
	    targetNumbers[category][0]=0;
	    targetNumbers[category][1]=0;
		targetNames[category] = " ";
		targetFonts[category]=new Font("Arial", Font.PLAIN, 10);
	}
	/*****************************************************/
	/***** Load chart properties from Applet "param" *****/
	/*****************************************************/
	 currentLine = getParameter("chartproperties");
	 // A non-empty chartproperties parameter names a settings file relative to the code base;
	 // otherwise every setting comes from its own applet parameter.
	 if(currentLine == null || currentLine.equals("")){
		// Get all Applet Vars from the HTML that contains this applet
		loadFromParameters();
	 } else {
		 loadChartProperties(currentLine);
	 }
	 /**********************************/
	/***** Load Data into the Grid *****/
	/**********************************/
	 currentLine = getParameter("chartdata");
	 // Same choice for cell data: chartdata names a file, or each dataNseriesM parameter is read.
	 if(currentLine == null || currentLine.equals("")){
		// Get all Applet Chart data from the HTML that contains this applet
		loadDataFromParameters();
	 } else {
		loadChartData(currentLine);
	 }
	 // auto_scale runs after the data is loaded because it sums the stacks, and it replaces any
	 // chartScale and chartStartY given in the settings.
	 if(flags[6]){auto_scale();}
	 // Sized here because settings[1] and settings[3] are only known after loading; CalcArea
	 // writes into both arrays.
	 hovered = new boolean[settings[1]][settings[3]];
	 barBounds = new int[settings[1]][settings[3]][4];

	 /****************************************************/
	 /**** Calculate the analytical group bar bounds *****/
	 /****************************************************/
	 CalcArea(settings[1],settings[3],settings[4],settings[2],settings[6],settings[5],valueScale,valueStart);

	 /********************************************/
	 /***   Compute the areas covered by the legend ***/
	 /********************************************/
	 CalcLegend(stageg);

}






/**********************************/
/**** update(Graphics stageg)   ****/
/***********************************/
/* StageG is the main outer Graphics context */
public final void update(Graphics stageg){
	// frameBuffer covers the whole width and height, so nothing is left for a background clear to
	// cover.
	paint(stageg);  //Paint directly without clearing the background first
} // END update

/**********************************/
/****  paint(Graphics stageg)   ****/
/***********************************/
/* StageG is the main outer Graphics context */

public final synchronized void paint(Graphics stageg){//stageg
// The first paint fills with STARTUPCOLOR, draws LOADINGMESSAGE in STEXTCOLOR, runs startUp, and
// then falls through to the rebuild below in the same call.
if(!started){
	String alternate = verifystr(getParameter("LOADINGMESSAGE"),"Loading Graph Data Please Wait..."); 
  	FontMetrics fm = getFontMetrics(stageg.getFont());
	stageg.setColor(verifyclr(getParameter("STARTUPCOLOR"),"255,255,255",","));
    stageg.fillRect(0, 0, getSize().width, getSize().height); 
	stageg.setColor(verifyclr(getParameter("STEXTCOLOR"),"0,0,0",","));
	// The message is centred: x is half the spare width, and the baseline is (height + text
	// height) / 2, so a 200-pixel-high applet with 14-pixel text puts it at 107.
	stageg.drawString(alternate,(getSize().width - fm.stringWidth(alternate)) / 2, (getSize().height + fm.getHeight()) / 2);
	startUp(stageg); 
}




// Taken on the first paint and after a setter asks for a repaint; hover redraws skip this block
// and reuse chartImage.
if(needsRebuild){//Rebuild the Double-Buffer with the 3D bar chart image

	// Both images are recreated on each rebuild, at the size read in startUp.
	frameBuffer = createImage(width, height); //Make a new image the size of the actual drawing area of the Applet

	chartImage = createImage(width, height); //Make a new image the size of the actual drawing area of the Applet
	bufferGraphics = chartImage.getGraphics(); //Like an Artist's canvas, it hands you a special pad to draw on that is then copied onto the stageg 

	/******************************************************/
	/***** Construct the 3D Bar Chart in the back buffer **/
	/******************************************************/
svbarchart.svbarchart(chartImage,values,categoryLabels,imagePositions,images,valueStart,valueScale,valueStart2,valueScale2,hasSecondScale,barColors,rightAxis,flags,settings,strings,positions,fonts,colors,seriesNames,gridImage,textItems,textColors,textFonts,textPositions,targetColors,targetValues,targetNumbers,targetNames,targetFonts);

					// linkUrl is set before evaluation, which draws the banner onto chartImage
					// through bufferGraphics and records its hit box.
					linkUrl="http://www.chartvendor.example/bar_graph/svbargraph/order.htm";
					evaluation("Stacked Vertical Bar Graph, v4.72 - by Chartvendor.","http://www.chartvendor.example/bar_graph/svbargraph/");
					// Disposed only after evaluation, which still draws through this Graphics.
					bufferGraphics.dispose();


	// Clearing the flag lets the mouse handlers and setters act.
	needsRebuild=false;// Don't "Rebuild" again until something changes
}


	// Each paint composes a fresh frame: chartImage is copied into frameBuffer, then svbarchart2
	// draws over the copy using hovered and the pointer position.
	bufferGraphics = frameBuffer.getGraphics(); //Like an Artist's canvas, it hands you a special pad to draw on that is then copied onto the stageg 
	bufferGraphics.drawImage(chartImage,0,0,this); //Copy the chart into the frame buffer			
	svbarchart.svbarchart2(frameBuffer,values,hovered,settings,strings,fonts,colors,mouseX,mouseY,rightAxis);//Add In Graph Details
 							
	// The composed frame reaches the screen in one drawImage call.
	stageg.drawImage(frameBuffer,0,0,this);
	bufferGraphics.dispose();
} // END PAINT

/* Paints at once into a Graphics of the applet's own, released afterwards */
private void paintNow(){
	// Lets the setters and mouse handlers redraw at once instead of waiting for a queued repaint;
	// getGraphics returns a new context, which is disposed here.
	Graphics stageg = getGraphics();
	paint(stageg);
	stageg.dispose();
}


/***************************************/
/**** Draw Temporary NAG Banner      ***/
/***************************************/
public final void evaluation(String nagLine1,String nagLine2){
 bufferGraphics.setFont(new Font("Arial", Font.PLAIN, 10));
 FontMetrics fm=bufferGraphics.getFontMetrics();
 textBoxWidth = fm.stringWidth(nagLine1);
 if(fm.stringWidth(nagLine2)>textBoxWidth){textBoxWidth=fm.stringWidth(nagLine2);}
 textBoxWidth=textBoxWidth+10;
 Color boxColor = new Color(222, 222, 255);	
 bufferGraphics.setColor(boxColor);	
 bufferGraphics.fillRect(0, 0, textBoxWidth, 37);
 boxColor = new Color(255, 204, 0);
 bufferGraphics.setColor(boxColor);	
 bufferGraphics.drawRect(0, 0, textBoxWidth, 37);
 // These bounds feed the hit test in mousePressed; the border drawn at x = textBoxWidth and y = 37
 // lies outside the strict test.
 boxLeft=0;
 boxTop=0;
 boxRight=textBoxWidth;
 boxBottom=37;
 boxColor = new Color(0, 0, 175);
 bufferGraphics.setColor(boxColor);	
 bufferGraphics.drawString(nagLine1,5,12);
 bufferGraphics.drawString("Trial - for licensing please see,",5,23);
 bufferGraphics.drawString(nagLine2,5,33);

} 


/**********************************/
/**** mousePressed(MouseEvent e)   ****/
/***********************************/
public final synchronized void mousePressed(MouseEvent e) { 
	// Presses are ignored until the chart has been built, which is also when the banner bounds are
	// first set.
	if(needsRebuild){
		return;
	}
	int  x = e.getX(), y = e.getY();

	/*****************************************/
	/*** Check trial banner for clickage ***/
	/*****************************************/	
	if(x>boxLeft && x<boxRight && y>boxTop && y<boxBottom){
		//is a link
		try {
			// linkUrl is resolved against the page's document base and opened in the whole window
			// through the _top target.
			URL url = new URL(getDocumentBase(), linkUrl);
			getAppletContext().showDocument(url, "_top");//OPENS IN WHOLE PAGE
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
	} 



	// Every bar that contains the point is handled; the loops do not stop at the first match.
	for(category=0; category<settings[1]; category++){
		for(series=0; series<settings[3]; series++){

		/************************************/
		/*** Check group bars for clickage ***/
		/************************************/
    		if(x > barBounds[category][series][0] && x < barBounds[category][series][1] && y > barBounds[category][series][3] && y < barBounds[category][series][2]){
    			// allocateArrays presets each link to a single space, which counts here as no
    			// link.
    			if(popupLinks[category][series][0] == null || popupLinks[category][series][0].equals("") || popupLinks[category][series][0].equals(" ")){
    			} else {
    				// Only the exact lower-case target javascript runs the link text as script
    				// through JSObject; any Throwable from that call falls back to showing a
    				// javascript: URL built from the same text.
    				if(popupLinks[category][series][1].equals("javascript")){ // Javascript Mode
						try {
							JSObject win =  JSObject.getWindow(this);
							win.eval(popupLinks[category][series][0]);
						} catch (Throwable e2) {
							try {
								URL url = new URL(getDocumentBase(), "javascript:" + popupLinks[category][series][0]);
								getAppletContext().showDocument(url);
							} catch (MalformedURLException e1) {
								e1.printStackTrace();
							}
						}
    				} else { // Link to a URL or jump to a frame;    					 
						// Any other target is a frame or window name such as _self or _blank,
						// passed to showDocument with the link resolved against the document base.
						try {
							URL url = new URL(getDocumentBase(), popupLinks[category][series][0]);
							getAppletContext().showDocument(url,popupLinks[category][series][1]); 
						} catch (MalformedURLException e1) {
							e1.printStackTrace();
						}
    				}
    			}
    		}
    	}
    }
    /**********************************/
    /*** Compute the Legend Clicks ***/
    /**********************************/
	for(series=0; series < settings[3]; series=series+1){
		// With the legend off these rows are all zero, and x > 0 && x < 0 cannot hold, so no
		// legend press fires.
		if(x> legendAreas[series][0] && x < legendAreas[series][1] && y > legendAreas[series][2] && y < legendAreas[series][3]){
			// seriesLinks entries are non-null here: allocateArrays presets a single space and the
			// series setting stores verifystr output.
			if(!seriesLinks[series][0].equals("") && !seriesLinks[series][0].equals(" ")){
    				// Here the javascript target is compared ignoring case.
    				if(seriesLinks[series][1].equalsIgnoreCase("javascript")){ // Javascript Mode
						try {
							JSObject win =  JSObject.getWindow(this);
							win.eval(seriesLinks[series][0]);
						} catch (Throwable e2) {
							try {
								URL url = new URL(getDocumentBase(), "javascript:" + seriesLinks[series][0]);
								getAppletContext().showDocument(url);
							} catch (MalformedURLException e1) {
								e1.printStackTrace();
							}
						}
    				} else { // Link to a URL or jump to a frame;    					 
						try {
							URL url = new URL(getDocumentBase(), seriesLinks[series][0]);
							getAppletContext().showDocument(url,seriesLinks[series][1]); 
						} catch (MalformedURLException e1) {
							e1.printStackTrace();
						}
    				}
			}
		}
	}
	// A repaint follows every press, hit or not.
	paintNow();
    
}
/* These are other methods we have to have, even if we don't use them */
public final void mouseReleased(MouseEvent e) { }
public final void mouseEntered(MouseEvent e) { }
public final void mouseExited(MouseEvent e) { }
public final void mouseDragged(MouseEvent e) { }
public final void mouseClicked(MouseEvent e) { }




/******************************/
/**** mouseMoved(MouseEvent e)  ***/
/******************************/
public final synchronized void mouseMoved(MouseEvent e) { 

	// linkClickable ends true if the pointer is over a linked legend entry, or if the last hovered
	// bar in loop order has a link.
	boolean linkClickable = false;
	if(needsRebuild){
		return;
	}
	int  x = e.getX(), y = e.getY();
	// Kept for svbarchart2, which receives the pointer position on every paint.
	mouseX=x;
	mouseY=y;
	boolean drawMouseOver = false;



	for(category=0; category<settings[1]; category++){

		for(series=0; series<settings[3]; series=series+1){

			/*********************************************/
			/*** Check group bars for pointer passing  ***/
			/*********************************************/
      				if(x > barBounds[category][series][0] && x < barBounds[category][series][1] && y > barBounds[category][series][3] && y < barBounds[category][series][2]){
					// The same rule as in mousePressed decides whether this bar carries a link.
					if(popupLinks[category][series][0] == null || popupLinks[category][series][0].equals("") || popupLinks[category][series][0].equals(" ")){
						linkClickable = false;
					} else {
						linkClickable = true;
					}
					hovered[category][series] =true;
					// Any move inside a bar repaints, so details drawn at the pointer position can
					// follow it.
					drawMouseOver = true;
      				} else {
					// A bar the pointer has just left causes one repaint, so the frame is redrawn
					// without its hover state; moves over empty space cause none.
					if(hovered[category][series]){drawMouseOver = true;}//If no longer hovered draw
					hovered[category][series] =false;
      				}
		}
	}
    /**********************************/
    /*** Compute the Legend Clicks ***/
    /**********************************/
	for(series=0; series < settings[3]; series=series+1){
		if(x> legendAreas[series][0] && x < legendAreas[series][1] && y > legendAreas[series][2] && y < legendAreas[series][3]){
			if(!seriesLinks[series][0].equals("") && !seriesLinks[series][0].equals(" ")){linkClickable = true;}
		}
	}




	/********************************/
	/**** Update the cursor  ***/
	/********************************/	

	if(linkClickable){
		// linkCursor comes from the linkcursor setting, hand by default.
		setCursor(linkCursor);
	} else {
		setCursor(defaultCursor);
	}
	if(drawMouseOver){paintNow();}
}











/*****************************                          downloadImage(String url)                     **************************/
public final Image downloadImage(String url){
	// Null, empty or single-space names all mean no image.
	if(url == null){
		return null;
	}
	if(url.equals("") || url.equals(" ")){
		return null;
	}
	MediaTracker tracker;
	Image tempImage;
	tracker = new MediaTracker(this);
	// The name is resolved against the code base, not the document base.
	tempImage = getImage(getCodeBase(), url);
	tracker.addImage(tempImage, 0);
	// Blocks until the tracker is done; an interrupt returns null and leaves the loading text on
	// the status line.
	try {showStatus("Loading Image..." + url);tracker.waitForID(0);showStatus("");} catch (InterruptedException me) {return null;}
	// Need this step in order to convert the image to something with a buffer
	int imgwidth = tempImage.getWidth(this);
	int imgheight = tempImage.getHeight(this);
	pixelBuffer = new int[imgwidth * imgheight];
	// this gives a 1 dimensional array of the pixel values of the image
	PixelGrabber pg1 = new PixelGrabber(tempImage, 0, 0, imgwidth, imgheight, pixelBuffer, 0, imgwidth);
	try {pg1.grabPixels();} catch (InterruptedException e) {
		System.err.println("interrupted waiting for pixels!:" + url);showStatus("Image loading error:" + url);return null;
	}
	// An aborted or failed grab returns null, so the setting that asked for it stores null.
	if ((pg1.status() & ImageObserver.ABORT) != 0) {
		System.err.println("image fetch aborted or errored:" + url);showStatus("Image loading error:" + url);return null;
	}
	Image outImage = createImage(new MemoryImageSource(imgwidth, imgheight, pixelBuffer, 0, imgwidth));
	imageCounter=0;
	return outImage;
}

/*****************************                          CalcArea()                      **************************/
public final void CalcArea(int nCategories,int nSeries,int bWidth,int vSpace,int graphTop,int gridXpos,double YaxisScale,double YaxisStart){
//Loop through the data rows, columns
for(category=0; category<nCategories; category++){
// vSpace is the pixel height of one scale step, so a value v is drawn vSpace*v/YaxisScale pixels
// tall. With vSpace 40 and scale 10, a value of 25 is 100 pixels. barBounds and hovered must
// already have at least nCategories by nSeries entries.
double stepHeight = vSpace;
// Positive values stack up from yPos, negative values stack down from negativeYpos
int yPos = graphTop;
// currentX is shared by every series of this category, so all series form one stack; currentY is
// the pixel height of the segment being placed.
int currentX=0, currentY=0;
int negativeYpos;

// When the axis starts below zero, the zero line sits above graphTop by that many steps: graphTop
// 300, vSpace 40, scale 10 and start -20 give yPos 300 - 80 = 220. For a start at or above zero,
// bars grow from graphTop.
if(YaxisStart<0){yPos = yPos+(int) Math.round(stepHeight*YaxisStart/YaxisScale);}
// Negative segments stack downward from the same zero line.
negativeYpos = yPos;
// Categories are bWidth plus settings[14] apart, and settings[14] is half of bar_spacing: gridXpos
// 50, bWidth 20 and settings[14] 5 give x = 53 for category 0 and 78 for category 1, leaving a
// 5-pixel gap.
currentX = gridXpos+settings[14]+(category)*(bWidth+settings[14])-settings[14]/2;


for(series=0; series<nSeries; series=series+1){
// Each segment is rounded on its own, so a stack of many segments can drift by up to half a pixel
// per segment.
currentY = (int) Math.round(stepHeight*values[category][series]/YaxisScale);//In Pixels

barBounds[category][series][0]=currentX;
barBounds[category][series][1]=currentX+bWidth; 
// A negative segment hangs from negativeYpos: value -5 at 40 pixels per 10 gives currentY -20 and
// spans negativeYpos to negativeYpos + 20. A positive one runs from its base yPos up to yPos -
// currentY.
if(values[category][series]<0){
	barBounds[category][series][2]=negativeYpos-currentY; 
	barBounds[category][series][3]=negativeYpos; 
} else {
	barBounds[category][series][2]=yPos; 
	barBounds[category][series][3]=yPos-currentY; 
}

// Hover state is cleared because the bar may have moved.
hovered[category][series]=false;

// Moves the stack's growing edge up by the segment height for positive values or down for negative
// ones; a zero value moves neither.
if(currentY < 0){negativeYpos = negativeYpos - currentY;}else{yPos = yPos - currentY;}
}
}
} // END CalcArea


/*****************************                          CalcLegend()                      **************************/
public final void CalcLegend(Graphics stageg){
	// Runs only with the legend flag set; otherwise legendAreas keep the zeros from
	// allocateArrays.
	if(flags[5]) {
	  int rectSize = 10; //Space between left border and Box Entry
	  int spaceBetween = 10;//Vertical gap between legend entries
	  int rowHeight = 15;//Height of keys
  	  FontMetrics fm;
	  int theX, theY;         // Legend position
  	  // Measures with the legend font on the given Graphics and leaves that font set on it.
  	  stageg.setFont(fonts[15]);
	  fm=stageg.getFontMetrics();
	  int nEntries = seriesNames.length; // Number of entries to display
	  theX = positions[13][0];//Left Hand Pos
	  theY = positions[13][1];
	  // Each row is at least 15 pixels and grows to the font height if that is larger.
	  if(fm.getHeight() > rowHeight){rowHeight = fm.getHeight();}//Adjusts to scale highest text			
	  
  	  /*****************************************************/
	  /*****          Compute the key boundaries       *****/
	  /*****************************************************/


	  theY = theY+spaceBetween;
	  // strings[13] is null only when an absent legendtitle parameter was applied; the initial
	  // empty string still reserves a title row. With the legend at (400,50) and a 12-pixel font,
	  // the first row starts at 60 without title room, or at 82 with it.
	  if(strings[13]!=null){
		  theY = theY + fm.getHeight()+spaceBetween;//Leave room for Legend Title
	  }

	// Rows advance even for unnamed series, so each series keeps the row that matches its index.
	for (category = 0; category < nEntries; category++){
		int rowBottom = theY + rowHeight;

		/* only set up this key if it has a name */
		if(seriesNames[category] != null) {
			/*** Setup Pointer Areas  ***/
			legendAreas[category][0] = theX + rectSize;
			// The hit box starts 10 pixels right of the legend's x and is 25 pixels plus the
			// name's width wide.
			legendAreas[category][1] = theX + rectSize + 25 + fm.stringWidth(seriesNames[category]); 
			legendAreas[category][2] = rowBottom-rowHeight ;  
			legendAreas[category][3] = rowBottom;

		}
		theY= rowBottom+spaceBetween;
	}


	}
}// END CalcLegend









/***************************************************************************************************************************************************
 *																												   *
 *    APPLYSETTING																								   *
 *																												   *
 **************************************************************************************************************************************************/
private void applySetting(String settingName,String settingValue){



	// Every name is tested against every branch, so unknown names are simply ignored. A null value
	// is turned by the verify helpers into their default, or 0 for numbers; the plain string slots
	// such as popup_pre and legendtitle store it as null.
	if(settingName.equals("3D")){
		flags[0] =verifybool(settingValue, "false");
	}
	if(settingName.equals("grid")){
		flags[1] =verifybool(settingValue, "false");
	}
	if(settingName.equals("axis")){
		flags[2] =verifybool(settingValue, "false");
	}
	if(settingName.equals("ylabels")){
		flags[3] =verifybool(settingValue, "false");
	}
	if(settingName.equals("outline")){
		flags[4] =verifybool(settingValue, "false");
	}
	if(settingName.equals("legend")){
		flags[5] =verifybool(settingValue, "false");
	}
	if(settingName.equals("autoscale")){
		flags[6] =verifybool(settingValue, "false");
	}
	if(settingName.equals("gradientfill")){
		flags[7] =verifybool(settingValue, "false");
	}
	// nRows is the number of steps auto_scale divides the value range into.
	if(settingName.equals("nRows")){
		settings[0]=verifyint(settingValue);
	}
	if(settingName.equals("nCols")){
		// nCols and nSeries size the arrays, so both loaders apply them before allocateArrays.
		settings[1]=verifyint(settingValue);
	}
	if(settingName.equals("vSpace")){
		settings[2]=verifyint(settingValue);
	}
	if(settingName.equals("nSeries")){
		settings[3]=verifyint(settingValue);
	}
	if(settingName.equals("barwidth")){
		settings[4]=verifyint(settingValue);
	}
	if(settingName.equals("gridxpos")){
		settings[5]=verifyint(settingValue);
	}
	if(settingName.equals("gridypos")){
		settings[6]=verifyint(settingValue);
	}
	if(settingName.equals("depth3D")){
		settings[7]=verifyint(settingValue);
	}
	if(settingName.equals("ndecplaces")){
		settings[8]=verifyint(settingValue);
	}
	if(settingName.equals("labelOrientation")){
		settings[9]=verifyint(settingValue);
	}
	if(settingName.equals("labelsY")){
		settings[10]=verifyint(settingValue);
	}
	if(settingName.equals("labelsY_offset")){
		settings[11]=verifyint(settingValue);
	}
	if(settingName.equals("bar_spacing")){
		// Halved when stored: bar_spacing 10 stores 5, which CalcArea uses as the gap between
		// neighbouring bars.
		settings[14]=verifyint(settingValue)/2;
	}
	if(settingName.equals("gridStyle")){
		settings[15]=verifyint(settingValue);
	}
	if(settingName.equals("chartScale")){
		// Numbers pass through verifydbl, so they keep only float precision.
		valueScale=verifydbl(settingValue);
	}
	if(settingName.equals("chartStartY")){
		valueStart=verifydbl(settingValue);
	}
	if(settingName.equals("chartScale2")){
		valueScale2=verifydbl(settingValue);
	}
	if(settingName.equals("chartStartY2")){
		valueStart2=verifydbl(settingValue);
	}
	if(settingName.equals("xlabel_font")){
		fonts[13]= verifyfnt(settingValue,"Courier,N,12",",");
	}
	if(settingName.equals("ylabel_font")){
		fonts[14]= verifyfnt(settingValue,"Courier,N,12",",");
	}
	if(settingName.equals("popupfont")){
		fonts[16]= verifyfnt(settingValue,"Courier,N,12",",");
	}
	if(settingName.equals("gridColor")){
		colors[13] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("axisColor")){
		colors[14] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("floorColor")){
		colors[15] = verifyclr(settingValue,"255,255,255",","); 
	}
	if(settingName.equals("barOutlineColor")){
		colors[16] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("labelColor")){
		colors[17] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("BackgroundColor")){
		colors[18] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("LegendBackground")){
		colors[20] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("LegendBorder")){
		colors[21] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("LegendtextColor")){
		colors[22] = verifyclr(settingValue,"0,0,0",",");
	}
	if(settingName.equals("popupbgcolor")){
		colors[23] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("y2label_color")){
		colors[25] = verifyclr(settingValue,"255,255,255",",");
	}
	if(settingName.equals("linkcursor")){
		// Unknown cursor names give the default arrow, not the hand.
		linkCursor  = verifycursor(settingValue, "hand");
	}
	if(settingName.equals("popup_pre")){
		strings[14] = settingValue;
	}
	if(settingName.equals("popup_post")){
		strings[15] = settingValue;
	}
	if(settingName.equals("ylabel_pre")){
		strings[16] = settingValue;
	}
	if(settingName.equals("ylabel_post")){
		strings[17] = settingValue;
	}
	if(settingName.equals("y2label_pre")){
		strings[19] = settingValue;
	}
	if(settingName.equals("y2label_post")){
		strings[20]= settingValue;
	}
	if(settingName.equals("thousandseparator")){
		strings[18]= settingValue;
	}
	if(settingName.equals("gridbgimage")){
		// Downloads at once and blocks until the image is loaded or fails.
		gridImage = downloadImage(settingValue);
	}
	if(settingName.equals("gridbgcolor")){
		colors[24] = verifyclr(settingValue,"255,255,255",",");
	}

	// textN values read text|x,y|font|colour into slot N-1, so N has to lie between 1 and
	// settings[12]. For example text2 set to Q1|40,30|Arial,B,12|blue puts Q1 at (40,30); parts
	// left off keep their presets.
	if(settingName.length()>4){
		if(settingName.substring(0, 4).equals("text") && settingValue!="" && settingValue!= null){
			itemIndex = verifyint(settingName.substring(4))-1;
			tokenizer = new StringTokenizer(settingValue,"|");
			if(tokenizer.hasMoreTokens()){textItems[itemIndex]= tokenizer.nextToken();}
			if(tokenizer.hasMoreTokens()){
				positionText= tokenizer.nextToken();
				textPositions[itemIndex][0] = verifypos(positionText,0,",");
				textPositions[itemIndex][1] = verifypos(positionText,1,",");
			}
			if(tokenizer.hasMoreTokens()){textFonts[itemIndex] = verifyfnt(tokenizer.nextToken(),"Arial,N,12",",");}
 			if(tokenizer.hasMoreTokens()){textColors[itemIndex] = verifyclr(tokenizer.nextToken(),"0,0,0",",");}
		}
	}	
	// Titles use the same text|x,y|font|colour form; a title without a position keeps its previous
	// one. xtitle and ytitle below fill slots 11 and 12 the same way.
	if(settingName.equals("title") && settingValue!="" && settingValue!= null){
		tokenizer = new StringTokenizer(settingValue,"|");
		if(tokenizer.hasMoreTokens()){strings[10] = tokenizer.nextToken();} else {strings[10] = "";}
		if(tokenizer.hasMoreTokens()){
			positionText= tokenizer.nextToken();
			positions[10][0] = verifypos(positionText,0,",");
			positions[10][1] = verifypos(positionText,1,",");
		}
		if(tokenizer.hasMoreTokens()){fonts[10] = verifyfnt(tokenizer.nextToken(),"Courier,N,10",",");}
 		if(tokenizer.hasMoreTokens()){colors[10] = verifyclr(tokenizer.nextToken(),"0,0,0",",");}
	}
	if(settingName.equals("xtitle") && settingValue!="" && settingValue!= null){
		tokenizer = new StringTokenizer(settingValue,"|");
		if(tokenizer.hasMoreTokens()){strings[11] = tokenizer.nextToken();} else {strings[11] = "";}
		if(tokenizer.hasMoreTokens()){
			positionText= tokenizer.nextToken();
			positions[11][0] = verifypos(positionText,0,",");
			positions[11][1] = verifypos(positionText,1,",");
		}
		if(tokenizer.hasMoreTokens()){fonts[11] = verifyfnt(tokenizer.nextToken(),"Courier,N,10",",");}
 		if(tokenizer.hasMoreTokens()){colors[11] = verifyclr(tokenizer.nextToken(),"0,0,0",",");}
	}
	if(settingName.equals("ytitle") && settingValue!="" && settingValue!= null){
		tokenizer = new StringTokenizer(settingValue,"|");
		if(tokenizer.hasMoreTokens()){strings[12] = tokenizer.nextToken();} else {strings[12] = "";}
		if(tokenizer.hasMoreTokens()){
			positionText= tokenizer.nextToken();
			positions[12][0] = verifypos(positionText,0,",");
			positions[12][1] = verifypos(positionText,1,",");
		}
		if(tokenizer.hasMoreTokens()){fonts[12] = verifyfnt(tokenizer.nextToken(),"Courier,N,10",",");}
 		if(tokenizer.hasMoreTokens()){colors[12] = verifyclr(tokenizer.nextToken(),"0,0,0",",");}
	}
	if(settingName.equals("legendtitle")){
		strings[13] = settingValue;
	}	
	// The value is x,y, read through verifypos.
	if(settingName.equals("legendposition")){
		positions[13][0]=verifypos(settingValue,0,",");
		positions[13][1]=verifypos(settingValue,1,",");
	}	
	if(settingName.equals("legendfont")){
		fonts[15]= verifyfnt(settingValue,"Courier,N,10",",");
	}	
	if(settingName.length()>5){
		// imageN values read name,x,y separated by commas into slot N-1; x and y default to 0 and
		// go straight through Integer.parseInt rather than a verify helper.
		if(settingName.substring(0, 5).equals("image") && settingValue!="" && settingValue!= null){
			itemIndex = verifyint(settingName.substring(5))-1;
			tokenizer = new StringTokenizer(settingValue,",");
			if(tokenizer.hasMoreTokens()){	images[itemIndex]= downloadImage(tokenizer.nextToken());}
			if(tokenizer.hasMoreTokens()){	imagePositions[itemIndex][0] =Integer.parseInt(tokenizer.nextToken());} else {	imagePositions[itemIndex][0]=0;}
			if(tokenizer.hasMoreTokens()){	imagePositions[itemIndex][1]=Integer.parseInt(tokenizer.nextToken());} else {imagePositions[itemIndex][1]=0;}
		}
	}	
	// Only label1 to labelN with N equal to settings[1] can match; the local counter shadows the
	// category field.
	for(int category=0; category<settings[1]; category++){
		if(settingName.equals("label" + (category+1)) && settingValue!="" && settingValue!= null){
			categoryLabels[category]= verifystr(settingValue,"");
		}
	}	
	for(int series=0; series<settings[3]; series++){
		if(settingName.equals("series" + (series+1)) && settingValue!="" && settingValue!= null){
			tokenizer = new StringTokenizer(settingValue,"|");
			Color cValue = new Color(125,125,125);
			seriesNames[series] = "";
			// Bars stay the grey 125,125,125 when the colour part is absent.
			if(tokenizer.hasMoreTokens()){cValue = verifyclr(tokenizer.nextToken(),"125,125,125",",");}//Color
 			// Value form is colour|axis|name|link|target, for example "red|left|Sales|sales.htm|_blank".
 			if(tokenizer.hasMoreTokens()){tokenizer.nextToken();rightAxis[series] = verifyscale("left","left");}//Always the left axis
 			if(tokenizer.hasMoreTokens()){seriesNames[series] = verifystr(tokenizer.nextToken(),"");}//Legend name
			if(tokenizer.hasMoreTokens()){seriesLinks[series][0]= verifystr(tokenizer.nextToken()," ");}
			if(tokenizer.hasMoreTokens()){seriesLinks[series][1]= verifystr(tokenizer.nextToken(),"_self");}
			// The colour is copied into every category of this series.
			for(int category=0; category<settings[1]; category=category+1){barColors[category][series] = cValue;}
		}
	}
	/**********************************/
	/***** Multiple Target Drawing*****/
	/**********************************/
	for(int target=0; target < targetColors.length; target++){
		// Each of target1 to target20 reads colour|integer|number|name|font; parts left off keep
		// their previous values.
		if(settingName.equals("target" + (target+1)) && settingValue!="" && settingValue!= null){
			tokenizer = new StringTokenizer(settingValue,"|");
			if(tokenizer.hasMoreTokens()){targetColors[target] = verifyclr(tokenizer.nextToken(),"0,0,0",",");}//Color
 			if(tokenizer.hasMoreTokens()){targetValues[target] = verifyint(tokenizer.nextToken());}
 			if(tokenizer.hasMoreTokens()){targetNumbers[target][0] = verifydbl(tokenizer.nextToken());}
 			if(tokenizer.hasMoreTokens()){targetNames[target] = tokenizer.nextToken();}
 			if(tokenizer.hasMoreTokens()){targetFonts[target] = verifyfnt(tokenizer.nextToken(),"Arial,N,10",",");}//Font
		}
	}
	/************************************/
	/***** EO Multiple Target Drawing*****/
	/************************************/

}


/***************************************************************************************************************************************************
 *																												   *
 *    PARSESERIESDATA																								   *
 *																												   *
 **************************************************************************************************************************************************/
//Takes passed data value and splits up values and popup information
private void parseSeriesData(String settingValue,int series,int category){
// The value has the form number,link,target. Extra commas are treated as part of the link:
// 5,a.htm?x=1,y=2,_blank stores link a.htm?x=1,y=2 and target _blank.
if((settingValue != "") &(settingValue !=null)){
int tokenNumber=0;
tokenizer = new StringTokenizer(settingValue,",");
while(tokenizer.hasMoreTokens()){
	// The number passes through float, so 0.1 is stored as about 0.10000000149; a first token that
	// is not a number throws NumberFormatException to the caller.
	if(tokenNumber==0){values[category][series] = Double.valueOf(tokenizer.nextToken()).floatValue();}//Get Data Value
	// A value with no link part leaves the cell's earlier link and target in place.
	if(tokenNumber==1){popupLinks[category][series][0] = tokenizer.nextToken();}//Get aux value or link
	if(tokenNumber==2){popupLinks[category][series][1] = tokenizer.nextToken();}//Link Target
	if(tokenNumber > 2){
		popupLinks[category][series][0] =  popupLinks[category][series][0] + "," + popupLinks[category][series][1];//Rejoin a link that contained commas;
		popupLinks[category][series][1] = tokenizer.nextToken();
	}
	tokenNumber=tokenNumber+1;
}
}
}



/***************************************************************************************************************************************************
 *																												   *
 *    ALLOCATEARRAYS																									   *
 *																												   *
 **************************************************************************************************************************************************/
private void allocateArrays(){
// Has to run after nCols, nSeries and the text and image counts (settings[12], settings[13]) are
// set, and before any label, series, text, image or data setting, since those index these arrays.
// Calling it again discards every earlier value.
categoryLabels = new String[settings[1]];
rightAxis = new boolean[settings[3]];
barColors = new Color[settings[1]][settings[3]];
seriesNames = new String[settings[3]];
values = new double[settings[1]][settings[3]];
popupLinks = new String[settings[1]][settings[3]][2];
seriesLinks = new String[settings[3]][2];
legendAreas = new int[settings[3]][4];
textItems = new String[settings[12]];
textColors = new Color[settings[12]];
textFonts = new Font[settings[12]];
textPositions = new int[settings[12]][2];
images = new Image[settings[13]];
imagePositions = new int[settings[13]][2];

/************************************/
/**** P r e - s e t      V a l u e s ***/
/************************************/
for(int category=0; category<settings[1]; category=category+1){
	// These placeholders, a space for labels and links and _self as target, count as no link in
	// the mouse handlers.
	categoryLabels[category] = " ";
	for(int series=0; series<settings[3]; series=series+1){
		barColors[category][series] = new Color(125,125,125);	
		values[category][series] = 0.0;
		popupLinks[category][series][0] = " ";
		popupLinks[category][series][1] = "_self";
	}
}

for(int series=0; series<settings[3]; series=series+1){
	seriesNames[series] = " ";
	seriesLinks[series][0]= " ";
	seriesLinks[series][1]= "_self";
	legendAreas[series][0] =0;
	legendAreas[series][1] =0;
	legendAreas[series][2] =0;
	legendAreas[series][3] =0;
	rightAxis[series] = false;
}
for(int itemIndex=0; itemIndex<settings[12]; itemIndex=itemIndex+1){
	textItems[itemIndex] = "";
	textColors[itemIndex] = new Color(0,0,0);
	textFonts[itemIndex] = new Font("Arial", Font.PLAIN, 12);
	textPositions[itemIndex][0] = 0;
	textPositions[itemIndex][1] = 0;
}
for(int itemIndex=0; itemIndex<settings[13]; itemIndex=itemIndex+1){
	images[itemIndex] = null;
	imagePositions[itemIndex][0] = 0;
	imagePositions[itemIndex][1] = 0;
}
/*******************************************/
/**** EO  P r e - s e t      V a l u e s ***/
/*******************************************/
}


/*****************************                          loadChartProperties(String chProps)                     **************************/
private void loadChartProperties(String chProps){
	// Reads the fetched lines three times: first for the highest textN and imageN, then for nCols
	// and nSeries only, and, after allocateArrays, for every line. Each line is name: value split
	// at the first colon followed by a space.
	int maxTextNumber=0,maxImageNumber=0;
	if(readLines(chProps)) {

			Enumeration<String> items = lines.elements();
				while (items.hasMoreElements()){
					currentLine = items.nextElement();
					// Lines starting with <!- are comment lines and are skipped.
					if(currentLine.startsWith("<!-")){
					} else {
						String settingName,settingValue;
						settingName = " ";
               	 		settingValue = " ";                			
               	 		int separator;
               	 		separator = currentLine.indexOf(": ");
               	 		// A line without that separator, or starting with it, keeps the name as
               	 		// one space, which matches no setting. legendtitle: Regions gives name
               	 		// legendtitle and value Regions, because the value is trimmed after the
               	 		// colon.
               	 		if(separator > 0) {
               	 			settingName = currentLine.substring(0, separator).trim();
                   	 		settingValue = currentLine.substring(separator+1).trim();
               	 		}
						if( settingName.length()>4){
							if(settingName.substring(0, 4).equals("text")){
								itemIndex = verifyint(settingName.substring(4));
								// The count is the highest N, not the number of entries: text1 and
								// text3 give three slots, and text2 stays empty.
								if(itemIndex > maxTextNumber){maxTextNumber = itemIndex;}
							}
						}
						if( settingName.length()>5){
							if(settingName.substring(0, 5).equals("image")){
								itemIndex = verifyint(settingName.substring(5));
								if(itemIndex > maxImageNumber){maxImageNumber = itemIndex;}
							}
						}
					}
				}
				settings[12] = maxTextNumber;
				settings[13] = maxImageNumber;
				items = lines.elements();
				while (items.hasMoreElements()){
					currentLine = items.nextElement();
					if(currentLine.startsWith("<!-")){
					} else {
               	 		String settingName,settingValue;
               	 		settingName = " ";
               	 		settingValue = " ";                			
               	 		
               	 		int separator;
               	 		separator = currentLine.indexOf(": ");
               	 		if(separator > 0) {
               	 			settingName = currentLine.substring(0, separator).trim();
                   	 		settingValue = currentLine.substring(separator+1).trim();
               	 		}
						// Only these two are applied before allocation because they size the
						// arrays; the last pass applies them again with the same values.
						if(settingName.equals("nCols") || settingName.equals("nSeries")){
							applySetting(settingName,settingValue);
						}

                		 
                	}
                }
				allocateArrays();								
				items = lines.elements();
				while (items.hasMoreElements()){
					currentLine = items.nextElement();
					if(currentLine.startsWith("<!-")){
					} else {
               	 		String settingName,settingValue;
               	 		settingName = " ";
               	 		settingValue = " ";                			
               	 		
               	 		int separator;
               	 		separator = currentLine.indexOf(": ");
               	 		if(separator > 0) {
               	 			settingName = currentLine.substring(0, separator).trim();
                   	 		settingValue = currentLine.substring(separator+1).trim();
               	 		}
						// The last pass applies every line, including names that applySetting
						// ignores.
						applySetting(settingName,settingValue);
					}
				}
	
			} // End If
}



/*****************************                          loadFromParameters()                     **************************/
private void loadFromParameters(){


/************************************************************************/
/* 	We have to know the numbers of text and image items before we can  */
/* 	allocate the arrays.                                                 */
/************************************************************************/
String standardSettings[] = new String[56];
// The parameter loader applies the two sizes first for the same reason as the file loader.
applySetting("nCols", getParameter("nCols"));
applySetting("nSeries", getParameter("nSeries"));
		int itemCount = 0;
		// Counting stops at the first gap: text1 and text3 with no text2 give one text slot, and
		// text3 is never read.
		currentLine = getParameter("text" + (itemCount+1));
		while (currentLine != null){
			itemCount=itemCount+1;
			currentLine = getParameter("text" + (itemCount+1));
		}
		settings[12] = itemCount;
		itemCount = 0;
		currentLine = getParameter("image" + (itemCount+1));
		while (currentLine != null){
			itemCount=itemCount+1;
			currentLine = getParameter("image" + (itemCount+1));
		}
		settings[13] = itemCount;
allocateArrays();
/************************************************************************/
/* 	Standard Settings                                                   */
/************************************************************************/
standardSettings[0]="3D";
standardSettings[1]="grid";
standardSettings[2]="axis";
standardSettings[3]="ylabels";
standardSettings[4]="outline";
standardSettings[5]="legend";
standardSettings[6]="nCols";
standardSettings[7]="nRows";
standardSettings[8]="vSpace";
standardSettings[9]="nSeries";
standardSettings[10]="barwidth";
standardSettings[11]="gridxpos";
standardSettings[12]="gridypos";
standardSettings[13]="depth3D";
standardSettings[14]="ndecplaces";
standardSettings[15]="labelOrientation";
standardSettings[16]="labelsY";
standardSettings[17]="chartScale";
standardSettings[18]="chartStartY";
standardSettings[19]="xlabel_font";
standardSettings[20]="ylabel_font";
standardSettings[21]="gridColor";
standardSettings[22]="axisColor";
standardSettings[23]="floorColor";
standardSettings[24]="barOutlineColor";
standardSettings[25]="labelColor";
standardSettings[26]="BackgroundColor";
standardSettings[27]="LegendBackground";
standardSettings[28]="LegendBorder";
standardSettings[29]="LegendtextColor";	
standardSettings[30]="title";
standardSettings[31]="xtitle";
standardSettings[32]="ytitle";
standardSettings[33]="legendtitle";
standardSettings[34]="legendposition";
standardSettings[35]="legendfont";
standardSettings[36]="autoscale";
standardSettings[37]="popupbgcolor";
standardSettings[38]="linkcursor";
standardSettings[39]="popup_pre";
standardSettings[40]="popup_post";
standardSettings[41]="ylabel_pre";
standardSettings[42]="ylabel_post";
standardSettings[43]="labelsY_offset";
standardSettings[44]="gridbgimage";
standardSettings[45]="gridbgcolor";
standardSettings[46]="popupfont";
standardSettings[47]="gradientfill";
standardSettings[48]="bar_spacing";
standardSettings[49]="gridStyle";
standardSettings[50]="thousandseparator";
standardSettings[51]="chartScale2";
standardSettings[52]="chartStartY2";
standardSettings[53]="y2label_color";
standardSettings[54]="y2label_pre";
standardSettings[55]="y2label_post";
for(int sNo=0;sNo<standardSettings.length;sNo++){
	if(standardSettings[sNo] != null){
		// Every listed name is applied whether present or not; an absent parameter arrives as null
		// and resets that setting to its helper default, such as 0 for integers and false for
		// flags.
		applySetting(standardSettings[sNo], getParameter(standardSettings[sNo]));
	}
}
/************************************************************************/
/* 	Apply Generated parameters                                          */
/************************************************************************/
for (int category=0; category<settings[1]; category++){
	// The generated names follow the same numbering as the file form, from 1 up to the counts
	// already applied.
	currentLine = "label" + (category+1);
	applySetting(currentLine, getParameter(currentLine));
}
for (int itemIndex=0; itemIndex<settings[12]; itemIndex++){
	currentLine = "text" + (itemIndex+1);
	applySetting(currentLine, getParameter(currentLine));
}
for (int itemIndex=0; itemIndex<settings[13]; itemIndex++){
	currentLine = "image" + (itemIndex+1);
	applySetting(currentLine, getParameter(currentLine));
}
for (int series=0; series<settings[3]; series++){
	currentLine = "series" + (series+1);
	applySetting(currentLine, getParameter(currentLine));
}
for (int target=0; target<targetColors.length; target++){
	currentLine = "target" + (target+1);
	// All twenty target names are probed; absent ones arrive as null and applySetting skips them.
	applySetting(currentLine, getParameter(currentLine));
}



}







/***************************************************************************************************************************************************
 *																												   *
 *    LOADCHARTDATA																								   *
 *																												   *
 **************************************************************************************************************************************************/
private void loadChartData(String chDat){
		// Only lines named dataNseriesM change values, with N up to settings[1] and M up to
		// settings[3]. For example data2series1: 12.5,detail.htm,_blank fills category index 1,
		// series index 0 and gives it a link.
		if(readLines(chDat)) {
			Enumeration<String> items = lines.elements();
			while (items.hasMoreElements()){
				currentLine = items.nextElement();
				if(currentLine.startsWith("<!-")){
				} else {
	           	 	String settingName,settingValue;
	           	 	settingName = " ";
		           	settingValue = " ";
		           	int separator;
		           	separator = currentLine.indexOf(": ");
		           	if(separator > 0) {
		               settingName = currentLine.substring(0, separator).trim();
		               settingValue = currentLine.substring(separator+1).trim();
		           	}
	           	 	/************************************/
					/***** D a t a   V a l u e s    *****/
					/************************************/
					for(series=0; series<settings[3]; series=series+1){
						for(category=0; category<settings[1]; category=category+1){
						// Each line is compared with every cell name, so the work grows with lines
						// times cells.
						if(settingName.equals("data" + (category+1) + "series" + (series+1)) && settingValue!="" && settingValue!= null){
							parseSeriesData(settingValue,series,category);
						}
					}
				}
			}
		}
	}
}


/***************************************************************************************************************************************************
 *																												   *
 *    LOADDATAFROMPARAMETERS																						   *
 *																												   *
 **************************************************************************************************************************************************/
private void loadDataFromParameters(){
	// Cells whose parameter is absent keep the zero value and the space link from allocateArrays.
	for(series=0; series<settings[3]; series=series+1){
		for(category=0; category<settings[1]; category=category+1){
			currentLine = getParameter("data" + (category+1) + "series" + (series+1));
			if((currentLine != "") &(currentLine !=null)){
				parseSeriesData(currentLine,series,category);
			}
		}
	}
			
}

/* ********************************/
/**** Auto Scaling Methods ****/
/**********************************/	
public final void auto_scale() {
	// Sums each category's left-axis values into a positive and a negative stack. maxValue becomes
	// the tallest positive stack. minValue becomes the deepest negative stack, or the smallest
	// positive stack for categories with no negative values.
	double minValue = 9.9999999999999E11;
	double maxValue = -9.9999999999999E11;
	double negativeStack = 0.0;
	double positiveStack = 0.0;
	for(category=0; category<settings[1]; category=category+1){
		positiveStack = 0.0;
		negativeStack = 0.0;
		for(series=0; series<settings[3]; series=series+1){
			if(!rightAxis[series]){
				if(values[category][series]>=0){
					positiveStack = positiveStack+values[category][series];
				} else {
					negativeStack = negativeStack+values[category][series];
				}
			}
		}
		if(positiveStack > maxValue){
			maxValue = positiveStack;
		}
		if(negativeStack < 0){
			if(negativeStack<minValue){
				minValue = negativeStack;
			}
		} else {
			if(positiveStack < minValue){
				minValue = positiveStack;
			}
		}
	}
	// The axis always takes in zero.
	if(minValue > 0){minValue = 0;}
	if(maxValue < 0){maxValue = 0;}
	double dataRange = maxValue-minValue;
	valueStart=roundValue(minValue);
	// Example: stacks up to 87 with nRows 5 give range 87 and 87 / 5 = 17.4, which rounds down to
	// 10, with start 0. The loop below widens the step by 10 at a time until 0 + 5 * step reaches
	// 87, ending at step 20 and an axis of 0 to 100.
	valueScale=roundValue(dataRange/settings[0]);
	double origScale = valueScale;
	// Moves the start down whole steps until it is at or below the minimum: minValue -37.5 rounds
	// to -30, which then becomes -30 minus one step.
	while(valueStart > minValue){valueStart = valueStart-valueScale;}
	while(maxValue > valueStart+valueScale*settings[0]){valueScale = valueScale+origScale;}
	//Treat values with right side scale as if they are second group
    if(hasSecondScale){
		// The same sums for right-axis series feed the second scale. Here zero values go to the
		// negative stack, and the start moves down until it is strictly below the minimum.
		minValue = 9.9999999999999E11;
		maxValue = -9.9999999999999E11;
		negativeStack = 0.0;
		positiveStack = 0.0;
		for(category=0; category<settings[1]; category=category+1){
			positiveStack = 0.0;
			negativeStack = 0.0;
			for(series=0; series<settings[3]; series=series+1){
				if(rightAxis[series]){
					if(values[category][series]>0){
						positiveStack = positiveStack+values[category][series];
					} else {
						negativeStack = negativeStack+values[category][series];
					}
				}
			}
			if(positiveStack > maxValue){
				maxValue = positiveStack;
			}
			if(negativeStack < 0){
				if(negativeStack<minValue){
					minValue = negativeStack;
				}
			} else {
				if(positiveStack < minValue){
					minValue = positiveStack;
				}
			}
		}
		if(maxValue < 0){maxValue = 0;}
		dataRange = maxValue-minValue;
		valueStart2=roundValue(minValue);
		valueScale2=roundValue(dataRange/settings[0]);
		origScale = valueScale2;
		while(valueStart2 >=minValue){valueStart2 = valueStart2-valueScale2;}
		while(maxValue > valueStart2+valueScale2*settings[0]){valueScale2 = valueScale2+origScale;}
    }
}
/******************************/
/**** Round value  ***/
/******************************/	
public final double roundValue(double startValue){
	// Keeps the first nonzero digit of the six-decimal text and zeroes every later nonzero digit,
	// so the value is cut toward zero to one significant digit. 17.4 gives 17.400000, then
	// 10.000000, which is 10; 0.056 gives 0.05; -37.5 gives -30; zero stays 0.
	String valueString = DoubleToStr(startValue,6,"");
	String finalString="";
	boolean firstDigitFound=false;
	for(int i=0;i<valueString.length();i++){
		if(firstDigitFound){
			if(valueString.substring(i,i+1).equals("1") || valueString.substring(i,i+1).equals("2") || valueString.substring(i,i+1).equals("3") || valueString.substring(i,i+1).equals("4") || valueString.substring(i,i+1).equals("5") || valueString.substring(i,i+1).equals("6") || valueString.substring(i,i+1).equals("7") || valueString.substring(i,i+1).equals("8") || valueString.substring(i,i+1).equals("9")){
				finalString = finalString +"0";
			} else {
				finalString = finalString +valueString.substring(i,i+1);
			}
		} else {
			finalString = finalString +valueString.substring(i,i+1);
		}
		if(valueString.substring(i,i+1).equals("1") || valueString.substring(i,i+1).equals("2") || valueString.substring(i,i+1).equals("3") || valueString.substring(i,i+1).equals("4") || valueString.substring(i,i+1).equals("5") || valueString.substring(i,i+1).equals("6") || valueString.substring(i,i+1).equals("7") || valueString.substring(i,i+1).equals("8") || valueString.substring(i,i+1).equals("9")){
			firstDigitFound=true;
		}
	}
	return verifydbl(finalString);
}
	/**
	* Display a numerical value in a formatted manner.
	* Formatting is done in a deluxe manner, considering the size of the value.
	* Args:
	*		value is the double-precision value.
	*		ndecs is the number of places after the decimal to use; if 
	*			the value is < 1,000 and 0 is passed, then the value is
	*			rounded to the nearest integer and returned with no 
	*			notation of any fractional part.
	*		separator is the string to use as the thousands separator;
	*			sometimes a comma is used in the U.S., and a period
	*			in other countries.
	* Returns:
	*		The formatted string.
	*/
	public static final String DoubleToStr(double value, int ndecs, String separator) {
		// A negative number of places is treated as zero.
		int n = Math.max(0, ndecs);
		
		// The integer-only path is used only when the size is below 1000, where no separator is
		// needed.
		if ((n == 0) && (value < 1000) && (value > -1000))
			return Math.round(value) + "";

		/* Convert the value into a fixed-point long to split off the fractional digits */
		long exp = (long) Math.pow(10.0d, n);
		// The value is scaled by 10 to the power n and rounded: 1234567.891 with n 2 gives
		// 123456789.
		long rounded = Math.round(value * exp);
		// Adding exp keeps leading zeros in the fraction: remainder 5 with n 2 gives 105, which
		// prints as .05.
		long frac = Math.abs(rounded) % exp + exp;
		String fracStr = "";
		if (n > 0)
			fracStr = "." + (frac + "").substring(1);
		long intVal = rounded / exp;
		/*
		 * Build the integer part in groups of three digits, prepending
		 * them to the fractional part.
		 */
		String retStr = fracStr;
		// With an integer part of zero the sign has to come from value, so -0.5 with n 1 gives
		// -0.5.
		if (intVal == 0L) {
			/* Integer part is zero */
			retStr = value < 0 ? "-" + "0" + fracStr : "0" + fracStr;
			return retStr;
		} else if (intVal > 0L) {
			/* Positive integer part */
			while (intVal >= 1L) {
				// Adding 1000 pads each inner group to three digits: a group of 5 gives 1005 and
				// prints 005, while the leading group prints without padding. 1234567.891 with n 2
				// and a comma becomes 1,234,567.89.
				long fix = intVal % 1000L + 1000L;
				if (fix < 1000L || intVal < 1000L)
					retStr = (intVal % 1000L) + retStr;
				else {
					retStr = separator + (fix + "").substring(1) + retStr;
				}
				intVal /= 1000L;
			}
		} else if (intVal < 0L) {
			while (intVal <= -1L) {
				// Negative groups mirror this: remainder -234 minus 1000 is -1234, and
				// substring(2) drops the -1 to leave 234. The leading group keeps its minus sign,
				// so -1234.5 with n 1 gives -1,234.5.
				long fix = intVal % 1000L - 1000L;
				if (fix > -1000L || intVal > -1000L)
					retStr = intVal%1000L + retStr;
				else {
					retStr = separator + (fix + "").substring(2) + retStr;
				}
				intVal /= 1000L;
			}
		}
		return retStr;
	}

/**
 * Accepts r,g,b, #rrggbb or a colour name, tried in that order, with a later match overriding an
 * earlier one; null or empty input uses defaultValue. Components are made positive, absent
 * components are 0 (so 255 alone is red), and a component above 255 or a list that does not parse
 * gives black.
 */
public final static Color verifyclr(String settingValue,String defaultValue,String separator){
	int r,g,b;
	r=0;
	g=0;
	b=0;
	String workString;
	if((settingValue == null) || (settingValue.equals(""))){ //Make sure there is a string to be parsed;
		settingValue = defaultValue;
	}
	try {workString = settingValue.trim();}catch(Exception e){workString = "0"+separator+"0"+separator+"0"; }
	workString=verifystr(workString,defaultValue);
	Color safeColor =new Color(0,0,0);
	StringTokenizer tokenizer;
	tokenizer = new StringTokenizer(workString,separator);
	try{
		if(tokenizer.hasMoreTokens()){r= Math.abs(Integer.parseInt(tokenizer.nextToken()));}
		if(tokenizer.hasMoreTokens()){g= Math.abs(Integer.parseInt(tokenizer.nextToken()));}
		if(tokenizer.hasMoreTokens()){b= Math.abs(Integer.parseInt(tokenizer.nextToken()));}
		safeColor =new Color(r,g,b);
	}catch(Exception e){safeColor =new Color(0,0,0);}
	// The hex form has to be at least seven characters; #FF8000 gives 255,128,0 through
	// hexconvert.
	if(workString.startsWith("#")){
		String currentR,currentG,currentB;
		currentR=workString.substring(1,3);
		currentG=workString.substring(3,5);
		currentB=workString.substring(5,7);
		r=hexconvert(currentR);
		g=hexconvert(currentG);
		b=hexconvert(currentB);
		safeColor =new Color(r,g,b);
	}
	// Names are matched ignoring case, against the whole trimmed string.
	if(workString.equalsIgnoreCase("red")){safeColor =new Color(255,0,0);} //Handles Predefined colors;
	if(workString.equalsIgnoreCase("light red")){safeColor =new Color(255,75,75);}
	if(workString.equalsIgnoreCase("dark red")){safeColor =new Color(100,0,0);}
	if(workString.equalsIgnoreCase("green")){safeColor =new Color(0,255,0);}
	if(workString.equalsIgnoreCase("light green")){safeColor =new Color(75,255,75);}
	if(workString.equalsIgnoreCase("dark green")){safeColor =new Color(0,100,0);}
	if(workString.equalsIgnoreCase("blue")){safeColor =new Color(0,0,255);}
	if(workString.equalsIgnoreCase("light blue")){safeColor =new Color(75,75,255);}
	if(workString.equalsIgnoreCase("dark blue")){safeColor =new Color(0,0,100);}
	if(workString.equalsIgnoreCase("orange")){safeColor =new Color(255,128,0);}
	if(workString.equalsIgnoreCase("light orange")){safeColor =new Color(255,175,100);}
	if(workString.equalsIgnoreCase("dark orange")){safeColor =new Color(208,104,0);}
	if(workString.equalsIgnoreCase("yellow")){safeColor =new Color(255,255,0);}
	if(workString.equalsIgnoreCase("light yellow")){safeColor =new Color(255,255,100);}
	if(workString.equalsIgnoreCase("dark yellow")){safeColor =new Color(200,200,0);}
	if(workString.equalsIgnoreCase("pink")){safeColor =new Color(255,128,128);}
	if(workString.equalsIgnoreCase("light pink")){safeColor =new Color(255,172,172);}
	if(workString.equalsIgnoreCase("dark pink")){safeColor =new Color(255,77,77);}
	if(workString.equalsIgnoreCase("purple")){safeColor =new Color(255,0,255);}
	if(workString.equalsIgnoreCase("light purple")){safeColor =new Color(255,100,255);}
	if(workString.equalsIgnoreCase("dark purple")){safeColor =new Color(140,0,140);}
	if(workString.equalsIgnoreCase("grey")){safeColor =new Color(127,127,127);}
	if(workString.equalsIgnoreCase("light grey")){safeColor =new Color(200,200,200);}
	if(workString.equalsIgnoreCase("dark grey")){safeColor =new Color(50,50,50);}
	if(workString.equalsIgnoreCase("black")){safeColor =new Color(0,0,0);}
	if(workString.equalsIgnoreCase("white")){safeColor =new Color(255,255,255);}
	return safeColor;
}
/***********************************************************************************************************
*                                      Converts a two-digit hex string to an int                          *
***********************************************************************************************************/
public final static int hexconvert(String htString){
	// Reads the first two characters as hex digits ignoring case; a character that is not a hex
	// digit counts as 0, and text shorter than two characters gives 0. For example 7f gives 7 * 16
	// + 15 = 127.
	int h1,h2,sum;
	String workString,safeDefaultValue = "00";
	try {workString = htString.trim();}catch(Exception e){workString = safeDefaultValue; }
	if(workString.length()<2){workString = safeDefaultValue;}
	sum=0;
	h1=0;
	h2=0;
	if(workString.substring(0,1).equalsIgnoreCase("0")) {h1=0;}
	if(workString.substring(0,1).equalsIgnoreCase("1")) {h1=1;}
	if(workString.substring(0,1).equalsIgnoreCase("2")) {h1=2;}
	if(workString.substring(0,1).equalsIgnoreCase("3")) {h1=3;}
	if(workString.substring(0,1).equalsIgnoreCase("4")) {h1=4;}
	if(workString.substring(0,1).equalsIgnoreCase("5")) {h1=5;}
	if(workString.substring(0,1).equalsIgnoreCase("6")) {h1=6;}
	if(workString.substring(0,1).equalsIgnoreCase("7")) {h1=7;}
	if(workString.substring(0,1).equalsIgnoreCase("8")) {h1=8;}
	if(workString.substring(0,1).equalsIgnoreCase("9")) {h1=9;}
	if(workString.substring(0,1).equalsIgnoreCase("A")) {h1=10;}
	if(workString.substring(0,1).equalsIgnoreCase("B")) {h1=11;}
	if(workString.substring(0,1).equalsIgnoreCase("C")) {h1=12;}
	if(workString.substring(0,1).equalsIgnoreCase("D")) {h1=13;}
	if(workString.substring(0,1).equalsIgnoreCase("E")) {h1=14;}
	if(workString.substring(0,1).equalsIgnoreCase("F")) {h1=15;}
	if(workString.substring(1,2).equalsIgnoreCase("0")) {h2=0;}
	if(workString.substring(1,2).equalsIgnoreCase("1")) {h2=1;}
	if(workString.substring(1,2).equalsIgnoreCase("2")) {h2=2;}
	if(workString.substring(1,2).equalsIgnoreCase("3")) {h2=3;}
	if(workString.substring(1,2).equalsIgnoreCase("4")) {h2=4;}
	if(workString.substring(1,2).equalsIgnoreCase("5")) {h2=5;}
	if(workString.substring(1,2).equalsIgnoreCase("6")) {h2=6;}
	if(workString.substring(1,2).equalsIgnoreCase("7")) {h2=7;}
	if(workString.substring(1,2).equalsIgnoreCase("8")) {h2=8;}
	if(workString.substring(1,2).equalsIgnoreCase("9")) {h2=9;}
	if(workString.substring(1,2).equalsIgnoreCase("A")) {h2=10;}
	if(workString.substring(1,2).equalsIgnoreCase("B")) {h2=11;}
	if(workString.substring(1,2).equalsIgnoreCase("C")) {h2=12;}
	if(workString.substring(1,2).equalsIgnoreCase("D")) {h2=13;}
	if(workString.substring(1,2).equalsIgnoreCase("E")) {h2=14;}
	if(workString.substring(1,2).equalsIgnoreCase("F")) {h2=15;}
	sum=sum+(h1*16)+h2;
	return sum;
}
//Returns the horizontal or vertical component of a comma-separated position
// parameter.  Use posNumber = 0 to get the first value, and 1 the second.
// If no value is present, 0 is returned; a missing second value falls back
// to the first.  Negative values are treated like positive ones.
public final static int verifypos(String settingValue,int posNumber,String separator){
	// Null input parses as 0,0. A token that does not parse makes the result 0, so 120,x gives 0
	// for position 1 although position 0 is 120.
	String safeDefaultValue = "0,0";
	int workInt=0;
	String workString;
	try {workString = settingValue.trim();}catch(Exception e){workString = safeDefaultValue; }
	StringTokenizer tokenizer = new StringTokenizer(workString,separator);
	try{
		if(tokenizer.hasMoreTokens()){workInt = Math.abs(Integer.parseInt(tokenizer.nextToken()));}
		if(posNumber > 0){if(tokenizer.hasMoreTokens()){workInt = Math.abs(Integer.parseInt(tokenizer.nextToken()));}}
	}catch(Exception e){workInt = 0;}
	return workInt;
}
/**************************************************** verify String(String) ***************************************************/
//Returns the original String unless it is null or empty
public final  static String verifystr(String settingValue,String defaultValue){
	// A single space is returned unchanged, and the link checks elsewhere treat it as empty.
	String workString = "";
	if(settingValue != null && (!settingValue.equals(""))){
		workString=settingValue;
	} else {
		workString=defaultValue;
	}
	return workString;
}
/**************************************************** verifybool(Boolean) ***************************************************/
public final static boolean verifybool(String boolString, String defaultValue){
	// Only the first character counts: true, T and total give true, while yes gives false; null or
	// empty input uses defaultValue.
	boolean test = false;
	if(boolString == null){boolString=defaultValue;}
	if(boolString.length()<1) {boolString=defaultValue;}
	if(boolString.toLowerCase().substring(0,1).equals("t")){test=true;}
	return test;
}
/**************************************************** verifyscale(String) ***************************************************/
public final static boolean verifyscale(String axisString, String defaultValue){
	// The same rule with r: right or R selects the right axis.
	boolean isRight = false;
	if(axisString == null){axisString=defaultValue;}
	if(axisString.length()<1) {axisString=defaultValue;}
	if(axisString.toLowerCase().substring(0,1).equals("r")){isRight=true;}
	return isRight;
}
/**************************************************** verifyint(String) ***************************************************/
public final static int verifyint(String intString){
	// Null, 3.5 or abc give 0; surrounding spaces are trimmed, so " 7 " gives 7.
	String safeDefaultValue = "0";
	int safeInt = 0;
	String workString;
	try {workString = intString.trim();}catch(Exception e){workString = safeDefaultValue; }
	try{safeInt = Integer.parseInt(workString);}catch(Exception e){safeInt = 0;}//double check integer
	return safeInt;
}
/**************************************************** Checks A Font String (String) ***************************************************/
/* Font must contain the font type first followed by a comma then followed by a valid font style (B,I,N) 
and ends with a comma then followed by a font size.  For instance: Courier,B,9;
*/
public final static Font verifyfnt(String fntString, String defaultFont, String separator){
	// Value form is family,style,size, for instance "Arial,B,14", with style B, I, BI or IB and
	// anything else plain. A missing size means 12. A size that is not an integer gives Courier
	// plain 12 rather than defaultFont. An empty or absent value uses defaultFont.
	String safeDefaultValue = "";
	// The style is upper-cased, so arial,b,14 is bold; a null string falls through the empty value
	// to defaultFont.
	String workString,fontStyle,fontSize,fontFamily;
	try {workString = fntString.trim();}catch(Exception e){workString = safeDefaultValue; }
	workString=verifystr(workString,defaultFont);
	fontFamily="Courier";
	fontStyle="N";
	fontSize="12";
	StringTokenizer tokenizer;
	tokenizer = new StringTokenizer(workString,separator);
	try{
		int workInt;
		if(tokenizer.hasMoreTokens()){fontFamily=tokenizer.nextToken();}
		if(tokenizer.hasMoreTokens()){fontStyle=tokenizer.nextToken().toUpperCase();}
		if(tokenizer.hasMoreTokens()){fontSize=tokenizer.nextToken();}
		workInt = Integer.parseInt(fontSize);//double check fontSize
		if(fontStyle.equals("B")){return new Font(fontFamily, Font.BOLD, workInt);}

		if(fontStyle.equals("I")){return new Font(fontFamily, Font.ITALIC, workInt);}

		if(fontStyle.equals("BI")){return new Font(fontFamily, Font.BOLD+Font.ITALIC, workInt);}
		if(fontStyle.equals("IB")){return new Font(fontFamily, Font.BOLD+Font.ITALIC, workInt);}
		return new Font(fontFamily, Font.PLAIN, workInt);

	}catch(Exception e){}
	return new Font("Courier", Font.PLAIN, 12);
}


/**************************************************** Checks A Double String (String) ***************************************************/
public final static double verifydbl(String dblString){
	// Passes through float, so long or precise numbers lose digits: 1234567.89 becomes
	// 1234567.875. Null or text that does not parse gives 0.0.
	String safeDefaultValue = "0.0";
	double safeDouble = 0.0;
	String workString;
	try {workString = dblString.trim();}catch(Exception e){workString = safeDefaultValue; }
	try{safeDouble = Double.valueOf(workString).floatValue();}catch(Exception e){safeDouble = 0.0;}//double check double
	return safeDouble;
}

/**************************************************** Checks a mouse cursor (String):[crosshair,default,hand,move,text,wait] ***************************************************/
public final static Cursor verifycursor(String cursorString, String defaultCursor){
	// Unknown names give the default arrow rather than defaultCursor, which is used only when
	// cursorString is null.
	Cursor tempCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	String safeDefaultValue = "default";
	if(defaultCursor == null){ defaultCursor = safeDefaultValue; }
	if(cursorString == null){ cursorString = defaultCursor; }
	String workString;
	try {workString = cursorString.trim();}catch(Exception e){workString = safeDefaultValue; }
	if(workString.equalsIgnoreCase("crosshair")){tempCursor = new Cursor(Cursor.CROSSHAIR_CURSOR);} //Handles Predefined Form States
	if(workString.equalsIgnoreCase("default")){tempCursor = new Cursor(Cursor.DEFAULT_CURSOR);}
	if(workString.equalsIgnoreCase("hand")){tempCursor = new Cursor(Cursor.HAND_CURSOR);}
	if(workString.equalsIgnoreCase("move")){tempCursor = new Cursor(Cursor.MOVE_CURSOR);}
	if(workString.equalsIgnoreCase("text")){tempCursor = new Cursor(Cursor.TEXT_CURSOR);}
	if(workString.equalsIgnoreCase("wait")){tempCursor = new Cursor(Cursor.WAIT_CURSOR);}
	return tempCursor;
}


/*****************************                          Reading Files                   **************************/
private boolean readLines(String loadFile){
	// Resolves the name against the code base and decodes with charset, which startUp sets first.
	// An unknown charset name throws UnsupportedEncodingException, which is an IOException, so the
	// result is false. lines is replaced before reading, so a failed read leaves only the lines
	// read in this attempt.
	boolean fileFound = true;
	URL url = null;
	try {
		// Returns false on a malformed URL or read error, and callers then skip lines.
		url = new URL(getCodeBase(), loadFile);		
   	}catch (MalformedURLException me){System.out.println("Bad URL for File Location : " + loadFile ); return false;}

	BufferedReader d   = null;
	lines = new Vector<String>();
	try {
   		URLConnection uc = url.openConnection();
    		uc.connect();
		d   = new BufferedReader(new InputStreamReader(uc.getInputStream(), charset)); 
       	while ((currentLine = d.readLine()) != null){lines.addElement(currentLine);}
	} catch (IOException e) {System.out.println("IO Error:" + e.getMessage());fileFound = false;}
	finally {try {if(d != null){d.close();}} catch (IOException e) {}}
	return fileFound;
}









} // End Class
