/*
 * Checks that text survives a gzip round trip both as a string and as bytes, and that unzipRespBd
 * returns null for an empty body and for a body that is not gzip data.
 */
package com.ralvevik.nngjs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {

    @Test
    public void gzipRoundTripAndBadBodies() {
        String body = "{\"pi\":10121,\"list\":[\"201712011030,4.21\"],\"name\":\"银制品\"}";
        assertEquals(body, ZipUtils.unzipRespBd(ZipUtils.gzip(body)));
        assertEquals(body, ZipUtils.gunzip(ZipUtils.gzip2Bytes(body)));
        assertNull(ZipUtils.unzipRespBd(""));
        assertNull(ZipUtils.unzipRespBd("bm90IGd6aXA="));
    }
}
