package com.brivonex.marriage.platform.webservices.json.wapper;

import java.util.ArrayList;

/**
 * Envelope whose result is a bare array: {"code":200,"message":"","result":[...]}.
 */
public class PduArrayResultJson<T> extends PduJson<ArrayList<T>> {
}
