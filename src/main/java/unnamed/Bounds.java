package unnamed;

import java.io.Serializable;

/**
 * Bounds
 *
 */
public final class Bounds implements Serializable
{
	/**
	 * There are no checks relating the edges to each other, so top may exceed bottom.
	 */
	public int top, left, right, bottom;
	
	/**
	 * @return the top
	 */
	public int getTop()
	{
		return this.top;
	}
	/**
	 * @return the left
	 */
	public int getLeft()
	{
		return this.left;
	}
	/**
	 * @return the right
	 */
	public int getRight()
	{
		return this.right;
	}
	/**
	 * @return the bottom
	 */
	public int getBottom()
	{
		return this.bottom;
	}
	/**
	 * @param top the top to set
	 */
	public void setTop(int top)
	{
		this.top = top;
	}
	/**
	 * @param left the left to set
	 */
	public void setLeft(int left)
	{
		this.left = left;
	}
	/**
	 * @param right the right to set
	 */
	public void setRight(int right)
	{
		this.right = right;
	}
	/**
	 * @param bottom the bottom to set
	 */
	public void setBottom(int bottom)
	{
		this.bottom = bottom;
	}
}
