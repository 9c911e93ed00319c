/* Stand-in for the browser and its Java plug-in: shows the first applet of a local HTML page in a window, and prints where the browser would open a page. */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext {

	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	static {
		// A browser knows "javascript:" links; here they only reach showDocument and are printed.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("javascript") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) throws IOException {throw new IOException("not run: " + url);}
		});
	}

	private final URL page,codeBase;
	private final Map<String,String> tag,parameters = new HashMap<String,String>();

	/******************************************/
	/***** Reads the page's first applet *****/
	/******************************************/
	private AppletViewer(URL page,String html) throws IOException {
		this.page = page;
		int start = html.toLowerCase().indexOf("<applet");
		if(start < 0){throw new IOException("no <applet> tag in " + page);}
		int end = html.toLowerCase().indexOf("</applet>", start);
		tag = attributes(html.substring(start, html.indexOf('>', start)));
		String folder = tag.containsKey("codebase") ? tag.get("codebase") : ".";
		codeBase = new URL(page, folder.endsWith("/") ? folder : folder + "/");
		Matcher param = Pattern.compile("(?i)<param\\s[^>]*>").matcher(html.substring(start, end < 0 ? html.length() : end));
		while(param.find()){
			Map<String,String> attributes = attributes(param.group());
			if(attributes.containsKey("name")){parameters.put(attributes.get("name").toLowerCase(), attributes.get("value"));}
		}
	}

	private static Map<String,String> attributes(String tag){
		Map<String,String> attributes = new HashMap<String,String>();
		Matcher attribute = ATTRIBUTE.matcher(tag);
		while(attribute.find()){
			String value = attribute.group(3) != null ? attribute.group(3) : attribute.group(4) != null ? attribute.group(4) : attribute.group(5);
			attributes.put(attribute.group(1).toLowerCase(), value);
		}
		return attributes;
	}

	/**
	 * Opens the page's applet in a window of its width and height, calls init() and start() and
	 * shows it, as a browser does.
	 */
	public static Applet open(File pageFile) throws Exception {
		AppletViewer viewer = new AppletViewer(pageFile.toURI().toURL(), new String(Files.readAllBytes(pageFile.toPath()), "ISO-8859-1"));
		String code = viewer.tag.get("code");
		if(code.endsWith(".class")){code = code.substring(0, code.length()-6);}
		Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(viewer);
		Dimension size = new Dimension(Integer.parseInt(viewer.tag.get("width")), Integer.parseInt(viewer.tag.get("height")));
		applet.setPreferredSize(size);
		applet.setSize(size);
		Frame window = new Frame(pageFile.getName());
		window.add(applet);
		window.pack();
		window.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {System.exit(0);}
		});
		applet.init();
		applet.start();
		window.setVisible(true);
		return applet;
	}

	public static void main(String[] args) throws Exception {
		if(args.length != 1){System.err.println("usage: java AppletViewer PAGE.html");System.exit(2);}
		open(new File(args[0]));
	}

	/***** AppletStub *****/
	public boolean isActive() {return true;}
	public URL getDocumentBase() {return page;}
	public URL getCodeBase() {return codeBase;}
	public String getParameter(String name) {return parameters.get(name.toLowerCase());}
	public AppletContext getAppletContext() {return this;}
	/**
	 * Resize requests are ignored here, whereas a browser's host resizes the applet.
	 */
	public void appletResize(int width,int height) {}

	/***** AppletContext: the browser's part *****/
	public void showDocument(URL url) {showDocument(url, "_self");}
	/**
	 * Prints the address and target instead of opening the page as a browser does; the tests read
	 * these printed lines.
	 */
	public void showDocument(URL url,String target) {System.out.println("showDocument: " + url + " " + target);}
	public void showStatus(String status) {System.out.println("showStatus: " + status);}
	public Image getImage(URL url) {return Toolkit.getDefaultToolkit().getImage(url);}
	public AudioClip getAudioClip(URL url) {return null;}
	/**
	 * Always null, with an empty list below, whereas a browser's context finds the page's other
	 * applets by name.
	 */
	public Applet getApplet(String name) {return null;}
	public Enumeration<Applet> getApplets() {return Collections.emptyEnumeration();}
	/**
	 * The stream is dropped and getStream always gives null, whereas AppletContext keeps streams
	 * by key.
	 */
	public void setStream(String key,InputStream stream) {}
	public InputStream getStream(String key) {return null;}
	public Iterator<String> getStreamKeys() {return Collections.emptyIterator();}
}
