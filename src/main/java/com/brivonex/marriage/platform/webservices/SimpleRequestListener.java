package com.brivonex.marriage.platform.webservices;

import com.h.a.a.c.a.e;
import com.h.a.a.e.b.c_2;

/**
 * Listener for callers that only handle success; a failure is logged and otherwise ignored.
 */
public abstract class SimpleRequestListener<T> implements c_2<T> {

    @Override
    public void onRequestFailure(e spiceException) {
        spiceException.printStackTrace();
    }
}
