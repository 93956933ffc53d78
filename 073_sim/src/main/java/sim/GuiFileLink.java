/*
 * Reads and writes the simulator's text format, in which each value ends with Wrapper.SEPARATOR
 * and each record is preceded by a '#' marker. The load methods read a "V4.2" header, the grid's
 * parameters and a component count. For each component they then read a class name, a name, and
 * basic and specific parameters. Each component is built through its public no-argument
 * constructor, initialised, added to the grid and checked with canDrop before droped and setName
 * are called. getData writes the same layout, so it must stay in step with the readers. Workspace
 * paths are stored as a placeholder and expanded again on reading.
 */
package sim;

import gjt.Util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

/**
 * GuiFileLink deals with all of the loading and saving for the gui,
 * delegating the handling of their own parameters and subcomponents
 * to the modules themselves. This allows all of the low level file
 * manipulation to be hidden within GuiFileLink.
 *
 */

public class GuiFileLink
{
  /**
   * Loads an image resource from the class path, through the applet
   * when running as one.
   */

  public static Image getImage(String path) {
	// Stays null if any step throws, so callers get null after the error message is printed.
	Image result = null;
	try {
	  // A missing resource gives a null URL; in the MASTER branch url.toString() then throws, and
	  // the catch below turns that into a message and a null result.
	  URL url = Thread.currentThread().getContextClassLoader().getResource(path);
	  // Without MASTER the window's toolkit loads the image; otherwise MASTER loads it relative to
	  // its code base, and both branches wait on the image before returning.
	  if(MainWindow.MASTER == null) {
	    Toolkit tk = MainWindow.MAIN_WINDOW.getToolkit();
		result = tk.getImage(url);
	    Util.waitForImage(MainWindow.MAIN_WINDOW, result);
	  } else {
		URL codeBase = MainWindow.MASTER.getCodeBase();
		result = MainWindow.MASTER.getImage(codeBase, url.toString());
		Util.waitForImage(MainWindow.MAIN_WINDOW, result);
	  }
	} catch(Exception e) { 
      System.err.println("Could not access resource "+path);
    }
	return(result);
  }

  /**
   * Counts components accepted by load and prefixes its error message; it is never reset, so it
   * keeps growing across load calls on the same object.
   */
  private int numOfComponents=0;

  /**
   * Marker that readBlank expects before each record and that getData writes after each one.
   */
  private static char BLANK = '#';
  /**
   * Placeholder that stands for MainWindow.WORKSPACE inside stored values.
   */
  private static String RELATIVE_WORKSPACE = "<WORKSPACE>";
  /**
   * Tag that must open a library file.
   */
  private static String LIBRARY = "RETRO_Library";

  /**
   * Loads a V4.2 grid file, letting the grid load its own parameters
   * and each component load its own parameters.
   */

  public void load(Reader in,Grid grid) throws SimException
  {
    String readIn=extractParameter(in);
    if(readIn.equals("V4.2")){
      readBlank(in);
      // The grid decides how many values are its own, so the file must hold exactly that many
      // before the next marker.
      String[] basics=extractParameters(grid.getNumberOfParameters(),in);
      grid.loadGrid(basics);
      Wrapper created;
      readBlank(in);
      // A non-numeric count throws NumberFormatException from Integer.valueOf, not SimException.
      int size=Integer.valueOf(extractParameter(in)).intValue();
      String className;
      String componentName;
      String[] specifics;
      for(int index=0;index<size;index=index+1){
	readBlank(in);
	className=extractParameter(in);
	componentName=extractParameter(in);
	// The new wrapper reports how many basic and specific values follow, so the reader must use
	// the same class whose parameters were written.
	created=getWrapper(className);
	basics=extractParameters(created.getNumberOfBasicParameters(),in);
	specifics=extractParameters(created.getNumberOfSpecificParameters(),in);
	created.initialiseWrapper(basics,specifics);
	// The module is added before its position is checked and is not removed before the exception
	// below.
	grid.addModule(created);
	if(!created.canDrop()){
	  // For example, with three components already accepted the message starts "(3)Illegal
	  // component position", and each basic value is listed followed by ", ".
	  String message="(" + numOfComponents + ")Illegal component position:\n\n" + "Class name: " + className + "\n" + "Compnent name: " + componentName + "\n" + "Parameters: ";
	  for(int i=0;i<basics.length;i=i+1){
	    message=message+basics[i]+", ";
	  }
	  throw new SimException(message);
	} else {
	  numOfComponents++;
	  created.droped();
	  created.setName(componentName);
	}
      }
    } else {
      throw new SimException("not valid file");
    }
  }

  /**
   * Same layout as load, but modules are added with addModule(created,false) and a failed position
   * gives a short message without the counter.
   */
  public void loadMod(Reader in,Grid grid) throws SimException
  {
    String readIn=extractParameter(in);
    if(readIn.equals("V4.2")){
      readBlank(in);
      String[] basics=extractParameters(grid.getNumberOfParameters(),in);
      grid.loadGrid(basics);
      Wrapper created;
      readBlank(in);
      int size=Integer.valueOf(extractParameter(in)).intValue();
      String className;
      String componentName;
      String[] specifics;
      for(int index=0;index<size;index=index+1){
	readBlank(in);
	className=extractParameter(in);
	componentName=extractParameter(in);
	created=getWrapper(className);
	basics=extractParameters(created.getNumberOfBasicParameters(),in);
	specifics=extractParameters(created.getNumberOfSpecificParameters(),in);
	created.initialiseWrapper(basics,specifics);
	grid.addModule(created,false);
	if(!created.canDrop()){
	  throw new SimException("illegal component position");
	} else {
	  created.droped();
	  created.setName(componentName);
	}
      }
    } else {
      throw new SimException("not valid file");
    }
  }

  /**
   * Expects the LIBRARY tag, '#', the panel name, '#', a count, then '#' and a class name per
   * entry; each class becomes a ModuleButton.
   */
  public ModulePanel loadLibrary(Reader in)throws SimException
  {
    ModulePanel result=new ModulePanel();
    String readIn=extractParameter(in);
    if(readIn.equals(LIBRARY)){
      readBlank(in);
      result.setName(extractParameter(in));
      readBlank(in);
      int size=Integer.valueOf(extractParameter(in)).intValue();
      CreationModule created;
      String className;
      for(int index=0;index<size;index=index+1){
	readBlank(in);
	className=extractParameter(in);
	created=getCreationModule(className);
	result.add(new ModuleButton(created));
      }
    } else {
      throw new SimException("not valid file");
    }
    return result;
  }

  public void readBlank(Reader in) throws SimException
  {
    try{
      byte[] buffer=new byte[1];
      // read returns -1 at end of stream, and the byte cast keeps -1, so the check below catches
      // it; any character whose low byte is 0xFF also becomes -1.
      buffer[0]=(byte)(in.read());
      if(buffer[0]==-1){
	throw new SimException("incorrect file format");
      }
      String converted=new String(buffer);
      if(!converted.equals(new Character(BLANK).toString())){
	throw new SimException("incorrect component arrangement");
      }
    } catch (IOException e) {
      throw new SimException("IO exception has occured");
    }
  }

  /**
   * Retrieves a number of parameters using extractParameter.
   *
   * @arg size The number of parameters to extract
   */

  public String[] extractParameters(int size,Reader in) throws SimException
  {
    // A size of zero returns an empty array without reading.
    String[] result=new String[size];
    for(int index=0;index<size;index=index+1){
      result[index]=extractParameter(in);
    }
    return result;
  }

  /**
   * Reads characters up to the separator, which is consumed but not returned; for example "abc"
   * followed by the separator yields "abc". A separator read first yields null, and end of stream
   * before any separator throws.
   */
  public String extractParameter(Reader in) throws SimException
  {
    String result=null;
    String wSeparator=Wrapper.SEPARATOR;
    try{
      boolean finished=false;
      int buffer=in.read();
      if(buffer==-1){
	throw new SimException("incorrect file format");
      }
      String converted=String.valueOf((char)buffer);
      if(!converted.equals(wSeparator)){
	result=converted;
      } else {
	finished=true;
      }
      while(!finished){
	buffer=in.read();
	if(buffer==-1){
	  throw new SimException("incorrect file format");
	}
	converted=String.valueOf((char)buffer);
	if(!converted.equals(wSeparator)){
	  result=result+converted;
	} else {
	  finished=true;
	}
      }
    } catch (IOException e) {
      throw new SimException("IO exception has occured");
    }
    // Both slash kinds become the local separator before the placeholder is expanded; this applies
    // to every backslash or slash in the value, not only the path part.
    if(result!=null && result.contains(RELATIVE_WORKSPACE)){
	  result=result.replace('\\', File.separatorChar);
	  result=result.replace('/', File.separatorChar);
	  result=result.replace(RELATIVE_WORKSPACE,MainWindow.WORKSPACE);
    }
    return result;
  }

  /**
   * Retrieves a wrapper as specified by the class name;
   *
   * @return The newly constructed wrapper
   */

  public Wrapper getWrapper(String name) throws SimException
  {
    // Every reflective failure is mapped to a SimException with its own message.
    Object result=null;
    try{
      Class clazz=Class.forName(name);
      Constructor constructor=clazz.getConstructor(null);
      Object[] arg={};
      result=constructor.newInstance(arg);
    } catch (ClassNotFoundException e){
      throw new SimException("component does not exist: "+e.toString());
    } catch (NoSuchMethodException e){
      throw new SimException("component does not have required constructor");
    } catch (SecurityException e){
      throw new SimException("access to constructor was denied");
    } catch (InstantiationException e){
      throw new SimException("component is abstract");
    } catch (IllegalAccessException e){
      throw new SimException("illegal constructor access");
    } catch (IllegalArgumentException e){
      throw new SimException("illegal arguments passed to constructor");
    } catch (InvocationTargetException e){
      throw new SimException("constructor generated exception");
    }
    // The type is checked only after construction, so a class of the wrong type is still
    // instantiated.
    if(!(result instanceof Wrapper)){
      throw new SimException("incorrect component type");
    } else {
      return (Wrapper)result;
    }
  }


  /**
   * Same construction and checks as getWrapper, but the instance must be a CreationModule.
   */
  private CreationModule getCreationModule(String name) throws SimException
  {
    Object result=null;
    try{
      Class clazz=Class.forName(name);
      Constructor constructor=clazz.getConstructor(null);
      Object[] arg={};
      result=constructor.newInstance(arg);
    } catch (ClassNotFoundException e){
      throw new SimException("component does not exist: "+e.toString());
    } catch (NoSuchMethodException e){
      throw new SimException("component does not have required constructor");
    } catch (SecurityException e){
      throw new SimException("access to constructor was denied");
    } catch (InstantiationException e){
      throw new SimException("component is abstract");
    } catch (IllegalAccessException e){
      throw new SimException("illegal constructor access");
    } catch (IllegalArgumentException e){
      throw new SimException("illegal arguments passed to constructor");
    } catch (InvocationTargetException e){
      throw new SimException("constructor generated exception");
    }
    if(!(result instanceof CreationModule)){
      throw new SimException("incorrect component type");
    } else {
      return (CreationModule)result;
    }
  }

  /**
   * Writes the grid and all of its wrapper elements in the V4.2
   * format.
   */

  public void save(Writer out,Grid grid) throws SimException
  {
    try{
      // The whole file is built in memory and written in one call; the writer is neither flushed
      // nor closed here.
      out.write(getData(grid));
    } catch (IOException e) {
      throw new SimException("IO exception has occured");
    }
  }

  public String getData(Grid target)
  {
    // Skips the first getNumberOfJunctions children and saves the following components, wires and
    // splitters; for example 2 junctions, 3 components, 1 wire and 0 splitters give indexes 2 to 5
    // and a stored count of 4.
    int start=target.getNumberOfJunctions();
    int end=start+target.getNumberOfComponents()+target.getNumberOfWires()+target.getNumberOfSplitters();
    String toStore="V4.2"+Wrapper.SEPARATOR+BLANK;
    // Grid parameters are appended exactly as returned, so they must already carry the separators
    // that extractParameters expects.
    toStore=toStore+target.getParameters()+BLANK;
    toStore=toStore+Integer.toString(end-start)+Wrapper.SEPARATOR+BLANK;
    Wrapper toSave;
    String current;
    for(int index=start;index<end;index=index+1){
      // Each saved child is cast to Wrapper, so any other type in this range throws
      // ClassCastException.
      toSave=(Wrapper)target.getComponent(index);
      // Record layout is class name, name and parameters; its trailing '#' serves as the marker
      // the reader expects before the next record, and the last one is left unread.
      toStore=toStore+toSave.getClass().getName()+Wrapper.SEPARATOR;
      toStore=toStore+toSave.getName()+Wrapper.SEPARATOR;
      current=toSave.getParameters();
      // Turns absolute workspace paths into the placeholder so the file can be loaded under
      // another workspace.
      if(current.contains(MainWindow.WORKSPACE)){
	current=current.replace(MainWindow.WORKSPACE, RELATIVE_WORKSPACE);
      }
      toStore=toStore+current;
      toStore=toStore+BLANK;
    }
    return toStore;
  }

  public void loadModule(Reader in,Grid grid) throws SimException
  {
    // The header is read through SaveLoadShortcut.GUI_FILE_LINK, while the rest is read through
    // this object.
    String readIn=SaveLoadShortcut.GUI_FILE_LINK.extractParameter(in);
    if(readIn.equals("V4.2")){
      readBlank(in);
      // The grid's values are read only to move past them; unlike load, they are never passed to
      // loadGrid, so the current grid settings stay.
      String[] basics=extractParameters(grid.getNumberOfParameters(),in);
      Wrapper created;
      readBlank(in);
      int size=Integer.valueOf(extractParameter(in)).intValue();
      String className;
      String componentName;
      String[] specifics;
      for(int index=0;index<size;index=index+1){
	readBlank(in);
	className=extractParameter(in);
	componentName=extractParameter(in);
	created=getWrapper(className);
	basics=extractParameters(created.getNumberOfBasicParameters(),in);
	specifics=extractParameters(created.getNumberOfSpecificParameters(),in);
	created.initialiseWrapper(basics,specifics);
	grid.addModule(created,false);
	if(!created.canDrop()){
	  throw new SimException("illegal component position");
	} else {
	  created.droped();
	  created.setName(componentName);
	}
      }
    } else {
      throw new SimException("not valid file");
    }
  }
}
