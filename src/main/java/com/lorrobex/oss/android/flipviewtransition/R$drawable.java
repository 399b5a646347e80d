/*
 * Maps drawable names to fixed integer identifiers so other code can refer to image resources.
 */
package com.lorrobex.oss.android.flipviewtransition;

public final class R$drawable {
    public static final int grid = 2130837613;
    public static final int icon = 2130837620;
    public static final int image = 2130837622;
    public static final int images = 2130837633;
}
