/*
 * Holds the shared static state and algorithms for simulating a logic circuit made of model parts,
 * plus the waveform window that shows its input and output values over time. Parts registered
 * through keepTrack or keepTrackAll go into sets, and each traversal starts from the tracked
 * "source" parts: DipSwitch, LED1, LED, LiveOutput, GroundOutput or ClockOutput parts with
 * outgoing connections and no incoming ones. dfs marks the wires and parts that close cycles
 * (bEdgeset, bset). topoSort and fullSimulation then push values breadth-first, re-checking cycle
 * parts only while their value changes and handling the other parts level by level. A second path
 * mirrors the parts as Graph nodes and edges and runs them with back edges forced to 0 and then to
 * 1. set_graph must run before getdata, which adds one value per input and output each step and
 * replots through hiBarPanel.
 */
package org.eclipse.gef.e4;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import org.eclipse.gef.examples.logicdesigner.edit.LogicEditPart;
import org.eclipse.gef.examples.logicdesigner.model.BusConnector;
import org.eclipse.gef.examples.logicdesigner.model.CPUmodule;
import org.eclipse.gef.examples.logicdesigner.model.ClockOutput;
import org.eclipse.gef.examples.logicdesigner.model.Controller;
import org.eclipse.gef.examples.logicdesigner.model.DipSwitch;
import org.eclipse.gef.examples.logicdesigner.model.GroundOutput;
import org.eclipse.gef.examples.logicdesigner.model.JKPreClrflipflop;
import org.eclipse.gef.examples.logicdesigner.model.JKflipflop;
import org.eclipse.gef.examples.logicdesigner.model.LED;
import org.eclipse.gef.examples.logicdesigner.model.LED1;
import org.eclipse.gef.examples.logicdesigner.model.LiveOutput;
import org.eclipse.gef.examples.logicdesigner.model.LogicElement;
import org.eclipse.gef.examples.logicdesigner.model.LogicSubpart;
import org.eclipse.gef.examples.logicdesigner.model.MemoryID;
import org.eclipse.gef.examples.logicdesigner.model.SimpleOutput;
import org.eclipse.gef.examples.logicdesigner.model.Wire;
import org.eclipse.swt.widgets.Shell;

public class global {

	/**
	 * Public input and output counts that count_in_out overwrites with the counted totals; they
	 * hold 4 until that runs.
	 */
	public static int cktInput=4;
	public static int cktOutput=4;

	/**
	 * Visit marks keyed by element. dfsVisit stores 1 while a part's successors are still being
	 * explored and 2 once it is finished. The simulations reuse the same table as a count of how
	 * often a part has been processed or reached. getVisited reads a missing key as 0.
	 */
	private static Hashtable<LogicElement,Integer> visited;
	/**
	 * Node counterpart of visited, used by the two graph simulations as a processing count per
	 * node.
	 */
	private static Hashtable<Node,Integer> visitedNode;
	private static Hashtable<LogicSubpart,Integer> priority;
	private static Hashtable<LogicSubpart,Integer> startTime;
	private static Hashtable<LogicSubpart,Integer> finishTime;
	/**
	 * A part's value before and after its latest update() in a simulation run. A cycle part
	 * forwards its outputs only when the two differ, or on its first visit.
	 */
	private static Hashtable<LogicSubpart,Integer> oldState;
	private static Hashtable<LogicSubpart,Integer> newState;
	/**
	 * Per-node old and new values for the two case-analysis runs, where back edges are forced to 0
	 * (tables ending in 0) or to 1 (tables ending in 1). CreateGateLevelGraph seeds both old
	 * tables from the node value.
	 */
	private static Hashtable<Node,Integer> oldState0;
	private static Hashtable<Node,Integer> newState0;
	private static Hashtable<Node,Integer> oldState1;
	private static Hashtable<Node,Integer> newState1;
	/**
	 * Integer values keyed by wire or by part. Their getters return -1 for a key that has no
	 * entry.
	 */
	private static Hashtable<Wire,Integer> wirebackedge;
	private static Hashtable<LogicSubpart,Integer> inwirebackedge;
	private static Hashtable<LogicSubpart,Integer> outwirebackedge;
	/**
	 * Map from controllerKey to controllerValue, created on first access by either accessor.
	 */
	public static HashMap<controllerKey,controllerValue> controllerTable;


	static int cktinputs = 0; //number of inputs in the circuit
	static int cktoutputs = 0;	//number of outputs in the circuit

	/**
	 * Memory contents filled once by loadMemory. The array has 18 slots, of which the first 16 are
	 * copied.
	 */
	public static String[] memory;
	public static int index=0;
	/**
	 * Current time value. dfs resets it to 0, and it is the time the class-load hiBarPanel is
	 * built with.
	 */
	private static int time =0;
	public static boolean notifyStable = false;
	/**
	 * FIFO shared by topoSort, fullSimulation and partialSimulation. createQueue makes it once,
	 * and after that every run reuses the same instance.
	 */
	private static Queue<LogicSubpart> queue;
	/**
	 * FIFO of graph nodes shared by graphSimulation0 and graphSimulation1, made once by
	 * createNodeQueue.
	 */
	private static Queue<Node> queueNode;

	/**
	 * Part list that createList replaces with a new empty LinkedList on every call.
	 */
	public static LinkedList<LogicSubpart>  List;
	public static Stack<LogicSubpart> dfsStack = new Stack<LogicSubpart>();

	/**
	 * Number of time steps. It sizes getData's buffers and the waveform panel.
	 */
	private static int MAX = 1000; //time steps/length

	private static int PAD = 20;

	static int DATA_MAX = 200;

	private static int[][] data;

	/**
	 * One queue per circuit input and output, allocated by set_graph with the same indexes as
	 * inouts.
	 */
	public static Queue[] dataArray;
	
	/**
	 * One string per circuit input and output, indexed like inouts. set_graph resets each string
	 * to empty, and getdata appends that part's newState at every step.
	 */
	public static String[] datastr;
	
	public static String stateInStr;
	public static String stateOutStr;
	public static String currStateStr;
	/**
	 * The last row built by getdataState. It stays null until that method runs.
	 */
	public static String currStateRow=null;
	
	public static boolean connChoice=true;
	
	
	public static boolean isConnChoice() {
		return connChoice;
	}

	public static void setConnChoice(boolean connChoice) {
		global.connChoice = connChoice;
	}

	/**
	 * Index-to-part maps. Keys 0 to inputs-1 hold source parts and the following keys hold output
	 * LEDs. set_graph fills inouts and count_in_out fills inout. Keys are overwritten and never
	 * removed.
	 */
	static Hashtable<Integer,LogicSubpart> inouts = new Hashtable<Integer,LogicSubpart>();
	static Hashtable<Integer,LogicSubpart> inout = new Hashtable<Integer,LogicSubpart>();
	
	static int inp;
	static int outp;

	/**
	 * the main frame for plot graph 
	 */
	public static JDialog waveformDialog = new JDialog();
	/**
	 * Created at class load with the defaults PAD, MAX and time 0. create_panel can later replace
	 * it with a new instance.
	 */
	public static HiBarPanel hiBarPanel = new HiBarPanel(global.PAD,global.MAX,50,50,global.time);
	static JScrollPane sp = new JScrollPane();

	/**
	 * Creates the shared part queue only if it does not exist yet, so all simulation runs share
	 * one instance.
	 */
	public static void createQueue() {
		if (queue==null)
			queue = new LinkedList<LogicSubpart>();
	}
	public static void createNodeQueue() {
		if (queueNode==null)
			queueNode = new LinkedList<Node>();
	}
	
	public static void setInputs(int inputs) {
		cktinputs = inputs;
	}

	public static int getInputs() {
		return cktinputs;
	}
	public static void setOutputs(int outputs) {
		cktoutputs = outputs;
	}

	public static int getOutputs() {
		return cktoutputs;
	}
	public static void setTime(int t) {
		time = t;
	}

	public static int getTime() {
		return time;
	}

	/**
	 * Each state table is created on first use with capacity 1 and load factor 1.0. A put replaces
	 * any previous value for the same part.
	 */
	public static void setoldState(LogicSubpart ls, int value) {
		if (oldState == null)
			oldState = new Hashtable<LogicSubpart,Integer>(1,1.0f);
		oldState.put(ls,value);
	}
	/**
	 * Returns -1 when the part has no entry. A missing entry therefore reads the same as a stored
	 * -1, which is the value the simulations seed Controllers with.
	 */
	public static int getoldState (LogicSubpart ls) {
		if (oldState ==null)
			oldState =new Hashtable<LogicSubpart,Integer>(1,1.0f);
		if (oldState.get(ls)==null)
			return -1;
		return oldState.get(ls);
	}

	public static void setnewState(LogicSubpart ls, int value) {
		if (newState == null)
			newState = new Hashtable<LogicSubpart,Integer>(1,1.0f);
		newState.put(ls,value);
	}
	public static int getnewState (LogicSubpart ls) {
		if (newState ==null)
			newState =new Hashtable<LogicSubpart,Integer>(1,1.0f);
		if (newState.get(ls)==null)
			return -1;
		return newState.get(ls);
	}
	/**
	 * Same lazy-create and -1 default as the part tables, keyed by graph Node for the back-edge-0
	 * run.
	 */
	public static void setoldState0(Node node, int value) {
		if (oldState0 == null)
			oldState0 = new Hashtable<Node,Integer>(1,1.0f);
		oldState0.put(node,value);
	}
	public static int getoldState0 (Node node) {
		if (oldState0 ==null)
			oldState0 =new Hashtable<Node,Integer>(1,1.0f);
		if (oldState0.get(node)==null)
			return -1;
		return oldState0.get(node);
	}

	public static void setnewState0(Node node, int value) {
		if (newState0 == null)
			newState0 = new Hashtable<Node,Integer>(1,1.0f);
		newState0.put(node,value);
	}
	public static int getnewState0 (Node node) {
		if (newState0 ==null)
			newState0 =new Hashtable<Node,Integer>(1,1.0f);
		if (newState0.get(node)==null)
			return -1;
		return newState0.get(node);
	}
	/**
	 * Variant of the above for the back-edge-1 run.
	 */
	public static void setoldState1(Node node, int value) {
		if (oldState1 == null)
			oldState1 = new Hashtable<Node,Integer>(1,1.0f);
		oldState1.put(node,value);
	}
	public static int getoldState1 (Node node) {
		if (oldState1 ==null)
			oldState1 =new Hashtable<Node,Integer>(1,1.0f);
		if (oldState1.get(node)==null)
			return -1;
		return oldState1.get(node);
	}

	public static void setnewState1(Node node, int value) {
		if (newState1 == null)
			newState1 = new Hashtable<Node,Integer>(1,1.0f);
		newState1.put(node,value);
	}
	public static int getnewState1 (Node node) {
		if (newState1 ==null)
			newState1 =new Hashtable<Node,Integer>(1,1.0f);
		if (newState1.get(node)==null)
			return -1;
		return newState1.get(node);
	}
	/**
	 * Per-part values in the inwirebackedge and outwirebackedge tables. As with the other lookups,
	 * an absent part reads as -1.
	 */
	public static void setinBackedgeValue(LogicSubpart ls, int value) {
		if (inwirebackedge == null)
			inwirebackedge = new Hashtable<LogicSubpart,Integer>(1,1.0f);
		inwirebackedge.put(ls,value);
	}
	public static int getinBackedgeValue(LogicSubpart ls) {
		if (inwirebackedge ==null)
			inwirebackedge =new Hashtable<LogicSubpart,Integer>(1,1.0f);
		if (inwirebackedge.get(ls)==null)
			return -1;
		return inwirebackedge.get(ls);
	}

	public static void setoutBackedgeValue(LogicSubpart ls, int value) {
		if (outwirebackedge == null)
			outwirebackedge = new Hashtable<LogicSubpart,Integer>(1,1.0f);
		outwirebackedge.put(ls,value);
	}
	public static int getoutBackedgeValue(LogicSubpart ls) {
		if (outwirebackedge ==null)
			outwirebackedge =new Hashtable<LogicSubpart,Integer>(1,1.0f);
		if (outwirebackedge.get(ls)==null)
			return -1;
		return outwirebackedge.get(ls);
	}

	public static void setBackedgeValue(Wire w, int value) {
		if (wirebackedge == null)
			wirebackedge = new Hashtable<Wire,Integer>(1,1.0f);
		wirebackedge.put(w,value);
	}
	public static int getBackedgeValue(Wire w) {
		if (wirebackedge ==null)
			wirebackedge =new Hashtable<Wire,Integer>(1,1.0f);
		if (wirebackedge.get(w)==null)
			return -1;
		return wirebackedge.get(w);
	}
	/**
	 * Start and finish times per part. An unrecorded part reads as -1.
	 */
	public static void setStartTime(LogicSubpart ls, int time) {
		if (startTime == null)
			startTime = new Hashtable<LogicSubpart,Integer>(1,1.0f);
		startTime.put(ls,time);
	}
	public static int getStartTime(LogicSubpart ls) {
		if (startTime ==null)
			startTime =new Hashtable<LogicSubpart,Integer>(1,1.0f);
		if (startTime.get(ls)==null)
			return -1;
		return startTime.get(ls);
	}
	/**
	 * A put with an equal controllerKey replaces the previous value. The getter returns null for
	 * an unknown key and does not use a -1 default.
	 */
	public static void setControllerTable(controllerKey ck,controllerValue cv) {
		if (controllerTable == null)
			controllerTable =new HashMap<controllerKey, controllerValue>();
		controllerTable.put(ck,cv);
	}
	public static controllerValue getControllerTable(controllerKey ck) {
		if (controllerTable ==null)
			controllerTable =new HashMap<controllerKey, controllerValue>();
		return controllerTable.get(ck);
	}
	public static void setFinishTime(LogicSubpart ls, int time) {
		if (finishTime == null)
			finishTime = new Hashtable<LogicSubpart,Integer>(1,1.0f);
		finishTime.put(ls,time);
	}
	public static int getFinishTime(LogicSubpart ls) {
		if (finishTime ==null)
			finishTime =new Hashtable<LogicSubpart,Integer>(1,1.0f);
		if (finishTime.get(ls)==null)
			return -1;
		return finishTime.get(ls);
	}

	public static void createList() {
		List = new LinkedList<LogicSubpart>();
	}

	/**
	 * dfsStack is already created in its declaration, so this only matters after it has been set
	 * to null elsewhere.
	 */
	public static void createStack() {
		if (dfsStack == null)
			dfsStack = new Stack<LogicSubpart>();
	}

	public static void setPriority(LogicSubpart ls, int value) {
		if (priority == null)
			priority = new Hashtable<LogicSubpart,Integer>(1,1.0f);
		priority.put(ls,value);
	}
	/**
	 * Unlike the other getters, an unset priority reads as 0 rather than -1.
	 */
	public static int getPriority (LogicSubpart ls) {
		if (priority ==null)
			priority =new Hashtable<LogicSubpart,Integer>(1,1.0f);
		if (priority.get(ls)==null)
			return 0;
		return priority.get(ls);
	}

	public static void setVisited(LogicElement le, int value) {
		if (visited == null)
			visited = new Hashtable<LogicElement,Integer>(1,1.0f);
		visited.put(le,value);
	}
	/**
	 * 0 means "never seen" to every traversal, so clearing the table resets all parts to unvisited
	 * at once.
	 */
	public static int getVisited (LogicElement le) {
		if (visited ==null)
			visited =new Hashtable<LogicElement,Integer>(0,0.75f);
		if (visited.get(le)==null)
			return 0;
		return visited.get(le);
	}

	public static void setVisitedNode(Node le, int value) {
		if (visitedNode == null)
			visitedNode = new Hashtable<Node,Integer>(1,1.0f);
		visitedNode.put(le,value);
	}
	public static int getVisitedNode (Node le) {
		if (visitedNode ==null)
			visitedNode =new Hashtable<Node,Integer>(0,0.75f);
		if (visitedNode.get(le)==null)
			return 0;
		return visitedNode.get(le);
	}

	/**
	 * Drops the whole table instead of emptying it. The next get or set creates a new one, so all
	 * counts restart at 0.
	 */
	public synchronized static void clearVisited() {
		visited = null;
	}
	public synchronized static void clearVisitedNode() {
		visitedNode = null;
	}

	/**
	 * Edit parts registered through keepTrack. Every traversal starts by walking this set and
	 * unwrapping each edit part to its model with getLogicSubpart. Because it is a HashSet, its
	 * iteration order decides the index order in inouts.
	 */
	static Set<LogicEditPart> track = new HashSet<LogicEditPart>();
	public static Set<LogicSubpart> trackAll = new HashSet<LogicSubpart>();
	public static Iterator<LogicEditPart> it;
	public static Iterator<LogicEditPart> itg;
	public static Iterator<LogicSubpart> itAll;
	public static Iterator<LogicEditPart> it0;
	public static Iterator<LogicEditPart> it1;
	static int n;


	private static int clktime;
	public static int controlIn;
	public static int controlOut;
	public static int controlSt;
	public static int[][] stateTable= null;
	public static Shell shell;
	public static int currentState;
	public static int[] stateInput;
	public static int[] stateOutput;
	public static HashSet<LogicSubpart> bset = new HashSet<LogicSubpart>();
	public static HashSet<LogicSubpart> pset = new HashSet<LogicSubpart>();
	public static HashSet<Wire> bEdgeset = new HashSet<Wire>();
	public static HashSet<Wire> bEdgeset0 = new HashSet<Wire>();
	public static HashSet<Wire> bEdgeset1 = new HashSet<Wire>();
	public static HashSet<String> bset0 = new HashSet<String>();
	public static HashSet<String> bset1 = new HashSet<String>();
	public static HashSet<Node> pset0 = new HashSet<Node>();
	public static HashSet<Node> pset1 = new HashSet<Node>();
	public static HashSet<Edge> bEdgesetNode0 = new HashSet<Edge>();
	public static HashSet<Edge> bEdgesetNode1 = new HashSet<Edge>();
	public static HashSet<Node> bset00 = new HashSet<Node>();



	/**
	 * Takes a raw List. Its elements are only cast to LogicEditPart later, when track is iterated.
	 * Duplicate edit parts are absorbed by the set.
	 */
	public static void keepTrack(List l) {
		track.addAll(l);
	}

	public static void keepTrackAll(List l) {
		trackAll.addAll(l);
	}

	/**
	 * Walks track through the shared it field, counting into a local that is then discarded. A
	 * ConcurrentModificationException simply ends the walk.
	 */
	public static void printTrack() {
		try {
			int i=0;
			for (it = track.iterator(); it.hasNext();i++){
				it.next();
			}
		} catch(ConcurrentModificationException e) {
			;
		}
	}

	public static void printTrackAll() {
		try {
			int i=0;
			for (itAll = trackAll.iterator(); itAll.hasNext();i++){
				itAll.next();
			}
		} catch(ConcurrentModificationException e) {
			;
		}
	}

	/**
	 * Clears the visit marks and the time, then starts a depth-first walk from every tracked
	 * source part. Parts that no source reaches are never marked, so they never enter bset.
	 * Anything already in bset or bEdgeset stays there, because dfs does not clear those sets.
	 */
	public synchronized static void dfs() {
		clearVisited();
		setTime(0);
		int count1=0;
		int count2=0;
		try {
			for (it = track.iterator(); it.hasNext();){
				LogicSubpart ls = it.next().getLogicSubpart();
				// A part counts as a circuit input only if it has at least one outgoing connection
				// and no incoming one. The same test appears in topoSort, CreateGateLevelGraph,
				// fullSimulation, count_in_out and set_graph.
				if ((ls instanceof DipSwitch || ls instanceof LED1 || ls instanceof LED || ls instanceof LiveOutput || ls instanceof GroundOutput
						|| ls instanceof ClockOutput)  && (ls.getSourceConnections().size()!=0) && ls.getTargetConnections().size()==0 ) {	
					//input of the black box
					dfsVisit(ls);
				}
			}

		} catch(ConcurrentModificationException e) {
			;
		}
	}

	/**
	 * Recursive three-state walk. A part is marked 1 on entry and 2 after all its successors are
	 * done. A successor still marked 1 is on the current recursion path, so the wire to it closes
	 * a cycle. Both of its ends go into bset and the wire, found through getBackEdge, goes into
	 * bEdgeset. Successors marked 2 are skipped.
	 */
	private static void dfsVisit(LogicSubpart node) {
		setVisited(node,1);
		Queue<LogicSubpart> output = new LinkedList<LogicSubpart>();

		// Output ports are chosen by part type: "OUT" for SimpleOutput, "1" to "4" for LED, "1"
		// and "2" for BusConnector, "1" to "12" for MemoryID, "1" to "18" for CPUmodule, "1" to
		// getOutputs() for Controller, and "1" for anything else. The same dispatch is repeated in
		// every traversal below.
		if (node instanceof SimpleOutput){
			node.getOutputNodes(output, "OUT");
		}
		else if (node instanceof LED){
			node.getOutputNodesForDFS(output, "1");
			node.getOutputNodesForDFS(output, "2");
			node.getOutputNodesForDFS(output, "3");
			node.getOutputNodesForDFS(output, "4");
		}
		else if (node instanceof BusConnector){

			node.getOutputNodesForDFS(output, "1");
			node.getOutputNodesForDFS(output, "2");
		}
		else if (node instanceof MemoryID){
			String numStr="";
			for (int i=1;i<=12;i++) {
				numStr =String.valueOf(i);
				node.getOutputNodesForDFS(output, numStr);
			}

		}
		else if (node instanceof CPUmodule){
			String numStr="";
			for (int i=1;i<=18;) {
				numStr =String.valueOf(i);
				node.getOutputNodesForDFS(output, numStr);
				i++;
			}
		}
		else if (node instanceof Controller){
			String numStr="";
			for (int i=1;i<=((Controller)(node)).getOutputs();) {
				numStr =String.valueOf(i);
				node.getOutputNodesForDFS(output, numStr);
				i++;
			}
		}
		else {
			node.getOutputNodesForDFS(output, "1");
		}

		while (output.size()!=0) {
			LogicSubpart ls = output.remove();
			// The visit mark is read fresh for each successor, because an earlier recursive call
			// in this loop may already have finished it and set it to 2.
			if (global.getVisited(ls) == 0) {
				dfsVisit(ls);
			}
			else if(global.getVisited(ls) ==1) {
				bset.add(node);
				bset.add(ls);
				bEdgeset.add(node.getBackEdge(ls));
			}
		}
		global.setVisited(node,2);
	}

	/**
	 * dfs has to run first because it fills bset, which decides how each part is handled here. The
	 * visit marks are then cleared, so they can count processing in this pass. Every tracked part
	 * gets a starting oldState: 3 by default, 20 for an LED and -1 for a Controller. A first
	 * newState that differs from this starting value forwards the change.
	 */
	public synchronized static void topoSort() {
		createQueue();
		createList();
		dfs();
		clearVisited();

		try {
			for (it = track.iterator(); it.hasNext();){
				LogicSubpart ls = it.next().getLogicSubpart();
				if ((ls instanceof DipSwitch || ls instanceof LED1 || ls instanceof LED 
						|| ls instanceof LiveOutput
						|| ls instanceof GroundOutput || ls instanceof ClockOutput ) && (ls.getSourceConnections().size()!=0) && ls.getTargetConnections().size()==0)	{
					// Only source parts seed the queue; every other part is reached through its
					// predecessors.
					queue.offer(ls);
				}
				setoldState(ls, 3);
				if (ls instanceof LED)
					setoldState(ls, 20);
				if (ls instanceof Controller)
					setoldState(ls, -1);
			}

			// Each part taken off the queue is recomputed with update() and added to pset. pset is
			// never cleared in this method, so it also holds parts processed in earlier runs.
			while (!queue.isEmpty()) {
				LogicSubpart node = queue.remove();
				node.update();
				pset.add(node);
				// Event-driven handling for parts on a cycle. The part forwards to its successors
				// only when its value changed or on its first processing. Example: a loop part
				// processed a second time with an unchanged value reaches the continue, which cuts
				// the loop off.
				if (bset.contains(node)) {
					global.setVisited(node,global.getVisited(node)+1);
					global.setnewState(node,node.getValue());
					if ((global.getoldState(node)!=global.getnewState(node)) || global.getVisited(node)<=1  ) {
						Queue<LogicSubpart> output = new LinkedList<LogicSubpart>();
						if (node instanceof SimpleOutput)
							node.getOutputNodes(output,"OUT");
						else if (node instanceof LED){
							node.getOutputNodes(output,"1");
							node.getOutputNodes(output,"2");
							node.getOutputNodes(output,"3");
							node.getOutputNodes(output,"4");
						}
						else if (node instanceof BusConnector){

							node.getOutputNodes(output, "1");
							node.getOutputNodes(output, "2");
						}
						else if (node instanceof MemoryID){
							String numStr="";
							for (int i=1;i<=12;) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else if (node instanceof CPUmodule){
							String numStr="";
							for (int i=1;i<=18;) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else if (node instanceof Controller){
							String numStr="";
							for (int i=1;i<=((Controller)(node)).getOutputs();) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else node.getOutputNodes(output,"1");

						while (output.size()!=0) {
							LogicSubpart ls = output.remove();
							// Sequential parts are counted when they are enqueued, and the
							// processing step adds one more. Trace: first reach 0 to 1, which is
							// below 2, so it is queued. A second reach before processing goes 1 to
							// 2 and is not queued, so each sequential part runs once per pass.
							// Other parts are counted only when processed and may be queued until
							// that count reaches 500, which limits how many times a loop can
							// repeat.
							if (ls instanceof CPUmodule || ls instanceof MemoryID
									|| ls instanceof Controller || ls instanceof JKflipflop || ls instanceof JKPreClrflipflop) {
								setVisited(ls,global.getVisited(ls)+1);
								if(global.getVisited(ls)<2 )
									queue.offer(ls);
							}else {
								if (global.getVisited(ls)<500)
									queue.offer(ls);
							}
						}
						// Stores the value just computed as the baseline for the next comparison
						// of this part.
						global.setoldState(node, global.getnewState(node));
					}
					else 
						continue;
				} else //levelized
				{
					// Levelized handling for parts not on a cycle. The part always forwards, but a
					// successor is queued only when none of the elements of its
					// getTargetConnections() are in pset.
					global.setVisited(node,global.getVisited(node)+1);

					global.setnewState(node,node.getValue());
					Queue<LogicSubpart> output = new LinkedList<LogicSubpart>();
					if (node instanceof SimpleOutput)
						node.getOutputNodes(output,"OUT");
					else if (node instanceof LED){
						node.getOutputNodes(output,"1");
						node.getOutputNodes(output,"2");
						node.getOutputNodes(output,"3");
						node.getOutputNodes(output,"4");
					}
					else if (node instanceof BusConnector){

						node.getOutputNodes(output, "1");
						node.getOutputNodes(output, "2");
					}
					else if (node instanceof MemoryID){
						String numStr="";
						for (int i=1;i<=12;) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else if (node instanceof CPUmodule){
						String numStr="";
						for (int i=1;i<=18;) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else if (node instanceof Controller){
						String numStr="";
						for (int i=1;i<=((Controller)(node)).getOutputs();) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else node.getOutputNodes(output,"1");

					while (output.size()!=0) {
						LogicSubpart ls = output.remove();
						HashSet<LogicSubpart> inset = new HashSet<LogicSubpart>();
						inset.addAll(ls.getTargetConnections());
						inset.retainAll(pset);
						if (inset.isEmpty()) {
							if (ls instanceof CPUmodule || ls instanceof MemoryID
									|| ls instanceof Controller || ls instanceof JKflipflop || ls instanceof JKPreClrflipflop) {
								setVisited(ls,global.getVisited(ls)+1);
								if(global.getVisited(ls)<2 )
									queue.offer(ls);
							}else {
								if (global.getVisited(ls)<500)
									queue.offer(ls);
							}
						}

					}
					global.setoldState(node, global.getnewState(node));
				}

			}
		} catch(ConcurrentModificationException e) {
			;
		}
	}
	/**
	 * Always returns true, whatever graph it is given.
	 */
	private static boolean allowCaseAnalysis(Graph g) {
		// case analysis is always allowed
		return true;
	}
	/**
	 * Builds a Graph breadth-first from the source parts, with one Node per part name and one Edge
	 * per connecting wire. Nodes are looked up by name before being created, so parts sharing a
	 * name merge into one node. Visit marks act only as "already queued" flags, so each part is
	 * expanded once. Both old-state tables are seeded with the node value whenever an edge
	 * endpoint is handled.
	 */
	private static Graph CreateGateLevelGraph() {
		
		itg = track.iterator();
		Graph g = new Graph();
		global.clearVisited();
		
		Queue<LogicSubpart> queueg = new LinkedList<LogicSubpart>();
		
			for ( ;itg.hasNext();){
				LogicSubpart ls = itg.next().getLogicSubpart();// current model
				
				if ((ls instanceof DipSwitch || ls instanceof LED1 || ls instanceof LED 
						|| ls instanceof LiveOutput
						|| ls instanceof GroundOutput || ls instanceof ClockOutput ) && (ls.getSourceConnections().size()!=0) && ls.getTargetConnections().size()==0)	{
					// add current model to the graph
					queueg.add(ls);
					setVisited(ls,1);
				}
			}

			while (!queueg.isEmpty()) {
				LogicSubpart ls = queueg.remove();//parent model
				
				Queue<LogicSubpart> outputg = new LinkedList<LogicSubpart>();
				
				if (ls instanceof SimpleOutput)
					ls.getOutputNodes(outputg,"OUT");
				else if (ls instanceof LED){
					ls.getOutputNodes(outputg,"1");
					ls.getOutputNodes(outputg,"2");
					ls.getOutputNodes(outputg,"3");
					ls.getOutputNodes(outputg,"4");
				}
				else if (ls instanceof BusConnector){
					ls.getOutputNodes(outputg, "1");
					ls.getOutputNodes(outputg, "2");
				}
				else if (ls instanceof MemoryID){
					for (int i=1;i<=12;i++)
						ls.getOutputNodes(outputg, String.valueOf(i));
				}
				else if (ls instanceof CPUmodule){
					for (int i=1;i<=18;i++)
						ls.getOutputNodes(outputg, String.valueOf(i));
				}
				else if (ls instanceof Controller){
					for (int i=1;i<=((Controller)(ls)).getOutputs();i++)
						ls.getOutputNodes(outputg, String.valueOf(i));
				}
				else 
					ls.getOutputNodes(outputg,"1");
				System.out.println("ls: "+ls+"ls value:"+ls.getValue());
				Node existing = g.findNodebyName(ls.getName());
				Node source;
				if(existing !=null){
					source = existing;
				}
				else{
					source = new Node(ls.getName(),ls.getValue());//add parent to the graph
					g.addNode(source);
				}
				while (!outputg.isEmpty()) {
					LogicSubpart ls1 = outputg.remove();//child model
					// A child is queued only the first time it is reached, which keeps cycles from
					// being expanded again.
					if (getVisited(ls1)==0)  {
						queueg.add (ls1);
						setVisited(ls1,1);
					}
					existing = g.findNodebyName(ls1.getName());
					Node target;
					if(existing !=null){
						target = existing;
					}
					else{
						target = new Node(ls1.getName(),ls1.getValue());//add child to the graph
						g.addNode(target);
					}
					setoldState0(source,source.getValue());
					setoldState1(source,source.getValue());
					setoldState0(target,target.getValue());
					setoldState1(target,target.getValue());

					Vector<Wire> out = new Vector<Wire>();
					
					// Scans the parent's outgoing wires for those ending at this child. Each
					// matching wire gives an edge carrying that wire's value. Two parallel wires
					// therefore add two edges to the source node, while g skips any edge it
					// already contains.
					if ( ls.getSourceConnections().size() != 0) {
						out = ls.getSourceConnections();
					}
					
					if (out != null) {
						for (int i=0;i<out.size();i++) {
							Wire w = out.get(i);
							if (w.getTarget().equals(ls1)){
								Edge e = new Edge(source,target,w.getValue());//add edge (parent, child) to the graph
								source.addEdge(e);
								if( !(g.getEdge().contains(e)))
									g.addEdge(e);
							}
						}
					}
				}
			}
		System.out.println( g);	
		return g;
	}
	
	/**
	 * Runs the 0 and 1 analyses on separate graphs and then compares their back-edge edges pair by
	 * pair, matched on getSourceToTarget. It returns false when a matched pair differs in value or
	 * both are still 3. For example, values 0 and 1 give false, and 1 and 1 let the scan continue.
	 * The comparison is skipped if either set is empty. On a false return the four sets keep their
	 * contents, and on a true return they are cleared.
	 */
	private static boolean doCaseAnalysis(Graph g0,Graph g1) {	
		System.out.println("in case------------------------------");
		doCaseAnalysis0(g0);
		doCaseAnalysis1(g1);
		System.out.println("***********************");
		System.out.println("bEdgeset:: "+bEdgeset);
		System.out.println("bEdgesetNode0:: "+bEdgesetNode0);
		System.out.println("bEdgesetNode1:: "+bEdgesetNode1);
		System.out.println("-----node value after case analysis 0-------");
		g0.prinNodes();
		System.out.println("\n");
		g0.prinEdges();
		System.out.println("-----node value after case analysis 1-------");
		g1.prinNodes();
		System.out.println("\n");
		g1.prinEdges();
		System.out.println("***********************");
		
		if(bEdgesetNode0.size()!= 0 &&  bEdgesetNode1.size()!= 0){
			Iterator ib0 =bEdgesetNode0.iterator();
			Iterator ib1 =bEdgesetNode1.iterator();
			System.out.println(":)))))))))))))))))))))))");
			for(;ib0.hasNext();){
				Edge w0 = (Edge)ib0.next();
				for( ib1=bEdgesetNode1.iterator();ib1.hasNext();){
					Edge w1 = (Edge)ib1.next();
					if(w0.getSourceToTarget().equals(w1.getSourceToTarget())){
						if(w0.getValue() != w1.getValue()) {//if value are different
							return false;
						}
						else if(w0.getValue() == 3 && w1.getValue() == 3){
							return false;
						}
					}
				}
			}
		}
		bEdgesetNode0.clear();
		bEdgesetNode1.clear();
		bEdgeset0.clear();
		bEdgeset1.clear();
		return true;
	}
	/**
	 * Maps every wire in bEdgeset0 to graph nodes by the names of its parts. The edge lookup takes
	 * the target node first and the source node second. Each back-edge Edge still valued 3 is then
	 * set to 0, and its getTo node is resimulated. Edges whose value is not 3 are only logged.
	 */
	private static void doCaseAnalysis0(Graph g) {
		Iterator ib =bEdgeset0.iterator();
		System.out.println("in case0:::::::::::::::::::::");
		for( ;ib.hasNext();){
			Wire w = (Wire)ib.next();
			Node sourceNode, targetNode;
			LogicSubpart ls1 = w.getTarget();
			LogicSubpart ls2 = w.getSource();
			targetNode = g.findNodebyName(ls1.getName());
			sourceNode = g.findNodebyName(ls2.getName());
			Edge e = g.findEdgebyName(targetNode,sourceNode);
			if( e!= null) 
				bEdgesetNode0.add(e);
			// Names are recorded only when both ends exist in the graph. These names later choose
			// event-driven handling in graphSimulation0.
			if(targetNode != null && sourceNode != null){
				bset0.add(targetNode.getName());
				bset0.add(sourceNode.getName());
			}
		}
		Iterator ibn =bEdgesetNode0.iterator();
		for( ;ibn.hasNext();){
			Edge w = (Edge)ibn.next();
			Node node = w.getTo();
			if (w.getValue() ==3) {
				w.setValue(0);
				graphSimulation0(g,node);
			}
			System.out.println("-------------after graph simulation0-------");
			System.out.println("*****after graph simulation0 bEdgesetNode0:: "+bEdgesetNode0);
		}
	}
	/**
	 * Mirror of doCaseAnalysis0 that reads bEdgeset1, fills bEdgesetNode1 and bset1, forces
	 * unresolved edges to 1 and resimulates with graphSimulation1.
	 */
	private static void doCaseAnalysis1(Graph g) {
		System.out.println("in case1:::::::::::::::::::::");

		Iterator ib=bEdgeset1.iterator();
		for( ; ib.hasNext();){
			Wire w = (Wire)ib.next();
			w.toString();
			Node sourceNode, targetNode;
			LogicSubpart ls1 = w.getTarget();
			LogicSubpart ls2 = w.getSource();
			targetNode = g.findNodebyName(ls1.getName());
			sourceNode = g.findNodebyName(ls2.getName());

			Edge e = g.findEdgebyName(targetNode,sourceNode);
			if( e!= null) 
				bEdgesetNode1.add(e);

			if(targetNode != null && sourceNode != null){
				bset1.add(targetNode.getName());
				bset1.add(sourceNode.getName());
			}
		}

		Iterator ibn =bEdgesetNode1.iterator();
		for( ;ibn.hasNext();){
			Edge w = (Edge)ibn.next();
			Node node = w.getTo();
			if (w.getValue() ==3) {
				w.setValue(1);
				System.out.println("---After value set of "+w.toString()+"value::"+w.getValue());
				graphSimulation1(g,node);
				System.out.println("after graph simulation1-------");

			}
			System.out.println("*****after graph simulation0 bEdgesetNode1:: "+bEdgesetNode1);
		}
	}

	/**
	 * Node version of the simulation, starting from the single given node. It looks the node up
	 * again in g by name, so the node placed in the queue is the graph's instance. Visit counts
	 * are cleared on each call, while pset0 keeps growing across calls. Cycle nodes listed by name
	 * in bset0 forward only when their value changed or on their first processing. The other nodes
	 * forward to a successor only when none of its incoming edges are in pset0.
	 */
	private static void graphSimulation0(Graph g, Node n) {
		System.out.println("in graph simulaion0----");
		Node node = n;

		createNodeQueue();
		createList();
		clearVisitedNode();

		try {
			queueNode.offer(g.findNodebyName(node.getName()));

			while (!queueNode.isEmpty()) {
				node = queueNode.remove();
				node.update();
				pset0.add(node);//current visited node

				if (bset0.contains(node.getName())) {
					global.setVisitedNode(node,global.getVisitedNode(node)+1);
					global.setnewState0(node,node.getValue());
					if ((global.getoldState0(node)!=global.getnewState0(node)) || global.getVisitedNode(node)<=1  ){

						List<Node> output = node.getNextNodes();
						
						if (output != null) {
							// Successors of a cycle node are queued while their processing count
							// stays below 500, the same limit as in the part-level simulation.
							for(Node next : output)
							if (global.getVisitedNode(next)<500)
								queueNode.offer(next);
						}
						global.setoldState0(node, global.getnewState0(node));
					}
					else 
						continue;
				}else{ //levelized

					global.setVisitedNode(node,global.getVisitedNode(node)+1);
					global.setnewState0(node,node.getValue());

					List<Node> output = node.getNextNodes();
					
					if (output != null) {
						for(Node next : output)
						{
							HashSet<Edge> inset0 = new HashSet<Edge>();
							inset0.addAll(next.getIncomingEdges());
							inset0.retainAll(pset0);
							if (inset0.isEmpty()) {
								if (global.getVisitedNode(next)<500) 
									queueNode.offer(next);
							}
						}
					}
					global.setoldState0(node, global.getnewState0(node));
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}
	}

	/**
	 * Mirror of graphSimulation0 for the back-edge-1 run. It uses bset1, pset1 and the state1
	 * tables, and its levelized check filters incoming edges against pset0.
	 */
	private static void graphSimulation1(Graph g, Node n) {
		System.out.println("in graph simulaion1----");
		Node node = n;
		
		createNodeQueue();
		createList();
		clearVisitedNode();

		try {
			queueNode.offer(g.findNodebyName(node.getName()));

			while (!queueNode.isEmpty()) {
				node = queueNode.remove();
				node.update();
				pset1.add(node);

				if (bset1.contains(node.getName())) {
					global.setVisitedNode(node,global.getVisitedNode(node)+1);
					global.setnewState1(node,node.getValue());
					if ((global.getoldState1(node)!=global.getnewState1(node)) || global.getVisitedNode(node)<=1  ){
						List<Node> output = node.getNextNodes();
						if (output != null) {
							for(Node next : output)
							if (global.getVisitedNode(next)<500)
								queueNode.offer(next);
						}
						global.setoldState1(node, global.getnewState1(node));
					}
					else 
						continue;
				}else{ //levelized

					global.setVisitedNode(node,global.getVisitedNode(node)+1);

					global.setnewState1(node,node.getValue());
					List<Node> output = node.getNextNodes();

					if (output != null) {
						for(Node next : output)
						{
							HashSet<Edge> inset1 = new HashSet<Edge>();
							inset1.addAll(next.getIncomingEdges());
							inset1.retainAll(pset0);
							if (inset1.isEmpty()) {
								if (global.getVisitedNode(next)<500)
									queueNode.offer(next);
							}
						}
					}
					global.setoldState1(node, global.getnewState1(node));
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}
	}

	/**
	 * Same event-driven and levelized propagation as fullSimulation, but it starts from the one
	 * given part and seeds only that part's oldState. Levelized non-sequential parts may be queued
	 * only while their processing count is below 100, not 500.
	 */
	private static void partialSimulation(LogicSubpart lsb) {
		System.out.println("partial simulaion----");

		createQueue();
		createList();
		clearVisited();
		
		try {
			LogicSubpart n = lsb;
			queue.offer(n);
			setoldState(n, 3);
			
			if (n instanceof LED)
				setoldState(n, 20);
			
			if (n instanceof Controller)
				setoldState(n, -1);

			while (!queue.isEmpty()) {
				LogicSubpart node = queue.remove();
				node.update();
				pset.add(node);
				if (bset.contains(node)) {
					System.out.println("event driven----");
					global.setVisited(node,global.getVisited(node)+1);
					global.setnewState(node,node.getValue());
					System.out.println("old new in partial::"+global.getoldState(node)+" "+global.getnewState(node));
					if ((global.getoldState(node)!=global.getnewState(node)) || global.getVisited(node)<=1  ) {
						Queue<LogicSubpart> output = new LinkedList<LogicSubpart>();
						if (node instanceof SimpleOutput)
							node.getOutputNodes(output,"OUT");
						else if (node instanceof LED){
							node.getOutputNodes(output,"1");
							node.getOutputNodes(output,"2");
							node.getOutputNodes(output,"3");
							node.getOutputNodes(output,"4");
						}
						else if (node instanceof BusConnector){
		
							node.getOutputNodes(output, "1");
							node.getOutputNodes(output, "2");
						}
						else if (node instanceof MemoryID){
							String numStr="";
							for (int i=1;i<=12;) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else if (node instanceof CPUmodule){
							String numStr="";
							for (int i=1;i<=18;) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else if (node instanceof Controller){
							String numStr="";
							for (int i=1;i<=((Controller)(node)).getOutputs();) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else 
							node.getOutputNodes(output,"1");

						while (output.size()!=0) {
							LogicSubpart ls = output.remove();
							if (ls instanceof CPUmodule || ls instanceof MemoryID
									|| ls instanceof Controller || ls instanceof JKflipflop || ls instanceof JKPreClrflipflop) {
								setVisited(ls,global.getVisited(ls)+1);
								if(global.getVisited(ls)<2 )
									queue.offer(ls);
							}else {
								if (global.getVisited(ls)<500)
									queue.offer(ls);
							}
						}
						global.setoldState(node, global.getnewState(node));
					}
					else 
						continue;
				} else //levelized
				{
					System.out.println("levelized---------");

					global.setVisited(node,global.getVisited(node)+1);
					global.setnewState(node,node.getValue());

					Queue<LogicSubpart> output = new LinkedList<LogicSubpart>();
					if (node instanceof SimpleOutput)
						node.getOutputNodes(output,"OUT");
					else if (node instanceof LED){
						node.getOutputNodes(output,"1");
						node.getOutputNodes(output,"2");
						node.getOutputNodes(output,"3");
						node.getOutputNodes(output,"4");
					}
					else if (node instanceof BusConnector){

						node.getOutputNodes(output, "1");
						node.getOutputNodes(output, "2");
					}
					else if (node instanceof MemoryID){
						String numStr="";
						for (int i=1;i<=12;) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else if (node instanceof CPUmodule){
						String numStr="";
						for (int i=1;i<=18;) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else if (node instanceof Controller){
						String numStr="";
						for (int i=1;i<=((Controller)(node)).getOutputs();) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else node.getOutputNodes(output,"1");

					while (output.size()!=0) {
						LogicSubpart ls = output.remove();
						HashSet<LogicSubpart> inset = new HashSet<LogicSubpart>();
						inset.addAll(ls.getTargetConnections());
						inset.retainAll(pset);
						if (inset.isEmpty()) {
							if (ls instanceof CPUmodule || ls instanceof MemoryID
									|| ls instanceof Controller || ls instanceof JKflipflop || ls instanceof JKPreClrflipflop) {
								setVisited(ls,global.getVisited(ls)+1);
								if(global.getVisited(ls)<2 )
									queue.offer(ls);
							}else {
								if (global.getVisited(ls)<100)
									queue.offer(ls);
							}
						}
					}

					global.setoldState(node, global.getnewState(node));
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}
	}

	/**
	 * Sets every back-edge wire still valued 3 to 0, then reruns the full simulation once per wire
	 * in bEdgeset, known or not. Three back edges therefore mean three full runs. Because
	 * fullSimulation does not change bEdgeset, iterating it here does not throw.
	 */
	public static void testSimulation0() {
		boolean changed=false;
		if (bEdgeset.size()!=0) {
			Iterator<Wire> i = bEdgeset.iterator();

			while (i.hasNext()) {
				Wire w = i.next();
				if (w.getValue() ==3) {
					System.out.println("backedge is unknown!!!"+w.getValue());
					w.setValue(0);
					System.out.println("now known"+w.getValue());
				}
				fullSimulation();	 
			}

		}
	}

	/**
	 * Same as testSimulation0, but unresolved back-edge wires are forced to 1.
	 */
	public static void testSimulation1() {
		boolean changed=false;
		if (bEdgeset.size()!=0) {
			Iterator<Wire> i = bEdgeset.iterator();

			while (i.hasNext()) {
				Wire w = i.next();
				if (w.getValue() ==3) {
					System.out.println("backedge is unknown!!!"+w.getValue());
					w.setValue(1);
					System.out.println("now known"+w.getValue());
				}
				fullSimulation();	 
			}

		}
	}
		/**
		 * Builds and prints the gate-level graph. The graph itself is not kept or returned.
		 */
		public synchronized static void topoSortForCreatingGraph() {
		CreateGateLevelGraph();
	}

	/**
	 * Same propagation as topoSort without the dfs step, so it relies on bset from an earlier dfs.
	 * The visit counts restart at 0, but pset and the stored states carry over from earlier runs.
	 */
	public synchronized static void fullSimulation() {
		createQueue();
		createList();
		clearVisited();

		try {
			for (it = track.iterator(); it.hasNext();){
				LogicSubpart ls = it.next().getLogicSubpart();
				if ((ls instanceof DipSwitch || ls instanceof LED1 || ls instanceof LED 
						|| ls instanceof LiveOutput
						|| ls instanceof GroundOutput || ls instanceof ClockOutput ) && (ls.getSourceConnections().size()!=0) && ls.getTargetConnections().size()==0)	{
					queue.offer(ls);
				}
				setoldState(ls, 3);
				if (ls instanceof LED)
					setoldState(ls, 20);
				if (ls instanceof Controller)
					setoldState(ls, -1);
			}
			while (!queue.isEmpty()) {
				LogicSubpart node = queue.remove();
				node.update();
				pset.add(node);
				if (bset.contains(node)) {
					global.setVisited(node,global.getVisited(node)+1);
					global.setnewState(node,node.getValue());
					System.out.println("old new::"+global.getoldState(node)+" "+global.getnewState(node));
					if ((global.getoldState(node)!=global.getnewState(node)) || global.getVisited(node)<=1  ) {
						Queue<LogicSubpart> output = new LinkedList<LogicSubpart>();
						if (node instanceof SimpleOutput)
							node.getOutputNodes(output,"OUT");
						else if (node instanceof LED){
							node.getOutputNodes(output,"1");
							node.getOutputNodes(output,"2");
							node.getOutputNodes(output,"3");
							node.getOutputNodes(output,"4");
						}
						else if (node instanceof BusConnector){
		
							node.getOutputNodes(output, "1");
							node.getOutputNodes(output, "2");
						}
						else if (node instanceof MemoryID){
							String numStr="";
							for (int i=1;i<=12;) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else if (node instanceof CPUmodule){
							String numStr="";
							for (int i=1;i<=18;) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else if (node instanceof Controller){
							String numStr="";
							for (int i=1;i<=((Controller)(node)).getOutputs();) {
								numStr =String.valueOf(i);
								node.getOutputNodes(output, numStr);
								i++;
							}
						}
						else 
							node.getOutputNodes(output,"1");

						while (output.size()!=0) {
							LogicSubpart ls = output.remove();
							if (ls instanceof CPUmodule || ls instanceof MemoryID
									|| ls instanceof Controller || ls instanceof JKflipflop || ls instanceof JKPreClrflipflop) {
								setVisited(ls,global.getVisited(ls)+1);
								if(global.getVisited(ls)<2 )
									queue.offer(ls);
							}else {
								if (global.getVisited(ls)<500)
									queue.offer(ls);
							}
						}
						global.setoldState(node, global.getnewState(node));
					}
					else 
						continue;
				} else //levelized
				{
					global.setVisited(node,global.getVisited(node)+1);
					global.setnewState(node,node.getValue());

					Queue<LogicSubpart> output = new LinkedList<LogicSubpart>();
					if (node instanceof SimpleOutput)
						node.getOutputNodes(output,"OUT");
					else if (node instanceof LED){
						node.getOutputNodes(output,"1");
						node.getOutputNodes(output,"2");
						node.getOutputNodes(output,"3");
						node.getOutputNodes(output,"4");
					}
					else if (node instanceof BusConnector){
		
						node.getOutputNodes(output, "1");
						node.getOutputNodes(output, "2");
					}
					else if (node instanceof MemoryID){
						String numStr="";
						for (int i=1;i<=12;) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else if (node instanceof CPUmodule){
						String numStr="";
						for (int i=1;i<=18;) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else if (node instanceof Controller){
						String numStr="";
						for (int i=1;i<=((Controller)(node)).getOutputs();) {
							numStr =String.valueOf(i);
							node.getOutputNodes(output, numStr);
							i++;
						}
					}
					else node.getOutputNodes(output,"1");

					while (output.size()!=0) {
						LogicSubpart ls = output.remove();
						HashSet<LogicSubpart> inset = new HashSet<LogicSubpart>();
						inset.addAll(ls.getTargetConnections());
						inset.retainAll(pset);
						if (inset.isEmpty()) {
							if (ls instanceof CPUmodule || ls instanceof MemoryID
									|| ls instanceof Controller || ls instanceof JKflipflop || ls instanceof JKPreClrflipflop) {
								setVisited(ls,global.getVisited(ls)+1);
								if(global.getVisited(ls)<2 )
									queue.offer(ls);
							}else {
								if (global.getVisited(ls)<500)
									queue.offer(ls);
							}
						}
					}

					global.setoldState(node, global.getnewState(node));
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}
	}

	/**
	 * Replaces hiBarPanel. The scroll pane keeps the panel it was given in set_graph until
	 * set_graph runs again.
	 */
	public static void create_panel(int t) {
		hiBarPanel = new HiBarPanel(PAD,MAX, 50,25,t);
	}
	/**
	 * Hands the current strings to the panel. The panel is given the number of rows and the number
	 * of inputs, so it can tell input rows from output rows.
	 */
	static void plot_graph() {
			int n = cktinputs + cktoutputs;
			hiBarPanel.setData(inouts,datastr,50,MAX,n,cktinputs);
	}



	/**
	 * Numbers the source parts from 0, then numbers the output LEDs after them and publishes the
	 * totals in cktInput and cktOutput. An output LED is an LED1 or LED with incoming connections
	 * and no outgoing ones. Example: two switches and three such LEDs give keys 0 and 1 for the
	 * inputs and 2 to 4 for the outputs. A ConcurrentModificationException keeps whatever was
	 * counted up to that point.
	 */
	public static void count_in_out() {
		int count1=0;
		int count2=0;
		try {
			for (it = track.iterator(); it.hasNext();){
				LogicSubpart ls = it.next().getLogicSubpart();
				if ((ls instanceof DipSwitch || ls instanceof LED1 || ls instanceof LED 
						|| ls instanceof LiveOutput
						|| ls instanceof GroundOutput || ls instanceof ClockOutput ) && (ls.getSourceConnections().size()!=0) && ls.getTargetConnections().size()==0)	{		
					inout.put(count1, ls);
					count1++;
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}
		try {
			for (it = track.iterator(); it.hasNext();){
				LogicSubpart ls = it.next().getLogicSubpart();
				if ((ls instanceof LED1 || ls instanceof LED) && (ls.getSourceConnections().size()==0) && ls.getTargetConnections().size()!=0)	{		
					inout.put(count1+count2, ls);
					count2++;
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}
		inp =count1;
		outp =count2;
		cktInput = inp;
		cktOutput = outp;
	}
	/**
	 * Numbers the parts in inouts the same way count_in_out numbers them in inout. It then sets
	 * the counts and n, and allocates one empty queue and one empty string per row, which throws
	 * away earlier waveform data. Finally it lays out the waveform dialog. It must run before
	 * getdata, which depends on n, inouts and datastr.
	 */
	public static void set_graph() {
		int count1=0;
		int count2=0;
		try {
			for (it = track.iterator(); it.hasNext();){
				LogicSubpart ls = it.next().getLogicSubpart();
				if ((ls instanceof DipSwitch || ls instanceof LED1 || ls instanceof LED 
						|| ls instanceof LiveOutput
						|| ls instanceof GroundOutput || ls instanceof ClockOutput ) && (ls.getSourceConnections().size()!=0) && ls.getTargetConnections().size()==0)	{		
					inouts.put(count1, ls);
					count1++;
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}
		try {
			for (it = track.iterator(); it.hasNext();){
				LogicSubpart ls = it.next().getLogicSubpart();
				if ((ls instanceof LED1 || ls instanceof LED) && (ls.getSourceConnections().size()==0) && ls.getTargetConnections().size()!=0)	{		
					inouts.put(count1+count2, ls);
					count2++;
				}
			}
		} catch(ConcurrentModificationException e) {
			;
		}

		setInputs(count1);
		setOutputs(count2);
		n = cktinputs + cktoutputs;
		dataArray = new Queue[n];
		for(int i=0; i<n; i++) {
			dataArray[i] = new LinkedList<Integer>();
		}
		datastr = new String[n];
		for(int j=0; j<n; j++) {
			datastr[j] = "";
		}
		
		waveformDialog.setLayout (new BorderLayout (7,8));
		// This static flag applies only to JDialogs created after this call.
		JDialog.setDefaultLookAndFeelDecorated(true);

		sp.setVerticalScrollBarPolicy (ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		sp.setHorizontalScrollBarPolicy (ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setViewportView(hiBarPanel);
		waveformDialog.add (sp);
		waveformDialog.setLocationRelativeTo (null);
		waveformDialog.setDefaultCloseOperation (JDialog.HIDE_ON_CLOSE);
		waveformDialog.pack();
		// Sets a fixed 750 by 450 size after pack, so the packed size is not kept.
		waveformDialog.setSize (750, 450);
		waveformDialog.setResizable (false);
	}

	/**
	 * Turns each character of a row's string into an int with Integer.parseInt, so it expects one
	 * decimal digit per character.
	 */
	private static int[][] getData() {
		int n = cktinputs+cktoutputs;
		data = new int[n][MAX];
		char[][] data2 = new char[n][MAX];
		for(int i=0; i<n; i++) {
			data = new int[n][datastr[i].length()];
			data2 = new char[n][datastr[i].length()];
			data2[i] = datastr[i].toCharArray();
			for(int j=0; j<datastr[i].length(); j++) {
				data[i][j] = Integer.parseInt(""+data2[i][j]);
			}
		}
		return data;
	}





	/**
	 * Adds each input and output part's current newState to its row string, then replots. A part
	 * never simulated adds "-1", and a value of 20 adds two characters, "20". Rows whose part is
	 * not one of the listed types get nothing added.
	 */
	static void getdata() {
			for(int j=0; j<n; j++) {
				LogicSubpart ls = inouts.get(j);
				if (ls instanceof LED1){
					datastr[j] += (getnewState((LED1)ls));
				}else if (ls instanceof LED){
					datastr[j] += (getnewState((LED)ls));
				}else if (ls instanceof ClockOutput){
					datastr[j] += (getnewState((ClockOutput)ls));
				}else 	if (ls instanceof DipSwitch){
					datastr[j] += (getnewState((DipSwitch)ls));
				}else if (ls instanceof LiveOutput){
					datastr[j] += (getnewState((LiveOutput)ls));
				}else if (ls instanceof GroundOutput){
					datastr[j] += (getnewState((GroundOutput)ls));
				}
			}
			plot_graph();

	}
	
	/**
	 * Builds a header line followed by "S", the state number and the input and output arrays. For
	 * example, state 2 with inputs {1,0} and outputs {1} gives "S2   [1, 0]   [1]". The row is
	 * returned and printed only when the first input is 1, otherwise the method returns null. A
	 * null stateInput also yields null, while a zero-length stateInput throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static String getdataState(){
		stateInStr =new String();
		stateOutStr =new String();
		currStateStr =new String();
		String header=new String();
		header = "[State-Input-Output]\n";
		String stateLabel=new String();
		stateLabel +="S";
		currStateStr =String.valueOf(currentState);
		stateInStr =Arrays.toString(stateInput);
		stateOutStr =Arrays.toString(stateOutput);
		int firstInput =0;
	      if(stateInput != null)
	    	  firstInput=stateInput[0];
		currStateRow = header+stateLabel+currStateStr+"   "+stateInStr+"   "+stateOutStr;
		
		
		if(firstInput ==1 ) {
			System.out.println("-------------------------------------------------");
			System.out.println("current state row: "+currStateRow);
		}
		
		if(firstInput ==1 )
			return currStateRow;
	    else 
	    	return null;
	}

	public static void plot_state() {
	}

	/**
	 * Returning hiBarPanel as a JTextArea requires HiBarPanel to extend JTextArea.
	 */
	private static JTextArea getContent() {
		return hiBarPanel;
	}



	/**
	 * Only the first call fills memory; while memory is non-null, later calls change nothing.
	 * Slots 16 and 17 of the 18-slot array stay null, and an input array shorter than 16 throws
	 * ArrayIndexOutOfBoundsException partway through the copy.
	 */
	public static void loadMemory(String[] data) throws IOException {

		if(memory == null) {
			memory = new String[18];
			String s = new String();
			for (int i = 0; i <16; i++) {
				memory[i]=data[i]; //In the array, we store Hex numbers of that point in memory
			}
		}
	}



}
