/*
 * Holds a graph as two public lists of nodes and edges, with lookups by node name and by edge
 * endpoint names, printing helpers, and a clone that rebuilds both lists from each element's own
 * clone.
 */
package org.eclipse.gef.e4;

import java.util.ArrayList;

public class  Graph {
	public ArrayList<Node> node;
	public ArrayList<Edge> edge;
	
	public Graph(){
		node = new ArrayList<Node>();
		edge = new ArrayList<Edge>();
	}

	/**
	 * Keeps the given lists themselves rather than copies, so changes made through either
	 * reference show up in both.
	 */
	public Graph(ArrayList<Node> node, ArrayList <Edge> edge){
		this.node= node;
		this.edge= edge;
	}
	
	public void addNode(Node n) {
		node.add(n);
	}
	
	public void addEdge(Edge e) {
		edge.add(e);
	}

	/**
	 * Node does not override equals, so contains matches only the very same instance, not a node
	 * with an equal name.
	 */
	public boolean hasNode(Node n){
		if(node.contains(n))
		return true;
		else return false;
	}
	
	public void prinNodes(){
		System.out.println("graph contains nodes: " + node);

	}
	
	public void prinEdges(){
		System.out.println("graph contains edges: " + edge);
	}
	
	/**
	 * @return the node
	 */
	public ArrayList<Node> getNode() {
		return node;
	}

	/**
	 * @return the edge
	 */
	public ArrayList<Edge> getEdge() {
		return edge;
	}
	
	@Override
	public String toString() {
		return "Graph [node=" + node + ",\n edge=" + edge + "]";
	}
	
	/**
	 * Returns the first node whose name equals the argument, or null when none does; name must not
	 * be null.
	 */
	public Node findNodebyName(String name){
		Node match = null;
		for  (Node v : this.getNode()) {
			if (name.equals( v.getName()) ) {
				match = v;
				break;
			}
		}
		return match;
		
	}
	/**
	 * Matches on endpoint names rather than instances and returns the first such edge or null; the
	 * target comes first in the argument list.
	 */
	public Edge findEdgebyName(Node to, Node from){
		Edge match = null;
		for (Edge v : this.getEdge()) {
			if (to.getName().equals(v.getTo().getName()) && from.getName().equals(v.getFrom().getName())) {
				match = v;
				break;
			}
		}
		return match;
	}
	/**
	 * The copy gets new lists, so adding to or removing from them leaves this graph's lists
	 * unchanged.
	 */
	@Override
	public Graph clone(){
		ArrayList<Node> node1=new ArrayList<Node>();
		for (Node n : node)
			node1.add(n.clone());
		ArrayList<Edge> edge1=new ArrayList<Edge>();
		for (Edge n : edge)
			edge1.add(n.clone());
		return new Graph(node1,edge1);
	}
	
}
