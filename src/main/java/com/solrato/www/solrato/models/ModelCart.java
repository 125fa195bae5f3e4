/*
 * Cart item type that adds nothing and inherits everything from ModelWishlist.
 */
package com.solrato.www.solrato.models;

public class ModelCart extends ModelWishlist {
}
