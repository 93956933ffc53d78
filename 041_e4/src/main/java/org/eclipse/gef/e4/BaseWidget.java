/*
 * Abstract SWT window for a logic-circuit editor. run() builds the window in this layout: a
 * toolbar spanning the top, a column of control groups on the left, and the subclass's graphical
 * viewer filling the rest. It then pumps the event loop. Toolbar and button handlers act on the
 * viewer's current selection, either by executing GEF commands on the edit domain's command stack
 * or by writing fields of `global`. Start Clock copies the selected clocks into clockParts and
 * starts a thread that, about every 2000 ms, posts a tick to the UI thread. Each tick sets
 * clockUpdated, and the event loop then reruns global's keepTrack/topoSort/getdata and refreshes
 * the controller-state text. Subclasses supply the viewer, edit domain, diagram and property
 * persistence through the abstract methods.
 */
package org.eclipse.gef.e4;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;

import nill.NullImplementation;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.examples.logicdesigner.edit.ClockOutputEditPart;
import org.eclipse.gef.examples.logicdesigner.edit.LogicEditPart;
import org.eclipse.gef.examples.logicdesigner.model.CPUmodule;
import org.eclipse.gef.examples.logicdesigner.model.Circuit;
import org.eclipse.gef.examples.logicdesigner.model.Circuit1;
import org.eclipse.gef.examples.logicdesigner.model.Circuit16;
import org.eclipse.gef.examples.logicdesigner.model.Circuit24;
import org.eclipse.gef.examples.logicdesigner.model.Circuit32;
import org.eclipse.gef.examples.logicdesigner.model.CircuitD;
import org.eclipse.gef.examples.logicdesigner.model.ClockOutput;
import org.eclipse.gef.examples.logicdesigner.model.Controller;
import org.eclipse.gef.examples.logicdesigner.model.DipSwitch;
import org.eclipse.gef.examples.logicdesigner.model.GroundOutput;
import org.eclipse.gef.examples.logicdesigner.model.LED;
import org.eclipse.gef.examples.logicdesigner.model.LED1;
import org.eclipse.gef.examples.logicdesigner.model.LiveOutput;
import org.eclipse.gef.examples.logicdesigner.model.LogicDiagram;
import org.eclipse.gef.examples.logicdesigner.model.LogicLabel;
import org.eclipse.gef.examples.logicdesigner.model.LogicLabelId;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.gef.examples.logicdesigner.model.MemoryID;
import org.eclipse.gef.internal.GEFMessages;
import org.eclipse.gef.print.PrintGraphicalViewerOperation;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPartSite;

public abstract class BaseWidget {
	
	/**
	 * Created by run() and used as the parent of every dialog and child window here; the clock
	 * thread reaches the UI thread through its display.
	 */
	protected Shell shell;
	/**
	 * Request sent by getCommand to every part it is given. Each handler and each clock tick
	 * assigns it just before calling getCommand, because getCommand reads this field rather than
	 * taking a parameter.
	 */
	private Request req;
	/**
	 * Set to true by Start Clock; nothing in this file sets it back to false.
	 */
	private boolean clkStarted = false;
	
	protected ZoomManager zoomManager;
	GridLayout glayout;
	GridData gdata;
	protected abstract CommandStack getCommandStack();

	/**
	 * Request types the plus and minus tool items send to the selected LED parts through
	 * getCommand.
	 */
	private static final String INC_REQ = "Increment";
	private static final String DEC_REQ = "Decrement";

	
	public static final java.lang.String INCREMENT = "Increment LED";
	public static final java.lang.String DECREMENT = "Decrement LED";

	// Various Request Types
	public static final String START_REQUEST = "Start";
	public static final String STOP_REQUEST = "Stop";	
	public static final String PORT_REQUEST = "Port";
	
	/**
	 * Clock thread made by createThread; it stays null until Start Clock is pressed for the first
	 * time.
	 */
	private Thread th=null;
	// the clocks Start acted on: each tick and Stop act on them, whatever is selected later
	private List clockParts=null;
	
	/**
	 * Overwritten for each clock in the start and stop loops. After a loop, each holds whether the
	 * last clock processed has outgoing connections. Stop uses haveChildStop to decide whether to
	 * rerun the circuit analysis.
	 */
	boolean haveChildStart =true, haveChildStop=true;
	
	/**
	 * Handshake between the clock thread and run(): a tick sets it on the UI thread, and the event
	 * loop clears it after refreshing. While it stays set, the clock thread polls with growing
	 * sleeps instead of ticking.
	 */
	boolean clockUpdated =false;
	
	int timePeriod = 2000;
	Button loadM;
	Button showM;
	int loadcount = 0;
	Button loadCon;
	
	Text pinc;
	Text idText;
	Text idTextState;
	Text nameText;
	JDialog fs;
	JFrame frame = null;
	private boolean visible = false;
	ChildShell cs;
	/**
	 * Set by Save once a LogicLabelId is found among the diagram's top-level children; nothing in
	 * this file resets it, so later saves skip the name prompt.
	 */
	protected boolean idLabelFound = false;
	/**
	 * Text from the save prompt, built as name, a space, then roll number.
	 */
	String strId = "";
	
	public abstract void createPartControl(Composite parent);

	protected abstract EditDomain getEditDomain() ;

	protected abstract void setEditDomain(EditDomain domain);

	protected abstract Control getGraphicalControl();

	protected abstract GraphicalViewer getGraphicalViewer();

	protected abstract LogicDiagram getLogicDiagram();

	protected abstract void setLogicDiagram(LogicDiagram logicContents);

	protected abstract void setContents(Object contents);

	protected abstract void saveProperties();

	protected abstract void loadProperties();

	/**
	 * Builds the shell and its contents in a fixed order, opens it, and (off the web platforms)
	 * runs the event loop until the shell is disposed. Afterwards it disposes the waveform dialog
	 * and the display.
	 */
	protected void run() {

		Display d = Display.getDefault();
		if (d.isDisposed()) {
			d = Display.getDefault();
		}
		shell = new Shell(d);
		// The title is the class name after its last dot, e.g. "org.eclipse.gef.e4.Editor" gives
		// "Editor". A name with no dot gives index -1 + 1 = 0, so the whole name is kept.
		String appName = getClass().getName();
		appName = appName.substring(appName.lastIndexOf('.') + 1);
		shell.setText(appName);
		global.shell=shell;
		// The toolbar is created first so it is the shell's first grid cell; its horizontalSpan of
		// 2 makes it cover both columns of the two-column layout set next.
		createToolbar(shell);
		shell.setLayout(new GridLayout(2, false));
		// Left column holding the selection, memory, pin, state, name and identification groups,
		// stretched to full height.
		Composite localShell = new Composite(shell, SWT.NONE);
		localShell.setLayoutData(new GridData(GridData.FILL_VERTICAL));
		localShell.setLayout(new GridLayout());
		createButton(localShell);

		// The subclass adds its viewer control here, after the toolbar and the left column, so it
		// lands in the right-hand cell.
		createPartControl(shell);	
		
		 cs= new ChildShell(shell);
		
		Control childCtrl = null;
		// Takes the shell's last child as the control createPartControl added and lets it fill the
		// remaining space.
		Control[] children = shell.getChildren();
		childCtrl = children[children.length-1];
		childCtrl.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		shell.open();

		// On the flex and dojo platforms the method returns right after opening, without running
		// its own event loop.
		if(isWeb()){
			return;
		}
		
		// Each pass first handles a pending clock tick, then dispatches events, sleeping while
		// none are queued. Because this runs on the UI thread, the analysis and text update never
		// race the widgets.
		while (!shell.isDisposed	()) {
			if (clockUpdated ) {
				// Same analysis sequence as Simulate, with getdata and getdataState added so the
				// state text can follow each tick.
				global.keepTrack(getGraphicalViewer().getContents().getChildren());			
				global.topoSort();
				global.getdata();
				ShowStateRow = global.getdataState();
				// When getdataState returns null the state box keeps its previous text.
				if(ShowStateRow!=null){
					idTextState.setText(global.currStateRow);
				}
				global.clearVisited();
				clockUpdated=false;
			}
 
				while (!d.readAndDispatch()) {
					d.sleep();
				}
		}
		// Once the shell is gone, any waveform dialog that was created is disposed before the
		// display.
		if (shell.isDisposed()){			
			if((global.waveformDialog!=null) && (isVisible()||  !isVisible()))
				global.waveformDialog.dispose();
		}
		d.dispose();
	}
	
	//for set visibility of waveform dialog
	public boolean isVisible() {
		// True only when the waveform dialog exists, is showing, and reports itself visible; false
		// otherwise, including when no dialog was ever made.
		boolean visible = false;
		if ( global.waveformDialog != null ) {
			if ( global.waveformDialog.isShowing() )
				visible = global.waveformDialog.isVisible();
		}
		return visible;
	}
	/**
	 * Does nothing until the waveform dialog exists.
	 */
	public void setVisible( boolean b ) {
		if ( global.waveformDialog != null )
			global.waveformDialog.setVisible( b );
	}
	
	public boolean isClkStarted() {
		return clkStarted;
	}

	public void setClkStarted(boolean clkStarted) {
		this.clkStarted = clkStarted;
	}
	
	// Assembles toolbar elements to a ToolBar
	private void createToolbar(Shell shell) {
		// Tool items appear left to right in creation order, and SWT.WRAP lets them flow onto more
		// rows when the shell is narrow.
		ToolBar tb = new ToolBar(shell, SWT.WRAP);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.FILL;
		gridData.horizontalSpan = 2;
		tb.setLayoutData(gridData);

		ToolItem open = new ToolItem(tb, SWT.PUSH);
		open.setToolTipText("Open");
		// Icons are loaded as resources relative to the Buddy class.
		Image im = ImageDescriptor.createFromFile(Buddy.class, "icons/open.png").createImage();
		open.setImage(im);
		
		// Reads objects from the chosen file until the stream ends. The end normally arrives as an
		// EOFException, which is caught and ignored as the usual finish. Every LogicDiagram read
		// becomes the viewer's contents, then its properties are loaded and the connection choice
		// is set from its router.
		open.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialog = new FileDialog(shell, SWT.OPEN );
				String path = dialog.open();
				if (path == null){
					return;}
				if (path != null) {
					File file = new File(path);
					String filename = file.getName();
					ObjectInputStream input = null;
					FileInputStream fin = null;
					try {
						fin = new FileInputStream(path);
						input = new ObjectInputStream(fin);
						// A diagram file holds only what Save writes: the model, its draw2d geometry, lists and numbers.
						input.setObjectInputFilter(ObjectInputFilter.Config.createFilter("org.eclipse.gef.examples.logicdesigner.model.*;org.eclipse.draw2d.geometry.Point;org.eclipse.draw2d.geometry.Dimension;java.util.ArrayList;java.util.Vector;java.lang.Object;java.lang.Integer;java.lang.Number;!*"));
						Object object = null;
						// readObject returns null only if a null was written, so in practice the
						// loop is left through EOFException or another exception.
						while ((object = input.readObject()) != null) {
							if (object instanceof LogicDiagram) {
								setContents((LogicDiagram) object);
								loadProperties();								
								// Manual routing maps to a connection choice of true, the same
								// mapping the connection-type button uses when it writes the
								// router back.
								int manual = LogicDiagram.ROUTER_MANUAL;
								if (((LogicDiagram) object).getConnectionRouter() == manual) {
									global.setConnChoice(true);
								} else {
									global.setConnChoice(false);
								}
							}
						}
					} catch (EOFException e1) {
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					} finally {
						// Closing the object stream also closes the file stream beneath it; the
						// file stream is closed directly only when the ObjectInputStream
						// constructor failed.
						try {
							if (input != null) {
								input.close();
							} else if (fin != null) {
								fin.close();
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		});
		
		ToolItem save = new ToolItem(tb, SWT.PUSH);
		save.setToolTipText("Save");
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/save.png").createImage();
		save.setImage(im);
		
		// Searches the diagram's top-level parts for a LogicLabelId. If one is found, the diagram
		// is written straight to a chosen file. Otherwise a prompt asks for name and roll number,
		// and submitting it adds a hidden LogicLabelId carrying them before the same write.
		save.addSelectionListener(new SelectionAdapter() {
				
			public void widgetSelected(SelectionEvent e) {
				
				String idtxt = "";
				List id = getGraphicalViewer().getContents().getChildren();
				// Stops at the first LogicLabelId; idtxt is filled but not read afterwards in this
				// handler.
				for (int i = 0; i < id.size(); i++) {
					Object o = id.get(i);
					EditPart part = (EditPart) o;
					LogicSubpart ls = (LogicSubpart)part.getModel();
					if(ls instanceof LogicLabelId){
						idtxt = ((LogicLabelId)ls).getLabelContents();
						idLabelFound= true;
						break;
					}
				}
				if(idLabelFound)
				{
					// setOverwrite(true) makes the dialog ask for confirmation before an existing
					// file is replaced.
					FileDialog dialog = new FileDialog(shell, SWT.SAVE );
					dialog.setFilterNames(new String[] { "logic Files", "All Files (*.*)" });
					dialog.setFilterExtensions(new String[] { "*.logic", "*.*" });
					dialog.setFileName("yourFile.logic");
					dialog.setOverwrite(true);
					String str = dialog.open();
					if (str == null) 
						return; 
					ObjectOutputStream output=null;
					FileOutputStream fout = null;
					if(getGraphicalViewer().getContents() != null||str != null)
						try {

							// Properties are saved before the file is opened, so a failure here
							// also shows the error box and leaves the save location unmarked.
							saveProperties();
							fout = new FileOutputStream(str);
							output = new ObjectOutputStream(fout);
							// Writes a single object, the model of the viewer's contents part.
							// Open reads it back and accepts it only if it is a LogicDiagram.
							output.writeObject(((LogicEditPart) getGraphicalViewer().getContents()).getLogicSubpart());
							// Reached only when the write succeeded, so the command stack counts
							// the diagram as saved only after a real write.
							getCommandStack().markSaveLocation();
						} catch (Throwable th) {
							th.printStackTrace();
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
							mb.setMessage("The diagram could not be saved.");
							mb.open();
						} finally {
							// The object stream is flushed and closed first; the nested finally
							// then closes the file stream whether or not that step threw.
							try {
								if (output != null) {
									output.flush();
									output.close();
								}
							} catch (IOException ioe) {
								ioe.printStackTrace();
							} finally {
								try {
									if (fout != null)
										fout.close();
								} catch (IOException ioe) {
									ioe.printStackTrace();
								}
							}
						}
				}else if(!idLabelFound){
					
					 // Prompt window whose widgets are placed by absolute bounds rather than a
					 // layout.
					 final ChildShell s1 = new ChildShell(shell,350, 300);
			    	 
			    	 Label sub1 = new Label(s1.child,SWT.NONE);
			    	 sub1.setText("Enter Your Name :");
			    	 sub1.setBounds(20,50,140,25);
			    	 
			    	final  Text txt1 = new Text(s1.child,SWT.BORDER);
			    	 txt1.setBounds(160,50,140,25);
			    	 

			    	 Label sub2 = new Label(s1.child,SWT.NONE);
			    	 sub2.setText("Enter Your Roll No. :");
			    	 sub2.setBounds(20,100,140,25);
			    	 
			    	final  Text txt2 = new Text(s1.child,SWT.BORDER);
			    	 txt2.setBounds(160,100,140,25);			    	 
			    	 
			    	 Button submit = new Button(s1.child,SWT.PUSH);
			    	 submit.setText("Enter");
			    	 submit.setBounds(100,150,50,25);
			    	 
			
			    	 submit.addSelectionListener(new SelectionAdapter() {

						
						public void widgetSelected(SelectionEvent e) {
							
						
			    	 
			    	// For example, name "Ann" and roll "12" give "Ann 12". Two empty fields give "
			    	// ", which the next check ignores, leaving the prompt open with nothing saved.
			    	strId = txt1.getText()+" "+txt2.getText();
					
			    	
			    	if(strId.equals(" "))
			    	{
			    		
			    	}else{
			    	
			    	
					FileDialog dialog = new FileDialog(shell, SWT.SAVE );
					dialog.setFilterNames(new String[] { "logic Files", "All Files (*.*)" });
					dialog.setFilterExtensions(new String[] { "*.logic", "*.*" });
					dialog.setFileName("yourFile.logic");
					dialog.setOverwrite(true);
					// Cancelling the file dialog returns here and leaves the prompt open.
					String str = dialog.open();
					if (str == null) 
						return; 
					
					// The label is made non-selectable and invisible, then added to the diagram
					// before writing, so the file carries the id and later saves find it without
					// prompting.
					LogicLabelId lb = new LogicLabelId();
		
					lb.setSelectable(false);
					lb.setVisibilityValue(false);
					getLogicDiagram().addChild(lb);
		
					lb.setLabelContents(strId);
					ObjectOutputStream output=null;
					FileOutputStream fout = null;
					if(getGraphicalViewer().getContents() != null||str != null)
						
						try {

							saveProperties();
							fout = new FileOutputStream(str);
							output = new ObjectOutputStream(fout);
							output.writeObject(((LogicEditPart) getGraphicalViewer().getContents()).getLogicSubpart());
							getCommandStack().markSaveLocation();
						} catch (Throwable th) {
							th.printStackTrace();
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
							mb.setMessage("The diagram could not be saved.");
							mb.open();
						} finally {
							try {
								if (output != null) {
									output.flush();
									output.close();
								}
							} catch (IOException ioe) {
								ioe.printStackTrace();
							} finally {
								try {
									if (fout != null)
										fout.close();
								} catch (IOException ioe) {
									ioe.printStackTrace();
								}
							}
			    			 // The prompt closes only after a write was attempted, whether it
			    			 // succeeded or not.
			    			 s1.child.dispose();
			    		}	}		
			    	}
			    	 
			    	});	 
					}
				}
			});
		
		ToolItem print =new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/print.png").createImage();
		print.setImage(im);
		print.setToolTipText("Export and Print");
		// Prints the viewer on the printer picked in the dialog; the printer is disposed in the
		// finally block even if printing throws.
		print.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final PrintDialog dialog = new PrintDialog(shell,SWT.NULL);
				PrinterData data = dialog.open();
				if (data != null) {
					final Printer printer = new Printer(data);
					try {
						PrintGraphicalViewerOperation op = new PrintGraphicalViewerOperation(printer,getGraphicalViewer());
						op.run("Printing Gef");
					} finally {
						printer.dispose();
					}
				}
			}
		});

		@SuppressWarnings("unused")
		ToolItem sp = new ToolItem(tb, SWT.SEPARATOR);
		
		// Simulate Button
		ToolItem execute = new ToolItem(tb, SWT.PUSH);
		// Runs the circuit analysis once on demand, with the same keepTrack, topoSort,
		// clearVisited order the event loop uses after a clock tick.
		execute.setToolTipText("Simulate");
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/execute.png").createImage();
		execute.setImage(im);
		
		execute.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				global.keepTrack(getGraphicalViewer().getContents().getChildren());
				
				global.topoSort();
				
				global.clearVisited();
			}
		});
		
		//plot graph button
				ToolItem plotgraph = new ToolItem(tb, SWT.PUSH);
				plotgraph.setToolTipText("Show waveform");
				im = ImageDescriptor.createFromFile(Buddy.class, "icons/wave.png").createImage();
				plotgraph.setImage(im);
				
				// Shows the waveform dialog; nothing happens if it has not been created.
				plotgraph.addSelectionListener(new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e){
						setVisible(true);
					}
				});
		
		sp = new ToolItem(tb, SWT.SEPARATOR);
				
		// Undo, Redo, Delete Toolbar Buttons
		ToolItem undo = new ToolItem(tb, SWT.PUSH);
		undo.setToolTipText("Undo");
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/undo.png").createImage();
		undo.setImage(im);
		
		undo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The canUndo and canRedo guards keep the buttons from acting on an empty history.
				if (getEditDomain().getCommandStack().canUndo())
					getEditDomain().getCommandStack().undo();
			}
		});

		ToolItem redo = new ToolItem(tb, SWT.PUSH);
		redo.setToolTipText("Redo");
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/redo.png").createImage();
		redo.setImage(im);

		redo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (getEditDomain().getCommandStack().canRedo())
					getEditDomain().getCommandStack().redo();
			}
		});

		ToolItem delete = new ToolItem(tb, SWT.PUSH);
		delete.setToolTipText("Delete");
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/delete.png").createImage();
		delete.setImage(im);
		
		delete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Deletes the whole selection as one compound command, so a single Undo restores
				// every deleted part.
				getEditDomain().getCommandStack().execute(createDeleteCommand(getGraphicalViewer().getSelectedEditParts()));
			}
		});

		sp = new ToolItem(tb, SWT.SEPARATOR);

		// Zooming Buttons
		ToolItem zoomIn = new ToolItem(tb, SWT.PUSH);
		zoomIn.setToolTipText("Zoom In");
				
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/zi.png").createImage();
		zoomIn.setImage(im);
		
		// Zoom goes through the root part's zoom manager, so the viewer's root edit part must be a
		// ScalableFreeformRootEditPart or the cast fails.
		zoomIn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				((ScalableFreeformRootEditPart) getGraphicalViewer().getRootEditPart()).getZoomManager().zoomIn();
			}
		});

		ToolItem zoomOut = new ToolItem(tb, SWT.PUSH);
		zoomOut.setToolTipText("Zoom Out");
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/zo.png").createImage();
		zoomOut.setImage(im);

		zoomOut.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				((ScalableFreeformRootEditPart) getGraphicalViewer().getRootEditPart()).getZoomManager().zoomOut();
			}
		});

		sp = new ToolItem(tb, SWT.SEPARATOR);
				
		ToolItem ti1 = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/plus.gif").createImage();
		ti1.setImage(im);
		ti1.setToolTipText("Increment LED");

		ti1.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// req is set before canPerformAction and getCommand because getCommand reads it.
				// The action runs only when every selected part is an LED with no incoming
				// connections.
				req = new Request(INC_REQ);
				if (canPerformAction())
					getEditDomain().getCommandStack().execute(getCommand(getGraphicalViewer().getSelectedEditParts()));
				else
					System.err.println("Cannot perform Increment action....");
			}
		});

		ToolItem ti2 = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/minus.gif").createImage();
		ti2.setImage(im);
		ti2.setToolTipText("Decrement LED");

		ti2.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				req = new Request(DEC_REQ);
				if (canPerformAction())
					getEditDomain().getCommandStack().execute(getCommand(getGraphicalViewer().getSelectedEditParts()));
				else
					System.err.println("Cannot perform Decrement action....");
			}
		});

		
		sp = new ToolItem(tb, SWT.SEPARATOR);
		
		//Start Button
		
		final ToolItem ti3 = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/start.png").createImage();
		ti3.setImage(im);
		ti3.setToolTipText("Start Clock");

		ti3.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// The analysis is prepared from the current top-level parts even when the
				// selection is rejected just below.
				global.keepTrack(getGraphicalViewer().getContents().getChildren());
				global.set_graph();
				if (canPerformClockAction()){					
					// Disabling Start keeps a second clock thread from being created until Stop
					// re-enables it.
					ti3.setEnabled(false);
					// The selection is copied, so selecting other parts while the clock runs does
					// not change which clocks tick or which ones Stop acts on.
					clockParts = new ArrayList(getGraphicalViewer().getSelectedEditParts());
					th =createThread();	
					th.start();
					setClkStarted(true);
				}
				else
					System.err.println("Cannot perform Start Clock action....");
			}
		});
	
		
		//Stop Button

		ToolItem ti4 = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/stop.png").createImage();
		ti4.setImage(im);
		ti4.setToolTipText("Stop Clock");
		ti4.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			// Marks every started clock as stopped, sends the Stop request to them as one command,
			// and ends the clock thread. The analysis is rerun only if the last clock processed
			// has outgoing connections.
			req = new Request(STOP_REQUEST);
			if (clockParts != null) 
			{
					ti3.setEnabled(true);
						
					List parts = clockParts;
					for (int i = 0; i < parts.size(); i++) {
						Object o = parts.get(i);
						EditPart part = (EditPart) o;
						// Relies on every stored part being a ClockOutputEditPart; Start only
						// checked that their models are ClockOutput.
						ClockOutputEditPart cop = (ClockOutputEditPart)part;
						LogicSubpart ls = (LogicSubpart)part.getModel();
						if(ls.getSourceConnections().size()==0)
							haveChildStop = false;

						if(ls.getSourceConnections().size()!= 0)
							haveChildStop = true;
						
						if(cop.isStarted()){
							cop.setStarted(false);}	
					}
				getEditDomain().getCommandStack().execute(getCommand(clockParts));

				// the clock thread only exists once Start has been pressed
				if (th != null)
					th.stop();
				
				if(haveChildStop){
					global.keepTrack(getGraphicalViewer().getContents().getChildren());
					global.topoSort();
					global.clearVisited();

				}
					

			}
			else
				System.err.println("Cannot perform Stop Clock action....");
			
		}});
		
		
		//pin config for dip etc
		
		sp = new ToolItem(tb, SWT.SEPARATOR);
		
		ToolItem pin = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/chip.gif").createImage();
		pin.setImage(im);
		pin.setToolTipText("Show Pin Configuration");
		pin.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// Acts only when every selected part is a circuit, memory or CPU unit, and then
				// shows the first selected part's pin configuration as read-only text.
				if (circuitUnit()){
					
				pinc.setEnabled(true);

			List parts = getGraphicalViewer().getSelectedEditParts();

				Object o = parts.get(0);
				if (!(o instanceof EditPart))
					return;
				EditPart part = (EditPart) o;
				
				String str = ((LogicSubpart) part.getModel()).getPin_config();
				
				pinc.setText(str);
				pinc.setEditable(false);

				}
			}
		});
		
		
		ToolItem name = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/info.png").createImage();
		name.setImage(im);
		name.setToolTipText("Show Component Name");
		// The loop overwrites nmtxt on each pass, so the box shows the last selected part's model
		// text. A non-EditPart in the selection returns before the box is updated.
		name.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				
				if(getGraphicalViewer().getSelectedEditParts().size()!=0){
					
				Object ob =getGraphicalViewer().getSelectedEditParts().get(0);
								
				String nmtxt = "";
				List parts = getGraphicalViewer().getSelectedEditParts();
				for (int i = 0; i < parts.size(); i++) {
					Object o = parts.get(i);
					if (!(o instanceof EditPart))
						return;
					EditPart part = (EditPart) o;
					nmtxt = part.getModel().toString();
				}
				nameText.setText(nmtxt);

				}
			}
		});

		
		
//pin config end
		
//grid	
		
		sp = new ToolItem(tb, SWT.SEPARATOR);
		
	 ToolItem grid = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/grid.png").createImage();
		grid.setImage(im);
		grid.setToolTipText("Grid on/off");
		
		grid.addSelectionListener(new SelectionAdapter(){
			
			public void widgetSelected(SelectionEvent e){
				// gridEnabled starts true, so the first press turns snapping and grid display off,
				// and the next press turns both back on.
				if(!gridEnabled){
					getGraphicalViewer().setProperty(SnapToGrid.PROPERTY_GRID_ENABLED,true);
					getGraphicalViewer().setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE,true);
					gridEnabled = true;	
				}
				else{
					getGraphicalViewer().setProperty(SnapToGrid.PROPERTY_GRID_ENABLED,false);
					getGraphicalViewer().setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE,false);
					gridEnabled = false;	
				}

				
			}
		});
//grid end
		
//connection type
		
		 name = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/con.png").createImage();
		name.setImage(im);
		name.setToolTipText("Change connection type");
		name.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				int value;
				// Flips the shared connection choice, then writes the matching router to the
				// diagram: true gives ROUTER_MANUAL, false gives ROUTER_MANHATTAN.
				global.setConnChoice(!global.isConnChoice());
				if (global.isConnChoice()){
					value = LogicDiagram.ROUTER_MANUAL;	
				}
				else{					
				value = LogicDiagram.ROUTER_MANHATTAN;}
				getLogicDiagram().setPropertyValue(LogicDiagram.ID_ROUTER, value);
			}
		});
		
		
	//connection type end
		
		sp = new ToolItem(tb, SWT.SEPARATOR);

		//reset controller's state
		 name = new ToolItem(tb, SWT.PUSH);
			im = ImageDescriptor.createFromFile(Buddy.class, "icons/rcon.png").createImage();
			name.setImage(im);
			name.setToolTipText("Reset Controller");
			name.addSelectionListener(new SelectionAdapter() {
				
				public void widgetSelected(SelectionEvent e) {
					
					if(getGraphicalViewer().getSelectedEditParts().size()!=0)
					{	Object ob =getGraphicalViewer().getSelectedEditParts().get(0);
					String nmtxt = "";
					// allowState accepts the selection once any part is a Controller. Every
					// Controller in the selection then goes back to state 0, other parts are left
					// alone, and the state box is cleared.
					if(allowState()){
					
						List parts = getGraphicalViewer().getSelectedEditParts();
						for (int i = 0; i < parts.size(); i++) {
							Object o = parts.get(i);
							if (!(o instanceof EditPart))
								return;
							EditPart part = (EditPart) o;
							if (part.getModel() instanceof Controller)
								((Controller) part.getModel()).setState(0);
						}
						idTextState.setText("");
					
					}}
				}
			});
		//reset controller's state end
			
			


	
	 
	
//user id
		
		sp = new ToolItem(tb, SWT.SEPARATOR);
		

		ToolItem userId = new ToolItem(tb, SWT.PUSH);
		im = ImageDescriptor.createFromFile(Buddy.class, "icons/id.png").createImage();
		userId.setImage(im);
		userId.setToolTipText("Show User Id");
		userId.addSelectionListener(new SelectionAdapter() {
				
			public void widgetSelected(SelectionEvent e) {
				String idtxt = "";
				// Shows the contents of the last LogicLabelId among the top-level parts, or an
				// empty string when there is none.
				List id = getGraphicalViewer().getContents().getChildren();
				for (int i = 0; i < id.size(); i++) {
					Object o = id.get(i);
					EditPart part = (EditPart) o;
					LogicSubpart ls = (LogicSubpart)part.getModel();
					if(ls instanceof LogicLabelId)
						idtxt = ((LogicLabelId)ls).getLabelContents();
				}
				idText.setText(idtxt);
			}
		});
		new ToolItem(tb, SWT.BORDER);	
		
//user id end
		

		
	// end of the toolbar items
	}
	
	/**
	 * The groups stack top to bottom in this call order, because the left column uses a one-column
	 * grid.
	 */
	protected void createButton(Composite localShell) {
		createSelectionGroup(localShell);
		createMemoryGroup(localShell);
		createPinConfigGroup(localShell);
		createStateGroup(localShell);
		createNameGroup(localShell);
		createIdentificationGroup(localShell);	
	}
	
     protected void createSelectionGroup(Composite localShell) {
	
//circuit port
		
		Group selectionGroup = new Group(localShell, SWT.NONE);
		selectionGroup.setText("Dynamic Port Circuit");
		glayout = new GridLayout();
		glayout.numColumns = 5;
		selectionGroup.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		selectionGroup.setLayoutData(gdata);
		String[] clks = new String[] { "1000", "2000", "3000", "4000", "5000", "6000" };
		
		Label lbl = new Label(selectionGroup, SWT.NONE);
		lbl.setText("In:");
	final	Text cktPortInput = new Text(selectionGroup, SWT.BORDER);
			
		Label lbl1 = new Label(selectionGroup, SWT.NONE);
		lbl1.setText("Out:");
	final	Text cktPortOutput = new Text(selectionGroup, SWT.BORDER);

		gdata = new GridData();
		gdata.widthHint = 15;
		cktPortInput.setLayoutData(gdata);
		gdata = new GridData();
		gdata.widthHint = 15;
		cktPortOutput.setLayoutData(gdata);
		Button setCkt = new Button(selectionGroup, SWT.PUSH);
		setCkt.setText("Set Port");
		setCkt.setToolTipText("Set Port");
		// Both fields must parse as integers before either value is stored. For example, In "4"
		// and Out "x" returns at the second parse and leaves both global values unchanged.
		setCkt.addSelectionListener(new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent e) {
								
				int m, n;
				try {
					m= Integer.parseInt(cktPortInput.getText());
					n= Integer.parseInt(cktPortOutput.getText());
				} catch (NumberFormatException nfe) {
					return;
				}
				global.cktInput = m;
				global.cktOutput = n;
				
			}
		});
//end of circuit port
		
//set labels and names
		
		Group labelGroup = new Group(localShell, SWT.NONE);
		labelGroup.setText("Set Labels and Names");
		glayout = new GridLayout();
		glayout.numColumns = 3;
		labelGroup.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		labelGroup.setLayoutData(gdata);

	final	Text lbeltext= new Text(labelGroup, SWT.BORDER);
		gdata = new GridData();
		gdata.widthHint = 60;
		lbeltext.setLayoutData(gdata);
		
		Button setLabel = new Button(labelGroup, SWT.PUSH);
		setLabel.setText("Label");
		setLabel.setToolTipText("Set Label");
		setLabel.addSelectionListener(new SelectionAdapter() {
			
			// set labels
			public void widgetSelected(SelectionEvent e) {
				String text = lbeltext.getText();
				// isLabel requires every selected model to be a LogicLabel, which is what lets
				// each cast below hold; every selected label gets the same text.
				if (isLabel()) {
					List parts = getGraphicalViewer().getSelectedEditParts();
					for (int i = 0; i < parts.size(); i++) {
						Object o = parts.get(i);
						if (!(o instanceof EditPart))
							return;
						EditPart part = (EditPart) o;
						((LogicLabel) part.getModel()).setLabelContents(text);
					}
				}
			}
		});
		
		Button setname = new Button(labelGroup, SWT.PUSH);
		setname.setText("Name");
		setname.setToolTipText("set names to input/output components");
		setname.addSelectionListener(new SelectionAdapter() {
			
			// set names
			public void widgetSelected(SelectionEvent e) {
				
				String text = lbeltext.getText();
				
				// LEDUnit checks every selected part, but the name is applied only to the first
				// one.
				if (LEDUnit()) {
					List parts = getGraphicalViewer().getSelectedEditParts();
					Object o = parts.get(0);
					if (!(o instanceof EditPart))
						return;
					EditPart part = (EditPart) o;
					LogicSubpart ls = (LogicSubpart)part.getModel();
					
					if((ls instanceof LED) || (ls instanceof LED1) || (ls instanceof DipSwitch)||(ls instanceof LiveOutput)|| (ls instanceof GroundOutput)||(ls instanceof ClockOutput))
						ls.setName(text);
							
					}}});
		
	}

// end of labels and names

	
//Memory and Controller
	
	protected void createMemoryGroup(Composite localShell) {
		
	    Group memoryGroup = new Group(localShell, SWT.NONE);
		memoryGroup.setText("Memory");
		glayout = new GridLayout();
		glayout.numColumns = 2;
		memoryGroup.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		memoryGroup.setLayoutData(gdata);
		
		loadM = new Button(memoryGroup, SWT.PUSH);
		loadM.setText("Load");
		loadM.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				// Each press opens a new ChildShell; nothing is reused between presses.
				loadMemoryData();
			}
		});
		
		showM = new Button(memoryGroup, SWT.PUSH);
		showM.setText("Show ");
		showM.addSelectionListener(new SelectionAdapter() {
	
			public void widgetSelected(SelectionEvent e) {
				showMemoryContents();
			}
		});
		
		// controller
		
		Group controlGroup = new Group(localShell, SWT.NONE);
		controlGroup.setText("Controller");
		glayout = new GridLayout();
		glayout.numColumns = 2;
		controlGroup.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		controlGroup.setLayoutData(gdata);
		
		loadCon = new Button(controlGroup, SWT.PUSH);
		loadCon.setText("ASM Chart");
		loadCon.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent e) {
				loadASMChart();
			}
		});
		
	}

	
	protected void showMemoryContents() {

		ChildShell frame= new ChildShell(shell);
		frame.show();
	}
	
	
	protected void loadMemoryData() {
		ChildShell frame= new ChildShell(shell);
		frame.loadMemoryData();
	}

	protected void loadASMChart() {
		
		ChildShell frame= new ChildShell(shell);
		frame.loadASMchart();

	}

	protected void createPinConfigGroup(Composite localShell){
		
		Group cktGroup = new Group(localShell, SWT.NONE);
		cktGroup.setText("Circuit Pin Config");
		glayout = new GridLayout();
		glayout.numColumns = 1;
		cktGroup.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		cktGroup.setLayoutData(gdata);	
		// Shown read-only by the pin button; it stays disabled until that button first enables it.
		pinc= new Text(cktGroup, SWT.WRAP |SWT.V_SCROLL);
	gdata = new GridData();
	gdata.widthHint =180;
	gdata.heightHint=150;
	pinc.setLayoutData(gdata);
	pinc.setEnabled(false);
		
	}
	
	protected void createNameGroup(Composite localShell){
		
		Group name = new Group(localShell, SWT.NONE);
		name.setText("Component Name");
		glayout = new GridLayout();
		glayout.numColumns = 1;
		name.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		name.setLayoutData(gdata);	
		nameText=  new Text(name, SWT.WRAP |SWT.V_SCROLL);
	gdata = new GridData();
	gdata.widthHint =180;
	gdata.heightHint=40;
	nameText.setLayoutData(gdata);
	nameText.setEnabled(false);
		
	}
	
	
	protected void createIdentificationGroup(Composite localShell){
		
		Group cktGroup = new Group(localShell, SWT.NONE);
		cktGroup.setText("User Identification");
		glayout = new GridLayout();
		glayout.numColumns = 1;
		cktGroup.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		cktGroup.setLayoutData(gdata);	
		
		idText= new Text(cktGroup, SWT.WRAP |SWT.V_SCROLL);
	    
	gdata = new GridData();
	gdata.widthHint =180;
	gdata.heightHint=40;
	idText.setLayoutData(gdata);
	idText.setEnabled(false);

		
	}
	
   
	protected void createStateGroup(Composite localShell){
		
		Group cktGroup = new Group(localShell, SWT.NONE);
		cktGroup.setText("Controller Current State");
		glayout = new GridLayout();
		glayout.numColumns = 1;
		cktGroup.setLayout(glayout);
		gdata = new GridData(GridData.VERTICAL_ALIGN_FILL);
		cktGroup.setLayoutData(gdata);	
		
		idTextState= new Text(cktGroup, SWT.WRAP |SWT.V_SCROLL);
	    
	gdata = new GridData();
	gdata.widthHint =180;
	gdata.heightHint=40;
	idTextState.setLayoutData(gdata);
	idTextState.setEnabled(false);

		
	}
	
	protected boolean isLabel() {

		// True only for a non-empty selection in which every item is an EditPart whose model is a
		// LogicLabel.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		List parts = getGraphicalViewer().getSelectedEditParts();
		for (int i = 0; i < parts.size(); i++) {
			Object o = parts.get(i);
			if (!(o instanceof EditPart))
				return false;
			EditPart part = (EditPart) o;
			if (!(part.getModel() instanceof LogicLabel))
				return false;
		}
		return true;
	}

	protected boolean allowState() {

		// Returns true at the first part whose model is a Controller. It returns false if the
		// selection is empty, has no Controller, or a non-EditPart comes before any Controller.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		
		List parts = getGraphicalViewer().getSelectedEditParts();
		for (int i = 0; i < parts.size(); i++) {
			Object o = parts.get(i);
				if (!(o instanceof EditPart))
					return false;
				
			
			
		EditPart part = (EditPart) o;
		if (part.getModel() instanceof Controller)
			return true;
		
		}
		return false;
	}
	
	protected boolean allowName() {

		// Same early-true scan as allowState, but accepting any of the input, output, LED or
		// Controller model types.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		
		List parts = getGraphicalViewer().getSelectedEditParts();
		for (int i = 0; i < parts.size(); i++) {
			Object o = parts.get(i);
				if (!(o instanceof EditPart))
					return false;
				
			
			
		EditPart part = (EditPart) o;
		if (part.getModel() instanceof DipSwitch || part.getModel() instanceof ClockOutput || part.getModel() instanceof GroundOutput ||part.getModel() instanceof LiveOutput
				|| part.getModel() instanceof LED || part.getModel() instanceof LED1 ||  part.getModel() instanceof Controller)
			return true;
		
		}
		return false;
	}
	
	protected boolean LEDUnit() {
	
		// True only if the selection is non-empty and every model is an LED, LED1, DipSwitch,
		// LiveOutput, GroundOutput or ClockOutput.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		else
		{
			List parts = getGraphicalViewer().getSelectedEditParts();
			for (int i = 0; i < parts.size(); i++) {
				Object o = parts.get(i);
					if (!(o instanceof EditPart))
						return false;
					
		
		EditPart part = (EditPart) o;
		if (!(part.getModel() instanceof LED || part.getModel() instanceof LED1 || part.getModel() instanceof DipSwitch||part.getModel() instanceof LiveOutput|| part.getModel() instanceof GroundOutput||part.getModel() instanceof ClockOutput))
			return false;
	}}
		return true;}
	
	protected boolean circuitUnit() {

		// True only if the selection is non-empty and every model is one of the circuit types, a
		// MemoryID or a CPUmodule.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		else
		{
			
			List parts = getGraphicalViewer().getSelectedEditParts();
			for (int i = 0; i < parts.size(); i++) {
				Object o = parts.get(i);
					if (!(o instanceof EditPart))
						return false;
				
	
		EditPart part = (EditPart) o;
		if (!(part.getModel() instanceof Circuit|| part.getModel() instanceof CircuitD|| part.getModel() instanceof Circuit1|| part.getModel() instanceof Circuit16||part.getModel() instanceof Circuit16||part.getModel() instanceof Circuit24 || part.getModel() instanceof Circuit32 || part.getModel() instanceof MemoryID|| part.getModel() instanceof CPUmodule))
			return false;
	}}
		return true;}
	
	
	protected boolean memoryUnit() {

		// True only if the selection is non-empty and every model is a MemoryID or a CPUmodule.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		else
		{
			
			List parts = getGraphicalViewer().getSelectedEditParts();
			for (int i = 0; i < parts.size(); i++) {
				Object o = parts.get(i);
					if (!(o instanceof EditPart))
						return false;
					
		
		EditPart part = (EditPart) o;
		if (!(part.getModel() instanceof MemoryID|| part.getModel() instanceof CPUmodule))
			return false;
	}}
		return true;}

	/**
	 * Enables or disables the memory Load and Show buttons and the ASM Chart button together.
	 */
	protected void enableMemoryGroup(boolean type) {
		loadM.setEnabled(type);
		showM.setEnabled(type);
		loadCon.setEnabled(type);
	}

	// Writes the logic diagram to an OutputStream
	protected void writeToOutputStream(OutputStream os) throws IOException {
		// Writes the subclass's LogicDiagram as one object; closing the object stream also closes
		// the stream passed in.
		ObjectOutputStream out = new ObjectOutputStream(os);
		out.writeObject(getLogicDiagram());
		out.close();
	}

	// Creates Compound Command for bulk delete
	public Command createDeleteCommand(List objects) {
		// Returns null for an empty selection or when the first item is not an EditPart. Otherwise
		// one GroupRequest naming all parts is sent to each part, and parts that return no command
		// are left out of the compound.
		if (objects.isEmpty())
			return null;
		if (!(objects.get(0) instanceof EditPart))
			return null;

		GroupRequest deleteReq = new GroupRequest(RequestConstants.REQ_DELETE);
		deleteReq.setEditParts(objects);

		CompoundCommand compoundCmd = new CompoundCommand(GEFMessages.DeleteAction_ActionDeleteCommandName);
		for (int i = 0; i < objects.size(); i++) {
			EditPart object = (EditPart) objects.get(i);
			Command cmd = object.getCommand(deleteReq);
			if (cmd != null)
				compoundCmd.add(cmd);
		}
		return compoundCmd;
	}

	protected Command createPasteCommand() {
		Command result = null;
		List selection = getGraphicalViewer().getSelectedEditParts();
		// Works only with exactly one selected part, which must be a LogicEditPart; the clone is
		// requested at the paste location inside it.
		if (selection == null || selection.size() != 1)
			return result;
		Object obj = selection.get(0);
		LogicEditPart gep = (LogicEditPart) obj;
		CreateRequest request = new CreateRequest(RequestConstants.REQ_CLONE);
		request.setLocation(getPasteLocation(gep));
		result = gep.getCommand(request);
		return result;
	}

	protected Point getPasteLocation(GraphicalEditPart container) {
		// Ten units right and down from the content pane's client-area origin: a client area
		// starting at (5, 20) gives (15, 30) before conversion to absolute coordinates.
		Point result = new Point(10, 10);
		IFigure fig = container.getContentPane();
		result.translate(fig.getClientArea().getLocation());
		fig.translateToAbsolute(result);
		return result;
	}

	protected boolean canPerformClockAction() {

		// True only for a non-empty selection whose every model is a ClockOutput.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		List parts = getGraphicalViewer().getSelectedEditParts();
		for (int i = 0; i < parts.size(); i++) {
			Object o = parts.get(i);
			if (!(o instanceof EditPart))
				return false;
			EditPart part = (EditPart) o;
			if (!(part.getModel() instanceof ClockOutput))
				return false;
		}

		return true;
	}
	
	
	private boolean canPerformAction() {

		// True only for a non-empty selection whose every model is an LED with no incoming
		// connections.
		if (getGraphicalViewer().getSelectedEditParts().isEmpty())
			return false;
		List parts = getGraphicalViewer().getSelectedEditParts();
		for (int i = 0; i < parts.size(); i++) {
			Object o = parts.get(i);
			if (!(o instanceof EditPart))
				return false;
			EditPart part = (EditPart) o;
			if (!(part.getModel() instanceof LED))
				return false;
			LogicSubpart ls = (LogicSubpart)part.getModel();
			 	
			 	if(ls instanceof LED){
			 		if(ls.getTargetConnections().size()!=0)
			 			return false;
			 	}
			}
		return true;
	}
	
	private Command getCommand(List editparts) {
		// Collects the command each part returns for the current req into one compound, so the
		// whole action is one undoable step.
		CompoundCommand cc = new CompoundCommand();
		cc.setDebugLabel("Increment/Decrement LEDs");
		for (int i = 0; i < editparts.size(); i++) {
			EditPart part = (EditPart) editparts.get(i);
			cc.add(part.getCommand(req));
		}
		return cc;
	}
	
	/**
	 * Builds, without starting, the clock thread. Each cycle sleeps, then posts one tick to the UI
	 * thread that sends the Start request to every clock in clockParts and sets clockUpdated.
	 * While clockUpdated is still set, the thread waits in growing steps instead.
	 */
	private synchronized Thread createThread() {

		return new Thread() {

			public void run() {
				try {
					int msec = 0;
					int CONST_MSEC = 2000;
					// Runs until an interrupt or a ConcurrentModificationException ends it, or
					// until Stop halts the thread.
					while (true) {
						if (!clockUpdated) {
							// Caps the waiting time carried over from polling so the sleep below
							// never goes negative; 2000 or more gives a sleep of 0.
							if (msec >= CONST_MSEC) {
								msec = CONST_MSEC;
							}
								
							// Polling time is taken off the next period. For example, polls of 10
							// and 20 ms leave msec at 20, so the next sleep is 1980 ms.
							sleep(CONST_MSEC - msec);
							msec = 0;
							
							// the tick changes figures: on the UI thread
							shell.getDisplay().asyncExec(new Runnable() {
							public void run() {
							// The tick runs on the UI thread, where it sets req to Start before
							// getCommand reads it.
							req = new Request(START_REQUEST);
							if (clockParts != null){				
				
							List parts = clockParts;
							for (int i = 0; i < parts.size(); i++) {
								Object o = parts.get(i);
								EditPart part = (EditPart) o;
								ClockOutputEditPart cop = (ClockOutputEditPart)part;
								// Each clock is marked started before the Start command is sent to
								// it.
								cop.setStarted(true);
								LogicSubpart ls = (LogicSubpart)part.getModel();
								if(ls.getSourceConnections().size()==0)
									haveChildStart= false;
								if(ls.getSourceConnections().size() !=0)
									haveChildStart = true;
							}
							// Every tick is executed through the command stack, so each one is
							// recorded there.
							getEditDomain().getCommandStack().execute(getCommand(clockParts));
							// Tells run() to redo the analysis and makes the thread poll until
							// run() clears the flag.
							clockUpdated=true;
							
							}else
								System.err.println("Cannot perform Start Clock action....");
							}});
						} else {
							// Back-off while the UI has not consumed the last tick: sleeps of 10,
							// 20, 30 ms and so on.
							msec = msec + 10;
							sleep(msec);
						}
					}
				} catch (InterruptedException e) {
					// An interrupt ends the clock thread after printing the trace.
					e.printStackTrace();
				}catch(ConcurrentModificationException concEx){
					System.out.println("In main thread");
				}
			}
		};
	}

	static boolean isWeb()
	{
		// True only when SWT reports the flex or dojo platform; run() uses it to skip its own
		// event loop.
		if("flex".equals(SWT.getPlatform()))
			return true;
		if("dojo".equals(SWT.getPlatform()))
			return true;
		return false;
	}
	
	protected int getShellStyle() {
		return SWT.SHELL_TRIM;
	}
	
	protected void sizeShell() {
		shell.pack();
	}
	
	protected void hookShell() {
        // nothing
		
	}
	
	/**
	 * Starts true, matching the grid button's first press, which turns the grid off.
	 */
	protected boolean gridEnabled = true;
	public boolean controllerSelected = false;
	public boolean showState = false;
	public String ShowStateRow = null;
	
	private IWorkbenchPartSite partSite = null;
	public IWorkbenchPartSite getSite() {
		// Creates a NullImplementation the first time no site has been set, then returns that same
		// object until setSite replaces it.
		if ( partSite == null ) {
			partSite = new NullImplementation();
		}
		return partSite;
	}
	protected void setSite(IWorkbenchPartSite site) {
		partSite = site;
	}
	
	public Object getViewSite() {
		return null;
	}
}
