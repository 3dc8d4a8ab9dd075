/*
 * Holds up to ten answer texts for one truth-or-dare question as separate fields, each marked @x,
 * with getters only and no setters. A caller wanting every answer reads getAnswer0 through
 * getAnswer9 in turn and skips the nulls.
 */
package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

/**
 * A truth-or-dare question's answers, answer0 to answer9; unused ones stay null.
 */
public class RandomQa {
    @x
    private String answer0;
    @x
    private String answer1;
    @x
    private String answer2;
    @x
    private String answer3;
    @x
    private String answer4;
    @x
    private String answer5;
    @x
    private String answer6;
    @x
    private String answer7;
    @x
    private String answer8;
    @x
    private String answer9;

    public String getAnswer0() {
        return answer0;
    }

    public String getAnswer1() {
        return answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public String getAnswer4() {
        return answer4;
    }

    public String getAnswer5() {
        return answer5;
    }

    public String getAnswer6() {
        return answer6;
    }

    public String getAnswer7() {
        return answer7;
    }

    public String getAnswer8() {
        return answer8;
    }

    public String getAnswer9() {
        return answer9;
    }
}
