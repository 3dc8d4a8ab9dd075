package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.RegisterQa;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 注册问答JSON
 */
public class RegisterQaJson extends PduJson<ListJson<RegisterQa>>{
}
