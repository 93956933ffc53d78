/*
 * Shows one of three pictures chosen from a drop-down list, with the chosen item's text beneath
 * it, either in an applet host or in a frame opened by main. init builds the list and loads all
 * images up front, blocking until they are fetched so their heights are known. A selection change
 * only requests a repaint, and paint reads the current selection, draws the matching image and
 * places the text by that image's height. Each paint also moves a shared color index on, so the
 * text color changes with every repaint.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

//photo application
public class picapp extends Applet implements ItemListener
{
	Choice hn;
	String msg="";
	Image img1,img2,img3;
	/**
	 * Heights of the three images, filled once loading finishes; th is the text baseline that
	 * paint computes.
	 */
	int ih1,ih2,ih3,th;
	/**
	 * The palette is refilled on every paint; i is the index of the next color and wraps from 12
	 * back to 0.
	 */
	Color c[]=new Color[13];int i=0;
	public void init()
	{
		setBackground(new Color(159,236,240));
		hn=new Choice();
		hn.add("Hotel Blue Berry - Platina");
		hn.add("Hotel Blue Berry - Diamond");
		hn.add("Hotel Blue Berry - Pearl");
		add(hn);
		hn.addItemListener(this);
		// Loading here blocks init until all three images are fetched, so the first paint already
		// has their heights.
		imgprod();
		
	}
	/**
	 * Starts the applet in a frame. Its stub gives the working directory as document base and loads
	 * images through the toolkit; everything else an applet host offers answers null.
	 */
	public static void main(String[] args)
	{
		final java.net.URL base;
		try
		{
			base=new java.io.File(".").toURI().toURL();
		}
		catch(java.net.MalformedURLException e)
		{
			throw new IllegalStateException(e);
		}
		picapp a=new picapp();
		// The stub must be set before init, because image loading there asks the stub for the
		// document base and the context for the images.
		a.setStub(new Host(base));
		Frame f=new Frame("picapp");
		f.addWindowListener(new WindowAdapter(){public void windowClosing(WindowEvent e){System.exit(0);}});
		f.add(a);
		a.init();
		f.setSize(400,400);
		f.setVisible(true);
		a.start();
	}
	/** The applet's host in the frame: its stub and its context, with the document base and the images it loads. */
	static class Host implements AppletStub,AppletContext
	{
		java.net.URL base;
		Host(java.net.URL base)
		{
			this.base=base;
		}
		public boolean isActive()
		{
			return true;
		}
		public java.net.URL getDocumentBase()
		{
			return base;
		}
		public java.net.URL getCodeBase()
		{
			return base;
		}
		public String getParameter(String name)
		{
			return null;
		}
		public AppletContext getAppletContext()
		{
			return this;
		}
		public void appletResize(int width,int height)
		{
		}
		/**
		 * Applet.getImage with a base and a name resolves them to one URL and comes here through
		 * getAppletContext, so every image in imgprod is made here.
		 */
		public Image getImage(java.net.URL url)
		{
			return Toolkit.getDefaultToolkit().getImage(url);
		}
		public java.applet.AudioClip getAudioClip(java.net.URL url)
		{
			return null;
		}
		public Applet getApplet(String name)
		{
			return null;
		}
		public java.util.Enumeration<Applet> getApplets()
		{
			return null;
		}
		public void showDocument(java.net.URL url)
		{
		}
		public void showDocument(java.net.URL url,String target)
		{
		}
		public void showStatus(String status)
		{
		}
		public void setStream(String key,java.io.InputStream stream)
		{
		}
		public java.io.InputStream getStream(String key)
		{
			return null;
		}
		public java.util.Iterator<String> getStreamKeys()
		{
			return null;
		}
	}
	public void itemStateChanged(ItemEvent ie)
	{
		// Only a repaint is needed, since paint reads the selected item itself.
		repaint();
	}
	public void imgprod()
	{
		img1=getImage(getDocumentBase(),"/home/appuser/Desktop/phot/hn1.png");
		img2=getImage(getDocumentBase(),"/home/appuser/Desktop/phot/hn2.png");
		img3=getImage(getDocumentBase(),"/home/appuser/Desktop/phot/hn3.png");
		try
		{
			MediaTracker t=new MediaTracker(this);
			t.addImage(img1,0);
			t.addImage(img2,1);
			t.addImage(img3,2);
			// Waiting on each ID blocks until that image has finished loading or failed, so
			// getHeight can report its size instead of -1 for a size not yet known.
			t.waitForID(0);
			t.waitForID(1);
			t.waitForID(2);
			ih1=img1.getHeight(null);
			ih2=img2.getHeight(null);
			ih3=img3.getHeight(null);
		}
		catch(InterruptedException e){}
	}
	public void paint(Graphics g)
	{
		Font f=new Font("SansSerif",Font.BOLD,12);
		this.setFont(f);
		c[0]=Color.black;
		c[1]=Color.magenta;
		c[2]=Color.blue;
		c[3]=Color.lightGray;
		c[4]=Color.cyan;
		c[5]=Color.pink;
		c[6]=Color.darkGray;
		c[7]=Color.orange;
		c[8]=Color.gray;
		c[9]=Color.white;
		c[10]=Color.green;
		c[11]=Color.yellow;
		c[12]=Color.red;
		// The text color comes from the current index, which then moves on, so all 13 colors take
		// turns over successive repaints.
		g.setColor(c[i]);
		if(i==12)
			i=0;
		else
			i++;
		msg=hn.getSelectedItem();
		msg.length();
		if(msg.equals("Hotel Blue Berry - Platina"))
		{
			g.drawImage(img1,-120,60,null);
			// The image top sits at y=60, so 100 plus its height puts the text baseline 40 pixels
			// below its bottom; for an image 200 pixels tall, th is 300.
			th=100+ih1;
		}
		else if(msg.equals("Hotel Blue Berry - Diamond"))
		{
			g.drawImage(img2,-120,60,null);
			th=100+ih2;
		}
		else if(msg.equals("Hotel Blue Berry - Pearl"))
		{
			g.drawImage(img3,-120,60,null);
			th=100+ih3;
		}
		g.drawString(msg,100,th);
	}
}
