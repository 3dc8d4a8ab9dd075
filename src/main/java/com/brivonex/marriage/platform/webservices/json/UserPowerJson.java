package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.UserPower;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 会员开通VIP权限操作
 *
 */
public class UserPowerJson extends PduJson<UserPower> {

}
