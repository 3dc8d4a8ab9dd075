package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.UserBind;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 绑定账号
 *
 */
public class UserBindJson extends PduJson<UserBind>{
}
