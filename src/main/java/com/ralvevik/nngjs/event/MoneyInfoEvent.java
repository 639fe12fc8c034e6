/*
 * Mutable holder for three account figures: available money, floating profit or loss, and total
 * assets. They are filled through setters and each reads 0.0 until set.
 */
package com.ralvevik.nngjs.event;

public class MoneyInfoEvent {
    private double availableMoney;
    private double floatProfitLoss;
    private double allasset;

    public double getAvailableMoney() {
        return availableMoney;
    }

    public void setAvailableMoney(double availableMoney) {
        this.availableMoney = availableMoney;
    }

    public double getFloatProfitLoss() {
        return floatProfitLoss;
    }

    public void setFloatProfitLoss(double floatProfitLoss) {
        this.floatProfitLoss = floatProfitLoss;
    }

    public double getAllasset() {
        return allasset;
    }

    public void setAllasset(double allasset) {
        this.allasset = allasset;
    }
}
