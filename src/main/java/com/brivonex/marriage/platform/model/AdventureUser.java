package com.brivonex.marriage.platform.model;

/**
 * Payload of AdventureUserJson. No request returns it and no caller reads a field, so it has none.
 */
public class AdventureUser {
}
