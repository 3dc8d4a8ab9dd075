package com.brivonex.marriage.platform.model;

/**
 * Entry of TagDict's lists. No caller reads a field, so it has none.
 */
public class Tag {
}
