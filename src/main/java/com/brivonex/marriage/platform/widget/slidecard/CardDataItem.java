package com.brivonex.marriage.platform.widget.slidecard;

import com.brivonex.marriage.platform.model.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One card of a CardSlidePanel: its users, and those the user has checked on it.
 */
public class CardDataItem implements Serializable {

    public List<User> users;

    public List<User> selectedUsers = new ArrayList<User>();
}
