/*
 * Holds the point unit and the VIP point count read from the paying-params XML; the VIP count
 * always reads as positive.
 */
package com.fentalix.da.wrapper.activity;

public final class PayingParams {
  private String pointUnit;

  private int vipPoints;

  public final String getPointUnit() {
    return this.pointUnit;
  }

  public final void setPointUnit(String paramString) {
    this.pointUnit = paramString;
  }

  public final int getVipPoints() {
    // Also covers a field that was never set, which is 0 and so reads as 8.
    if (this.vipPoints <= 0) {
      return 8;
    }
    return this.vipPoints;
  }

  public final void setVipPoints(String paramString) {
    int j = 0;
    int i;
    try {
      // A null or non-numeric string throws here; the exception is swallowed and j stays 0.
      i = Integer.valueOf(paramString).intValue();
      j = i;
    } catch (Exception localException) {
    }
    // Missing, unparsable or non-positive values fall back to 8.
    if (j <= 0) {
      j = 8;
    }
    this.vipPoints = j;
  }
}
