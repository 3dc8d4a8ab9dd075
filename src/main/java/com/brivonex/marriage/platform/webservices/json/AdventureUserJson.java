package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.AdventureUser;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 取回冒险来访用户数据
 */
public class AdventureUserJson extends PduJson<AdventureUser> {
}
