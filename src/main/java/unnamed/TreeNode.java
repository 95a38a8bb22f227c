package unnamed;

import java.util.ArrayList;

public class TreeNode {

	/**
	 * Text description of this object
	 */
	public String text;			
	/**
	 * Child-Items of this object 
	 */
	public ArrayList<TreeNode> children;	
	/**
	 * Position, span and depth values of this node.
	 */
	public int index, length, level;			
}
