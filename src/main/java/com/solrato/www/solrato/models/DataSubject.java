/*
 * Empty model class with no fields or behaviour of its own.
 */
package com.solrato.www.solrato.models;

public class DataSubject {
}
