/*
 * A plain mutable holder pairing a lineCode string with an int upDown value, with one getter and
 * one setter each and no other logic.
 */
package main.smart.bus.bean;

public class RequestTimeBean {

   private String lineCode;
   private int upDown;

   public String getLineCode() {
      return lineCode;
   }

   public void setLineCode(String lineCode) {
      this.lineCode = lineCode;
   }

   public int getUpDown() {
      return upDown;
   }

   public void setUpDown(int upDown) {
      this.upDown = upDown;
   }
}
