/*
 * Declares an empty public class with no fields or methods.
 */
package com.sybelix.base;

public class PlaceholderClass {}
