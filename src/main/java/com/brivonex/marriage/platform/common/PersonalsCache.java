/*
 * Holds one shared, mutable Personals list. It is null until assigned and is emptied and nulled by
 * AppStore.clearUserData.
 */
package com.brivonex.marriage.platform.common;

import com.brivonex.marriage.platform.model.Personals;

import java.util.List;

public class PersonalsCache {


    public static List<Personals> personalsList = null;

}
