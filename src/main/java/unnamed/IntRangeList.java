/*
 * Exposes the integers from min through max, inclusive, as an indexed list without storing them.
 */
package unnamed;

public class IntRangeList implements IndexedList<Integer>{

    public int min,max;

    public IntRangeList(int min , int max){
        this.min = min;
        this.max = max;
    }

    @Override
    public int size() {
        return max-min+1;
    }

    @Override
    public Integer getItem(int index) {
        // Out-of-range indices yield 0 rather than throwing.
        if (index<0||index>=size()){
            return 0;
        }
        return min+index;
    }
}
