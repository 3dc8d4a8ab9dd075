package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.User;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回聊友列表
 *
 */
public class UserListJson extends PduJson<ListJson<User>>{
}
