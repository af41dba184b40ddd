/*
 * Maps each product variant to the classpath path of its splash image; every variant shares one
 * image except SALES_POINT, which has its own.
 */
package com.peldatec.util;

public enum SplashConst {
    MAIN("/com/peldatec/client/images/splash.png"),
    MANUFACTURING("/com/peldatec/client/images/splash.png"),
    MANUFACTURING_CA("/com/peldatec/client/images/splash.png"),
    WAREHOUSE("/com/peldatec/client/images/splash.png"),
    WAREHOUSE_CA("/com/peldatec/client/images/splash.png"),
    SALES_POINT("/com/peldatec/client/images/SalesPointSplash.png");

    private String path;
    SplashConst(String path) {
        this.path =path;
    }

    public String getPath() {
        return path;
    }
}
