import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Consumer;

/**
 * A page that a test writes into a temporary folder and opens in the stand-in host, as users start
 * it. Everything runs on the event thread, where the host paints and delivers mouse events.
 */
class Page implements AutoCloseable {

	/** 4 categories, 3 series, one negative value; the grid runs from -20 at y 260 to 30 at y 60, zero at y 180. */
	static final String CHART[] = {"nCols","4", "nSeries","3", "nRows","5", "vSpace","40", "chartScale","10", "chartStartY","-20",
		"barwidth","30", "bar_spacing","20", "gridxpos","60", "gridypos","260", "legend","true", "legendposition","300,120",
		"series1","255,0,0|left|Sales|sales.htm|_blank", "series2","0,0,255|left|Costs", "series3","0,160,0|left|Profit",
		"data1series1","10,p.htm,main", "data1series2","10,go(),javascript", "data1series3","5",
		"data2series1","15", "data2series2","-10", "data2series3","10",
		"data3series1","5", "data3series2","5", "data3series3","5",
		"data4series1","20", "data4series2","5", "data4series3","-5"};

	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	static {
		PrintStream console = System.out;
		// Copies everything printed to the console and to a buffer, so tests read what the host
		// printed.
		System.setOut(new PrintStream(new java.io.OutputStream() {
			public void write(int b) {console.write(b);printed.write(b);}
		}, true));
	}

	final File folder;
	SVbarchartApplet applet;

	Page(String... parameters) throws Exception {this(page -> {}, parameters);}

	/** Runs beforePaint right after the host has started the applet, before its first paint. */
	Page(Consumer<Page> beforePaint,String... parameters) throws Exception {
		folder = Files.createTempDirectory("page").toFile();
		StringBuilder html = new StringBuilder("<html><body><applet code=\"SVbarchartApplet.class\" width=400 height=300>\n");
		// Values go into the tag unescaped; one holding a double quote would end the attribute.
		for(int i=0; i<parameters.length; i+=2){html.append("<param name=\"" + parameters[i] + "\" value=\"" + parameters[i+1] + "\">\n");}
		write("page.html", html + "</applet></body></html>");
		run(() -> {
			try {applet = (SVbarchartApplet) AppletViewer.open(new File(folder, "page.html"));}catch(Exception e){throw new IllegalStateException(e);}
			beforePaint.accept(this);
		});
	}

	static String[] chart(String... more){
		// Extra pairs come after CHART; the host keeps the last value of a repeated name.
		String all[] = java.util.Arrays.copyOf(CHART, CHART.length+more.length);
		System.arraycopy(more, 0, all, CHART.length, more.length);
		return all;
	}

	void write(String name,String text) {
		// ISO-8859-1, the charset AppletViewer reads the page with.
		try {Files.write(new File(folder, name).toPath(), text.getBytes("ISO-8859-1"));}catch(java.io.IOException e){throw new IllegalStateException(e);}
	}

	/** Runs the action on the event thread and returns what it printed. */
	static String run(Runnable action) {
		// printed is shared, so only what this action prints is returned.
		printed.reset();
		// Called from the event thread, e.g. in beforePaint, it runs directly: invokeAndWait there
		// throws.
		if(EventQueue.isDispatchThread()){action.run();} else {
			try {EventQueue.invokeAndWait(action);}catch(Exception e){throw new IllegalStateException(e);}
		}
		return printed.toString();
	}

	BufferedImage paint() {
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		run(() -> applet.paint(image.getGraphics()));
		return image;
	}

	String mouse(int id,int x,int y) {return run(() -> applet.dispatchEvent(new MouseEvent(applet, id, 0, 0, x, y, 1, false)));}

	/** The centre of a bar segment, from the hit area the applet computed for it. */
	int[] centre(int category,int series) {
		int bounds[] = applet.barBounds[category][series];
		return new int[] {(bounds[0]+bounds[1])/2, (bounds[2]+bounds[3])/2};
	}

	/**
	 * Disposes the window only; closing it would reach the host's System.exit.
	 */
	public void close() {run(() -> ((Frame) applet.getParent()).dispose());}
}
