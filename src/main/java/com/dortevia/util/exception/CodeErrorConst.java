/*
 * Numeric error codes grouped by hundreds: general errors in the 100s, database in the 200s, unit
 * of measure in the 300s, save and sync in the 400s, void, numbering and picking in the 500s,
 * number checks in the 600s, assorted codes in the 700s and integration from 800. Each constant
 * carries one int, and getRSCode turns it into the decimal string that
 * ExceptionMainUtil.getErrorMessage uses as a key into the CodeError resource bundle.
 */
package com.dortevia.util.exception;

/**
 * 
 * Error constants.
 *
 */
public enum CodeErrorConst {
    UNKNOWN(100),
    MISSING_INFORMATION(101),
    MISSING_INFORMATION_LISTED(102),
    BROWSER_LOAD_ERROR(103),
    NULL_ERROR(104),
    INFORMATION_TOO_LONG(105),
    /**
     * UtilXML uses this code for every marshalling or unmarshalling failure except a
     * ClassCastException.
     */
    XML_PARSING(106),
    SERVICE_START(107),
    AUTO_UPDATE(108),
    NOT_FOUND(109),
    UNABLE_TO_PRINT(110),
    ACCESS_DENIED(111),
    INVALID_STATE(112),
    COMMUNICATION(113),
    INVALID(114),
    NUMBER_TOO_LARGE(115),
    NUMBER_TOO_SMALL(116),
    INVALID_INFORMATION(117),
    INVALID_INFORMATION_LISTED(118),
    REQUIRED(119),
    DB_CONNECTION(201),
    DB_RETRIEVE(202),
    DB_SAVE(203),
    DB_DUPLICATE(204),
    DB_DELETE(205),
    DB_NULL(206),
    DB_PATH(207),
    DB_CREATION(208),
    DB_UNABLE_TO_FIND(209),
    DB_OUT_OF_DATE(210),
    DB_DEPENDENCIES(211),
    DB_COUNTRY(212),
    DB_OUT_OF_DATE_AUTO_REFRESH(213),
    DB_NEWER_VERSION(214),
    DB_FAILED_EXECUTE(215),
    DB_SAVE_MESSAGE(216),
    /*
     * UOM errors
     */
    UOM_MISSING(301),
    UOM_CONV_MISSING(302),
    UOM_CONV_MISSING_TO_AND_FROM(303),
    UOM_CONV_MISSING_SOURCE(304),
    UOM_INACTIVE(305),
    UOM_WRONG(306),
    UOM_CONV_FAIL(307),
    /*
     *
     * Sync and save errors
     */
    SAVE_OUT_OF_DATE(401),
    SAVE_FINISHED_GOOD(402),
    QUANTITY_INVALID(403),
    LAST_ACTIVE_LOCATION(404),
    MISSING_DEFAULT_VENDOR(405),
    /*
     * 
     * Void errors
     */
    ORDER_NO_VOID_INV_MODIFIED(501),
    /*
     * 
     * NUM errors
     */
    DUPLICATE_NUM(502),
    /*
     * Overpicking error
     */
    OVER_PICK_INSUFFICIENT_INVENTORY(503),
    /*
     * 
     * NUMBER verification errors
     */
    MUST_BE_POSITIVE(601),
    MUST_HAVE_ITEM(602),
    MUST_HAVE_ALL_ITEMS(603),
    INACTIVE(604),
    MUST_BE_POSITIVE_NOT_ZERO(605),
    MONEY_MULTIPLY(700),
    JASPER(702),
    IN_USE(703),
    NOT_INVENTORY(704),
    LOOP(705),
    PERCENTAGE_ERROR(706),
    WRONG_IMPORT(707),
    QB_CONCURRENT_CONNECTION(708),
    QB_NOT_CONNECTED(709),
    /**
     * UtilXML.getObject throws this code together with its own message naming the target class.
     */
    FREE_MESSAGE(710),
    ASSOC_PRICE_TYPE_IN_USE(711),
    QB_HAS_DUPLICATE_NAME(712),
    QB_HAS_DUPLICATE_CODE(713),
    DEFAULT(714),
    CLIENT_OUT_OF_DATE(715),
    CANT_AUTO_COMMIT(716),
    CANT_AUTO_FINISH(717),
    DEFAULT_INACTIVE(718),
    /*
     * Integration errors
     */
    INTEGRATION_GENERIC_ERROR(800),
    INTEGRATION_LOGIN_ERROR(801),
    UPS_ERROR(802),
    UPS_CONNECTION(803),;

    // Fields
    private final int code;

    // Constructor
    private CodeErrorConst(final int code) {
        this.code = code;

    }

    /**
     * Get constant value given in enumeration.
     *
     * @return int code.
     */
    public final int getCode() {
        // Returns the raw number, such as 201 for DB_CONNECTION.
        return code;
    }

    /**
     * Get constant value used for resource string lookup.
     *
     * @return String code.
     */
    public final String getRSCode() {
        // For example, XML_PARSING gives "106". If the bundle has no such key,
        // ResourceBundle.getString throws MissingResourceException.
        return Integer.toString(code);
    }
};
