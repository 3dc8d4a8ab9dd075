package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Certification;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

/**
 * 从服务器取回认证信息
 *
 */
public class CertificationJson extends PduJson<Certification> {}
