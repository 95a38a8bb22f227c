/*
 * Pairs a float size with a char array of text and compares by both values. Setters return this,
 * so calls chain, e.g. new SizedText(12f).setText("Hi"). The copy constructor and the array-taking
 * setter and constructor keep the given array rather than copying it.
 */
package unnamed;

import java.util.Arrays;

public class SizedText
{
    // data
    public float size;
    /**
     * Null until setText, setTextArray, or a two-argument or copy constructor sets it.
     */
    public char[] text;
    
    // The text has to be set separately
    public SizedText(float creatingOneSize)
    {
        this.setSize(creatingOneSize);
    }
    
    // core
    @Override
    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (other == null || SizedText.class != other.getClass()) {
            return false;
        }

        SizedText sizedText = (SizedText) other;

        // Float.compare counts NaN equal to NaN and 0.0f unequal to -0.0f; Arrays.equals compares
        // contents and treats two null arrays as equal.
        return java.lang.Float.compare(sizedText.size, size) == 0 && !(!Arrays.equals(text, sizedText.text));

    }
    @Override
    public int hashCode()
    {
        // Both 0.0f and -0.0f pass this test as zero and hash to 0, which equals still allows;
        // e.g. size 0 with null text gives 0.
        int result = (size != +0.0f ? java.lang.Float.floatToIntBits(size) : 0);
        result = 31 * result + (text != null ? Arrays.hashCode(text) : 0);
        return result;
    }
    
    // interface
    @Deprecated
    public char[] getTextArray()
    {
        return this.text;
    }
    public char[] getText()
    {
        return this.text;
    }
    public float getSize()
    {
        return this.size;
    }
    /**
     * Throws NullPointerException on null input.
     */
    public SizedText setText(String inputText)
    {
        this.text = inputText.toCharArray();
        return this;
    }
    @Deprecated
    public SizedText setTextArray(char[] inputText)
    {
        this.text = inputText;
        return this;
    }
    public SizedText setSize(float inputSize)
    {
        this.size = inputSize;
        return this;
    }
    
    // constructor
    @Deprecated 
    public SizedText(float creatingOneSize, char[] creatingTwoTextArray)
    {
        this.size = creatingOneSize;
        this.text = creatingTwoTextArray;
    }
    /**
     * A null argument throws NullPointerException; both objects then share one text array.
     */
    public SizedText(SizedText importingOne)
    {
        this.size = importingOne.size;
        this.text = importingOne.text;
    }
}
