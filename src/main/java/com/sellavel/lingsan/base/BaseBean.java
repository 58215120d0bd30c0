/*
 * Serializable root type with a fixed serialVersionUID of 1 for its subclasses.
 */
package com.sellavel.lingsan.base;

import java.io.Serializable;

public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
