/*
 * Keeps male and female Personals lists apart; NewPersonalsDataListJson holds one as its data next
 * to a PageJson.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.d.a.a.e.x;
import com.brivonex.marriage.platform.model.Personals;

import java.util.ArrayList;

/**
 * 推荐列表数据 实体bean
 */
public class NewPersonalsDataJson {
    @x(a = "b")
    private ArrayList<Personals> male;
    @x(a = "g")
    private ArrayList<Personals> female;

    /**
     * Getters hand back the stored list itself, or null if it was never set.
     */
    public ArrayList<Personals> getFemale() {
        return female;
    }

    public ArrayList<Personals> getMale() {
        return male;
    }

    public void setFemale(ArrayList<Personals> female) {
        this.female = female;
    }

    public void setMale(ArrayList<Personals> male) {
        this.male = male;
    }
}
