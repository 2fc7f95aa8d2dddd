/*
 * Holds the logo drawable's id, which also finds the logo view.
 */
package com.g5e;

final class ResourceIds {
    static final int logo = R.drawable.logo;
}
