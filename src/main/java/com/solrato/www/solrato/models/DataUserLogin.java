/*
 * Login response type that adds nothing and takes all of its mapping from DataProfileUpdate.
 */
package com.solrato.www.solrato.models;

public class DataUserLogin extends DataProfileUpdate {
}
