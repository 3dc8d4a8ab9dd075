/*
 * Binds PduJson's type parameter to TagDict; it declares no members.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.TagDict;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

public class TagDictJson extends PduJson<TagDict>{
}
