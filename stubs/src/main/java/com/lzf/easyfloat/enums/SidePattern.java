/*
 * Stand-in for EasyFloat (com.lzf.easyfloat): the side a float window sticks to after it is dragged.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    AUTO_HORIZONTAL,
    AUTO_VERTICAL,
    AUTO_SIDE
}
