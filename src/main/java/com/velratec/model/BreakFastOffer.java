/*
 * Holds an offer price and its CostDate as strings, stored and returned unchanged with no parsing.
 */
package com.velratec.model;

/**
 * model for special offer Breakfast
 */

public class BreakFastOffer {
  private String offerPrice;

  public String getOfferPrice() {
    return offerPrice;
  }

  private String CostDate;

  public String getCostDate() {
    return CostDate;
  }

  public void setCostDate(String costDate) {
    CostDate = costDate;
  }

  public void setOfferPrice(String offerPrice) {
    this.offerPrice = offerPrice;
  }
}
