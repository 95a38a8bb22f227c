/*
 * Mutable pair of int settings, frequency and drawFrequency, with getters, setters and a toString
 * that prints both. The two-argument constructor takes frequency first, the reverse of the field
 * order, so swapped arguments silently swap the values.
 */
package unnamed;

public class EcgDetectInfo {

    public int drawFrequency;
    public int frequency;

    public EcgDetectInfo() {
    }

    public EcgDetectInfo(int frequency, int drawFrequency) {
        this.frequency = frequency;
        this.drawFrequency = drawFrequency;
    }

    @Override
    public String toString() {
        return "EcgDetectInfo{" + "frequency=" + frequency + ", drawFrequency=" + drawFrequency + '}';
    }
    public int getDrawFrequency() {
        return drawFrequency;
    }

    public void setDrawFrequency(int drawFrequency) {
        this.drawFrequency = drawFrequency;
    }



    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }


}
