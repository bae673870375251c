/*
 * Describes one HTTP request as a buffered task. Either create or configure stores the URL, kind,
 * body, content type and headers, and execute passes the whole task to HttpDispatcher. When the
 * task finishes, notifyParent logs a summary of any failure before handing control to the base
 * class.
 */
package com.teltatra.web;

import com.teltatra.collections.Logger;
import com.teltatra.async.tasks.BufferedTask;
import com.teltatra.rfnative.rflib.ValueConverter;
import com.teltatra.rfnative.rflib.net.HttpDispatcher;
import com.teltatra.rfnative.rflib.util.IntegerUtils;
import com.teltatra.rfnative.rflib.util.StringUtils;

public class WebRequest extends BufferedTask {
    public String URL;
    public int requestKind;
    public byte[] requestData;
    public String contentType;
    public Header[] headers;

    public static WebRequest create(String uRL, int requestKind, byte[] requestData, String contentType, Header[] headers) {
        return new WebRequest().configure(uRL, requestKind, requestData, contentType,headers);
    }

    /**
     * Returns this so that create can build and configure in one expression; prepare() is called
     * before any field is assigned.
     */
    public final WebRequest configure(String uRL, int requestKind, byte[] requestData, String contentType, Header[] headers) {
        prepare();
        this.URL = uRL;
        this.requestKind = requestKind;
        this.requestData = requestData;
        this.contentType = contentType;
        this.headers = headers;
        return this;
    }

    @Override
    public void execute() {
        HttpDispatcher.execute(this);
    }

    @Override
    public void notifyParent() {
        // The failure summary has one line each for the URL, the optional body, the error code and
        // the error message, and it is logged under the tag RFLib.Web.
        if(!isSuccessful()) {
            String info = StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("URL: ", URL), "\n");

            // The body line is added only when request data is present, and the bytes are decoded
            // as UTF-8 text.
            if(requestData != null) {
                info = StringUtils.concatNonEmpty(info, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("RequestData: ", ValueConverter.bytesToUtf8String(requestData)), "\n"));
            }

            // The code and message fields come from the base task, so a failure with code 404 adds
            // the line ErrorCode: 404.
            info = StringUtils.concatNonEmpty(info, StringUtils.concatNonEmpty(StringUtils.concatNonEmpty("ErrorCode: ", IntegerUtils.integerToString(code)), "\n"));

            info = StringUtils.concatNonEmpty(info, StringUtils.concatNonEmpty("ErrorMessage: ", message));

            Logger.logInfo(info, "RFLib.Web");
        }
        // This runs on both success and failure, so the logging never stops the parent from being
        // notified.
        super.notifyParent();
    }
}
