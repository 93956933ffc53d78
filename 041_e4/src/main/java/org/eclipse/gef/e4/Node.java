/*
 * Models one circuit part as a graph vertex: a name, a type derived from that name, an integer
 * signal value, and lists of incoming and outgoing edges. update recomputes the value from the
 * incoming edges' values according to the type. It then writes the result onto each outgoing edge
 * and onto the matching edge stored at each target, so signals spread as nodes are updated in
 * order. Neighbour lists are rebuilt from the edges on every request.
 */
package org.eclipse.gef.e4;

import java.util.ArrayList;
import java.util.List;

public class Node {

	private String name;
	private String type;
	private int value;
	private List<Node> inputs;
	private List<Node> outputs;
	private List<Edge> incomingEdges = new  ArrayList<Edge>();
	private List<Edge> outgoingEdges = new  ArrayList<Edge>();

	/**
	 * Constructor
	 * @param name
	 * @param value
	 */
	public Node(String name, int value)
	{
		// Predecessor and successor lists are derived from the edges on demand.
		inputs = new ArrayList<Node>();
		outputs = new ArrayList<Node>();
		this.name = name;
		this.value = value;
		

		// The checks run in order so that longer names win: XNOR before XOR, NAND before AND, and
		// NOR before OR, since "XOR" and "NOR" both contain "OR". A null name, or one that matches
		// no pattern, leaves type null, and update then fails at t.equals.
		if(name != null) {
			if(name.contains("XNOR"))
				type = "xnor";
			else if(name.contains("XOR"))
				type = "xor";
			else if(name.contains("NAND"))
				type = "nand";
			else if(name.contains("NOR"))
				type = "nor";
			else if(name.contains("AND"))
				type = "and";
			else if(name.contains("OR"))
				type = "or";
			else if(name.contains("NOT"))
				type = "not";
			else if(name.contains("JKflipflop"))
				type = "jk";
			else if(name.contains("JKPreClrflipflop"))
				type = "jkpre";
			else if(name.contains("TriStateBuffer"))
				type = "tristate";
			else if(name.contains("Bit Display"))
				type = "bitDisplay";
			else if(name.contains("Bit Switch"))
				type = "bitSwitch";
			else if(name.contains("CPUmodule"))
				type = "cpu";
			else if(name.contains("MemoryID"))
				type = "memory";
			else if(name.contains("Positive Voltage"))
				type = "live";
			else if(name.contains("Ground"))
				type = "ground";
			else if(name.contains("LED"))
				type = "led";
			else if(name.contains("Clock"))
				type = "clk";
			else if(name.contains("BusConnector"))
				type = "bus";
		}
	}

	
	@Override
	public Node clone(){
		// The type is derived again from the name rather than copied. Each edge is built anew with
		// the clone at one end and the original neighbour at the other, and it is registered only
		// on the clone's side.
		Node n=new Node (this.name,this.value);
		for (Edge e:this.getOutgoingEdges())
			n.addOutgoingEdge(e.getTo(), e.getValue());
		for (Edge e:this.getIncomingEdges())
			n.addIncomingEdge(e.getFrom(), e.getValue());
		return n;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the value
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * @return the inputs
	 */
	public List<Node> getInputs() {
		// Rebuilt from the incoming edges on every call, and null rather than an empty list when
		// there are none.
		inputs = getPreviousNodes();

		return inputs;
	}

	/**
	 * @return the outputs
	 */
	public List<Node> getOutputs() {
		outputs = getNextNodes();

		return outputs;
	}

	// =========================================================================
	// Edge Support

	public boolean addEdge(Edge e) {
		// Outgoing
		if (e.getFrom() == this) {
			// The same edge object goes into both endpoints' lists; a self-loop takes this branch
			// and lands in both of this node's lists. An edge that does not touch this node is
			// refused with false and nothing changes.
			outgoingEdges.add(e);
			e.getTo().incomingEdges.add(e);
		} else if (e.getTo() == this) // Incoming
		{
			incomingEdges.add(e);
			e.getFrom().outgoingEdges.add(e);
		}
		else
			return false;

		return true;
	}
	
	/**
	 * Registers the edge on this side only; the target's incoming list stays unchanged.
	 */
	public void addOutgoingEdge(Node to, int value){
		Edge out= new Edge (this,to,value);
		outgoingEdges.add(out);
	}
	
	public void addIncomingEdge(Node from, int value){
		Edge out= new Edge (from,this,value);
		incomingEdges.add(out);
	}
	
	public boolean hasEdge(Edge e) {
		if (e.getFrom() == this)
			return outgoingEdges.contains(e);
		else if (e.getTo() == this)
			return incomingEdges.contains(e);

		return false;
	}

	public Edge getIncomingEdge(int i) {
		return incomingEdges.get(i);
	}

	public List<Edge> getIncomingEdges() {
		return incomingEdges;
	}

	public int getIncomingEdgeCount() {
		return incomingEdges.size();
	}
	
	/**
	 * Compares source names rather than instances and keeps scanning, so the last match wins;
	 * returns null if no edge matches.
	 */
	public Edge findEdgeBySource(Node from){
		Edge x=null;
			for (Edge e : this.getIncomingEdges()){
				if ( e.getFrom().getName().equals(from.getName()) )
					x=e;
			}
		return x;
	}

	public Edge getOutgoingEdge(int i) {
		return outgoingEdges.get(i);
	}

	public List<Edge> getOutgoingEdges() {
		return outgoingEdges;
	}

	public int getOutgoingEdgeCount() {
		return outgoingEdges.size();
	}

	public List<Node> getPreviousNodes() {
		if (getIncomingEdgeCount() == 0)
			return null;

		List<Node> list = new ArrayList<Node>();
		for (Edge e : getIncomingEdges()) {
			Node n = e.getFrom();
			list.add(n);
		}

		return list;
	}

	public List<Node> getNextNodes() {
		if (getOutgoingEdgeCount() == 0)
			return null;

		List<Node> list = new ArrayList<Node>();
		for (Edge e : getOutgoingEdges()) {
			Node n = e.getTo();
			list.add(n);
		}
		return list;
	}

	public void update() {
		
		 int count=0;
		
		 // 3 is the fallback result, so any type without a rule below, such as led or clk, ends up
		 // with 3.
		 int v=3;
    	 List<Integer> val= new ArrayList<Integer>();
    	 String t=this.getType();
			 System.out.println("name: "+this.getName());
			 for (Edge e : this.getIncomingEdges()){
				 val.add(e.getValue());
			 }
		 
		 // 0 and 1 are logic levels. A 2, 3 or 4 among the inputs gives 3 unless a dominating
		 // level decides first: nand with inputs 0 and 2 gives 1.
		 if (t.equals("nand")){
			 if (val.contains(0))
				 v=1;
			 else if (!val.contains(0)&& !val.contains(2)&& !val.contains(3)&& !val.contains(4))
				 v=0;
			 else 
				 v=3;
		 }
		 else if (t.equals("and")){
			 // With no incoming edges none of the tests see a value, so and yields 1 while or
			 // yields 0.
			 if (val.contains(0))
				 v=0;
			 else if (!val.contains(0) && !val.contains(2)&& !val.contains(3)&& !val.contains(4))
				 v=1;
				 else v=3;
		 }
		 else if (t.equals("xor")){
			 // Any mix of 0 and 1 gives 1 however many inputs there are, so inputs 1,0,1 give 1,
			 // while 1,1 or 0,0 give 0.
			 if ((val).contains(1) && (val).contains(0) && !(val).contains(2)&& !(val).contains(3)&& !(val).contains(4))
				 v=1;
			 else if (!(val).contains(1) && !(val).contains(2)&& !(val).contains(3)&& !(val).contains(4))
				 v=0;
			 else if (!(val).contains(0)&& !(val).contains(2)&& !(val).contains(3)&& !(val).contains(4))
				 v=0;
			 else v=3;
		 }
		 else if (t.equals("xnor")){
			 
			  if ((val).contains(1) && (val).contains(0)&& !(val).contains(2)&& !(val).contains(3)&& !(val).contains(4))
				 v=0;
			  else if (!(val).contains(1) && !(val).contains(2)&& !(val).contains(3)&& !(val).contains(4))
				v=1;
			 else if (!(val).contains(0)&& !(val).contains(2)&& !(val).contains(3)&& !(val).contains(4))
				 v=1;
			 else v=3;
		 }
		 else if (t.equals("nor")){
			 if (val.contains(1))
				 v=0;
			 else if (!val.contains(1)&& !val.contains(2)&& !val.contains(3)&& !val.contains(4))
				 v=1;
			 else v=3;
		 }
		 else if(t.equals("or")){
			 if (val.contains(1))
				 v=1;
			 else if (!val.contains(1)&& !val.contains(2)&& !val.contains(3)&& !val.contains(4))
				 v=0;
			 else v=3;
		 }else if (t.equals("not")){
			 // Needs only 1s or only 0s; no inputs, or both levels at once, give 3.
			 if (val.contains(1) && !val.contains(0)&&!val.contains(2)&& !val.contains(3)&& !val.contains(4) )
				 v=0;
			 else if (val.contains(0) && !val.contains(1)&&!val.contains(2)&& !val.contains(3)&& !val.contains(4))
				 v=1;
			 else v=3;
				 
		 }else if (t.equals("bitDisplay")){
			 // Priority runs 1, then 0, then 2; with none of these the display shows 3.
			 if (val.contains(1))
				v=1;
			else if (val.contains(0))
				 v=0;
			else if (val.contains(2))
				v=2;
		else v=3;
		 }
			 
		this.setValue(v);
		// update edge value
				for (Edge eo : this.getOutgoingEdges()) {
					eo.setValue(v);
					String s1 = eo.getSourceToTarget();
					Node c = eo.getTo();
					// The target may hold a separate Edge object for the same link, as
					// addIncomingEdge and clone create. Matching source-to-target strings are
					// therefore updated as well, so both sides keep the same value.
					for (Edge ec : c.getIncomingEdges()) {
						if (s1.equals(ec.getSourceToTarget())) {
							ec.setValue(v);
						}
					}
				}

	}

	@Override
	public String toString() {
		return "Node (" + "name=" + name + ", " + "type=" + type + ", "
		+ "value=" + value + ")\n";
	}

}
