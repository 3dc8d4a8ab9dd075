package com.brivonex.marriage.platform.model;

/**
 * Entry of DiscoverJson's list. No request returns it and no caller reads a field, so it has none.
 */
public class Discover {
}
