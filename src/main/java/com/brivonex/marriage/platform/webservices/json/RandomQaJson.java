/*
 * Binds PduJson's type parameter to RandomQa; the class adds no members.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.RandomQa;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

public class RandomQaJson extends PduJson<RandomQa> {
}
