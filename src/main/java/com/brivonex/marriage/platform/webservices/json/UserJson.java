package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回用户信息
 *
 */
public class UserJson extends PduJson<User>{
}
