package sim.lib.memory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.Writer;
import java.util.Scanner;

import sim.CentralPanel;
import sim.GuiFileLink;
import sim.MainWindow;
import sim.SimException;
import sim.Wrapper;
import sim.WrapperPainted;
import sim.engine.Data;
import sim.engine.EngineException;
import sim.engine.EnginePeer;
import sim.engine.EnginePeerList;
import sim.lib.wires.Junction;

public class Ram extends MemoryStructure {
  private static Image ICON=GuiFileLink.getImage("sim/lib/memory/RamIcon.gif");
  public Image getIcon() {return ICON;}
  
  /**
   * The bubble help life in the tool bar
   * @return a String presenting the life of this wrapper
   */
  public String getBubbleHelp(){
    return "RAM";
  }
  
  
  /**
   * Create a RAM
   */
  public Ram() {
    componentName="RAM";
  }
  
  /**
   * return a complete copy of this wrapper
   */
  protected Wrapper getCopy()  {
    Ram result=new Ram();
    result.componentName=componentName;
    result.setBusSize(busSize);
    result.setAddressSpace(addressSpace);
    result.targetFile=targetFile;
    result.addressBeforeRead=addressBeforeRead;
    result.chipEnableDelay=chipEnableDelay;
    result.minimumWriteCycle=minimumWriteCycle;
    result.returnToReadAfterWrite=returnToReadAfterWrite;
    // Sizes are set first, then initializeMemory, as in loadWrapper.
    result.initializeMemory();
    result.setGridLocation(getGridLocation());
    result.setGridSize(getGridSize());
    return result;
  }
  
  /**
   * Get the data bus size
   * @return the data bus size
   */
  public int getBusSize(){
    return busSize;
  }
  
  /**
   * ask the wrapper to repaint itself (or a part of itself) in
   * the graphics g. The wrapper will use its internal data to
   * paint itself in the graphics.
   * @param g the graphics
   */
  public void paint(Graphics g){
    if(isVisible()){
      int location=CentralPanel.ACTIVE_GRID.getCurrentGridGap();
      // Drawing is in grid units: location is one grid gap and dec a quarter of it, so the symbol
      // scales with the grid. Example: a gap of 20 gives dec 5 and a 160 by 100 body.
      int dec=location/4;
      int xpos=location;
      int ypos=location;
      int width=8*location;
      int height=5*location;
      int centralPoint=xpos+width/2;
      //Draw the chip body
      Shape oldClip=g.getClip();
      g.setColor(brush);
      g.drawRect(xpos,ypos,width,height);
      g.setClip(oldClip);
      // draw the chip legend
      width=4*location;
      xpos=centralPoint-width/2;
      ypos=location;
      g.setClip(xpos,ypos,width,height);
      g.setFont(new Font(Wrapper.FONT_NAME,Font.BOLD,3*dec));
      FontMetrics fm=g.getFontMetrics(g.getFont());
      xpos=centralPoint-fm.stringWidth(componentName)/2;
      ypos=2*location;
      g.drawString(componentName,xpos,ypos);
      g.setClip(oldClip);
      //draw address rectangle
      width=3*location+2*dec;
      height=location+2*dec;
      xpos=location;
      ypos=3*location-dec;
      g.setFont(new Font(Wrapper.FONT_NAME,Font.PLAIN,3*dec));
      g.setColor(WrapperPainted.BACKGROUND);
      g.clearRect(xpos,ypos,width,height);
      g.fillRect(xpos,ypos,width,height);
      g.setColor(brush);
      g.drawRect(xpos,ypos,width,height);
      g.setClip(xpos,ypos,width,height);
      if(addressToDraw!=null){
        g.setClip(xpos,ypos,width,height);
        xpos+=(width-fm.stringWidth(addressToDraw))/2;
        g.drawString(addressToDraw,xpos,ypos+location);
      }
      g.setClip(oldClip);
      // draw data rectangle
      xpos=9*location-width;
      g.setColor(WrapperPainted.BACKGROUND);
      g.clearRect(xpos,ypos,width,height);
      g.fillRect(xpos,ypos,width,height);
      g.setColor(brush);
      g.drawRect(xpos,ypos,width,height);
      g.setClip(xpos,ypos,width,height);
      if(dataToDraw!=null){
        g.setClip(xpos,ypos,width,height);
        xpos+=(width-fm.stringWidth(dataToDraw))/2;
        g.drawString(dataToDraw,xpos,ypos+location);
      }
      g.setClip(oldClip);
      //draw control pins
      g.setColor(brush);
      g.drawLine(2*location,6*location,2*location,7*location);
      g.drawLine(5*location,6*location,5*location,7*location);
      g.drawLine(8*location,6*location,8*location,7*location);
      // draw ticks and labels for address and data coordinates
      g.fillRect(0,2*location-1,location,3);
      g.fillRect(9*location,2*location-1,location,3);
      ypos=2*location+dec;
      // Labels show the bus ranges, e.g. "A9-0" for 10 address bits.
      g.drawString("A"+(requiredAddress-1)+"-0",location+dec,ypos);
      String toDraw="D"+(busSize-1)+"-0";
      g.drawString(toDraw,9*location-fm.stringWidth(toDraw),ypos);
      // draw pin names
      g.drawString("___",2*location-fm.stringWidth("___")/2,23*dec-fm.getHeight());
      g.drawString("CE",2*location-fm.stringWidth("CE")/2,23*dec);
      g.drawString("___",8*location-fm.stringWidth("___")/2,23*dec-fm.getHeight());
      g.drawString("OE",8*location-fm.stringWidth("OE")/2,23*dec);
      g.drawString("___",5*location-fm.stringWidth("___")/2,23*dec-fm.getHeight());
      g.drawString("WE",5*location-fm.stringWidth("WE")/2,23*dec);
    }
  }
  
  protected Junction notWE=null;
  
  /**
   * check if the wrapper can be put in the new location
   * @return a boolean. true, if the wrapper can be put in this location
   */
  public boolean canDrop(){
    // Pin positions and widths must match droped and the pins drawn in paint. The address bus is
    // at column 0 and the data bus at column 10, both on row 2. notCE, notWE and notOE sit at
    // columns 2, 5 and 8 on row 7.
    boolean result= Wrapper.canDropJuncion(gridLocation.x,gridLocation.y+2,requiredAddress);
    result=result && Wrapper.canDropJuncion(gridLocation.x+10,gridLocation.y+2,busSize);
    result=result && Wrapper.canDropJuncion(gridLocation.x+2,gridLocation.y+7,1);
    result=result && Wrapper.canDropJuncion(gridLocation.x+5,gridLocation.y+7,1);
    result=result && Wrapper.canDropJuncion(gridLocation.x+8,gridLocation.y+7,1);
    return result;
  }
  
  /**
   * called when the wrapper has just been put in a new location
   */
  public void droped(){
    // Same positions and widths as canDrop.
    address=Wrapper.setPinAt(gridLocation.x,gridLocation.y+2,requiredAddress);
    data=Wrapper.setPinAt(gridLocation.x+10,gridLocation.y+2,busSize);
    notCE=Wrapper.setPinAt(gridLocation.x+2,gridLocation.y+7,1);
    notWE=Wrapper.setPinAt(gridLocation.x+5,gridLocation.y+7,1);
    notOE=Wrapper.setPinAt(gridLocation.x+8,gridLocation.y+7,1);
    this.changeColor(Color.black);
    // oldBusSize 0 marks that respondToChanges has nothing stored to undo.
    oldBusSize=0;//no modification can be undone
  }
  
  /**
   * this wrapper has been selected for something. Many action could be
   * performed and their are not all listed here.
   */
  public void selected(){
    // Pins are released so the component can be moved without leaving pins on the grid.
    // checkAfterSelected re-checks them afterwards.
    address.removePin();
    data.removePin();
    notCE.removePin();
    notOE.removePin();
    notWE.removePin();
    changeColor(Color.green);
  }
  
  /**
   * after a wrapper copy has just been selected in the selected wrapper,
   * tell it to check the pins.
   */
  public void checkAfterSelected() {
    Wrapper.checkPin(address);
    Wrapper.checkPin(data);
    Wrapper.checkPin(notCE);
    Wrapper.checkPin(notOE);
    Wrapper.checkPin(notWE);
  }
  
  //timing information
  protected double addressBeforeRead=1;
  protected double chipEnableDelay=1;
  protected double minimumWriteCycle=2;
  protected double returnToReadAfterWrite=3;
  
  
  //remember control traces history
  protected double notWE_goesLow;
  protected double notWE_goesHigh;
  protected boolean pastNotWE;
  protected double startWriting;
  protected double stopWriting;
  
   private double dataChange;
   private int oldData;
   private int writtenData;
   private boolean dataHandled;
   private boolean isWriting;
   private int oldAddressSpace;
  
  /**
   * given the value of the inputs, the time they changed and the current time,
   * evaluate the output values and make the EnginePeer change the output according
   * @param currentTime the current simulation time
   * @param currentInputs the inputs, representing the controls, data and address inputs
   * @param peer the EnginePeer for this wrapper. The EnginePeer being the mediator
   * between the wrapper and the main engine
   * @throws EngineException if the outputs can not be changed
   */
   public void evaluateOutput(double currentTime,Data[] currentInputs,EnginePeer peer)throws EngineException{
     //first check the change in address
     boolean foundUndefined=false;
     int base=1;
     int newValue=0;
     int loop;
     // Address bits come after the three controls and the data bits, least significant first.
     // Example: with busSize 4, inputs 7, 8, 9 reading 1, 0, 1 give address 5. One undefined bit
     // makes the whole address -1 and stops the scan.
     for(loop=0;loop<requiredAddress && !foundUndefined;loop++){
       if(currentInputs[3+loop+busSize].isUndefined()){
         foundUndefined=true;
         newValue=-1;
       }else
         if(currentInputs[3+loop+busSize].getValue()) newValue+=base;
         base*=2;
     }
     // Only a changed address resets addressHandled, so a steady address is not re-read on every
     // evaluation.
     if(newValue!=oldAddress){
       addressChange=currentTime;
       oldAddress=newValue;
       addressHandled=false;//force reading the new address in reaction to address change
       //update the address painting
       if(oldAddress==-1){
         addressToDraw="-";
         dataToDraw="-";
         for(newValue=1;newValue<addressLenght;newValue++) addressToDraw+="-";
         for(newValue=1;newValue<wordLenght;newValue++) dataToDraw+="-";
       }else{
         // Each word is stored as hex digits with the least significant digit at index 0, so the
         // display string is built in reverse. Example: with wordLenght 3, stored 'a','2','0'
         // shows as "02A".
         addressToDraw=Integer.toHexString(oldAddress);
         for(newValue=addressToDraw.length();newValue<addressLenght;newValue++) addressToDraw="0"+addressToDraw;
         dataToDraw=new Character(memoryContent[oldAddress][wordLenght-1]).toString();
         for(newValue=1;newValue<wordLenght;newValue++) dataToDraw+=memoryContent[oldAddress][wordLenght-newValue-1];
         addressToDraw=addressToDraw.toUpperCase();
         dataToDraw=dataToDraw.toUpperCase();
       }
       //the address has been updated. Now it needed to draw it on the grid
       CentralPanel.ACTIVE_GRID.paintComponent(this);
     }
     //second check the change in data
     foundUndefined=false;
     base=1;
     newValue=0;
     // Data bits follow the three controls directly, least significant first. An undefined bit
     // makes the value -1, which writeDataToMemory stores as all '-' digits.
     for(loop=0;loop<busSize && !foundUndefined;loop++){
       if(currentInputs[3+loop].isUndefined()){
         foundUndefined=true;
         newValue=-1;
       }else
         if(currentInputs[3+loop].getValue()) newValue+=base;
         base*=2;
     }
     if(newValue!=oldData){
       dataChange=currentTime;
       oldData=newValue;
     }
     //analyze control signals
     if(currentInputs[0].isUndefined() || currentInputs[0].getValue()){
       //not CE is high
       if(!pastNotCE)  notCE_goesHigh=currentTime;
       pastNotCE=true;
     }else{
       //not CE is low
       if(pastNotCE) notCE_goesLow=currentTime;
       pastNotCE=false;
     }
     if(currentInputs[1].isUndefined() || currentInputs[1].getValue()){
       //not OE is high
       if(!pastNotOE)  notOE_goesHigh=currentTime;
       pastNotOE=true;
     }else{
       //not OE is low
       if(pastNotOE) notOE_goesLow=currentTime;
       pastNotOE=false;
     }
     if(currentInputs[2].isUndefined() || currentInputs[2].getValue()){
       //not WE is high
       if(!pastNotWE)  notWE_goesHigh=currentTime;
       pastNotWE=true;
     }else{
       //not WE is low
       if(pastNotWE) notWE_goesLow=currentTime;
       pastNotWE=false;
     }
     //now analyze what the control signals require
     if(!pastNotCE && !pastNotWE){//read idle, we may start writing
       if(!isWriting && (notCE_goesLow==currentTime || notWE_goesLow==currentTime)){
         //start to write
         if(isReading){
           //coming from read if data gets undefined, no address is required
           startFloating=currentTime;
           floatOutputs(startFloating,peer);//we no longer need to put data
           isReading=false;
         }else{//perhaps we have to put the data earlier: it has never been done
           //because a previous partial write have been done after the last sampled address
           if(startFloating>currentTime+minimumWriteCycle){
             startFloating=currentTime;
             floatOutputs(startFloating,peer);
           }
         }
         startWriting=currentTime;//we may now start writing and
         isWriting=true;//we are on write cycle
       }
     }else{//in write cycle or read cycle
       if(isWriting){//confirmed write cycle
         // A release at the very time the write started does not count as a cycle at all.
         // isWriting is still cleared below.
         if(currentTime>startWriting){//dismiss glitches
           dataHandled=false;
           //the write cycle may have been on
           stopWriting=currentTime;
           // The write is committed only if the low period lasted at least minimumWriteCycle.
           // Example: with startWriting 10 and minimumWriteCycle 2, releasing at 11 drops the
           // write, and releasing at 12 stores oldData at oldAddress.
           if(currentTime<startWriting+minimumWriteCycle){
             //the write has been aborted
             writtenData=-1;
             dataHandled=true;
           }else{//the write cycle has been completed
             writeDataToMemory(oldAddress,oldData);
             writtenData=oldData;
           }
         }
       }
       // Any state other than notCE and notWE both low closes the write cycle.
       isWriting=false;
       if(!pastNotCE && !pastNotOE){
         //place output as soon as not OE goes low
         if(notOE_goesLow==currentTime || notCE_goesLow==currentTime || stopWriting==currentTime){
           //if by chance notOE goes low there is no write cycle started here
           startPutting=Math.max(notOE_goesLow+chipEnableDelay,notCE_goesLow+chipEnableDelay);
           startPutting=Math.max(startPutting,stopWriting+returnToReadAfterWrite);
           undefineOutputs(startPutting,peer);
           addressHandled=false;//force reading new data if notOE was low
           isReading=true;
         }
         //check if the address has to be read
         if(!addressHandled){//address changed to defined value
           //we can place the new data on output bus, unless,
           //Ta has not elapsed from the time this new address was set
           if(startPutting>=addressChange+addressBeforeRead){
             setSignalsAt(oldAddress,startPutting,peer);
           }else{
             //take care of previous data first
             undefineOutputs(addressChange+addressBeforeRead,peer);
             //take care of new data
             setSignalsAt(oldAddress,addressChange+addressBeforeRead,peer);
           }
           addressHandled=true;//address has been handled here
         }//else{address have stayed defined and nothing need to be done here}
       }else{//not CE, or not OE of both are high
         //stop putting data on bus and float outputs
         if(isReading){
           //coming from read if data gets undefined, no address is required
           startFloating=currentTime;
           floatOutputs(startFloating,peer);
           isReading=false;
         }
         // Even with outputs off, a pending address is read once Ta has passed before the floating
         // time. floatOutputs is called after setSignalsAt so that the outputs end up floating.
         if(!addressHandled && startFloating>addressChange+addressBeforeRead){
           //address changed to defined value
           //we can place the new data on output bus, unless,
           //Ta has not elapsed from the time this new address was set
           if(startPutting>=addressChange+addressBeforeRead){
             setSignalsAt(oldAddress,startPutting,peer);
           }else{
             //take care of previous data first
             undefineOutputs(addressChange+addressBeforeRead,peer);
             //take care of new data
             setSignalsAt(oldAddress,addressChange+addressBeforeRead,peer);
           }
           //make sure we first output old data before turning buffers off
           floatOutputs(startFloating,peer);
           addressHandled=true;//address has been handled here
         }
       }
     }
   }
   
   public void createEnginePeer(EnginePeerList epl){
     // Input layout is 0 notCE, 1 notOE, 2 notWE, then busSize data bits, then requiredAddress
     // address bits. evaluateOutput indexes inputs with the same offsets. The outputs are only the
     // data bits.
     EnginePeer ep=new EnginePeer(3+busSize+requiredAddress,busSize,this);
     //add control lines connections
     ep.setInputPin(0,notCE.getNodes().getItemAt(0));
     ep.setInputPin(1,notOE.getNodes().getItemAt(0));
     ep.setInputPin(2,notWE.getNodes().getItemAt(0));
     //add connections to data bus
     int loop;
     for(loop=0;loop<busSize;loop++){
       // Each data node is both an input and an output, since the data bus is bidirectional.
       ep.setInputPin(loop+3,data.getNodes().getItemAt(loop));//inputs
       ep.setOutputPin(loop,data.getNodes().getItemAt(loop));//outputs
     }
     //add connections to address bus
     for(loop=0;loop<requiredAddress;loop++){
       ep.setInputPin(loop+3+busSize,address.getNodes().getItemAt(loop));//inputs
     }
     //initialize the control lines history
     notCE_goesLow=0;
     notCE_goesHigh=0;
     notOE_goesLow=0;
     notOE_goesHigh=0;
     notWE_goesLow=0;
     notWE_goesHigh=0;
     // All controls start as inactive (high), so the first low seen during simulation is treated
     // as a falling edge.
     pastNotCE=true;
     pastNotOE=true;
     pastNotWE=true;
     //initialize the address history
     oldAddress=-1;
     addressChange=0;
     addressHandled=false;
     //initialize the data history
     oldData=-1;
     dataChange=0;
     dataHandled=true;
     // Double.MIN_VALUE is the smallest positive double, not the most negative one, so these times
     // start just above zero.
     startPutting=Double.MIN_VALUE;
     startFloating=Double.MIN_VALUE;
     isReading=false;
     startWriting=Double.MIN_VALUE;
     stopWriting=Double.MIN_VALUE;
     isWriting=false;
     //add to the engine peer list
     epl.insertItem(ep);
     //tell the editor the memory parameters
     if(editor!=null) editor.prepareForSimulation();
   }
   
   /**
    * undefine a single entry in the whole memory content
    * @param address the address of the entry in the memory
    */
   private void writeUndefineToMemory(int address){
     // An address of -1 means unknown, so any word could have been hit and the whole memory is
     // undefined instead.
     if(address!=-1){
       int loop;
       for(loop=0;loop<wordLenght;loop++) memoryContent[address][loop]='-';
       if(editor!=null) editor.writeTo(address);
       dataToDraw=new String(memoryContent[address]);
       CentralPanel.ACTIVE_GRID.paintComponent(this);
     }else{
       undefineWholeMemory();
     }
   }
   
   /**
    * write a word into the whole memory content
    * @param address the address of the entry in the memory
    * @param data the word to write at the address entry in the memory
    */
   private void writeDataToMemory(int address,int data){
     // Same rule as writeUndefineToMemory: an unknown address undefines every word, whatever the
     // data.
     if(address!=-1){
       if(data==-1){
         int loop;
         for(loop=0;loop<wordLenght;loop++) memoryContent[address][loop]='-';
         if(editor!=null) editor.writeTo(address);
         dataToDraw=new String(memoryContent[address]);
         CentralPanel.ACTIVE_GRID.paintComponent(this);
       }else{
         String value=Integer.toString(data,16);
         int loop;
         // Pads to wordLenght digits and stores them reversed, least significant at index 0.
         // Example: data 42 with wordLenght 3 gives "2a", then "02a", stored as 'a','2','0'.
         for(loop=value.length();loop<wordLenght;loop++) value="0"+value;
         for(loop=0;loop<wordLenght;loop++) memoryContent[address][loop]=value.charAt(wordLenght-1-loop);
         if(editor!=null) editor.writeTo(address);
         dataToDraw=new Character(memoryContent[oldAddress][wordLenght-1]).toString();
         for(loop=1;loop<wordLenght;loop++) dataToDraw+=memoryContent[oldAddress][wordLenght-loop-1];
         dataToDraw=dataToDraw.toUpperCase();
         CentralPanel.ACTIVE_GRID.paintComponent(this);
       }
     }else{//undefine the whole memory content
       undefineWholeMemory();
     }
   }
   
   
   /**
    * undefine the whole memory content
    */
   private void undefineWholeMemory(){
     int loop,index;
     for(loop=0;loop<addressSpace;loop++){
       for(index=0;index<wordLenght;index++) memoryContent[loop][index]='-';
     }
     if(editor!=null) editor.writeToEverywhere();
     dataToDraw=new String(memoryContent[0]);
     CentralPanel.ACTIVE_GRID.paintComponent(this);
     
   }
   //--------------Persistence--------------------//
   
   /**
    * This routine is intended to return the CIRCUIT descriptor of this wrapper.
    * The specific parameters will be gather with previously saved specific attributes
    * in order to create a component description. This descriptor may be loaded to reconstruct
    * the wrapper from a file later on.
    * @return a String representing the component descriptor
    */
   public String getSpecificParameters(){
     //return the file name, data bus size, address space
     //Ta, Tce, min write cycle, return to read after write
     String result=targetFile+Wrapper.SEPARATOR;
     // Field order must match loadWrapper and the count of 7 in getNumberOfSpecificParameters.
     // addressSpace is stored here as a word count, whereas the dialog works in address bits.
     result+=busSize+Wrapper.SEPARATOR+addressSpace+Wrapper.SEPARATOR;
     result+=addressBeforeRead+Wrapper.SEPARATOR+chipEnableDelay+Wrapper.SEPARATOR;
     result+=minimumWriteCycle+Wrapper.SEPARATOR+returnToReadAfterWrite+Wrapper.SEPARATOR;
     return result;
   }
   /**
    * Reload this wrapper from known specific parameters and from component name.
    * The position and size of this wrapper is supposed to be known at this time.
    * Allowing the creation of this wrapper at a precise location and size.
    * This routine is called whn a project is loaded. This routine is the superclass
    * of each newly created wrapper. Statically loading the wrapper from the project file
    * is the job of the <code>WrapperFactory</code> class.
    * @param specificParameters a String[] containing component specific parameters
    * @throws SimException if the parameters are not valid
    */
   public void loadWrapper(String[] specificParameters)throws SimException{
     // Any count other than 7 is rejected before parsing. A non-numeric field turns its
     // NumberFormatException into a SimException.
     if(specificParameters.length==getNumberOfSpecificParameters()){
       try{
         targetFile=specificParameters[0];
         this.setBusSize(Integer.valueOf(specificParameters[1]).intValue());
         this.setAddressSpace(Integer.valueOf(specificParameters[2]).intValue());
         addressBeforeRead=Double.valueOf(specificParameters[3]).doubleValue();
         chipEnableDelay=Double.valueOf(specificParameters[4]).doubleValue();
         minimumWriteCycle=Double.valueOf(specificParameters[5]).doubleValue();
         returnToReadAfterWrite=Double.valueOf(specificParameters[6]).doubleValue();
         // initializeMemory runs only after both sizes have been set from the parameters.
         this.initializeMemory();
       }catch(NumberFormatException e){
         throw new SimException("incorrect parameter type");
       }
     }else throw new SimException("incorrect number of parameters");
   }
   /**
    * tell how many specific parameters must be specified to fully reload/create this wrapper
    * @return the number of specific parameters
    */
   public int getNumberOfSpecificParameters(){
     return 7;
   }

   
   //--------------------- Modification support ----------------------//
   private int oldBusSize=0;
   
   /**
    * tell this wrapper provide properties. A wrapper that has properties
    * have a graphical description encoded in a swing component. The swing
    * component must be passed to the parent frame of the wrapper, to display
    * the wrapper properties panel.
    * @return true if this wrapper has properties
    */
   public boolean hasProperties(){
     return true;
   }
   
   /**
    * provide a swing component usable in a properties frame to display
    * the properties of the current wrapper.
    * @return a swing component to be shown in the wrapper properties frame.
    */
   public Component getPropertyWindow(){
     return new RamProperties(targetFile,componentName,busSize,requiredAddress,
                              addressBeforeRead,chipEnableDelay,
                              minimumWriteCycle,returnToReadAfterWrite);
   }
   
   /**
    * this wrapper must respond to changes indicated in the specified
    * running graphical component respecting the interface and description
    * previously given for this wrapper.
    * @param running the graphical component used to describe new parameters.
    */
   public void respondToChanges(Component running){
     // change the parameters of the memory structure according to the properties modifications
     // in the RamProperties attribute returns the modified values
     try{
       //erase the component from the screen before changing its size
       CentralPanel.ACTIVE_GRID.eraseComponent(this,false);
       RamProperties x = (RamProperties) running;
       addressBeforeRead=x.getAddressBeforeRead();
       chipEnableDelay=x.getEnableDelay();
       minimumWriteCycle=x.getMinimumWriteCycle();
       returnToReadAfterWrite=x.getReturnToRead();
       // The first change in a dialog session stores the sizes to undo to. oldAddressSpace holds
       // the address bit count, not the word count, hence the 2^n when restoring.
       if(oldBusSize==0){
         oldBusSize=busSize;
         oldAddressSpace=requiredAddress;
       }
       setBusSize(x.getBusSize());
       // The dialog gives an address size in bits, while addressSpace is a number of words.
       // Example: 10 bits gives 1024 words.
       setAddressSpace((int)Math.pow(2,x.getAddressSize()));
       targetFile=x.getFileName();
       componentName=x.getComponentName();
       initializeMemory();
       CentralPanel.ACTIVE_GRID.paintComponent(this);
     }catch(Throwable err){
       // not enough memory
       // -> undo changes
       setBusSize(oldBusSize);
       setAddressSpace((int)Math.pow(2,oldAddressSpace));
       oldBusSize=0;
       initializeMemory();
       // and redraw the memory
       CentralPanel.ACTIVE_GRID.paintComponent(this);
       // and show message
       MainWindow.OK_WINDOW.setDescription("Can not increase memory size");
       MainWindow.OK_WINDOW.setMessage("fail to allocate more memory");
       MainWindow.OK_WINDOW.setVisible(true);
     }
     if(editor!=null) editor.changeParameters(memoryContent,targetFile,busSize,addressSpace);
   }
   
   /**
    * this routine is called when a properties dialog is dismissed. In such case, if changes have
    * been done, and the <code>respondToChanges()</code> dd something strange,
    * the wrapper is asked to restore its original properties and maintain its original properties
    * values.
    */
   public void restoreOriginalProperties(){
     // change and restart with original parameters value (undo).
     if(oldBusSize!=0){
       // Runs only if respondToChanges stored sizes; oldBusSize 0 means nothing was changed.
       setBusSize(oldBusSize);
       setAddressSpace((int)Math.pow(2,oldAddressSpace));
       initializeMemory();
       oldBusSize=0;
       if(editor!=null) editor.changeParameters(memoryContent,targetFile,busSize,addressSpace);
     }
   }
   
 
   
   /**
    * Write a VHDL entity of this wrapper in the <code>myPath</code>
    */
   public void writeVHDLEntity(String myPath){
     
     String fileName = "gates.vhd";
	  	//check if the entity is already in the file
      File f = new File(myPath+File.separator+fileName);
      
      boolean exists = false;
      
		try {
			Scanner s = new Scanner(f);
			while(s.hasNextLine()){
				String line = s.nextLine();
				// The entity name encodes both sizes, so each size combination is appended to
				// gates.vhd at most once. A missing file leaves exists false, and FileWriter then
				// creates it.
				if(line.contains("entity "+getVHDLName()+" is")){
					exists = true;
				}
			}
  		 	s.close();  
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
      
	  	if(!exists){
  	      // append the entity to the file
  	      try(Writer out = new FileWriter(myPath+File.separator+fileName,true)){
  	    	   out.write("\nlibrary IEEE;\n");
  	    	   out.write("use IEEE.STD_LOGIC_1164.ALL;\n");
  	    	   out.write("use ieee.numeric_std.all;\n");
  	    	   out.write("\nentity "+getVHDLName()+" is\n");
  	    	   out.write("port( notce,notoe,notwe : in std_logic;\n");
  	    	   int addr = addressSpace;
  	    	   int addr_bits=0;
  	    	   
  	    	   // Halving down to 1 gives log2 of a power-of-two word count. Example: 256 words
  	    	   // gives 8 address bits.
  	    	   while(addr!=1){
  	    		   addr_bits++;
  	    		   addr /=2;
  	    	   }
  	    	   for(int i=0;i<addr_bits;i++){
  	    		   if(i!=0)
  	    			   out.write(",");
  	    		   out.write("a"+i);  
  	    		   
  	    	   }
  	    	   out.write(" : in std_logic;\n");
  	    	   for(int i=0;i<busSize;i++){
  	    		   if(i!=0)
  	    			   out.write(",");
  	    		   out.write("d"+i);  
  	    	   }
  	    	   
  	    	  out.write(" : inout std_logic);\n"); 
  	    	   out.write("end "+getVHDLName()+";\n\n");
  	    	   
  	    	out.write("architecture behav of "+getVHDLName()+" is\n");
  	    	out.write("signal address: std_logic_vector("+(addr_bits-1)+" downto 0);\n");
  	    	out.write("signal data: std_logic_vector("+(busSize-1)+" downto 0);\n");
  	    	out.write("type ram_t is array (0 to "+(addressSpace-1)+") of std_logic_vector("+(busSize-1)+" downto 0);\n");
  	    	out.write("signal ram : ram_t := (others => (others => '0'));\n");
  	    	out.write("begin\n"); 	 
  	    	 
  	    	for(int x=0;x<addr_bits;x++){
  	    		out.write("address("+x+") <= a"+x+";\n");
  	    	}
  	    	for(int x=0;x<busSize;x++){
  	    		// Data pins are driven from the internal signal only while notce and notoe are low and
  	    		// notwe is high. Otherwise they are released to 'Z' so the bus can supply the value.
  	    		out.write("d"+x+" <= data("+x+") when notwe='1' and notce='0' and notoe='0' else 'Z';\n");
  	    	}
  	    	out.write("process (address,notce,notoe,notwe");
  	    	for(int x=0;x<busSize;x++){
  	    		out.write(",d"+x);
  	    	}
  	    	out.write(") is\n");
  	    	out.write("variable temp : std_logic_vector("+(busSize-1)+" downto 0);\n");
  	    	out.write("begin\n");
  	    	 
  	    	out.write("if(notce='0') then\n");
  	    	out.write("if(notwe='0') then\n");
  	    	//temp := d
  	    	for(int x=0;x<busSize;x++){
  	    		out.write("temp("+x+") := d"+x+";\n");
  	    	}
  	    	out.write("ram(to_integer(unsigned(address))) <= temp;\n");
  	    	out.write("else\n");
  	    	out.write("if(notoe='0') then\n");
  	    	out.write("data <= ram(to_integer(unsigned(address)));\n");
  	    	out.write("end if;\n");
  	    	out.write("end if;\n");
  	    	out.write("end if;\n");
  	    	 
  	    	//end of the process
  	    	out.write("end process;\n");
  	    	 
  	    	out.write("end behav;\n");
  	      }catch(Exception e){
  	    	  e.printStackTrace();
  	      }
  	 }
     
   }

   /**
    * get Vhdl Component Name
    * @return Vhdl Component Name
    */
   public String getVHDLName(){
     // The name includes word count and bus width, e.g. "RAM_ADDR256_DATA8".
     return "RAM_ADDR" + addressSpace + "_DATA" + busSize;
   }
}
