/*
 * Declares an empty class: no fields, methods or explicit constructors.
 */
package com.sellavel.lingsan.bean;

public class HomeBean {
}
