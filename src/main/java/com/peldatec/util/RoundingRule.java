package com.peldatec.util;

/**
 * Implements a rounding/truncating functionality for monetary values
 */

public final class RoundingRule {
    /**
     * No Rounding is done to the unit price .
     */
    public static final int RR_NO_ROUNDING = 0;

    /**
     * Round To Nearest Amount   .
     */
    public static final int RR_ROUND_TO_NEAREST = 1;

    /**
     * Round Up To Nearest   .
     */
    public static final int RR_ROUND_UP_TO_NEAREST = 2;

    /**
     * Round Down To Nearest   .
     */
    public static final int RR_ROUND_DOWN_TO_NEAREST = 3;


    //////////////////////////////////////////////////////////////////////////
    /// @private
    private int roundingType;   // Rounding Type
    /**
     * These are Money values; the setters store clones of what they are given.
     */
    private Money roundToAmount;   // Round To Amount
    private boolean minusFlag;   // Plus/Minus Flag
    private Money pmAmount;   // Plus/Minus Amount

    //////////////////////////////////////////////////////////////////////////
    //
    // Construction
    //
    //////////////////////////////////////////////////////////////////////////

    public RoundingRule() {
        // By default no rounding is done, so the 0.01 minus adjustment has no effect until the
        // type is changed.
        this.roundingType = RR_NO_ROUNDING;
        this.roundToAmount = Money.moneyZero;
        this.minusFlag = true;
        this.pmAmount = new Money("0.01");
    }

    public RoundingRule(int roundingType, Money roundToAmount, boolean minusFlag, Money pmAmount) {
        setRoundingType(roundingType);
        setRoundToAmount(roundToAmount);
        setMinus(minusFlag);
        setPMAmount(pmAmount);
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // Accessors
    //
    //////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////
    /// @public

    /**
     * Returns the rounding type .
     *
     * @return roundingType   - Rounding Type
     */
    public int getRoundingType() {
        return roundingType;
    }

    /**
     * Defines the rounding type .
     *
     * @param roundingType   - Rounding Type
     *                       RR_NO_ROUNDING             - No Rounding
     *                       RR_ROUND_TO_NEAREST        - Rounding To Nearest Round to Amount
     *                       RR_ROUND_UP_TO_NEAREST     - Rounding Up To Nearest Round to Amount
     *                       RR_ROUND_DOWN_TO_NEAREST   - Rounding Down To Nearest Round to Amount
     */
    public void setRoundingType(int roundingType) {
        this.roundingType = roundingType;
    }

    /**
     * Returns the nearest amount to round to.
     *
     * @return roundToAmount   - Nearest Amount To Round To
     */
    public Money getRoundToAmount() {
        return roundToAmount;
    }

    /**
     * Defines the nearest amount to round to.
     *
     * @param roundToAmount   - Nearest Amount To Round To
     */
    public void setRoundToAmount(Money roundToAmount) {
        // A null argument throws NullPointerException because clone is called on it.
        this.roundToAmount = roundToAmount.clone();
    }

    /**
     * Returns the plus/minus flag (true=Minus, false=Plus).
     *
     * @return minusFlag   - Plus/Minus Flag
     */
    public boolean isMinus() {
        return minusFlag;
    }

    /**
     * Defines the plus/minus flag (true=Minus, false=Plus).
     *
     * @param minusFlag   - Plus/Minus Flag
     */
    public void setMinus(boolean minusFlag) {
        this.minusFlag = minusFlag;
    }

    /**
     * Returns the plus/minus amount.
     *
     * @return pmAmount   - Plus/Minus Amount
     */
    public Money getPMAmount() {
        return pmAmount;
    }

    /**
     * Defines the plus/minus amount.
     *
     * @param pmAmount   - Plus/Minus Amount To Round To
     */
    public void setPMAmount(Money pmAmount) {
        this.pmAmount = pmAmount.clone();
    }

    //////////////////////////////////////////////////////////////////////////
    /**
     * Perform the rounding using the rounding rule settings and return the money value .
     *
     * @param orgValue   - Original Money Value to round
     * @return Money      - new Amount after Adjustment, zero if it would be negative
     */
    public Money round(Money orgValue) {
        // The caller's value is never changed; all work is done on a clone.
        Money m = orgValue.clone();

        switch (roundingType) {
            case RR_NO_ROUNDING:         // No Rounding
                break;

            case RR_ROUND_TO_NEAREST:    // Round To Nearest Round to Amount
                m = m.roundToNearest(roundToAmount);
                break;

            case RR_ROUND_UP_TO_NEAREST:  // Round Up To Nearest Round to Amount
                m = m.roundUpToNearest(roundToAmount);
                break;

            case RR_ROUND_DOWN_TO_NEAREST:  // Round Down To Nearest Round to Amount
                m = m.roundDownToNearest(roundToAmount);
                break;

            // An unknown type skips rounding but still gets the plus/minus adjustment below. For
            // example, with type 7, 10.00 minus 0.01 gives 9.99.
            default:                     // Unknown Rounding Type, no rounding
                break;
        }

        //  Adjust Plus or Minus
        if (roundingType != RR_NO_ROUNDING) {
            if (!minusFlag)
                m = m.add(pmAmount);
            else
                m = m.subtract(pmAmount);
        }

        // A negative result is clamped to the shared Money.moneyZero instance, e.g. 0.00 minus
        // 0.01.
        if (m.isNegative())
            m = Money.moneyZero;

        return m;
    }

}
