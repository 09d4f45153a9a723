/*
 * Holds one average price as a String, set and read unchanged.
 */
package com.velratec.model;

public class AveragePrice {
  private String avgPrice;

  public String getAvgPrice() {
    return avgPrice;
  }

  public void setAvgPrice(String avgPrice) {
    this.avgPrice = avgPrice;
  }
}
