package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.FriendCondition;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务端取回设置的交友条件
 *
 */
public class FriendConditionJson extends PduJson<FriendCondition> {
}
