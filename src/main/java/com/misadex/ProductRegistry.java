/*
 * Lazily created singleton that holds the application context and a product code. The code starts
 * empty and setProductCode replaces it.
 */
package com.misadex;

import android.content.Context;

/**
 * Holds the product code (the channel name) the app registers at start.
 */
public class ProductRegistry {

    public static volatile ProductRegistry instance;

    public Context context;
    public String productCode = "";

    /**
     * Double-checked locking on the volatile field, so concurrent first calls still share one
     * instance.
     */
    public static ProductRegistry getInstance() {
        if (instance == null) {
            synchronized (ProductRegistry.class) {
                if (instance == null) {
                    instance = new ProductRegistry();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept instead of the one passed, so an activity is not held
        // for the life of the process.
        this.context = context.getApplicationContext();
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
