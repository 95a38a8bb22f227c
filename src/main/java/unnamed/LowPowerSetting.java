/*
 * A mutable holder for seven int settings, filled by its constructor and then read or changed
 * through plain getters and setters or through the public fields directly. None of the values are
 * validated.
 */
package unnamed;

public class LowPowerSetting {
    /**
     * The field is public, so code can bypass the setters, and the getter and setter read and
     * write this same field.
     */
    public int lowPowerMode;
    public int resultState;
    public int notifyInt;
    public int trunwristerInt;
    public int normallightInt;
    public int shockdelayInt;
    public int shocktimeInt;

    /**
     * All seven parameters are int, so the compiler cannot catch swapped arguments; pass them in
     * declared field order.
     */
    public LowPowerSetting(int lowPowerMode,int resultState,int notifyInt ,int trunwristerInt,int normallightInt ,int shockdelayInt,int shocktimeInt) {
        this.lowPowerMode = lowPowerMode;
        this.resultState = resultState;
        this.notifyInt = notifyInt;
        this.trunwristerInt = trunwristerInt;
        this.normallightInt = normallightInt;
        this.shockdelayInt = shockdelayInt;
        this.shocktimeInt = shocktimeInt;
    }

    /**
     * lowPowerMode is left out of the text. resultState shows the first label only when it equals
     * 1 and the second label for any other value, while the remaining fields print as raw numbers.
     */
    @Override
    public String toString() {
        return "LowPowerSetting{" +
                "resultState=" + (resultState == 1 ? "开": "关") +
                "notifyInt=" + notifyInt +
                ", trunwristerInt=" + trunwristerInt +
                ", normallightInt=" + normallightInt +
                ", shockdelayInt=" + shockdelayInt +
                ", shocktimeInt=" + shocktimeInt +   '}' ;
    }

    public int getNormallightInt() {
        return normallightInt;
    }

    public int getNotifyInt() {
        return notifyInt;
    }
    public int getLowPowerMode(){
        return  lowPowerMode;
    }

    public int getResultState() {
        return resultState;
    }

    public int getShockdelayInt() {
        return shockdelayInt;
    }

    public int getShocktimeInt() {
        return shocktimeInt;
    }

    public int getTrunwristerInt() {
        return trunwristerInt;
    }

    /**
     * Each setter stores any int as given, with no range check.
     */
    public void setNormallightInt(int normallightInt) {
        this.normallightInt = normallightInt;
    }

    public void setNotifyInt(int notifyInt) {
        this.notifyInt = notifyInt;
    }

    public void setLowPowerMode(int lowPowerMode) {
        this.lowPowerMode = lowPowerMode;
    }

    public void setResultState(int resultState) {
        this.resultState = resultState;
    }

    public void setShockdelayInt(int shockdelayInt) {
        this.shockdelayInt = shockdelayInt;
    }

    public void setShocktimeInt(int shocktimeInt) {
        this.shocktimeInt = shocktimeInt;
    }

    public void setTrunwristerInt(int trunwristerInt) {
        this.trunwristerInt = trunwristerInt;
    }
}
