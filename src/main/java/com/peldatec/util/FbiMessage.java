/*
 * Maps numeric status codes to fixed English message texts, with each enum constant pairing one
 * code with one text. Codes are grouped in numeric bands by subject: the 1000s for server,
 * session, login, memo, import and user errors; the 2000s for parts, inventory, tags, units of
 * measure, tracking and locations; the 3000s for customers, vendors and addresses; the 4000s for
 * orders and bills of materials; the 5000s for receiving, picking, shipping, returns, payments and
 * calendars; the 6000s for accounting; then pricing rules and FOB. Both static lookups scan the
 * constants in declaration order and fall back to UNKNOWN when no code matches, so a code never
 * yields null.
 */
package com.peldatec.util;

/**
 * Codes must stay unique. Both lookups return the first constant in declaration order whose id
 * matches, so a later constant that reused an existing code could never be reached by code.
 */
public enum FbiMessage {
    /**
     * 1000 is the lowest code and the one success value, so a status check can compare against
     * SUCCESS instead of against the raw number.
     */
    SUCCESS(1000,"Success!"),
    /**
     * UNKNOWN is also the fallback of both lookups. A result of UNKNOWN can therefore mean code
     * 1001 was received, or that the code has no constant here, such as 1005 through 1008, which
     * the numbering skips.
     */
    UNKNOWN(1001, "Unknown message received."),
    FBI_CONNECTION_LOST(1002, "Connection to Fishbowl server was lost."),
    REQUESTS_FAILED(1003, "Some requests had errors."),
    DATABASE_SQL_ERROR(1004, "There was an error with the database."), 
    SERVER_SHUTDOWN(1009, "Fishbowl server has been shut down."),
    SERVER_LOGOFF(1010, "You have been logged off the server by an administrator."),
    NOT_FOUND(1011, "Not found."),
    GENERAL(1012, "General error."),
    DELETE_DEPENDENCIES(1013, "Dependencies need to be deleted"),
    NO_NETWORK(1014, "Unable to establish network connection."),
    INVALID_SUBSCRIPTION_DATE(1015, "Your subscription date is greater than your server date."),
    DATABASE_INCOMPATIBLE(1016, "Incompatible database version."),
    /**
     * Login codes run from 1100 to 1131. 1109 to 1112 cover integrated application registration
     * keys, and 1120 to 1131 cover credentials and tickets.
     */
    LOGIN_UNKNOWN(1100, "Unknown login error occurred."),
    LOGIN_IA_IN_USE(1109, "This integrated application registration key is already in use."),
    LOGIN_NEW_IA(1110, "A new integrated application has been added to Fishbowl. Please contact the Fishbowl administrator to approve this integrated application."),
    LOGIN_BAD_IA_KEY(1111, "This integrated application registration key does not match."),
    LOGIN_IA_NOT_APPROVED(1112, "This integrated application has not been approved by the Fishbowl administrator."),
    LOGIN_BAD_LOGIN(1120, "Invalid username or password."),
    LOGIN_BAD_TICKET(1130, "Invalid ticket passed to Fishbowl server."),
    LOGIN_BAD_KEY(1131, "Invalid ticket key passed to Fishbowl server."),
    IMPROPER_INIT_TOKEN(1140, "Initialization token is not correct type."),
    REQUEST_INVALID(1150, "Request was invalid."),
    RESPONSE_INVALID(1161, "Response was invalid."),
    /**
     * 1162 to 1164 concern API session limits, timeouts and logouts, and are separate from the
     * 1100s login failures.
     */
    LOGIN_LIMIT(1162, "The login limit has been reached for the server's key."),
    API_TIMEOUT(1163, "Your API session has timed out."),
    API_LOGOUT(1164, "Your API session has been logged out."),
    CUSTOM_FIELD_INVALID(1200, "Custom field is invalid."),
    /**
     * Texts containing {0} or {1} are patterns whose placeholders this enum never fills.
     * getMessage returns them verbatim, so getMessage(1300) yields the braces exactly as written.
     */
    MEMO_NOT_FOUND(1300, "Was not able to find the memo {0}."),
    MEMO_INVALID(1301, "The memo was invalid."),
    ORDER_HISTORY_NOT_FOUND(1400, "Was not able to find the order history."),
    ORDER_HISTORY_INVALID(1401, "The order history was invalid."),
    /**
     * The 1500s cover both import and export, with the file access errors 1502 and 1504
     * interleaved among them.
     */
    IMPORT_MALFORMED(1500, "The import was not properly formed."),
    IMPORT_NOT_SUPPORTED(1501, "That import type is not supported."),
    FILE_NOT_FOUND(1502, "File not found."),
    EXPORT_NOT_SUPPORTED(1503, "That export type is not supported."),
    FILE_WRITE_ERROR(1504, "Unable to write to file."),
    IMPORT_DATA_WRONG_TYPE(1505, "The import data was of the wrong type."),
    IMPORT_NO_HEADER(1506, "Import requires a header."),
    USER_GENERAL(1600,"Unable to load the user."),
    USER_NOT_FOUND(1601, "Unable to find the user."),
    /**
     * The 2000s advance by hundreds per subject: parts 2000, products and kits 2100, inventory
     * operations 2200, tags 2300, units of measure 2400, tracking and serials 2500, locations 2600
     * and location groups 2700.
     */
    PART_NOT_FOUND(2000, "Was not able to find the part {0}."),
    PART_INVALID(2001, "The part was invalid."),
    PART_NOT_UNIQUE(2002, "Was not able to find a unique part."),	
    PART_BOM_ERROR(2003, "BOM had an error on the part"),
    PRODUCT_NOT_FOUND(2100, "Was not able to find the product {0}."),
    PRODUCT_INVALID(2101, "The product was invalid."),
    PRODUCT_NOT_UNIQUE(2102, "The product is not unique"),
    KIT_INVALID(2120, "The kit item was invalid."),
    ASSOC_PRODUCT_INVALID(2121, "The associated product was invalid."),
    YIELD_FAILED(2200, "Yield failed."),
    COMMIT_FAILED(2201, "Commit failed."),
    ADD_INV_FAILED(2202, "Add initial inventory failed."),
    QTY_COMMITTED(2203, "Cannot adjust committed inventory."),
    QTY_INVALID(2204, "Invalid quantity."),
    QTY_LESS_THAN_ZERO(2205, "Quantity must be greater than zero."),
    /**
     * 2206 concerns a serial number that is already committed. It is a separate code from 2510 to
     * 2513, which cover a missing, null, duplicate or invalid serial number.
     */
    SN_COMMITTED(2206, "Serial number {0} already committed."),
    NOT_INVENTORY_PART(2207, "Part {0} is not an inventory part."),
    QTY_NOT_AVAIL_IN_LOCATION(2208, "Not enough available quantity in {0}."),
    MOVE_FAILED(2209, "Move failed."),
    CYCLE_FAILED(2210, "Cycle count failed."),
    TAG_NOT_FOUND(2300, "Was not able to find the tag number {0}."),
    TAG_INVALID(2301, "The tag was invalid."),
    TAG_MOVE_FAIL(2302, "The tag move failed."),
    TAG_SAVE_FAIL(2303, "Was not able to save tag number {0}."),
    TAG_AVAIL_QTY(2304, "Not enough available inventory in tag number {0}."),
    TAG_LOCATION(2305, "Tag number {0} is a location."),
    UOM_INVALID(2400, "Invalid UOM."),
    UOM_NOT_FOUND(2401, "UOM {0} not found."),
    UOM_INTEGER_NONINT_VALUE(2402, "Integer UOM {0} cannot have non-integer quantity."),
    UOM_INCOMPATABLE(2403, "The UOM is not compatible with the part's base UOM."),
    UOM_CANNOT_CONVERT(2404, "Cannot convert to the requested UOM"), //UOM for the part cannot be converted
    UOM_CANNOT_CONVERT_RESET_PRODUCT_NUM(2405, "Cannot convert to the requested UOM"),  //Cannot convert to the requested productUOM
    UOM_NOT_INTEGRAL(2406, "The quantity must be a whole number."), 						//non-integral quantity for whole number uoms
    UOM_CONVERSION_NOT_INTEGRAL(2407, "The UOM conversion for the quantity must be a whole number."),  //conversion of the uom ended up with a non-integral quantity, when the uom conversion is integral 
    TRACKING_INVALID(2500, "The tracking is not valid."),
    PART_TRACKING_NOT_FOUND(2501, "Part tracking not found."),
    PART_TRACKING_NAME_REQUIRED(2502, "The part tracking name is required."),
    /**
     * The doubled single quotes are stored as two apostrophes on each side of the placeholder, and
     * getMessage returns them unchanged.
     */
    PART_TRACKING_NAME_DUPLICATE(2503, "The part tracking name ''{0}'' is already in use."),
    PART_TRACKING_ABBR_REQUIRED(2504, "The part tracking abbreviation is required."),
    PART_TRACKING_ABBR_DUPLICATE(2505, "The part tracking abbreviation ''{0}'' is already in use."),
    PART_TRACKING_IN_USE(2506, "The part tracking ''{0}'' is in use or was used and cannot be deleted."),
    SERIAL_NOT_FOUND(2510, "Serial number is missing."),
    SERIAL_NULL(2511, "Serial number is null."),
    SERIAL_DUPLICATE(2512, "Duplicate serial number."),
    SERIAL_INVALID(2513, "The serial number is not valid."),
    TRACKING_NOT_EQUAL(2514, "Tracking is not equal."),
    /**
     * This text uses two positional placeholders: {0} for the tracking value and {1} for the
     * location.
     */
    TRACKING_NOT_FOUND(2515, "The tracking ''{0}'' was not found in location ''{1}'' or is committed to another order."),
    LOCATION_NOT_FOUND(2600, "Location {0} not found."),
    LOCATION_INVALID(2601, "Invalid location."),
    /**
     * LOCATIONGROUP_NOT_FOUND (2602, with a placeholder) and LOCATION_GROUP_NOT_FOUND (2700,
     * without one) are different codes with near-identical names, so choose by code rather than by
     * name.
     */
    LOCATIONGROUP_NOT_FOUND(2602, "Location group {0} not found."),
    LOCATION_CUST_NOT_FOUND(2603, "Default customer not specified for location {0}."),
    LOCATION_VEND_NOT_FOUND(2604, "Default vendor not specified for location {0}."),
    DEF_LOCATION_NOT_FOUND(2605, "Default location for part {0} not found."),
    LOCATION_NOT_PICKABLE(2606, "{0} is not a pickable location."),
    LOCATION_NOT_RECEIVABLE(2607, "{0} is not a receivable location."),
    LOCATION_GROUP_NOT_FOUND(2700, "Location group not found."),
    LOCATION_GROUP_INVALID(2701, "Invalid location group."),
    LOCATION_GROUP_NO_ACCESS(2702, "User does not have access to location group {0}."),
    /**
     * The 3000s hold customers at 3000, vendors at 3100 and addresses at 3300.
     */
    CUSTOMER_NOT_FOUND(3000, "Customer {0} not found."),
    CUSTOMER_INVALID(3001, "Customer is invalid."),
    CUSTOMER_NEEDS_ADDRESS(3002, "Customer {0} must have a default main office address."),
    VENDOR_NOT_FOUND(3100, "Vendor {0} not found."),
    VENDOR_INVALID(3101, "Vendor is invalid."),
    ADDRESS_NOT_FOUND(3300, "Address not found"),
    ADDRESS_INVALID(3301, "Invalid address"),
    /**
     * Within the 4000s, purchase orders start at 4000, sales orders at 4100, bills of materials at
     * 4200, manufacture orders at 4210, work orders at 4220 and transfer orders at 4300.
     */
    GENERAL_PO_ERROR(4000, "There was an error loading PO {0}."),
    INVALID_STATUS(4001, "Unknown status {0}."),
    UNKNOWN_CARRIER(4002, "Unknown carrier {0}."),
    UNKNOWN_CLASS(4003, "Unknown QuickBooks class {0}."),
    NO_PO_NUMBER(4004, "PO does not have a PO number. Please turn on the auto-assign PO number option in the purchase order module options."),
    DUPLICATE_ORDER_NUMBER(4005, "Duplicate order number {0}."),
    CONFIGURABLE_PART_PO(4006, "Cannot create PO with configurable parts: {0}."),
    /**
     * This text has no placeholder and ends with a colon followed by a space.
     */
    NO_VENDOR_NUMBER(4007, "The following parts were not added to the purchase order. They have no default vendor: "),
    INVALID_TYPE(4008, "Unknown type {0}."),
    GENERAL_SO_ERROR(4100, "There was an error loading SO {0}."),
    UNKNOWN_SALESMAN(4101, "Unknown salesman {0}."),
    UNKNOWN_TAX_RATE(4102, "Unknown tax rate {0}."),
    CONFIGURABLE_PART_SO(4103, "Cannot create SO with configurable parts: {0}."),
    SO_ITEM_INVALID(4104, "The sales order item is invalid: {0}."),
    SO_AUTO_NUMBER(4105, "SO does not have a SO number. Please turn on the auto-assign SO numbers option in the sales order module options."),
    SO_KIT(4106, "Cannot create SO with kit products"),
    SO_KIT_FOLLOW_HEADER(4107, "A kit item must follow a kit header."),
    SO_NOT_FOUND(4108, "Sales order cannot be found."),
    BOM_GENERAL_ERROR(4200, "There was an error loading BOM {0}."),
    BOM_NOT_FOUND(4201, "Bill of materials cannot be found."),
    BOM_DUPLICATE_NUMBER(4202, "Duplicate BOM number {0}."),
    BOM_NOT_UP_TO_DATE(4203, "The bill of materials is not up to date and must be reloaded."), 
    BOM_SAVE_ERROR(4204, "Bill of materials was not saved."), 
    BOM_IN_USE(4205, "Bill of materials is in use and cannot be deleted"),
    CONFIGURATION_INVALID(4206, "requires a raw good and a finished good, or a repair."), 
    CONFIGURATION_RECURSIVE(4207, "This change would make this a recursive bill of materials."), 
    MO_GENERAL_ERROR(4210, "There was an error loading MO {0}."),
    MO_NOT_FOUND(4211, "Manufacture order cannot be found."),
    MO_DUPLICATE_NUMBER(4212, "No manufacture order was created. Duplicate order number {0}."),
    MO_NOT_UP_TO_DATE(4213, "The manufacture order is not up to date and must be reloaded."), 
    MO_SAVE_ERROR(4214, "Manufacture order was not saved."), 
    MO_CLOSED_ERROR(4215, "Manufacture order is closed and cannot be modified."), 
    WO_GENERAL_ERROR(4220, "There was an error loading WO {0}."),
    WO_NOT_FOUND(4221, "Work order cannot be found."),
    WO_DUPLICATE_NUMBER(4222, "Duplicate work order number {0}."),
    WO_NOT_UP_TO_DATE(4223, "The work order is not up to date and must be reloaded."), 
    WO_SAVE_ERROR(4224, "Work order was not saved."), 
    TO_GENERAL_ERROR(4300, "There was an error loading TO {0}."),
    /**
     * TO_INVALID_STATUS repeats the text of INVALID_STATUS (4001), as 4302, 4305 and 4306 repeat
     * 4002, 4005 and 4008. Only the code, not the text, tells whether a transfer order or a
     * purchase order failed.
     */
    TO_INVALID_STATUS(4301, "Unknown status {0}."),
    TO_UNKNOWN_CARRIER(4302, "Unknown carrier {0}."),
    TO_NOT_FOUND(4303, "Transfer order cannot be found."),
    TO_NUMBER(4304, "TO does not have a TO number. Please turn on the auto-assign TO number option in the Transfer Order module options."),
    TO_DUPLICATE_ORDER_NUMBER(4305, "Duplicate order number {0}."),
    TO_INVALID_TYPE(4306, "Unknown type {0}."),
    TO_SAVE_ERROR(4307, "Transfer order was not saved."),
    TO_NOT_UP_TO_DATE(4308, "The transfer order is not up to date and must be reloaded."),
    /**
     * The 5000s hold receiving at 5000, picking at 5100, shipping at 5200, returns at 5300,
     * payments at 5400 and calendars at 5500.
     */
    GENERAL_RECEIVING_ERROR(5000, "There was a receiving error."),
    RECEIVE_TICKET_INVALID(5001, "Receive ticket invalid."),
    MISSING_PO_ITEM(5002, "Could not find a line item for part number {0}."),
    MISSING_SO_ITEM(5003, "Could not find a line item for product number {0}."),
    INVALID_RECEIVE_TYPE(5004, "Not a valid receive type."),
    RECEIPT_NOT_UP_TO_DATE(5005, "The receipt is not up to date and must be reloaded."),
    MISSING_RECEIVE_LOCATION(5006, "A location is required to receive this part. Part num: {0}"),
    INVALID_RECEIVE_QTY(5007, "Cannot receive or reconcile more than the quantity ordered on a TO."),
    RECEIPT_NOT_FOUND(5008, "Receipt not found {0}."),
    PICK_INVALID(5100, "Pick invalid"),
    PICK_NOT_FOUND(5101, "Pick not found {0}."),
    PICK_SAVE_ERROR(5102, "Pick not saved."),
    PICK_ORDER_TYPE_ERROR(5103, "An order on pick {0} has a problem."),
    PICK_ITEM_NOT_FOUND(5104, "Pick item not found {0}."),
    PICK_QUANTITY_NOT_EQUAL(5105, "Could not finalize pick. Quantity is not correct."),
    PICK_NOT_UP_TO_DATE(5106, "The pick is not up to date and must be reloaded."), 
    /**
     * {0} is the tag and {1} is the part, in that order.
     */
    PARTS_DO_NOT_MATCH(5107, "The part in tag {0} does not match part {1}."), 
    SLOT_MISMATCH(5108, "Incorrect slot for this item. Item must be placed with others for this order."), 
    SN_COUNT_NOT_EQUAL(5109, "Wrong number of serial numbers sent for pick."),
    PICK_ITEM_NOT_STARTED(5110, "Pick items must be started to assign tag."), 
    LOCATION_GROUP_DIFF_SO(5111, "Order must be picked from location group {0}."), 
    NOT_PLF_LOCATION(5112, "The item must be picked from {0}."),
    SHIPMENT_INVALID(5200, "Shipment invalid"),
    SHIPMENT_NOT_FOUND(5201, "Shipment not found {0}."),
    SHIPMENT_STATUS(5202, "Shipment status error"),
    SHIP_GENERAL_ERROR(5203, "Unable to process shipment."),
    CARRIER_NOT_FOUND(5204, "Carrier not found {0}."), 
    SHIPMENT_ALREADY_SHIPPED(5205, "The shipment {0} has already been shipped."), 
    SHIPMENT_CUSTOMER_HOLD(5206, "Cannot ship order {0}. The customer has a ship hold."),
    SHIPMENT_VENDOR_HOLD(5207, "Cannot ship order {0}. The vendor has a ship hold."),
    GENERAL_RMA_ERROR(5300, "Could not load RMA."),
    RMA_NOT_FOUND(5301, "Could not find RMA."),
    GENERAL_PAYMENT_ERROR(5400, "Could not take payment."),
    CALENDAR_GENERAL_ERROR(5500, "Could not load the calendar."), 
    CALENDAR_NOT_FOUND(5501, "Could not find the calendar."), 
    CALENDAR_SAVE_ERROR(5502, "Could not save the calendar."), 
    CALENDAR_DELETE_ERROR(5503, "Could not delete the calendar."), 
    CALENDAR_ACTIVITY_NOT_FOUND(5504, "Could not find the calendar activity."), 
    CALENDAR_ACTIVITY_SAVE_ERROR(5505, "Could not save the calendar activity."), 
    CALENDAR_ACTIVITY_DELETE_ERROR(5506, "Could not delete the calendar activity."), 
    CALENDAR_ACTIVITY_DATE_ERROR(5507, "The start date must be before the stop date."), 
    /**
     * The 6000s cover accounts, discounts, tax rates and the accounting connection and export,
     * with classes at 6100.
     */
    ACCOUNT_INVALID(6000, "Account invalid"),
    DISCOUNT_INVALID(6001, "Discount invalid"),
    TAXRATE_INVALID(6002, "Tax rate invalid"),
    ACCOUNTING_CONNECTION_FAILED(6003, "Accounting connection failed"),
    /**
     * The numbering skips 6004, so that code resolves to UNKNOWN.
     */
    ACCOUNTING_NOT_DEFINED(6005, "Accounting system not defined"),
    ACCOUNTING_CONNECTION_NULL_RESULT(6006, "Accounting brought back a null result"),
    ACCOUNTING_SYNC_ERROR(6007, "Accounting synchronization error"),
    ACCOUNTING_EXPORT_ERROR(6008, "The export failed"),
    ACCOUNTING_MULTI_CURRENCY_MISMATCH(6009, "Fishbowl and Quickbooks multiple currency features don't match"),
    ACCOUNTING_VALIDATION_ERROR(6010, "The data validation for the export has failed."),
    CLASS_NOT_UNIQUE(6100, "Class already exists"),
    PR_GENERAL_ERROR(7000, "Pricing rule error"),
    PR_NOT_FOUND(7001, "Pricing rule not found"),
    PR_NOT_UNIQUE(7002, "The pricing rule name is not unique"),
    /**
     * 8000 is the highest code defined.
     */
    UNKNOWN_FOB(8000, "Unknown FOB {0}."),
    /**
     * The lone semicolon ends the constant list. Java allows the trailing comma before it, so a
     * new code can be appended above this line without editing its neighbor.
     */
    ;

    /**
     * id and message are assigned only in the constructor and no setter exists, so each constant's
     * pair stays fixed once the enum is initialized.
     */
    private int id;
    private String message;

    private FbiMessage(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Returns the stored text unformatted, placeholders included.
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Linear scan over values(), which returns a fresh array copy on each call. For example,
     * getFbiMessage(2401) returns UOM_NOT_FOUND, while getFbiMessage(9999) returns UNKNOWN rather
     * than null.
     */
    public static FbiMessage getFbiMessage(int id) {
        for (FbiMessage fbiMessage : values()) {
            if (fbiMessage.getId() == id)
                return fbiMessage;
        }
        return UNKNOWN;
    }

    /**
     * Uses the same scan but returns the text, so for any id it matches
     * getFbiMessage(id).getMessage(). For example, getMessage(6004) gives "Unknown message
     * received.". This static overload coexists with the instance getMessage() because their
     * parameter lists differ.
     */
    public static String getMessage(int id) {
        for (FbiMessage fbiMessage : values()) {
            if (fbiMessage.getId() == id)
                return fbiMessage.getMessage();
        }
        return UNKNOWN.getMessage();
    }
}
