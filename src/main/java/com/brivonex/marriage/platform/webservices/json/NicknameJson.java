package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Nickname;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 好友设置的昵称
 *
 */
public class NicknameJson extends PduJson<Nickname>{
}
