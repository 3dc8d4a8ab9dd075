package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Start;
import com.brivonex.marriage.platform.webservices.json.wapper.ListJson;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 启动广告页JSON
 */
public class StartJson extends PduJson<ListJson<Start>>{
}
