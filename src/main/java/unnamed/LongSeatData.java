/*
 * Plain mutable settings holder: a status, a start and an end time of day kept as separate hour
 * and minute ints, a threshold, and an on/off flag. It has getters, setters and a toString that
 * prints the flag under the name isOpen.
 */
package unnamed;

public class LongSeatData {
   
   public LongSeatStatus status;
   /**
    * The setters store any int without range checks, so hour and minute values are not limited to
    * clock ranges here.
    */
   public int startHour;
   public int startMinute;
   public int endHour;
   public int endMinute;
   public int threshold;
   public boolean open;
   
   @Override
   public String toString() {
      return "LongSeatData{"
              + "status=" + status
              + ", startHour=" + startHour
              + ", startMinute=" + startMinute
              + ", endHour=" + endHour
              + ", endMinute=" + endMinute
              + ", threshold=" + threshold
              + ", isOpen=" + open
              + '}';
   }
   
   public int getEndHour() {
      return endHour;
   }
   
   public int getEndMinute() {
      return endMinute;
   }
   
   public int getStartHour() {
      return startHour;
   }
   
   public int getStartMinute() {
      return startMinute;
   }
   
   public LongSeatStatus getStatus() {
      return status;
   }
   
   public int getThreshold() {
      return threshold;
   }
   
   public boolean isOpen() {
      return open;
   }
   
   public void setEndHour(int endHour) {
      this.endHour = endHour;
   }
   
   public void setEndMinute(int endMinute) {
      this.endMinute = endMinute;
   }
   
   public void setOpen(boolean open) {
      this.open = open;
   }
   
   public void setStartHour(int startHour) {
      this.startHour = startHour;
   }
   
   public void setStartMinute(int startMinute) {
      this.startMinute = startMinute;
   }
   
   public void setStatus(LongSeatStatus status) {
      this.status = status;
   }
   
   public void setThreshold(int threshold) {
      this.threshold = threshold;
   }
}
