/*
 * A mutable record for a step count, distance, kcal, a calcType code and three triaxial ints, with
 * plain getters and setters.
 */
package unnamed;

public class SportData {

    public int step;
    public double distance;
    public double kcal;
    public int calcType;

    public int triaxialX;
    public int triaxialY;
    public int triaxialZ;

    /**
     * Leaves every field at Java's default, 0 for the ints and 0.0 for the doubles.
     */
    public SportData() {

    }

    /**
     * Prints distance under the key "dis" rather than its field name. Text parsed from this output
     * must use that key.
     */
    @Override
    public String toString() {
        return "SportData{" +
                "step=" + step +
                ", dis=" + distance +
                ", kcal=" + kcal +
                ", calcType=" + calcType +
                ", triaxialX=" + triaxialX +
                ", triaxialY=" + triaxialY +
                ", triaxialZ=" + triaxialZ +
                '}';
    }

    public int getCalcType() {
        return calcType;
    }

    public double getDistance() {
        return distance;
    }

    public double getKcal() {
        return kcal;
    }

    public int getStep() {
        return step;
    }

    public int getTriaxialX() {
        return triaxialX;
    }

    public int getTriaxialY() {
        return triaxialY;
    }

    public int getTriaxialZ() {
        return triaxialZ;
    }

    public void setCalcType(int calcType) {
        this.calcType = calcType;
    }

    public void setDistance(double dis) {
        this.distance = dis;
    }

    public void setKcal(double kcal) {
        this.kcal = kcal;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTriaxialX(int triaxialX) {
        this.triaxialX = triaxialX;
    }

    public void setTriaxialY(int triaxialY) {
        this.triaxialY = triaxialY;
    }

    public void setTriaxialZ(int triaxialZ) {
        this.triaxialZ = triaxialZ;
    }
}
