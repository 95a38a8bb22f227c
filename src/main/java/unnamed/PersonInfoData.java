/*
 * Holds sex, height, weight, age and step goal. The constructor replaces any out-of-range number
 * with its default, while the setters store values unchecked.
 */
package unnamed;

/**
 * 个人资料数据
 */
public class PersonInfoData {
    public ESex eSex;
    /**
     * The only constructor always overwrites these initial values, and the same numbers reappear
     * as its fallbacks.
     */
    public int height = 175;
    public int weight = 60;
    public int age = 25;
    public int stepAim = 9000;

    public PersonInfoData(ESex eSex, int height, int weight, int age, int stepAim) {
        this.eSex = eSex;
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.stepAim = stepAim;
        int checkedHeight = this.height;
        // Height must lie in 55..255 inclusive; for example, 300 becomes 175.
        if (checkedHeight < 55 || checkedHeight > 255) {
            this.height = 175;
        }
        int checkedWeight = this.weight;
        // Weight outside 25..255 falls back to 60; for example, 20 becomes 60.
        if (checkedWeight < 25 || checkedWeight > 255) {
            this.weight = 60;
        }
        int checkedAge = this.age;
        // Age outside 1..255, such as 0, falls back to 25.
        if (checkedAge < 1 || checkedAge > 255) {
            this.age = 25;
        }
        int checkedStepAim = this.stepAim;
        // Step goal outside 1..65535 falls back to 9000; for example, 70000 becomes 9000.
        if (checkedStepAim < 1 || checkedStepAim > 65535) {
            this.stepAim = 9000;
        }
    }

    /** The person info as the watch SDK keeps it: sex,height,weight,age,stepAim. */
    public String getPersonValue() {
        return this.eSex + "," + this.height + "," + this.weight + "," + this.age + "," + this.stepAim;
    }

    @Override
    public String toString() {
        return "PersonInfoData{ESex=" + this.eSex + ", height=" + this.height + ", weight=" + this.weight + ", age=" + this.age + ", stepAim=" + this.stepAim + '}';
    }

    public ESex getESex() {
        return this.eSex;
    }

    public void setESex(ESex eSex) {
        this.eSex = eSex;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Setters skip the range checks, so getPersonValue can output values the constructor would
     * have replaced.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getStepAim() {
        return this.stepAim;
    }

    public void setStepAim(int stepAim) {
        this.stepAim = stepAim;
    }
}
