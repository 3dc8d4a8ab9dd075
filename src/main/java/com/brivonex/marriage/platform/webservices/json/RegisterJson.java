package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Register;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 用户注册
 */
public class RegisterJson extends PduJson<Register>{
}
