package com.brivonex.marriage.platform.model;

import com.d.a.a.e.x;

/**
 * One entry of the update check. versioncode is numeric text; upgrade "1" means a forced update.
 */
public class Update {
    @x
    private String versioncode;
    @x
    private String path;
    @x
    private String intro;
    @x
    private String upgrade;

    public String getIntro() {
        return intro;
    }

    public String getPath() {
        return path;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public String getVersioncode() {
        return versioncode;
    }
}
