/*
 * Records one start value together with the callers that reach it and the nodes already visited
 * from it. Callers go into a list, so order is kept and repeats are allowed. Visited nodes go into
 * a set, so marking the same node twice has no extra effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CallGraphNode {
	public List callers; // of Integer
	public Set visited; // of Integer
	public int start;

	/**
	 * A node is never created without a caller: the constructor puts the first one in the list.
	 */
	public CallGraphNode(int start, int caller) {
		this.callers = new ArrayList();
		this.visited = new HashSet();
		this.start = start;
		this.callers.add(new Integer(caller));
	}

	@Override
	public String toString() {
		return "start = " + start + " callers = " + callers.toString();
	}

	public void markVisited(int node) {
		visited.add(new Integer(node));
	}

	/**
	 * The getters return the fields themselves, so changes made through them change this node.
	 */
	public Collection getVisited() {
		return visited;
	}

	public void addCaller(int node) {
		callers.add(new Integer(node));
	}

	public Collection getCallers() {
		return callers;
	}

	public boolean isVisited(int node) {
		return visited.contains(new Integer(node));
	}

	public int getStart() {
		return start;
	}
}
