package com.peldatec.util;

/*
 * This class represents the rules that matter when rounding amounts
 */
public final class RoundingRule {
    /**
     * With minusFlag true and pmAmount 0.01 (the defaults), a value rounded to 10.00 comes out as
     * 9.99.
     */
    public static final int RR_NO_ROUNDING = 0;
    public static final int RR_ROUND_TO_NEAREST = 1;
    public static final int RR_ROUND_UP_TO_NEAREST = 2;
    public static final int RR_ROUND_DOWN_TO_NEAREST = 3;
    private int roundingType = RR_NO_ROUNDING;
    private Money roundToAmount = Money.moneyZero;
    private boolean minusFlag = true;
    private Money pmAmount = new Money("0.01");

    public RoundingRule() {
    }

    public RoundingRule(int roundingType, Money roundToAmount, boolean minusFlag, Money pmAmount) {
        setRoundingType(roundingType);
        setRoundToAmount(roundToAmount);
        setMinus(minusFlag);
        setPMAmount(pmAmount);
    }

    public int getRoundingType() {
        return roundingType;
    }

    public void setRoundingType(int roundingType) {
        this.roundingType = roundingType;
    }

    public Money getRoundToAmount() {
        return roundToAmount;
    }

    public void setRoundToAmount(Money roundToAmount) {
        // Stores a clone rather than the caller's instance; a null argument throws
        // NullPointerException.
        this.roundToAmount = (Money) roundToAmount.clone();
    }

    public boolean isMinus() {
        return minusFlag;
    }

    public void setMinus(boolean minusFlag) {
        this.minusFlag = minusFlag;
    }

    public Money getPMAmount() {
        return pmAmount;
    }

    public void setPMAmount(Money pmAmount) {
        this.pmAmount = (Money) pmAmount.clone();
    }

    public Money round(Money orgValue) {
        Money m = (Money) orgValue.clone();

        switch (this.roundingType) {
        case RoundingRule.RR_ROUND_TO_NEAREST:
            m = m.roundToNearest(this.roundToAmount);
            break;

        case RoundingRule.RR_ROUND_UP_TO_NEAREST:
            m = m.roundUpToNearest(this.roundToAmount);
            break;

        case RoundingRule.RR_ROUND_DOWN_TO_NEAREST:
            m = m.roundDownToNearest(this.roundToAmount);
            break;

        default:
            break;
        }

        // Any type other than RR_NO_ROUNDING still gets pmAmount applied, including a value the
        // switch does not recognise and leaves unrounded.
        if (roundingType != RR_NO_ROUNDING) {
            if (!this.minusFlag) {
                m = m.add(this.pmAmount);
            } else {
                m = m.subtract(this.pmAmount);
            }
        }

        // The clamp runs after the adjustment, so subtracting pmAmount from a zero result gives
        // zero, not -0.01.
        if (m.isNegative()) {
            m = Money.moneyZero; // Do not allow negative values
        }

        return m;
    }
}
