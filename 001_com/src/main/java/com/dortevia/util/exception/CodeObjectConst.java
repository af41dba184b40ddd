package com.dortevia.util.exception;

/**
 * 
 * Object constants.
 *
 */
public enum CodeObjectConst {
    /**
     * Each number is the key into the CodeObject resource bundle. The looked-up name becomes
     * argument {0} of every error message, so each code needs an entry and numbers must stay
     * stable. Lookups never use the constant's position, so reordering is harmless but renumbering
     * is not. Gaps are allowed and nothing checks uniqueness. Blocks run 50100s system, 50200s
     * catalog, 50300s business, 50400s orders, 50500s shipping and tax, then later areas.
     */
    UNKNOWN(50100),
    SYSTEM(50101), // Generic system object
    SERVER(50102),
    DATABASE(50103),
    FILE(50104),
    XML(50105),
    SYS_PROPERTY(50106),
    QB_EXPORT(50107),
    INTEGRATED_APP(50108),
    ACCOUNTING(50109),
    XERO(50110),
    RECKON(50111),
    QBO(50112),
    GUI_PROPERTY(50113),
    /*
     * Catalog
     */
    PART(50210),
    PART_TYPE(50211),
    PART_REORDER(50212),
    PART_CATEGORY(50213),
    PART_COST(50214),
    PART_TRACKING(50215),
    PRODUCT(50220),
    DISCOUNT(50221),
    CUSTOMER_PART(50222),
    PRODUCT_TO_TREE(50223),
    PRODUCT_TREE(50224),
    BOM(50230),
    BOM_ITEM(50231),
    BOM_ITEM_GROUP(50232),
    TAG(50240),
    DEFAULT_LOCATION(50243),
    LOCATION(50245),
    LOCATION_GROUP(50247),
    /*
     *
     * Inventory
     */
    INVENTORY(50250),
    INVENTORY_LOG_SN(50251),
    INVENTORY_LOG(50252),
    INVENTORY_LOG_TO_COST_LAYER(50253),
    /*
     * Kit info
     */
    KIT(50260),
    KIT_ITEM(50261),
    KIT_OPTION(50262),
    /*
     * Tracking
     */
    TRACKING(50270),
    TRACKING_INFO(50271),
    TRACKING_INFO_SN(50272),
    PART_COST_HISTORY(50273),
    /*
     * 
     * Business info
     */
    ACCOUNT(50301),
    /*
     *
     * Address stuff
     */
    ADDRESS(50310),
    ADDRESS_INFORMATION(50311),
    ADDRESS_STATE(50312),
    ADDRESS_COUNTRY(50313),
    ADDRESS_CONTACT(50314),
    ADDRESS_STATE_CODE(50315),
    ADDRESS_COUNTRY_CODE(50316),
    COMPANY(50320),
    /*
     * Customer,vendor,carrier and their info
     */
    CUSTOMER(50330),
    CUSTOMER_STATUS(50331),
    CUSTOMER_GROUP(50332),
    VENDOR(50340),
    VENDOR_COST_RULE(50341),
    VENDOR_PART(50342),
    CARRIER(50350),
    CARRIER_SERVICE(50351),
    /*
     * Additional Accounting
     */
    COST_LAYER(50360),
    QB_CLASS(50370),
    /*
     *
     * Mutual to all regular orders
     */
    ORDER(50401),
    ORDER_ITEM(50402),
    ORDER_ITEM_TYPE(50403),
    ORDER_HISTORY(50404),
    /*
     * Orders purchase
     */
    PURCHASE_ORDER(50410),
    PURCHASE_ORDER_ITEM(50411),
    /*
     *
     * Sales order items
     */
    SALES_ORDER(50420),
    SALES_ORDER_ITEM(50421),
    /*
     * Orders make
     */
    MANUFACTURE_ORDER(50430),
    MANUFACTURE_ORDER_ITEM(50431),
    WORK_ORDER(50435),
    WORK_ORDER_ITEM(50436),
    WORK_ORDER_ASSIGNED_USER(50437),
    /*
     * 
     * Transfer order
     */
    TRANSFER_ORDER(50440),
    TRANSFER_ORDER_ITEM(50441),
    POST_WO(50442),
    POST_WO_ITEM(50443),
    REGISTER(50444),
    QUICK_LIST_ITEM(50445),
    QUICK_LIST(50446),
    POST_PURCHASE_ORDER(50450),
    POST_PURCHASE_ORDER_ITEM(50451),
    POST(50452),
    POST_SALES_ORDER(50453),
    POST_SALES_ORDER_ITEM(50454),
    POST_TRANSFER_ORDER(50455),
    POST_TRANSFER_ORDER_ITEM(50456),
    SHIPMENT(50457),
    /*
     *
     * Shipping and receiving orders and stuff
     */
    PICK(50510),
    PICK_ITEM(50511),
    SHIP(50520),
    SHIP_ITEM(50521),
    SHIP_CARTON(50522),
    RECEIPT(50530),
    RECEIPT_ITEM(50531),
    RMA(50540),
    RMA_ITEM(50541),
    POS_TRANSACTION(50550),
    /*
     * Tax stuff
     */
    TAX_RATE(50560),
    TAX_CODE(50561),
    /*
     * Peoples money
     */
    PAYMENT_METHOD(50570),
    WALLET(50571),
    WALLET_PAYMENT(50572),
    SHIPPING_TERM(50601),
    PAYMENT_TERM(50602),
    ASSOCIATED_PRICE(50603),
    PRICING_RULE(50604),
    FBSCHEDULED_TASK(50605),
    FBSCHEDULED_HISTORY(50606),
    AS_ACCOUNT(50607),
    CURRENCY(50608),
    CURRENCY_RATE(50609),
    ASSOCIATED_PRICE_TYPE(50610),
    FBSCHEDULED_REPORT_PARAMETER(50611),
    FOBPOINT(50612),
    CARTON_TYPE(50613),
    MEMO(50701),
    CUSTOM_FIELD(50702),
    CUSTOM_FIELD_TYPE(50703),
    CUSTOM_LIST(50704),
    REPORT(50710),
    REPORT_TREE(50711),
    REPORT_PARAMETER(50712),
    REPORT_HELPER(50713),
    REPORT_MODULE(50714),
    MODULE(50715),
    USER_PROPERTY(50716),
    MONEY(50717),
    USER(50718),
    USER_LOG(50719),
    CONSIGNMENT(50720),
    WATCH(50721),
    USER_GROUP(50722),
    USER_GROUP_RELATION(50723),
    USER_ACCESS(50724),
    UOM(50725),
    TAX_AGENCY(50726),
    CAL_EVENT(50727),
    CAL_CATEGORY(50728),
    ORDER_TYPE(50729),
    USER_TO_LG(50730),
    SO_ITEM_TO_MO_ITEM(50731),
    OBJECT_TO_OBJECT(50732),
    /*
     * Measurement stuff
     */
    HEIGHT(50801),
    WIDTH(50802),
    LENGTH(50803),
    WEIGHT(50804),
    DATA_EXPORT(50805),
    PIPELINE(50900),
    PLUGIN_PROPERTY(50901),
    INTEGRATION_TYPE(50902),
    UPS(50904),
    PACKAGE_TYPE(50905),
    DELIVERY_CONFIRMATION(50906),
    UPS_PAYMENT_TYPE(50907),
    SHIP_UPS_DETAILS(50908),
    SHIP_UPS_CARTON_DETAILS(50909),
    UPS_ACCOUNT(50910),
    USPS(50911),
    PLUGIN_DATA(50912),
    PAYMENT_GATEWAY(50913),
    /**
     * A new constant placed after BLANK needs a comma after BLANK and its own bundle entry.
     */
    BLANK(50999);

    // Fields
    private final int code;

    // Constructor
    private CodeObjectConst(final int code) {
        this.code = code;

    }

    /**
     * Get constant value given in enumeration.
     *
     * @return int code.
     */
    public final int getCode() {
        return code;
    }

    /**
     * Get constant value used for resource string lookup.
     *
     * @return String code.
     */
    public final String getRSCode() {
        // For example, XML gives "50105", the key read by ExceptionMainUtil.getErrorMessage.
        return Integer.toString(code);
    }
};
