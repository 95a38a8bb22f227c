package unnamed;

import java.util.Arrays;

/**
 * ColumnValue
 *
 */
public class ColumnValue
{
	public float value;
	public float base;
	public float delta;
	public int type = ColumnTypes.DEFAULT_TYPE;
	public int length = ColumnTypes.DEFAULT_LENGTH;
	public char[] text;
	
	public ColumnValue()
	{
		this.reset(0.0f);
	}
	
	public ColumnValue(float value)
	{
		this.reset(value);
	}
	
	public ColumnValue(float value, int type)
	{
		this.reset(value);
		this.setType(type);
	}
	
	public ColumnValue(ColumnValue source)
	{
		this.reset(source.value);
		this.setType(source.type);
		// The char array is shared with the source, not copied, so a later change through either
		// object shows in both. base and delta are not copied either: the copy starts rebased on
		// the source's value with delta 0.
		this.text = source.text;
	}
	
	@Override
	public boolean equals(Object that)
	{
		if (this == that)
			return true;
		
		if (that == null)
			return false;
		
		if (ColumnValue.class != that.getClass())
			return false;
		
		ColumnValue other = (ColumnValue)that;
		if (this.type != other.type)
			return false;
		
		else if (this.length != other.length)
			return false;
		
		else if (Float.compare(other.delta, this.delta) != 0)
			return false;
		
		else if (Float.compare(other.base, this.base) != 0)
			return false;
		
		else if (Float.compare(other.value, this.value) != 0)
			return false;
		
		else if (!Arrays.equals(this.text, other.text))
			return false;
		
		// All set
		return true;
	}
	
	@Override
	public int hashCode()
	{
		// Hashes +0.0f to 0, just as floatToIntBits would. equals uses Float.compare, so -0.0f and
		// +0.0f are unequal and NaN equals NaN, and the hash keeps to that rule.
		int result = (this.value != +0.0f ? Float.floatToIntBits(this.value) : 0);
		result = 31 * result + (this.base != +0.0f ? Float.floatToIntBits(this.base) : 0);
		result = 31 * result + (this.delta != +0.0f ? Float.floatToIntBits(this.delta) : 0);
		result = 31 * result + this.type;
		result = 31 * result + this.length;
		result = 31 * result + (this.text != null ? Arrays.hashCode(this.text) : 0);
		return result;
	}
	
	@Override
	public String toString()
	{
		return "ColumnValue [value=" + this.value + "]";
	}
	/**
	 * Recompute base and delta based on current delta
	 */
	public void applyDelta()
	{
		// Adds the pending delta to the base and then rebases, so afterwards value equals base
		// plus the old delta and delta is 0. For example, base 2 and delta 3 give value 5, base 5,
		// delta 0.
		this.reset(this.base + this.delta);
	}
	
	/**
	 * @return the type
	 */
	public int getType()
	{
		return this.type;
	}
	
	/**
	 * @return the length
	 */
	public int getLength()
	{
		return this.length;
	}
	
	/**
	 * @return the text
	 */
	@Deprecated
	public char[] getTextArray()
	{
		return this.text;
	}
	
	/**
	 * @return the text
	 */
	public char[] getText()
	{
		return this.text;
	}
	
	/**
	 * @return the value
	 */
	public float getValue()
	{
		return this.value;
	}
	
	/**
	 * @param type the type to set
	 */
	public ColumnValue setType(int type)
	{
		this.type = type;
		// length always follows type. Setting the type field directly skips this and leaves length
		// stale.
		this.length = ColumnTypes.lengthOf(type);
		return this;
	}
	

	public ColumnValue setText(String text)
	{
		// Throws NullPointerException when text is null.
		this.text = text.toCharArray();
		return this;
	}
	
	@Deprecated
	public ColumnValue setTextArray(char[] text)
	{
		this.text = text;
		return this;
	}
	
	/**
	 * Rebase on the current value and set delta towards the given target
	 * @param value
	 */
	public ColumnValue setTarget(float value)
	{
		// Rebases first, so the new delta is measured from where the value is now and not from the
		// old base. For example, value 4 and a target of 10 give base 4 and delta 6.
		this.reset(this.value);
		this.delta = value - this.base;
		return this;
	}
	
	/**
	 * Set value and recompute base
	 * @param value
	 */
	public ColumnValue reset(float value)
	{
		this.base = value;
		this.value = value;
		this.delta = 0.0f;
		return this;
	}
	
	/**
	 * Set value based on current base and delta
	 * @param interpolation
	 */
	public void interpolate(float interpolation)
	{
		// An interpolation of 0 gives base and 1 gives base plus delta. Values outside 0..1 are
		// not clamped and will overshoot.
		this.value = this.base + this.delta * interpolation;
	}
}
