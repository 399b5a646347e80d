/*
 * Maps view names, including a view flipper and two images, to fixed integer identifiers.
 */
package com.lorrobex.oss.android.flipviewtransition;

public final class R$id {
    public static final int imageView1 = 2131492961;
    public static final int imageView2 = 2131493008;
    public static final int viewFlipper = 2131492981;
}
