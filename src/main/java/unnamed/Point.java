/*
 * Mutable, serializable pair of int coordinates with value-based equals and hashCode.
 */
package unnamed;

import java.io.Serializable;

public class Point implements Serializable {
	public int x;
	public int y;

	public Point() {

	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null) {
			return false;
		}

		// The exact class must match, so a subclass instance never equals a Point with the same x
		// and y.
		if (Point.class != obj.getClass())
			return false;

		Point o = (Point) obj;

		if (x != o.x)
			return false;
		else if (y != o.y)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// For (2, 3): 31*1+2 = 33, then 31*33+3 = 1026. Changing x or y of a Point stored in a
		// hash set changes its bucket.
		final int prime = 31;
		int PRIME = prime;
		int hash = 1;
		hash = PRIME * hash + x;
		hash = PRIME * hash + y;
		return hash;
	}

	@Override
	public String toString() {
		return "Point [x=" + x + ", y=" + y + "]";
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
