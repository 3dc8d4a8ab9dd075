/*
 * Binds PduJson's type parameter to Login and adds no members.
 */
package com.brivonex.marriage.platform.webservices.json;

import com.brivonex.marriage.platform.model.Login;
import com.brivonex.marriage.platform.webservices.json.wapper.PduJson;

public class LoginJson extends PduJson<Login>{

}
