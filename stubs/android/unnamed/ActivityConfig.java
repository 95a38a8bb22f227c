/*
 * Stand-in for the ZH bracelet SDK's user profile setting (renamed into unnamed in this code):
 * height in cm, weight in kg, age in years, and sex, which the bracelet uses for steps and
 * calories.
 */
package unnamed;

public class ActivityConfig {
    public final int height;
    public final int weight;
    public final int age;
    public final boolean male;

    public ActivityConfig(int height, int weight, int age, boolean male) {
        this.height = height;
        this.weight = weight;
        this.age = age;
        this.male = male;
    }
}
