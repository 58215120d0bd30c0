/*
 * Four constants; their order fixes ordinal(): TAKE 0, CLIP 1, CROP 2, NONE 3.
 */
package com.sellavel.lingsan.bean;

public enum OperaType {
    TAKE,
    CLIP,
    CROP,
    NONE;
}
