/*
 * Performs one WebRequest over HttpURLConnection on a pool thread and reports the outcome back
 * into the request. It sends GET for requestKind 0 and POST otherwise, then reads the whole
 * response body. On status 200 it calls complete with the bytes. On 301 or 302 it follows the
 * redirect once with a fresh GET. On any other status it calls fail with the status and message.
 * Any exception becomes fail with code -1.
 */
package com.teltatra.rfnative.rflib.net;

import com.teltatra.collections.Logger;
import com.teltatra.web.WebRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * Simple task for http requests
 */
class HttpRequestTask implements Runnable {

    private WebRequest request;

    // Construction

    public HttpRequestTask(WebRequest request) {
        this.request = request;
    }

    // Runnable interface

    public void run() {
        // Construct performing connection

        HttpURLConnection conn = null;
        // Declared outside the try so the finally block can close it along with the connection.
        ByteArrayOutputStream output = null;

        try {

            URL url = new URL(request.URL);
            conn = (HttpURLConnection)url.openConnection();
            // Content-Type is sent on every request, GET included, and a header of the same name
            // applied next replaces it.
            conn.setRequestProperty("Content-Type", request.contentType);

            // Apply headers

            if (request.headers != null) {
                for (int i = 0; i < request.headers.length; i++) {
                    conn.setRequestProperty(request.headers[i].name, request.headers[i].value);
                }
            }

            // A requestKind of 0 means GET; every other value is sent as POST.
            if (request.requestKind == 0) {

                conn.setRequestMethod("GET");

            } else {

                conn.setRequestMethod("POST");
                // A POST with null requestData sends no body and no Content-Length header.
                if (request.requestData != null) {
                    conn.setRequestProperty("Content-Length", "" + request.requestData.length);
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
                    out.write(request.requestData);
                    out.flush();
                    out.close();
                }
            }

            conn.connect();

            output = new ByteArrayOutputStream(4096);

            // Get and process response

            InputStream stream = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            // getErrorStream can return null when the server sent no error body; an empty stream
            // is read then, so the body comes out empty.
            BufferedInputStream input = new BufferedInputStream(stream != null ? stream : new ByteArrayInputStream(new byte[0]));
            byte[] buffer = new byte[4096];
            int chunk;

            // The whole body is read before the status is checked; for an error status the body
            // comes from the error stream.
            while ((chunk = input.read(buffer)) > -1) {
                output.write(buffer, 0, chunk);
            }
            input.close();

            // Only 200 itself counts as success; other 2xx codes such as 204 fall through to fail.
            if (conn.getResponseCode() == 200) {

                // Complete task
                request.data = output.toByteArray();
                request.complete();

            } else if (conn.getResponseCode() == 301 || conn.getResponseCode() == 302) {

                // Redirect

                String newUrl = conn.getHeaderField("Location");
                Logger.logTrace("Following redirect to " + newUrl, "RFLib");

                // The redirect is a plain GET that carries only Content-Type. Custom headers and
                // any POST body are not resent, and a further 301 or 302 here ends in fail.
                conn = (HttpURLConnection)(new URL(newUrl).openConnection());
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", request.contentType);
                conn.connect();
                // A new buffer keeps the first response's body out of the redirected one.
                output = new ByteArrayOutputStream(4096);
                stream = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
                input = new BufferedInputStream(stream != null ? stream : new ByteArrayInputStream(new byte[0]));
                buffer = new byte[4096];

                while ((chunk = input.read(buffer))>-1) {
                    output.write(buffer, 0, chunk);
                }
                input.close();

                if (conn.getResponseCode() == 200) {
                    // Complete task
                    request.data = output.toByteArray();
                    request.complete();
                } else {
                    Logger.logWarning("FAILED while following redirect to " + newUrl, "RFLib");
                    request.fail(conn.getResponseCode(), conn.getResponseMessage() + output.toString());
                }

            } else {

                // The message is the reason phrase with the body appended directly. For example, a
                // 404 "Not Found" with the body "gone" reports "Not Foundgone".
                request.fail(conn.getResponseCode(), conn.getResponseMessage() + output.toString());

            }

        } catch (Exception ex) {

            // Report failure
            Logger.logTrace("Http Exception: " + ex.getMessage(), "RFLib");
            // Code -1 marks failures that have no HTTP status, such as a malformed URL or a
            // refused connection.
            request.fail(-1, "Http connection failed: " + ex.getMessage());

        } finally {

            try {
                output.close();
                conn.disconnect();
            } catch (Exception ex) {
                // Do nothing
            }
        }
    }

}
