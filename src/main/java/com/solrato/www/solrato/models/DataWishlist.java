/*
 * Wishlist response type that adds nothing and inherits all of its mapping from DataResponse.
 */
package com.solrato.www.solrato.models;

public class DataWishlist extends DataResponse {
}
